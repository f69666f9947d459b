/*
 * Fills the annotated view fields of a HealthyListAcitivy from a layout and clears them again.
 * bind looks up each view by id in source, casts it to the field's type and stores it on the
 * target. unbind sets the same eleven fields back to null. The activity calls
 * ButterKnife.bind(this) before any of its code touches these fields.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyrorio.umedicine.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * The type parameter lets this binder also serve subclasses of HealthyListAcitivy, since it only
 * reads and writes the fields that class declares.
 */
public class HealthyListAcitivy$$ViewBinder<T extends HealthyListAcitivy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair of lines reuses view. findRequiredView fails with the quoted field description if
    // the id is absent from the layout, so castView only ever sees a found view.
    View view;
    view = finder.findRequiredView(source, R.id.ally_project_root, "field 'allyRoot'");
    target.allyRoot = finder.castView(view, R.id.ally_project_root, "field 'allyRoot'");
    view = finder.findRequiredView(source, R.id.swipe_hot, "field 'swipeHot'");
    target.swipeHot = finder.castView(view, R.id.swipe_hot, "field 'swipeHot'");
    view = finder.findRequiredView(source, R.id.btn_project, "field 'btnProject'");
    target.btnProject = finder.castView(view, R.id.btn_project, "field 'btnProject'");
    view = finder.findRequiredView(source, R.id.btn_lls, "field 'btnLls'");
    target.btnLls = finder.castView(view, R.id.btn_lls, "field 'btnLls'");
    // The ListView is bound from the id swipe_target, which is the id SwipeToLoadLayout looks for
    // on its content view.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'lvHealthy'");
    target.lvHealthy = finder.castView(view, R.id.swipe_target, "field 'lvHealthy'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_left, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_sextag, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sextag, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.ally_sex, "field 'allySex'");
    target.allySex = finder.castView(view, R.id.ally_sex, "field 'allySex'");
    view = finder.findRequiredView(source, R.id.ally_condition, "field 'allyCondition'");
    target.allyCondition = finder.castView(view, R.id.ally_condition, "field 'allyCondition'");
    view = finder.findRequiredView(source, R.id.tv_condition, "field 'tvCondition'");
    target.tvCondition = finder.castView(view, R.id.tv_condition, "field 'tvCondition'");
    view = finder.findRequiredView(source, R.id.ally_sx, "field 'allySx'");
    target.allySx = finder.castView(view, R.id.ally_sx, "field 'allySx'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, every bound field is null. Code that can run later, such as the network
    // callbacks' swipeHot checks, has to test for null before using them.
    target.allyRoot = null;
    target.swipeHot = null;
    target.btnProject = null;
    target.btnLls = null;
    target.lvHealthy = null;
    target.ivBack = null;
    target.tvSex = null;
    target.allySex = null;
    target.allyCondition = null;
    target.tvCondition = null;
    target.allySx = null;
  }
}
