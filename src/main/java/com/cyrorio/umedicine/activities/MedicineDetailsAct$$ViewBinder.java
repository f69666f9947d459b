/*
 * Wires MedicineDetailsAct's view fields to the views of its inflated layout, and clears them
 * again. bind looks up each resource id in source through the ButterKnife Finder, casts the view
 * to the field's declared type and assigns it to target. unbind sets the same fields back to null.
 * bind can succeed only after the activity's layout is in place, because every lookup is required,
 * and the fields hold views only between bind and unbind.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;

public class MedicineDetailsAct$$ViewBinder<T extends com.cyrorio.umedicine.activities.MedicineDetailsAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable serves every lookup, and each findRequiredView overwrites it before the
    // next cast.
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.ally_md_root, "field 'allyMdRoot'");
    target.allyMdRoot = finder.castView(view, R.id.ally_md_root, "field 'allyMdRoot'");
    view = finder.findRequiredView(source, R.id.tv_tw_tobuy, "field 'tvTwbuy'");
    target.tvTwbuy = finder.castView(view, R.id.tv_tw_tobuy, "field 'tvTwbuy'");
    view = finder.findRequiredView(source, R.id.swipe_hot, "field 'swipeHot'");
    target.swipeHot = finder.castView(view, R.id.swipe_hot, "field 'swipeHot'");
    // The id swipe_target feeds srllTarget, the ObservableScrollView whose scroll offset drives
    // the fading title bar in the activity.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'srllTarget'");
    target.srllTarget = finder.castView(view, R.id.swipe_target, "field 'srllTarget'");
    view = finder.findRequiredView(source, R.id.title_backGround, "field 'arlyTitleRoot'");
    target.arlyTitleRoot = finder.castView(view, R.id.title_backGround, "field 'arlyTitleRoot'");
    view = finder.findRequiredView(source, R.id.iv_top_background, "field 'ivTopBackground'");
    target.ivTopBackground = finder.castView(view, R.id.iv_top_background, "field 'ivTopBackground'");
    view = finder.findRequiredView(source, R.id.tv_dd_tobuy, "field 'tvDdbuy'");
    target.tvDdbuy = finder.castView(view, R.id.tv_dd_tobuy, "field 'tvDdbuy'");
    view = finder.findRequiredView(source, R.id.tv_qbevaluate, "field 'tvQbevaluate'");
    target.tvQbevaluate = finder.castView(view, R.id.tv_qbevaluate, "field 'tvQbevaluate'");
    view = finder.findRequiredView(source, R.id.tv_query_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_query_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_name_tag, "field 'tvNameTag'");
    target.tvNameTag = finder.castView(view, R.id.tv_name_tag, "field 'tvNameTag'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'tvLike'");
    target.tvLike = finder.castView(view, R.id.tv_like, "field 'tvLike'");
    // tv_price feeds tvTwprice and tv_yydd feeds tvDdprice, the consultation price and
    // registration fee lines that assignUi fills in.
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvTwprice'");
    target.tvTwprice = finder.castView(view, R.id.tv_price, "field 'tvTwprice'");
    view = finder.findRequiredView(source, R.id.tv_yydd, "field 'tvDdprice'");
    target.tvDdprice = finder.castView(view, R.id.tv_yydd, "field 'tvDdprice'");
    view = finder.findRequiredView(source, R.id.tv_yy_number, "field 'tvYynum'");
    target.tvYynum = finder.castView(view, R.id.tv_yy_number, "field 'tvYynum'");
    view = finder.findRequiredView(source, R.id.tv_aboutme, "field 'tvAboutme'");
    target.tvAboutme = finder.castView(view, R.id.tv_aboutme, "field 'tvAboutme'");
    // Field names do not follow the ids here: iv_toright goes to ivCollect and iv_right goes to
    // ivShare, which are the ids the activity's click handler switches on.
    view = finder.findRequiredView(source, R.id.iv_toright, "field 'ivCollect'");
    target.ivCollect = finder.castView(view, R.id.iv_toright, "field 'ivCollect'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_right, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.tv_evalue, "field 'tvEvalueStar'");
    target.tvEvalueStar = finder.castView(view, R.id.tv_evalue, "field 'tvEvalueStar'");
    view = finder.findRequiredView(source, R.id.tv_evaluate_mobile, "field 'tvEvalueMobile'");
    target.tvEvalueMobile = finder.castView(view, R.id.tv_evaluate_mobile, "field 'tvEvalueMobile'");
    view = finder.findRequiredView(source, R.id.tv_evaluate_content, "field 'tvEvalueDesc'");
    target.tvEvalueDesc = finder.castView(view, R.id.tv_evaluate_content, "field 'tvEvalueDesc'");
    view = finder.findRequiredView(source, R.id.tv_evaluate_date, "field 'tvEvalueDate'");
    target.tvEvalueDate = finder.castView(view, R.id.tv_evaluate_date, "field 'tvEvalueDate'");
    view = finder.findRequiredView(source, R.id.tv_evaluate_tag, "field 'tvEvalueTag'");
    target.tvEvalueTag = finder.castView(view, R.id.tv_evaluate_tag, "field 'tvEvalueTag'");
    view = finder.findRequiredView(source, R.id.tv_evaluate_num, "field 'tvEvalueNum'");
    target.tvEvalueNum = finder.castView(view, R.id.tv_evaluate_num, "field 'tvEvalueNum'");
    view = finder.findRequiredView(source, R.id.ally_evalue_root, "field 'evalueRoot'");
    target.evalueRoot = finder.castView(view, R.id.ally_evalue_root, "field 'evalueRoot'");
    view = finder.findRequiredView(source, R.id.ally_yydd_root, "field 'allyYyddRoot'");
    target.allyYyddRoot = finder.castView(view, R.id.ally_yydd_root, "field 'allyYyddRoot'");
    view = finder.findRequiredView(source, R.id.mgv_tag, "field 'mgvTag'");
    target.mgvTag = finder.castView(view, R.id.mgv_tag, "field 'mgvTag'");
    // viewRoot is declared as a plain View, so the found view is assigned without castView.
    view = finder.findRequiredView(source, R.id.view_bottom_root, "field 'viewRoot'");
    target.viewRoot = view;
  }

  @Override
  public void unbind(T target) {
    target.ibBack = null;
    target.allyMdRoot = null;
    target.tvTwbuy = null;
    target.swipeHot = null;
    target.srllTarget = null;
    target.arlyTitleRoot = null;
    target.ivTopBackground = null;
    target.tvDdbuy = null;
    target.tvQbevaluate = null;
    target.tvTime = null;
    target.tvNameTag = null;
    target.tvLike = null;
    target.tvTwprice = null;
    target.tvDdprice = null;
    target.tvYynum = null;
    target.tvAboutme = null;
    target.ivCollect = null;
    target.ivShare = null;
    target.tvEvalueStar = null;
    target.tvEvalueMobile = null;
    target.tvEvalueDesc = null;
    target.tvEvalueDate = null;
    target.tvEvalueTag = null;
    target.tvEvalueNum = null;
    target.evalueRoot = null;
    target.allyYyddRoot = null;
    target.mgvTag = null;
    target.viewRoot = null;
  }
}
