/*
 * Wires the views of an AddrManagerAct into its fields with Butter Knife and clears them again.
 * bind finds each required view by id, failing with the quoted field description if it is missing,
 * and casts it to the field's type. unbind nulls the same six fields, so the activity must not use
 * them afterwards.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;

public class AddrManagerAct$$ViewBinder<T extends com.cyrorio.umedicine.activities.AddrManagerAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_hot, "field 'swipeHot'");
    target.swipeHot = finder.castView(view, R.id.swipe_hot, "field 'swipeHot'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    // lvAddr is bound to swipe_target, the list id inside the swipe layout, not to an id named
    // after the field.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'lvAddr'");
    target.lvAddr = finder.castView(view, R.id.swipe_target, "field 'lvAddr'");
    // This view is cast to the field's AutoLinearLayout type, so the layout must declare that id
    // on a view of a compatible class.
    view = finder.findRequiredView(source, R.id.ally_add_root, "field 'allyAddRoot'");
    target.allyAddRoot = finder.castView(view, R.id.ally_add_root, "field 'allyAddRoot'");
  }

  @Override public void unbind(T target) {
    target.swipeHot = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.tvAdd = null;
    target.lvAddr = null;
    target.allyAddRoot = null;
  }
}
