/*
 * Binds the views of ConversationActivity: bind looks up each of seven required views by id in
 * source, casts it to its field's type and assigns it on target, and unbind sets the same seven
 * fields back to null. The string passed with each lookup names the field for the error raised
 * when a view is missing or has the wrong type.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;
import com.zhy.autolayout.AutoLinearLayout;

import io.rong.imkit.RongExtension;

public class ConversationActivity$$ViewBinder<T extends ConversationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    // The tv_right view goes into the field named tvMessage, so the id and the field name differ
    // here.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_right, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.llay_fangan, "field 'llayFangan'");
    target.llayFangan = finder.castView(view, R.id.llay_fangan, "field 'llayFangan'");
    view = finder.findRequiredView(source, R.id.llay_finish, "field 'llayFinish'");
    target.llayFinish = finder.castView(view, R.id.llay_finish, "field 'llayFinish'");
    view = finder.findRequiredView(source, R.id.rc_extension, "field 'rongView'");
    target.rongView = finder.castView(view, R.id.rc_extension, "field 'rongView'");
  }

  /**
   * Clearing the fields drops the activity's references to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ibBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvMessage = null;
    target.llayFangan = null;
    target.llayFinish = null;
    target.rongView = null;
  }
}
