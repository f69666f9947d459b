/*
 * Connects the edit screen's fields to its layout: bind finds the back button, the title, the
 * right-hand action text and the text input by resource id, failing if any of them is missing, and
 * casts each one to its field type; unbind sets the same four fields to null.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;

public class UpdateStringAct$$ViewBinder<T extends com.cyrorio.umedicine.activities.UpdateStringAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // The input field is bound to the et_txtstring id, whose name differs from the field's name,
    // so both must change together.
    view = finder.findRequiredView(source, R.id.et_txtstring, "field 'etUpdateTxt'");
    target.etUpdateTxt = finder.castView(view, R.id.et_txtstring, "field 'etUpdateTxt'");
  }

  @Override public void unbind(T target) {
    target.ibBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etUpdateTxt = null;
  }
}
