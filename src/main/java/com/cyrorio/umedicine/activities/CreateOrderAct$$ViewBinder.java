/*
 * Wires every @Bind field of the order-submission activity to its view: bind looks up each id in
 * the given source, casts the view to the field's declared type and stores it on the target, and
 * unbind sets the same fields back to null. ButterKnife.bind in the activity's onCreate drives
 * bind, so the fields are usable only after that call and until unbind. Any field added to or
 * removed from the activity with @Bind must be mirrored in both methods here.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;

public class CreateOrderAct$$ViewBinder<T extends com.cyrorio.umedicine.activities.CreateOrderAct> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that quotes the field description when the id is absent
   * from the inflated layout, so every view listed here must exist in it. castView then checks the
   * runtime type against the field type and reports the same description on a mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; only the field assignment keeps each view.
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.mlv_project, "field 'mlvProject'");
    target.mlvProject = finder.castView(view, R.id.mlv_project, "field 'mlvProject'");
    // Layout ids and field names differ in places, e.g. ally_yyname feeds allyName and tv_yyname
    // feeds tvName; keep each pair exactly as written when editing either side.
    view = finder.findRequiredView(source, R.id.ally_yyname, "field 'allyName'");
    target.allyName = finder.castView(view, R.id.ally_yyname, "field 'allyName'");
    view = finder.findRequiredView(source, R.id.tv_yyname, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_yyname, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ally_addr, "field 'allyAddr'");
    target.allyAddr = finder.castView(view, R.id.ally_addr, "field 'allyAddr'");
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr'");
    target.tvAddr = finder.castView(view, R.id.tv_addr, "field 'tvAddr'");
    view = finder.findRequiredView(source, R.id.ally_date, "field 'allyDate'");
    target.allyDate = finder.castView(view, R.id.ally_date, "field 'allyDate'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ally_lls, "field 'allyLls'");
    target.allyLls = finder.castView(view, R.id.ally_lls, "field 'allyLls'");
    view = finder.findRequiredView(source, R.id.tv_lls, "field 'tvLls'");
    target.tvLls = finder.castView(view, R.id.tv_lls, "field 'tvLls'");
    view = finder.findRequiredView(source, R.id.ally_coupon, "field 'allyCoupon'");
    target.allyCoupon = finder.castView(view, R.id.ally_coupon, "field 'allyCoupon'");
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
    target.tvCoupon = finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
    view = finder.findRequiredView(source, R.id.ally_lck, "field 'allyLck'");
    target.allyLck = finder.castView(view, R.id.ally_lck, "field 'allyLck'");
    view = finder.findRequiredView(source, R.id.tv_lck, "field 'tvLck'");
    target.tvLck = finder.castView(view, R.id.tv_lck, "field 'tvLck'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.tv_order_commite, "field 'tvCommite'");
    target.tvCommite = finder.castView(view, R.id.tv_order_commite, "field 'tvCommite'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivProjectPhoto'");
    target.ivProjectPhoto = finder.castView(view, R.id.iv_photo, "field 'ivProjectPhoto'");
    view = finder.findRequiredView(source, R.id.tv_project_name, "field 'tvProjectName'");
    target.tvProjectName = finder.castView(view, R.id.tv_project_name, "field 'tvProjectName'");
    view = finder.findRequiredView(source, R.id.tv_project_price, "field 'tvProjectPrice'");
    target.tvProjectPrice = finder.castView(view, R.id.tv_project_price, "field 'tvProjectPrice'");
    view = finder.findRequiredView(source, R.id.tv_project_time, "field 'tvProjectTime'");
    target.tvProjectTime = finder.castView(view, R.id.tv_project_time, "field 'tvProjectTime'");
    view = finder.findRequiredView(source, R.id.tv_project_num, "field 'tvProjectNum'");
    target.tvProjectNum = finder.castView(view, R.id.tv_project_num, "field 'tvProjectNum'");
    view = finder.findRequiredView(source, R.id.tv_daizhifu, "field 'tvDaizhifu'");
    target.tvDaizhifu = finder.castView(view, R.id.tv_daizhifu, "field 'tvDaizhifu'");
    view = finder.findRequiredView(source, R.id.tv_project_tag, "field 'tvProjectTag'");
    target.tvProjectTag = finder.castView(view, R.id.tv_project_tag, "field 'tvProjectTag'");
    view = finder.findRequiredView(source, R.id.iv_coupon_delete, "field 'ivCouponDel'");
    target.ivCouponDel = finder.castView(view, R.id.iv_coupon_delete, "field 'ivCouponDel'");
    view = finder.findRequiredView(source, R.id.iv_lck_delete, "field 'ivLckDelete'");
    target.ivLckDelete = finder.castView(view, R.id.iv_lck_delete, "field 'ivLckDelete'");
  }

  /**
   * Clearing every bound field drops the target's references to the view tree; after this call,
   * code in the activity that reads these fields sees null.
   */
  @Override public void unbind(T target) {
    target.ibBack = null;
    target.tvTitle = null;
    target.mlvProject = null;
    target.allyName = null;
    target.tvName = null;
    target.allyAddr = null;
    target.tvAddr = null;
    target.allyDate = null;
    target.tvDate = null;
    target.allyLls = null;
    target.tvLls = null;
    target.allyCoupon = null;
    target.tvCoupon = null;
    target.allyLck = null;
    target.tvLck = null;
    target.etRemark = null;
    target.tvCommite = null;
    target.ivProjectPhoto = null;
    target.tvProjectName = null;
    target.tvProjectPrice = null;
    target.tvProjectTime = null;
    target.tvProjectNum = null;
    target.tvDaizhifu = null;
    target.tvProjectTag = null;
    target.ivCouponDel = null;
    target.ivLckDelete = null;
  }
}
