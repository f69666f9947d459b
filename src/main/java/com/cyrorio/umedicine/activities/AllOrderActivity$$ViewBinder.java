/*
 * Connects the order screen's fields to its layout. bind finds each required view in the source by
 * id and stores it in the matching field of the target. unbind sets the same ten fields back to
 * null so the screen no longer holds the views. bind must run before any of these fields are read.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;

public class AllOrderActivity$$ViewBinder<T extends com.cyrorio.umedicine.activities.AllOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // All lookups reuse this one local. findRequiredView fails with an error naming the field when
    // the id is absent, so a layout lacking any of these views stops binding there.
    View view;
    view = finder.findRequiredView(source, R.id.swipe_hot, "field 'swipeHot'");
    target.swipeHot = finder.castView(view, R.id.swipe_hot, "field 'swipeHot'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_ll, "field 'tvLl'");
    target.tvLl = finder.castView(view, R.id.tv_ll, "field 'tvLl'");
    view = finder.findRequiredView(source, R.id.view_ll, "field 'viewll'");
    // The three underline views are plain View fields, so they are stored without castView. Every
    // other view is cast to its field's declared type.
    target.viewll = view;
    view = finder.findRequiredView(source, R.id.tv_zx, "field 'tvZx'");
    target.tvZx = finder.castView(view, R.id.tv_zx, "field 'tvZx'");
    view = finder.findRequiredView(source, R.id.view_zx, "field 'viewZx'");
    target.viewZx = view;
    view = finder.findRequiredView(source, R.id.tv_dd, "field 'tvDd'");
    target.tvDd = finder.castView(view, R.id.tv_dd, "field 'tvDd'");
    view = finder.findRequiredView(source, R.id.view_dd, "field 'viewDd'");
    target.viewDd = view;
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.swipe_target, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.swipeHot = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.tvLl = null;
    target.viewll = null;
    target.tvZx = null;
    target.viewZx = null;
    target.tvDd = null;
    target.viewDd = null;
    target.mListView = null;
  }
}
