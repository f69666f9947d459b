/*
 * Binds each view field of the order-details activity to its view in a layout and clears those
 * fields again. bind looks up each required view by id in source through the finder, casts it to
 * the field's type and assigns it to the target. unbind sets the same seventeen fields back to
 * null. The quoted field name passed with each lookup lets a missing view or a wrong type be
 * reported against that field.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.view.MyListView;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Generic over T so the same binder serves the activity and any subclass of it; the activity's
 * ButterKnife.bind(this) call is what reaches this binder.
 */
public class LLOrderDetailsAct$$ViewBinder<T extends LLOrderDetailsAct> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup. The fields are assigned in declaration order, so if
   * findRequiredView fails for one id, none of the later fields are assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_hot, "field 'swipeHot'");
    target.swipeHot = finder.castView(view, R.id.swipe_hot, "field 'swipeHot'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_order_price, "field 'tvOrderPrice'");
    target.tvOrderPrice = finder.castView(view, R.id.tv_order_price, "field 'tvOrderPrice'");
    view = finder.findRequiredView(source, R.id.tv_yhq, "field 'tvYhq'");
    target.tvYhq = finder.castView(view, R.id.tv_yhq, "field 'tvYhq'");
    view = finder.findRequiredView(source, R.id.tv_lck, "field 'tvLck'");
    target.tvLck = finder.castView(view, R.id.tv_lck, "field 'tvLck'");
    view = finder.findRequiredView(source, R.id.tv_sfk, "field 'tvSfk'");
    target.tvSfk = finder.castView(view, R.id.tv_sfk, "field 'tvSfk'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact'");
    target.tvContact = finder.castView(view, R.id.tv_contact, "field 'tvContact'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr'");
    target.tvAddr = finder.castView(view, R.id.tv_addr, "field 'tvAddr'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_ordernum, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_ordernum, "field 'tvOrderNum'");
    // The id tv_orderstutas goes to tvStutas, while tv_status further down goes to tvStatus; these
    // are two separate views with near-identical names, so keep the pairs as they are.
    view = finder.findRequiredView(source, R.id.tv_orderstutas, "field 'tvStutas'");
    target.tvStutas = finder.castView(view, R.id.tv_orderstutas, "field 'tvStutas'");
    // The id mlv_orderdel and the field mlvOrderDes differ in spelling; the id string is what must
    // match the layout.
    view = finder.findRequiredView(source, R.id.mlv_orderdel, "field 'mlvOrderDes'");
    target.mlvOrderDes = finder.castView(view, R.id.mlv_orderdel, "field 'mlvOrderDes'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvjsName'");
    target.tvjsName = finder.castView(view, R.id.tv_name, "field 'tvjsName'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.arly_todetails, "field 'arylToDetails'");
    target.arylToDetails = finder.castView(view, R.id.arly_todetails, "field 'arylToDetails'");
  }

  /**
   * After this runs, every bound field is null, which is the state the swipeHot null checks in the
   * activity's network callbacks guard against.
   */
  @Override public void unbind(T target) {
    target.swipeHot = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.tvOrderPrice = null;
    target.tvYhq = null;
    target.tvLck = null;
    target.tvSfk = null;
    target.tvContact = null;
    target.tvMobile = null;
    target.tvAddr = null;
    target.tvDate = null;
    target.tvOrderNum = null;
    target.tvStutas = null;
    target.mlvOrderDes = null;
    target.tvjsName = null;
    target.tvStatus = null;
    target.arylToDetails = null;
  }
}
