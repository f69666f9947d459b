/*
 * Fills CollectActivity's annotated view fields from the inflated layout when ButterKnife binds
 * the activity, and releases them on unbind. bind looks up each id in the source and stores the
 * result in the target, and unbind clears the same fields.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyrorio.umedicine.R;

public class CollectActivity$$ViewBinder<T extends com.cyrorio.umedicine.activities.CollectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup stops binding with the quoted field description if the id is missing from
   * the layout. castView then converts the found view to the field's declared type, so the layout
   * element must be of that type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_hot, "field 'swipeHot'");
    target.swipeHot = finder.castView(view, R.id.swipe_hot, "field 'swipeHot'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_ll, "field 'tvLl'");
    target.tvLl = finder.castView(view, R.id.tv_ll, "field 'tvLl'");
    // The three underline views are stored as plain View, so they need no cast.
    view = finder.findRequiredView(source, R.id.view_ll, "field 'viewll'");
    target.viewll = view;
    view = finder.findRequiredView(source, R.id.tv_zx, "field 'tvZx'");
    target.tvZx = finder.castView(view, R.id.tv_zx, "field 'tvZx'");
    view = finder.findRequiredView(source, R.id.view_zx, "field 'viewZx'");
    target.viewZx = view;
    view = finder.findRequiredView(source, R.id.tv_dd, "field 'tvDd'");
    target.tvDd = finder.castView(view, R.id.tv_dd, "field 'tvDd'");
    view = finder.findRequiredView(source, R.id.view_dd, "field 'viewDd'");
    target.viewDd = view;
    // The grid field is looked up under the swipe_target id, not under an id matching its own
    // name.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.swipe_target, "field 'mGridView'");
  }

  /**
   * Clears all ten fields set in bind, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.swipeHot = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.tvLl = null;
    target.viewll = null;
    target.tvZx = null;
    target.viewZx = null;
    target.tvDd = null;
    target.viewDd = null;
    target.mGridView = null;
  }
}
