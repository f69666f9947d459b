/*
 * Binds the 23 views of ConditionSubmitAct. For each one it finds the view with the given layout
 * id in source, casts it to the field's type and assigns it to target's field. unbind sets the
 * same 23 fields to null so the activity stops holding the views. Each lookup is independent of
 * the others, so their order has no effect.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.view.MyGridView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class ConditionSubmitAct$$ViewBinder<T extends ConditionSubmitAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as a scratch holder between each lookup and its cast.
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // field in that failure. A layout lacking any one of these ids therefore cannot be bound.
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // allyAddr is an AutoLinearLayout and arlyTopRoot below is an AutoRelativeLayout. castView
    // returns whichever type the receiving field declares, so a view of another class fails at the
    // cast.
    view = finder.findRequiredView(source, R.id.ally_addr, "field 'allyAddr'");
    target.allyAddr = finder.castView(view, R.id.ally_addr, "field 'allyAddr'");
    view = finder.findRequiredView(source, R.id.tv_newaddress, "field 'tvNewAddr'");
    target.tvNewAddr = finder.castView(view, R.id.tv_newaddress, "field 'tvNewAddr'");
    view = finder.findRequiredView(source, R.id.arly_top_root, "field 'arlyTopRoot'");
    target.arlyTopRoot = finder.castView(view, R.id.arly_top_root, "field 'arlyTopRoot'");
    view = finder.findRequiredView(source, R.id.ally_bottom_root, "field 'allyBottomRoot'");
    target.allyBottomRoot = finder.castView(view, R.id.ally_bottom_root, "field 'allyBottomRoot'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_yf, "field 'tvYf'");
    target.tvYf = finder.castView(view, R.id.tv_yf, "field 'tvYf'");
    view = finder.findRequiredView(source, R.id.tv_ycf, "field 'tvYcf'");
    target.tvYcf = finder.castView(view, R.id.tv_ycf, "field 'tvYcf'");
    view = finder.findRequiredView(source, R.id.tv_sfk, "field 'tvSfk'");
    target.tvSfk = finder.castView(view, R.id.tv_sfk, "field 'tvSfk'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tv_yfnum, "field 'tvYfNum'");
    target.tvYfNum = finder.castView(view, R.id.tv_yfnum, "field 'tvYfNum'");
    // mgvPeifang receives a MyGridView, the type the activity declares for it.
    view = finder.findRequiredView(source, R.id.mgv_peifang, "field 'mgvPeifang'");
    target.mgvPeifang = finder.castView(view, R.id.mgv_peifang, "field 'mgvPeifang'");
    // Here the id and field names differ: tv_ycf_del fills tvYcfxq. The same happens for tv_dfk to
    // tvTopay, tv_topay_price to tvTotal and tv_shenhe_status to tvStatus. The quoted text always
    // names the field.
    view = finder.findRequiredView(source, R.id.tv_ycf_del, "field 'tvYcfxq'");
    target.tvYcfxq = finder.castView(view, R.id.tv_ycf_del, "field 'tvYcfxq'");
    // allyNumberRoot is declared as an AutoRelativeLayout, and the cast follows that declared
    // type.
    view = finder.findRequiredView(source, R.id.ally_number_root, "field 'allyNumberRoot'");
    target.allyNumberRoot = finder.castView(view, R.id.ally_number_root, "field 'allyNumberRoot'");
    view = finder.findRequiredView(source, R.id.tv_reduce, "field 'tvReduce'");
    target.tvReduce = finder.castView(view, R.id.tv_reduce, "field 'tvReduce'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.tv_dfk, "field 'tvTopay'");
    target.tvTopay = finder.castView(view, R.id.tv_dfk, "field 'tvTopay'");
    view = finder.findRequiredView(source, R.id.tv_topay_price, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_topay_price, "field 'tvTotal'");
    // tvStatus is bound last even though the activity declares it third; only its id matters.
    view = finder.findRequiredView(source, R.id.tv_shenhe_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_shenhe_status, "field 'tvStatus'");
  }

  /**
   * Nulls every field that bind assigned, one for one. A field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.ibBack = null;
    target.tvTitle = null;
    target.allyAddr = null;
    target.tvNewAddr = null;
    target.arlyTopRoot = null;
    target.allyBottomRoot = null;
    target.tvAddress = null;
    target.tvMobile = null;
    target.tvName = null;
    target.tvYf = null;
    target.tvYcf = null;
    target.tvSfk = null;
    target.tvRemark = null;
    target.tvYfNum = null;
    target.mgvPeifang = null;
    target.tvYcfxq = null;
    target.allyNumberRoot = null;
    target.tvReduce = null;
    target.tvNum = null;
    target.tvAdd = null;
    target.tvTopay = null;
    target.tvTotal = null;
    target.tvStatus = null;
  }
}
