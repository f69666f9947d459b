/*
 * Binds SettingActivity's back button, title, the four setting rows and the push toggle from its
 * layout into the activity's fields, and later releases them. bind finds each required view by id
 * and casts it to the field's type. unbind sets all seven fields back to null. The field names do
 * not always follow the ids: arly_address_manager fills arlyAddr, arly_set_pssd fills arlySetpssd,
 * and tb_jpush_off_on fills tbJpush.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;

public class SettingActivity$$ViewBinder<T extends com.cyrorio.umedicine.activities.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.arly_address_manager, "field 'arlyAddr'");
    target.arlyAddr = finder.castView(view, R.id.arly_address_manager, "field 'arlyAddr'");
    view = finder.findRequiredView(source, R.id.arly_aboutme, "field 'arlyAboutme'");
    target.arlyAboutme = finder.castView(view, R.id.arly_aboutme, "field 'arlyAboutme'");
    view = finder.findRequiredView(source, R.id.arly_set_pssd, "field 'arlySetpssd'");
    target.arlySetpssd = finder.castView(view, R.id.arly_set_pssd, "field 'arlySetpssd'");
    // The toggle is bound like the layout rows. Its only listener is the click handler that
    // SettingActivity sets.
    view = finder.findRequiredView(source, R.id.tb_jpush_off_on, "field 'tbJpush'");
    target.tbJpush = finder.castView(view, R.id.tb_jpush_off_on, "field 'tbJpush'");
    view = finder.findRequiredView(source, R.id.arly_logout, "field 'arlyLogout'");
    target.arlyLogout = finder.castView(view, R.id.arly_logout, "field 'arlyLogout'");
  }

  /**
   * Each field set in bind is cleared here, so the views are not held after unbinding.
   */
  @Override public void unbind(T target) {
    target.ibBack = null;
    target.tvTitle = null;
    target.arlyAddr = null;
    target.arlyAboutme = null;
    target.arlySetpssd = null;
    target.tbJpush = null;
    target.arlyLogout = null;
  }
}
