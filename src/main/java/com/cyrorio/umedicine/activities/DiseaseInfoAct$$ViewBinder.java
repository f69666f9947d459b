/*
 * Binds DiseaseInfoAct's back button, title, right-hand action text and two input fields to views
 * found by id, and nulls them on unbind. Each view is required and cast to its field's type. The
 * tv_right view is stored as tvUpload.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;

public class DiseaseInfoAct$$ViewBinder<T extends com.cyrorio.umedicine.activities.DiseaseInfoAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvUpload'");
    target.tvUpload = finder.castView(view, R.id.tv_right, "field 'tvUpload'");
    // Both inputs must exist in the layout, because the upload handler reads their text directly.
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.et_time, "field 'etTime'");
    target.etTime = finder.castView(view, R.id.et_time, "field 'etTime'");
  }

  @Override public void unbind(T target) {
    target.ibBack = null;
    target.tvTitle = null;
    target.tvUpload = null;
    target.etContent = null;
    target.etTime = null;
  }
}
