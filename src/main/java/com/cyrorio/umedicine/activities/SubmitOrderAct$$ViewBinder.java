/*
 * Connects each view field of SubmitOrderAct to its view in the inflated layout. bind looks up
 * every id in source, casts the view to the field's declared type and assigns it, and unbind sets
 * the same fields back to null. Because every lookup is required, bind has to run after the layout
 * is set; SubmitOrderAct calls ButterKnife.bind right after setContentView.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;

/**
 * Typed on T, a subclass of SubmitOrderAct, so one binder fills the fields of the activity or any
 * subclass; the target fields must not be private for the direct assignments below.
 */
public class SubmitOrderAct$$ViewBinder<T extends com.cyrorio.umedicine.activities.SubmitOrderAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines first asks the finder for the view with that id in source. That lookup
   * fails with an error naming the quoted field when the id is absent. The pair then casts the
   * view to the field's type; the quoted text is used only in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_commite, "field 'tvCommite'");
    target.tvCommite = finder.castView(view, R.id.tv_commite, "field 'tvCommite'");
    // Field name and id differ here, and also for tvPriceSfk, tvName, tvTag and allyHospName, so
    // renaming either side means changing both the @Bind annotation in the activity and this
    // lookup.
    view = finder.findRequiredView(source, R.id.ally_ddgm_inforoot, "field 'allyDdgmRoot'");
    target.allyDdgmRoot = finder.castView(view, R.id.ally_ddgm_inforoot, "field 'allyDdgmRoot'");
    view = finder.findRequiredView(source, R.id.ally_twzx_root, "field 'allyTwzxRoot'");
    target.allyTwzxRoot = finder.castView(view, R.id.ally_twzx_root, "field 'allyTwzxRoot'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ally_coupon_root, "field 'allyCouponRoot'");
    target.allyCouponRoot = finder.castView(view, R.id.ally_coupon_root, "field 'allyCouponRoot'");
    view = finder.findRequiredView(source, R.id.tv_twzx_price, "field 'tvTwzxPrice'");
    target.tvTwzxPrice = finder.castView(view, R.id.tv_twzx_price, "field 'tvTwzxPrice'");
    view = finder.findRequiredView(source, R.id.tv_yhq, "field 'tvYhq'");
    target.tvYhq = finder.castView(view, R.id.tv_yhq, "field 'tvYhq'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPriceSfk'");
    target.tvPriceSfk = finder.castView(view, R.id.tv_price, "field 'tvPriceSfk'");
    view = finder.findRequiredView(source, R.id.tv_ghf, "field 'tvGhf'");
    target.tvGhf = finder.castView(view, R.id.tv_ghf, "field 'tvGhf'");
    view = finder.findRequiredView(source, R.id.tv_userinfo, "field 'tvUserinfo'");
    target.tvUserinfo = finder.castView(view, R.id.tv_userinfo, "field 'tvUserinfo'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.ally_userinfo_root, "field 'allyUserinfoRoot'");
    target.allyUserinfoRoot = finder.castView(view, R.id.ally_userinfo_root, "field 'allyUserinfoRoot'");
    view = finder.findRequiredView(source, R.id.ally_yysj_root, "field 'allyYysjRoot'");
    target.allyYysjRoot = finder.castView(view, R.id.ally_yysj_root, "field 'allyYysjRoot'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_doctor_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_doctor_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_doctor_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.ally_hospital_name, "field 'allyHospName'");
    target.allyHospName = finder.castView(view, R.id.ally_hospital_name, "field 'allyHospName'");
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr'");
    target.tvAddr = finder.castView(view, R.id.tv_addr, "field 'tvAddr'");
    view = finder.findRequiredView(source, R.id.iv_coupon_delete, "field 'ivCouponDelete'");
    target.ivCouponDelete = finder.castView(view, R.id.iv_coupon_delete, "field 'ivCouponDelete'");
  }

  /**
   * Clears every field that bind set, so the activity stops holding the views; any code that reads
   * these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.ibBack = null;
    target.tvTitle = null;
    target.tvCommite = null;
    target.allyDdgmRoot = null;
    target.allyTwzxRoot = null;
    target.tvContent = null;
    target.allyCouponRoot = null;
    target.tvTwzxPrice = null;
    target.tvYhq = null;
    target.tvPriceSfk = null;
    target.tvGhf = null;
    target.tvUserinfo = null;
    target.tvTime = null;
    target.allyUserinfoRoot = null;
    target.allyYysjRoot = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvTag = null;
    target.allyHospName = null;
    target.tvAddr = null;
    target.ivCouponDelete = null;
  }
}
