/*
 * Connects OfficialMessageAct's four annotated view fields to the views in its inflated layout,
 * and clears them again. bind must run before the activity touches any of these fields, which
 * onCreate ensures by calling it right after setContentView.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyrorio.umedicine.R;

public class OfficialMessageAct$$ViewBinder<T extends OfficialMessageAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up as a required view, so a missing id fails with the quoted field name,
   * and the view is then cast to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_hot, "field 'swipeHot'");
    target.swipeHot = finder.castView(view, R.id.swipe_hot, "field 'swipeHot'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The message list is bound from the swipe_target id, not from an id of its own.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'lvMessage'");
    target.lvMessage = finder.castView(view, R.id.swipe_target, "field 'lvMessage'");
  }

  /**
   * Nulling the fields drops the view references, and the activity's network callbacks guard
   * swipeHot against this state.
   */
  @Override public void unbind(T target) {
    target.swipeHot = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.lvMessage = null;
  }
}
