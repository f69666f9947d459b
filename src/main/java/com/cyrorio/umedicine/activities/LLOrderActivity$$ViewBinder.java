/*
 * Binds LLOrderActivity's four @Bind view fields to their layout ids when ButterKnife.bind runs,
 * and sets them back to null on unbind.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyrorio.umedicine.R;

public class LLOrderActivity$$ViewBinder<T extends com.cyrorio.umedicine.activities.LLOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing one of these ids fails here instead of leaving a
   * field null; the quoted string names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_hot, "field 'swipeHot'");
    target.swipeHot = finder.castView(view, R.id.swipe_hot, "field 'swipeHot'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.swipe_target, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.swipeHot = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.mListView = null;
  }
}
