/*
 * Connects each @Bind field of MedicalPreviewAct to its view: bind looks up eleven ids in the
 * source and stores each cast view into the target's matching field, and unbind sets the same
 * eleven fields back to null. Both methods must cover the same field set, so a new @Bind field in
 * the activity needs a matching pair of lines in bind and a null assignment in unbind.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;

public class MedicalPreviewAct$$ViewBinder<T extends com.cyrorio.umedicine.activities.MedicalPreviewAct> implements ButterKnife.ViewBinder<T> {
  /**
   * The local view is reused for every lookup, and findRequiredView fails with the quoted field
   * description when an id is absent from the inflated layout, so a layout lacking any of these
   * ids stops binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_hot, "field 'swipeHot'");
    target.swipeHot = finder.castView(view, R.id.swipe_hot, "field 'swipeHot'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_history, "field 'tvHistory'");
    target.tvHistory = finder.castView(view, R.id.tv_history, "field 'tvHistory'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
    target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    // Here the id and field names differ: tv_symptom feeds tvGms and mlv_group feeds lvTag, so
    // renaming either side must keep this pairing.
    view = finder.findRequiredView(source, R.id.tv_symptom, "field 'tvGms'");
    target.tvGms = finder.castView(view, R.id.tv_symptom, "field 'tvGms'");
    view = finder.findRequiredView(source, R.id.mlv_group, "field 'lvTag'");
    target.lvTag = finder.castView(view, R.id.mlv_group, "field 'lvTag'");
  }

  @Override public void unbind(T target) {
    target.swipeHot = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.tvHistory = null;
    target.tvName = null;
    target.tvAge = null;
    target.tvDate = null;
    target.ivSex = null;
    target.tvSex = null;
    target.tvGms = null;
    target.lvTag = null;
  }
}
