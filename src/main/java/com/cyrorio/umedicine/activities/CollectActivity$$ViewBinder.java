package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyrorio.umedicine.R;

public class CollectActivity$$ViewBinder<T extends com.cyrorio.umedicine.activities.CollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.swipe_hot, "field 'swipeHot'");
    target.swipeHot = (SwipeToLoadLayout) finder.castView(view, R.id.swipe_hot, "field 'swipeHot'");
    view = (View) finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = (ImageButton) finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_ll, "field 'tvLl'");
    target.tvLl = (TextView) finder.castView(view, R.id.tv_ll, "field 'tvLl'");
    // The underline views are declared as plain View, so they are assigned without a cast.
    view = (View) finder.findRequiredView(source, R.id.view_ll, "field 'viewll'");
    target.viewll = view;
    view = (View) finder.findRequiredView(source, R.id.tv_zx, "field 'tvZx'");
    target.tvZx = (TextView) finder.castView(view, R.id.tv_zx, "field 'tvZx'");
    view = (View) finder.findRequiredView(source, R.id.view_zx, "field 'viewZx'");
    target.viewZx = view;
    view = (View) finder.findRequiredView(source, R.id.tv_dd, "field 'tvDd'");
    target.tvDd = (TextView) finder.castView(view, R.id.tv_dd, "field 'tvDd'");
    view = (View) finder.findRequiredView(source, R.id.view_dd, "field 'viewDd'");
    target.viewDd = view;
    view = (View) finder.findRequiredView(source, R.id.swipe_target, "field 'mGridView'");
    target.mGridView = (GridView) finder.castView(view, R.id.swipe_target, "field 'mGridView'");
  }

  /**
   * Clears every bound field. The network callbacks check swipeHot for null before touching it.
   */
  @Override public void unbind(T target) {
    target.swipeHot = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.tvLl = null;
    target.viewll = null;
    target.tvZx = null;
    target.viewZx = null;
    target.tvDd = null;
    target.viewDd = null;
    target.mGridView = null;
  }
}
