/*
 * Binds the seven view fields of DiseaseDitailsAct to the views with matching resource ids, and
 * clears them again on unbind. For each field, bind asks the ButterKnife finder for a required
 * view in the source and then casts it to the field's type. The quoted field names only label the
 * finder's error messages. unbind nulls the same seven fields so the target no longer holds the
 * views.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;

public class DiseaseDitailsAct$$ViewBinder<T extends com.cyrorio.umedicine.activities.DiseaseDitailsAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids makes bind fail instead of
    // leaving a field null. Ids and field names do not always match: tv_disease_des fills tvDesc
    // and tv_disease_tag fills tvTag.
    view = finder.findRequiredView(source, R.id.swipe_hot, "field 'swipeHot'");
    target.swipeHot = finder.castView(view, R.id.swipe_hot, "field 'swipeHot'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_class, "field 'lvClass'");
    target.lvClass = finder.castView(view, R.id.lv_class, "field 'lvClass'");
    view = finder.findRequiredView(source, R.id.tv_disease_des, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_disease_des, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_disease_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_disease_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tv_bottom_tag, "field 'tvBottomTag'");
    target.tvBottomTag = finder.castView(view, R.id.tv_bottom_tag, "field 'tvBottomTag'");
  }

  @Override public void unbind(T target) {
    // After this runs, every bound field reads null. The swipeHot null checks in
    // DiseaseDitailsAct's network callbacks guard exactly this case.
    target.swipeHot = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.lvClass = null;
    target.tvDesc = null;
    target.tvTag = null;
    target.tvBottomTag = null;
  }
}
