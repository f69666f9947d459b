/*
 * Binds each widget field of a HomePage target to its view in the layout and clears those fields
 * again on unbind. Each lookup uses findRequiredView with a short field description, and castView
 * converts the found view to the field's declared type.
 */
package com.cyrorio.umedicine.page;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;

/**
 * The type parameter lets the same binder serve HomePage and any subclass of it, since only the
 * fields declared on HomePage are touched.
 */
public class HomePage$$ViewBinder<T extends HomePage> implements ButterKnife.ViewBinder<T> {
  /**
   * Fourteen fields are filled, one lookup per id, and each reuses the single local view variable;
   * a missing required id makes ButterKnife fail the bind rather than leave a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_hot, "field 'swipeHot'");
    target.swipeHot = finder.castView(view, R.id.swipe_hot, "field 'swipeHot'");
    view = finder.findRequiredView(source, R.id.status_bar_fix, "field 'mStateBarFixer'");
    // No castView here because mStateBarFixer is declared as a plain View, so the found view is
    // assigned directly.
    target.mStateBarFixer = view;
    view = finder.findRequiredView(source, R.id.recylview_home, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recylview_home, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ally_search_root, "field 'allySearchRoot'");
    target.allySearchRoot = finder.castView(view, R.id.ally_search_root, "field 'allySearchRoot'");
    view = finder.findRequiredView(source, R.id.tv_home_liliao, "field 'tvSelect1'");
    target.tvSelect1 = finder.castView(view, R.id.tv_home_liliao, "field 'tvSelect1'");
    view = finder.findRequiredView(source, R.id.tv_home_wenzhen, "field 'tvSelect2'");
    target.tvSelect2 = finder.castView(view, R.id.tv_home_wenzhen, "field 'tvSelect2'");
    view = finder.findRequiredView(source, R.id.tv_home_gouyao, "field 'tvGouYao'");
    target.tvGouYao = finder.castView(view, R.id.tv_home_gouyao, "field 'tvGouYao'");
    view = finder.findRequiredView(source, R.id.bgaBanner, "field 'bgaBanner'");
    target.bgaBanner = finder.castView(view, R.id.bgaBanner, "field 'bgaBanner'");
    view = finder.findRequiredView(source, R.id.iv_home_pic1, "field 'ivPic1'");
    target.ivPic1 = finder.castView(view, R.id.iv_home_pic1, "field 'ivPic1'");
    view = finder.findRequiredView(source, R.id.ally_p2, "field 'allyP2'");
    target.allyP2 = finder.castView(view, R.id.ally_p2, "field 'allyP2'");
    view = finder.findRequiredView(source, R.id.ally_p3, "field 'allyP3'");
    target.allyP3 = finder.castView(view, R.id.ally_p3, "field 'allyP3'");
    view = finder.findRequiredView(source, R.id.iv_home_pic4, "field 'ivPic4'");
    target.ivPic4 = finder.castView(view, R.id.iv_home_pic4, "field 'ivPic4'");
    view = finder.findRequiredView(source, R.id.tv_advert_name, "field 'tvAdvertName'");
    target.tvAdvertName = finder.castView(view, R.id.tv_advert_name, "field 'tvAdvertName'");
  }

  /**
   * Sets every field that bind filled back to null, the same fourteen, so the page keeps no
   * references to views after unbinding.
   */
  @Override public void unbind(T target) {
    target.swipeHot = null;
    target.mStateBarFixer = null;
    target.mRecyclerView = null;
    target.tvAddress = null;
    target.allySearchRoot = null;
    target.tvSelect1 = null;
    target.tvSelect2 = null;
    target.tvGouYao = null;
    target.bgaBanner = null;
    target.ivPic1 = null;
    target.allyP2 = null;
    target.allyP3 = null;
    target.ivPic4 = null;
    target.tvAdvertName = null;
  }
}
