/*
 * Connects the condition-details screen's view fields to their layout views and releases them
 * again. bind looks up each of seventeen layout ids in the given source through the finder, casts
 * the found view to the field's type and stores it on the target. unbind sets the same seventeen
 * fields back to null. The activity calls ButterKnife.bind(this) right after setContentView, so
 * every field is filled before any other code in onCreate touches it.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.view.MyGridView;

/**
 * Generic over any subtype of the activity, so the same binder also serves subclasses, which
 * inherit these package-visible fields.
 */
public class ConditionDetailsAct$$ViewBinder<T extends ConditionDetailsAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, so each findRequiredView must stay directly
    // paired with the castView that reads it.
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout. The
    // quoted field name only appears in that failure message, so it should match the field being
    // set.
    view = finder.findRequiredView(source, R.id.swipe_hot, "field 'swipeHot'");
    target.swipeHot = finder.castView(view, R.id.swipe_hot, "field 'swipeHot'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The layout id and the field name differ here (tv_yfnum goes into tvNum), so renaming one
    // does not rename the other.
    view = finder.findRequiredView(source, R.id.tv_yfnum, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_yfnum, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.mgv_peifang, "field 'mgvPeifang'");
    target.mgvPeifang = finder.castView(view, R.id.mgv_peifang, "field 'mgvPeifang'");
    view = finder.findRequiredView(source, R.id.tv_tobuy, "field 'tvTobuy'");
    target.tvTobuy = finder.castView(view, R.id.tv_tobuy, "field 'tvTobuy'");
    // The layout id tv_name goes into tvHzName, another pair whose names do not line up.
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
    view = finder.findRequiredView(source, R.id.tv_dw, "field 'tvDw'");
    target.tvDw = finder.castView(view, R.id.tv_dw, "field 'tvDw'");
    view = finder.findRequiredView(source, R.id.tv_time_des, "field 'tvTimeDes'");
    target.tvTimeDes = finder.castView(view, R.id.tv_time_des, "field 'tvTimeDes'");
    view = finder.findRequiredView(source, R.id.tv_taboos, "field 'tvTaboos'");
    target.tvTaboos = finder.castView(view, R.id.tv_taboos, "field 'tvTaboos'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tv_ysname, "field 'tvYsname'");
    target.tvYsname = finder.castView(view, R.id.tv_ysname, "field 'tvYsname'");
    view = finder.findRequiredView(source, R.id.tv_yfyt, "field 'tvYfyt'");
    target.tvYfyt = finder.castView(view, R.id.tv_yfyt, "field 'tvYfyt'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets the view hierarchy be released while the target object lives
    // on. Any field added to bind needs a matching line here.
    target.swipeHot = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.tvNum = null;
    target.mgvPeifang = null;
    target.tvTobuy = null;
    target.tvHzName = null;
    target.ivSex = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvResult = null;
    target.tvDw = null;
    target.tvTimeDes = null;
    target.tvTaboos = null;
    target.tvRemark = null;
    target.tvYsname = null;
    target.tvYfyt = null;
  }
}
