/*
 * Wires the views of an AccountActivity into its fields, Butter Knife style, and clears them
 * again. bind looks up each id in the source with findRequiredView, which fails with the quoted
 * field description when the id is absent, then casts the view to the field's type. unbind sets
 * the same six fields back to null, so the target must not use them after unbinding.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;

public class AccountActivity$$ViewBinder<T extends com.cyrorio.umedicine.activities.AccountActivity> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    // The list field lvAccount is bound to the swipe_target id, not to an id matching its own
    // name, so the layout id and the field name differ here.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'lvAccount'");
    target.lvAccount = finder.castView(view, R.id.swipe_target, "field 'lvAccount'");
  }

  @Override public void unbind(T target) {
    target.swipeHot = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvBalance = null;
    target.lvAccount = null;
  }
}
