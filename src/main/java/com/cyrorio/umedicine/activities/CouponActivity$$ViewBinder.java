/*
 * Wires the coupon screen's views into its fields once the layout is set, and drops them again
 * when the binding is released. bind finds each of eight view ids in the source, requires it to
 * exist, casts it to the field's declared type and stores it on the target. unbind nulls the same
 * eight fields so the activity no longer holds the views.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyrorio.umedicine.R;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing one of these ids fails here
   * instead of leaving a null field. The quoted field name is only the text used to report that
   * failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_hot, "field 'swipeHot'");
    target.swipeHot = finder.castView(view, R.id.swipe_hot, "field 'swipeHot'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    // The coupon list is bound from swipe_target. SwipeToLoadLayout finds its scrolling child by
    // that id, so the id should stay as it is in the layout.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'lvCoupon'");
    target.lvCoupon = finder.castView(view, R.id.swipe_target, "field 'lvCoupon'");
    view = finder.findRequiredView(source, R.id.tv_unused, "field 'tvUnused'");
    target.tvUnused = finder.castView(view, R.id.tv_unused, "field 'tvUnused'");
    view = finder.findRequiredView(source, R.id.tv_used, "field 'tvUsed'");
    target.tvUsed = finder.castView(view, R.id.tv_used, "field 'tvUsed'");
    view = finder.findRequiredView(source, R.id.tv_overdue, "field 'tvOverdue'");
    target.tvOverdue = finder.castView(view, R.id.tv_overdue, "field 'tvOverdue'");
  }

  /**
   * Only the references are cleared. Listeners already set on the views stay attached.
   */
  @Override public void unbind(T target) {
    target.swipeHot = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.lvCoupon = null;
    target.tvUnused = null;
    target.tvUsed = null;
    target.tvOverdue = null;
  }
}
