/*
 * Copies each view of the user-info screen into the matching field of a UserInfoAct, and clears
 * those fields again. bind looks up every view by its resource id and casts it to the field's
 * type. unbind sets the same thirteen fields back to null, so the two methods must always cover
 * the same field set.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;
import com.zhy.autolayout.AutoLinearLayout;

public class UserInfoAct$$ViewBinder<T extends com.cyrorio.umedicine.activities.UserInfoAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here rather than leaving
   * a null field. The quoted text names the field in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The shared title-bar id tv_right is bound to tvSave, which the activity labels and uses as
    // its save button.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tv_right, "field 'tvSave'");
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_user_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.ally_birthday, "field 'allyBirthday'");
    target.allyBirthday = finder.castView(view, R.id.ally_birthday, "field 'allyBirthday'");
    view = finder.findRequiredView(source, R.id.ally_sex, "field 'allySex'");
    target.allySex = finder.castView(view, R.id.ally_sex, "field 'allySex'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_gms, "field 'tvGms'");
    target.tvGms = finder.castView(view, R.id.tv_gms, "field 'tvGms'");
    view = finder.findRequiredView(source, R.id.tv_jwbs, "field 'tvJwbs'");
    target.tvJwbs = finder.castView(view, R.id.tv_jwbs, "field 'tvJwbs'");
    view = finder.findRequiredView(source, R.id.tv_habit, "field 'tvHabit'");
    target.tvHabit = finder.castView(view, R.id.tv_habit, "field 'tvHabit'");
    view = finder.findRequiredView(source, R.id.ally_habit_root, "field 'allyHabitRoot'");
    target.allyHabitRoot = finder.castView(view, R.id.ally_habit_root, "field 'allyHabitRoot'");
  }

  /**
   * Drops the view references once the screen no longer needs them. Any listener that reads these
   * fields afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.ibBack = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.ivHead = null;
    target.allyBirthday = null;
    target.allySex = null;
    target.tvDate = null;
    target.tvSex = null;
    target.tvName = null;
    target.tvGms = null;
    target.tvJwbs = null;
    target.tvHabit = null;
    target.allyHabitRoot = null;
  }
}
