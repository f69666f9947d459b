/*
 * Copies the views of a ProjectDetailsAct layout into the activity's matching fields, and clears
 * them again. bind looks up each view by resource id in the given source, casts it to the field's
 * type and assigns it. unbind sets the same fields back to null. The two methods cover the same
 * set of fields, so a field added to one must also be added to the other.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.view.CustWebView;
import com.cyrorio.umedicine.view.MyListView;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * The type parameter lets the same binder fill any subclass of ProjectDetailsAct, since only the
 * inherited fields are touched.
 */
public class ProjectDetailsAct$$ViewBinder<T extends ProjectDetailsAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks any of these ids makes bind
   * fail with the quoted field description in the error rather than leave a null field. Source is
   * whatever the finder searches, such as the activity passed by ButterKnife.bind(this).
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_hot, "field 'swipeHot'");
    // castView takes the target type from the field it is assigned to, so a view of the wrong
    // class under this id is reported against 'swipeHot' at bind time instead of failing later at
    // use.
    target.swipeHot = finder.castView(view, R.id.swipe_hot, "field 'swipeHot'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_fenxiang, "field 'ivFenxiang'");
    target.ivFenxiang = finder.castView(view, R.id.iv_fenxiang, "field 'ivFenxiang'");
    view = finder.findRequiredView(source, R.id.iv_shouchang, "field 'ivCollect'");
    target.ivCollect = finder.castView(view, R.id.iv_shouchang, "field 'ivCollect'");
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'mTvbuy'");
    target.mTvbuy = finder.castView(view, R.id.tv_buy, "field 'mTvbuy'");
    view = finder.findRequiredView(source, R.id.ally_bottom_root, "field 'allyRoot'");
    target.allyRoot = finder.castView(view, R.id.ally_bottom_root, "field 'allyRoot'");
    view = finder.findRequiredView(source, R.id.tv_reduce, "field 'tvReduce'");
    target.tvReduce = finder.castView(view, R.id.tv_reduce, "field 'tvReduce'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
    target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'tvLikeNum'");
    target.tvLikeNum = finder.castView(view, R.id.tv_like, "field 'tvLikeNum'");
    view = finder.findRequiredView(source, R.id.tv_project_name, "field 'tvProjectName'");
    target.tvProjectName = finder.castView(view, R.id.tv_project_name, "field 'tvProjectName'");
    view = finder.findRequiredView(source, R.id.tv_project_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_project_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tv_project_price, "field 'tvProjectPrice'");
    target.tvProjectPrice = finder.castView(view, R.id.tv_project_price, "field 'tvProjectPrice'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
    view = finder.findRequiredView(source, R.id.tv_bao, "field 'tvBao'");
    target.tvBao = finder.castView(view, R.id.tv_bao, "field 'tvBao'");
    view = finder.findRequiredView(source, R.id.tv_tui, "field 'tvTui'");
    target.tvTui = finder.castView(view, R.id.tv_tui, "field 'tvTui'");
    view = finder.findRequiredView(source, R.id.lv_jgj, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.lv_jgj, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // viewLine is declared as a plain View, so no cast is needed and the found view is stored as
    // is.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.cwb_twxq, "field 'cwbTwxq'");
    target.cwbTwxq = finder.castView(view, R.id.cwb_twxq, "field 'cwbTwxq'");
  }

  /**
   * Nulling every bound field drops the references to the views. After that, any code that reads
   * them sees null, which is what the null checks on swipeHot in the activity's response callbacks
   * guard against.
   */
  @Override public void unbind(T target) {
    target.swipeHot = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.ivFenxiang = null;
    target.ivCollect = null;
    target.mTvbuy = null;
    target.allyRoot = null;
    target.tvReduce = null;
    target.tvNum = null;
    target.tvAdd = null;
    target.ivPicture = null;
    target.tvLikeNum = null;
    target.tvProjectName = null;
    target.tvTag = null;
    target.tvProjectPrice = null;
    target.tvUnit = null;
    target.tvBao = null;
    target.tvTui = null;
    target.mListview = null;
    target.viewLine = null;
    target.cwbTwxq = null;
  }
}
