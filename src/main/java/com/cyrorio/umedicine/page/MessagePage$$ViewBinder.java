/*
 * Copies the message page's views from an inflated layout into the page's fields, and clears them
 * again. bind looks up each view by its resource id in source, casts it to the field's declared
 * type where the field is not a plain View, and assigns it. unbind nulls the same thirteen fields.
 */
package com.cyrorio.umedicine.page;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyrorio.umedicine.R;
import com.zhy.autolayout.AutoLinearLayout;

public class MessagePage$$ViewBinder<T extends MessagePage>
implements ButterKnife.ViewBinder<T>
{
  /**
   * Each lookup is a required one, passing the quoted field name with the id, so every one of
   * these ids has to exist in the layout being bound.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.mStateBarFixer = finder.findRequiredView(source, R.id.status_bar_fix, "field 'mStateBarFixer'");
    // castView turns the found View into the field's declared type, here SwipeToLoadLayout; the id
    // and field name are passed again alongside it.
    target.swipeHot = finder.castView(finder.findRequiredView(source, R.id.swipe_hot, "field 'swipeHot'"), R.id.swipe_hot, "field 'swipeHot'");
    target.ibBack = finder.castView(finder.findRequiredView(source, R.id.ib_tempBack, "field 'ibBack'"), R.id.ib_tempBack, "field 'ibBack'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // The list field is filled from the id swipe_target, not from an id named after the field.
    target.lvMsg = finder.castView(finder.findRequiredView(source, R.id.swipe_target, "field 'lvMsg'"), R.id.swipe_target, "field 'lvMsg'");
    target.allyMsg = finder.castView(finder.findRequiredView(source, R.id.ally_offmsg, "field 'allyMsg'"), R.id.ally_offmsg, "field 'allyMsg'");
    target.tvSystemTitle = finder.castView(finder.findRequiredView(source, R.id.tv_system_title, "field 'tvSystemTitle'"), R.id.tv_system_title, "field 'tvSystemTitle'");
    target.tvTag1 = finder.castView(finder.findRequiredView(source, R.id.tv_tag1, "field 'tvTag1'"), R.id.tv_tag1, "field 'tvTag1'");
    target.tvTag2 = finder.castView(finder.findRequiredView(source, R.id.tv_tag2, "field 'tvTag2'"), R.id.tv_tag2, "field 'tvTag2'");
    target.tvTag3 = finder.castView(finder.findRequiredView(source, R.id.tv_tag3, "field 'tvTag3'"), R.id.tv_tag3, "field 'tvTag3'");
    // The three tab underline views are plain View fields, so they are assigned without a cast.
    target.viewTag1 = finder.findRequiredView(source, R.id.view_tag1, "field 'viewTag1'");
    target.viewTag2 = finder.findRequiredView(source, R.id.view_tag2, "field 'viewTag2'");
    target.viewTag3 = finder.findRequiredView(source, R.id.view_tag3, "field 'viewTag3'");
  }
  
  /**
   * Nulls exactly the thirteen fields that bind sets, so the page no longer holds the view tree
   * after unbinding.
   */
  @Override
  public void unbind(T target)
  {
    target.mStateBarFixer = null;
    target.swipeHot = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.lvMsg = null;
    target.allyMsg = null;
    target.tvSystemTitle = null;
    target.tvTag1 = null;
    target.tvTag2 = null;
    target.tvTag3 = null;
    target.viewTag1 = null;
    target.viewTag2 = null;
    target.viewTag3 = null;
  }
}
