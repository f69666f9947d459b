/*
 * Connects a MoreMedicineAct to its layout: bind finds the back button, the title and the grid by
 * id and stores them in the target's fields, failing if any is missing or has the wrong type, and
 * unbind clears those three fields to null.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.view.MyGridView;

public class MoreMedicineAct$$ViewBinder<T extends com.cyrorio.umedicine.activities.MoreMedicineAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.mgv_tag, "field 'mgvTag'");
    target.mgvTag = finder.castView(view, R.id.mgv_tag, "field 'mgvTag'");
  }

  @Override
  public void unbind(T target) {
    target.ibBack = null;
    target.tvTitle = null;
    target.mgvTag = null;
  }
}
