/*
 * Connects RecommenPage's back button and title fields to the ib_tempBack and tv_title views found
 * in source, casting each view to its field's type. unbind sets both fields back to null.
 */
package com.cyrorio.umedicine.page;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;

public class RecommenPage$$ViewBinder<T extends com.cyrorio.umedicine.page.RecommenPage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so a layout lacking either id makes bind fail.
    view = finder.findRequiredView(source, R.id.ib_tempBack, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_tempBack, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.ibBack = null;
    target.tvTitle = null;
  }
}
