/*
 * Fills the view fields of a PurchaseDetailsAct from its layout in bind, and clears them in
 * unbind. Each field takes two steps: the Finder looks up the view by resource id in source, then
 * castView casts it to the field's declared type. The quoted description names the target field
 * and is used only in error messages. bind and unbind cover the same 27 fields, so a field added
 * to the activity must be added to both methods.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.view.MyGridView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class PurchaseDetailsAct$$ViewBinder<T extends com.cyrorio.umedicine.activities.PurchaseDetailsAct> implements ButterKnife.ViewBinder<T> {
  /**
   * When reached through ButterKnife.bind(this) in onCreate, the source is the activity itself, so
   * every lookup searches the layout set by setContentView. That call must therefore come first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is not found, so every one of
    // these ids must exist in activity_purchase_details.
    view = finder.findRequiredView(source, R.id.swipe_hot, "field 'swipeHot'");
    // castView throws on a type mismatch, reporting the same id and field description. Here the
    // view must be a SwipeToLoadLayout.
    target.swipeHot = finder.castView(view, R.id.swipe_hot, "field 'swipeHot'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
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
    // The description follows the field name, not the id, so errors for tv_addr_name report
    // 'tvName'.
    view = finder.findRequiredView(source, R.id.tv_addr_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_addr_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_yf, "field 'tvYf'");
    target.tvYf = finder.castView(view, R.id.tv_yf, "field 'tvYf'");
    view = finder.findRequiredView(source, R.id.tv_ycf, "field 'tvYcf'");
    target.tvYcf = finder.castView(view, R.id.tv_ycf, "field 'tvYcf'");
    view = finder.findRequiredView(source, R.id.tv_sfk, "field 'tvSfk'");
    target.tvSfk = finder.castView(view, R.id.tv_sfk, "field 'tvSfk'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tv_ordernum, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_ordernum, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_ysname, "field 'tvYsname'");
    target.tvYsname = finder.castView(view, R.id.tv_ysname, "field 'tvYsname'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_dfk, "field 'tvDfk'");
    target.tvDfk = finder.castView(view, R.id.tv_dfk, "field 'tvDfk'");
    view = finder.findRequiredView(source, R.id.tv_yfnum, "field 'tvYfNum'");
    target.tvYfNum = finder.castView(view, R.id.tv_yfnum, "field 'tvYfNum'");
    // The view with this id must be a MyGridView, because the activity later hands it a
    // PurchasePeiFangAdapter.
    view = finder.findRequiredView(source, R.id.mgv_peifang, "field 'mgvPeifang'");
    target.mgvPeifang = finder.castView(view, R.id.mgv_peifang, "field 'mgvPeifang'");
    // The id tv_ycf_del fills the field tvYcfxq, which shows the per-dose cost line.
    view = finder.findRequiredView(source, R.id.tv_ycf_del, "field 'tvYcfxq'");
    target.tvYcfxq = finder.castView(view, R.id.tv_ycf_del, "field 'tvYcfxq'");
    // Despite the "ally" prefix, this view is cast to AutoRelativeLayout, the type of the
    // allyNumberRoot field. The layout must declare that type.
    view = finder.findRequiredView(source, R.id.ally_number_root, "field 'allyNumberRoot'");
    target.allyNumberRoot = finder.castView(view, R.id.ally_number_root, "field 'allyNumberRoot'");
    view = finder.findRequiredView(source, R.id.tv_reduce, "field 'tvReduce'");
    target.tvReduce = finder.castView(view, R.id.tv_reduce, "field 'tvReduce'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    // allyStatus and tvStatus are bound here, but nothing in the activity shown reads them.
    view = finder.findRequiredView(source, R.id.ally_shenhe_status, "field 'allyStatus'");
    target.allyStatus = finder.castView(view, R.id.ally_shenhe_status, "field 'allyStatus'");
    view = finder.findRequiredView(source, R.id.tv_shenhe_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_shenhe_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_yfyt, "field 'tvYfyt'");
    target.tvYfyt = finder.castView(view, R.id.tv_yfyt, "field 'tvYfyt'");
  }

  /**
   * Sets each field bound above back to null so the activity no longer holds these views. Any code
   * that runs after this sees null. The activity's network callbacks check swipeHot for null
   * before stopping the spinner.
   */
  @Override public void unbind(T target) {
    target.swipeHot = null;
    target.ibBack = null;
    target.tvTitle = null;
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
    target.tvOrderNum = null;
    target.tvYsname = null;
    target.tvDate = null;
    target.tvDfk = null;
    target.tvYfNum = null;
    target.mgvPeifang = null;
    target.tvYcfxq = null;
    target.allyNumberRoot = null;
    target.tvReduce = null;
    target.tvNum = null;
    target.tvAdd = null;
    target.allyStatus = null;
    target.tvStatus = null;
    target.tvYfyt = null;
  }
}
