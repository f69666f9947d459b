/*
 * Fills the seventeen view fields of the detail activity by looking each one up by resource id in
 * the given source and casting it to the field's type, and sets them all back to null on unbind.
 * Every lookup is a required one, so bind must run only once the layout holding all of these ids
 * is in place. If any id is missing, ButterKnife throws, and the quoted field name is used in that
 * error message. unbind nulls exactly the fields that bind sets, so the activity stops holding
 * references to its views.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.view.MyGridView;
import com.zhy.autolayout.AutoLinearLayout;

public class HealthyDetaileActivity$$ViewBinder<T extends com.cyrorio.umedicine.activities.HealthyDetaileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds the required view first and then casts it. The cast uses the same id
   * and field label, so a view of the wrong type is also reported against the named field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_hot, "field 'swipeHot'");
    target.swipeHot = finder.castView(view, R.id.swipe_hot, "field 'swipeHot'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The share icon field is bound to the generic iv_right id, not a share-specific one. The
    // activity's click switch therefore matches on iv_right to open the share popup.
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_right, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.mgv_project, "field 'mgvProject'");
    target.mgvProject = finder.castView(view, R.id.mgv_project, "field 'mgvProject'");
    view = finder.findRequiredView(source, R.id.ally_hdelroot, "field 'allyRoot'");
    target.allyRoot = finder.castView(view, R.id.ally_hdelroot, "field 'allyRoot'");
    view = finder.findRequiredView(source, R.id.tv_evaluate, "field 'tvEvaluate'");
    target.tvEvaluate = finder.castView(view, R.id.tv_evaluate, "field 'tvEvaluate'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_item_healthy_head, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_item_healthy_head, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_item_healthy_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_item_healthy_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_healthy_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_healthy_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tv_healthy_evalue, "field 'tvEvalue'");
    target.tvEvalue = finder.castView(view, R.id.tv_healthy_evalue, "field 'tvEvalue'");
    view = finder.findRequiredView(source, R.id.rb_star, "field 'rbEvalue'");
    target.rbEvalue = finder.castView(view, R.id.rb_star, "field 'rbEvalue'");
    // The order-count field is bound to the view whose id names a price. The activity writes the
    // order count returned by the detail request into this view.
    view = finder.findRequiredView(source, R.id.tv_item_healthy_price, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_item_healthy_price, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_item_healthy_like, "field 'tvLike'");
    target.tvLike = finder.castView(view, R.id.tv_item_healthy_like, "field 'tvLike'");
    view = finder.findRequiredView(source, R.id.tv_aboutme, "field 'tvAbout'");
    target.tvAbout = finder.castView(view, R.id.tv_aboutme, "field 'tvAbout'");
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
  }

  /**
   * Nulls the same seventeen fields in the same order as bind, so every reference bind created is
   * released.
   */
  @Override public void unbind(T target) {
    target.swipeHot = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.mgvProject = null;
    target.allyRoot = null;
    target.tvEvaluate = null;
    target.tvTime = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.tvTag = null;
    target.tvEvalue = null;
    target.rbEvalue = null;
    target.tvOrderNum = null;
    target.tvLike = null;
    target.tvAbout = null;
    target.ivCollect = null;
  }
}
