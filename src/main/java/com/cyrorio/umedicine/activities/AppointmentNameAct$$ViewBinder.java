/*
 * Binds the appointment-name screen's five views. bind finds each required view in the source by
 * id and casts it into the target's field, failing with the field name if a view is missing.
 * unbind sets all five fields to null.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;

public class AppointmentNameAct$$ViewBinder<T extends com.cyrorio.umedicine.activities.AppointmentNameAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The layout's tv_right view is stored in the field tvFinish.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvFinish'");
    target.tvFinish = finder.castView(view, R.id.tv_right, "field 'tvFinish'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
  }

  @Override
  public void unbind(T target) {
    target.ibBack = null;
    target.tvTitle = null;
    target.tvFinish = null;
    target.etName = null;
    target.etMobile = null;
  }
}
