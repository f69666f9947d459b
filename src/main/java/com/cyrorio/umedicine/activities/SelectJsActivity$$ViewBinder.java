/*
 * Binds the four views that SelectJsActivity needs from its layout into the activity's fields, and
 * later releases them. bind looks up each id with findRequiredView and converts the view to the
 * field's type with castView. unbind sets the same four fields to null.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;

public class SelectJsActivity$$ViewBinder<T extends com.cyrorio.umedicine.activities.SelectJsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_hot, "field 'swipeHot'");
    target.swipeHot = finder.castView(view, R.id.swipe_hot, "field 'swipeHot'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The id and the field name differ here: the view with id swipe_target is bound to the
    // lvTherapist list.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'lvTherapist'");
    target.lvTherapist = finder.castView(view, R.id.swipe_target, "field 'lvTherapist'");
  }

  /**
   * Clears exactly the fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.swipeHot = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.lvTherapist = null;
  }
}
