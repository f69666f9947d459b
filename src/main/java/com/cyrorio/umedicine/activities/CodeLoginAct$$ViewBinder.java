/*
 * Binds the code-login screen's five views to the activity's fields. bind looks up each view by
 * resource id in the given source, casts it and stores it on the target. unbind clears the same
 * five fields to null.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;

public class CodeLoginAct$$ViewBinder<T extends CodeLoginAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not found in the source, and the quoted field
    // description goes into that failure message; castView then converts the view to the field's
    // type.
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode'");
    target.tvGetcode = finder.castView(view, R.id.tv_getcode, "field 'tvGetcode'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_codelogin, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.tv_codelogin, "field 'tvLogin'");
  }

  /**
   * Clears every field that bind set, so the target no longer holds references to the views.
   */
  @Override public void unbind(T target) {
    target.ibBack = null;
    target.tvGetcode = null;
    target.etMobile = null;
    target.etCode = null;
    target.tvLogin = null;
  }
}
