/*
 * Links the ten view fields of the evaluation activity, including three rating bars, to views in
 * its layout and clears them again. bind looks up each view by resource id in the source and casts
 * it to the field's type; unbind sets every one of those fields back to null.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.view.RatingBar;

public class EvaluateAct$$ViewBinder<T extends EvaluateAct> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted string names the target field for the error raised when a required view with that
   * id is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_commite, "field 'tvCommite'");
    target.tvCommite = finder.castView(view, R.id.tv_commite, "field 'tvCommite'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    // The three star ids are cast to the app's own RatingBar class, and each field name differs
    // from its id: star_cp goes to rbCp, star_fw to rbFw, star_wl to rbWl.
    view = finder.findRequiredView(source, R.id.star_cp, "field 'rbCp'");
    target.rbCp = finder.castView(view, R.id.star_cp, "field 'rbCp'");
    view = finder.findRequiredView(source, R.id.star_fw, "field 'rbFw'");
    target.rbFw = finder.castView(view, R.id.star_fw, "field 'rbFw'");
    view = finder.findRequiredView(source, R.id.star_wl, "field 'rbWl'");
    target.rbWl = finder.castView(view, R.id.star_wl, "field 'rbWl'");
  }

  /**
   * Nulls the same ten fields that bind set, so the activity stops referencing its views.
   */
  @Override public void unbind(T target) {
    target.ibBack = null;
    target.tvTitle = null;
    target.tvCommite = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvTag = null;
    target.etContent = null;
    target.rbCp = null;
    target.rbFw = null;
    target.rbWl = null;
  }
}
