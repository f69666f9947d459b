/*
 * Binds each of the fifteen view fields of a KeywordSearchAct to the view with its layout id, cast
 * to the field's declared type, and later clears the same fields. bind fills the fields from the
 * source and unbind sets each one back to null. The id/field pairs here must match the @Bind
 * annotations on KeywordSearchAct. Several ids differ in spelling from their fields, for example
 * seach_back to ivBack and lv_physician to mlvDoctor.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.view.MyListView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class KeywordSearchAct$$ViewBinder<T extends KeywordSearchAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id in source and casts the view to the field's type, which is inferred from the
   * assignment. findRequiredView fails with an error naming the quoted field when the id is absent
   * from the layout. castView fails in the same way when the view's class does not fit the field.
   * One missing view stops the whole bind, so fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for each pair, so each lookup must be cast and stored before
    // the next one overwrites it.
    view = finder.findRequiredView(source, R.id.seach_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.seach_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.lv_record, "field 'lvRecord'");
    target.lvRecord = finder.castView(view, R.id.lv_record, "field 'lvRecord'");
    view = finder.findRequiredView(source, R.id.et_seach, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_seach, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.iv_search_close, "field 'ivColose'");
    target.ivColose = finder.castView(view, R.id.iv_search_close, "field 'ivColose'");
    view = finder.findRequiredView(source, R.id.ally_menu_root, "field 'allyMenuRoot'");
    target.allyMenuRoot = finder.castView(view, R.id.ally_menu_root, "field 'allyMenuRoot'");
    view = finder.findRequiredView(source, R.id.sllv_root, "field 'sllvRoot'");
    target.sllvRoot = finder.castView(view, R.id.sllv_root, "field 'sllvRoot'");
    view = finder.findRequiredView(source, R.id.tv_ys_tag, "field 'tvYsTag'");
    target.tvYsTag = finder.castView(view, R.id.tv_ys_tag, "field 'tvYsTag'");
    view = finder.findRequiredView(source, R.id.ally_ysroot, "field 'allyYsRoot'");
    target.allyYsRoot = finder.castView(view, R.id.ally_ysroot, "field 'allyYsRoot'");
    view = finder.findRequiredView(source, R.id.lv_physician, "field 'mlvDoctor'");
    target.mlvDoctor = finder.castView(view, R.id.lv_physician, "field 'mlvDoctor'");
    view = finder.findRequiredView(source, R.id.tv_delete_record, "field 'tvDeleteRecord'");
    target.tvDeleteRecord = finder.castView(view, R.id.tv_delete_record, "field 'tvDeleteRecord'");
    view = finder.findRequiredView(source, R.id.tagfl_hot, "field 'tagHot'");
    target.tagHot = finder.castView(view, R.id.tagfl_hot, "field 'tagHot'");
    view = finder.findRequiredView(source, R.id.mlv_project, "field 'mlvProject'");
    target.mlvProject = finder.castView(view, R.id.mlv_project, "field 'mlvProject'");
    view = finder.findRequiredView(source, R.id.tv_project_tag, "field 'tvProjectTag'");
    target.tvProjectTag = finder.castView(view, R.id.tv_project_tag, "field 'tvProjectTag'");
    view = finder.findRequiredView(source, R.id.ally_proroot, "field 'allyProjectRoot'");
    target.allyProjectRoot = finder.castView(view, R.id.ally_proroot, "field 'allyProjectRoot'");
    view = finder.findRequiredView(source, R.id.tagfl_cache, "field 'tagCache'");
    target.tagCache = finder.castView(view, R.id.tagfl_cache, "field 'tagCache'");
  }

  /**
   * Drops all fifteen view references so the target no longer holds them. Any code in the activity
   * that touches these fields after this call will find null.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.lvRecord = null;
    target.etSearch = null;
    target.ivColose = null;
    target.allyMenuRoot = null;
    target.sllvRoot = null;
    target.tvYsTag = null;
    target.allyYsRoot = null;
    target.mlvDoctor = null;
    target.tvDeleteRecord = null;
    target.tagHot = null;
    target.mlvProject = null;
    target.tvProjectTag = null;
    target.allyProjectRoot = null;
    target.tagCache = null;
  }
}
