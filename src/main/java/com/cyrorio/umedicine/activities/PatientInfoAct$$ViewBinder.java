/*
 * Connects PatientInfoAct's nine annotated view fields to its layout, and clears them again. bind
 * has to run before the activity reads any field, which onCreate ensures by calling it right after
 * setContentView and before onRefresh starts the requests.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyrorio.umedicine.R;

public class PatientInfoAct$$ViewBinder<T extends PatientInfoAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched as required, failing with the quoted field name if the id is absent, and
   * is cast to the field's declared type, for example ImageView for ivSex.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_hot, "field 'swipeHot'");
    target.swipeHot = finder.castView(view, R.id.swipe_hot, "field 'swipeHot'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The name field tvHzName is bound from the tv_name id; in each pair the quoted name follows
    // the field, not the id.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvHzName'");
    target.tvHzName = finder.castView(view, R.id.tv_name, "field 'tvHzName'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
    target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tv_result, "field 'tvResult'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  /**
   * Clearing every field releases the views, and the activity's callbacks guard swipeHot against
   * this null state.
   */
  @Override public void unbind(T target) {
    target.swipeHot = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.tvHzName = null;
    target.ivSex = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvResult = null;
    target.tvTime = null;
  }
}
