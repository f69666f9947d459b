package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyrorio.umedicine.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SelectPayAct$$ViewBinder<T extends SelectPayAct> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.swipe_hot, "field 'swipeHot'");
        target.swipeHot = (SwipeToLoadLayout) finder.castView(view, R.id.swipe_hot, "field 'swipeHot'");
        View view2 = (View) finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
        target.ibBack = (ImageButton) finder.castView(view2, R.id.ib_back, "field 'ibBack'");
        View view3 = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view3, R.id.tv_title, "field 'tvTitle'");
        View view4 = (View) finder.findRequiredView(source, R.id.ally_wx, "field 'allyWx'");
        target.allyWx = (AutoLinearLayout) finder.castView(view4, R.id.ally_wx, "field 'allyWx'");
        View view5 = (View) finder.findRequiredView(source, R.id.ally_yue, "field 'allyYue'");
        target.allyYue = (AutoLinearLayout) finder.castView(view5, R.id.ally_yue, "field 'allyYue'");
        View view6 = (View) finder.findRequiredView(source, R.id.ally_zfb, "field 'allyZfb'");
        target.allyZfb = (AutoLinearLayout) finder.castView(view6, R.id.ally_zfb, "field 'allyZfb'");
        View view7 = (View) finder.findRequiredView(source, R.id.tv_time_down, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view7, R.id.tv_time_down, "field 'tvTime'");
        View view8 = (View) finder.findRequiredView(source, R.id.tv_balance, "field 'tvBlance'");
        target.tvBlance = (TextView) finder.castView(view8, R.id.tv_balance, "field 'tvBlance'");
        View view9 = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (TextView) finder.castView(view9, R.id.tv_price, "field 'tvPrice'");
        View view10 = (View) finder.findRequiredView(source, R.id.tb_off_on, "field 'tbSwitch'");
        target.tbSwitch = (ToggleButton) finder.castView(view10, R.id.tb_off_on, "field 'tbSwitch'");
        View view11 = (View) finder.findRequiredView(source, R.id.ally_order_root, "field 'allyOrderRoot'");
        target.allyOrderRoot = (AutoLinearLayout) finder.castView(view11, R.id.ally_order_root, "field 'allyOrderRoot'");
        View view12 = (View) finder.findRequiredView(source, R.id.tv_recharge_price, "field 'tvRecharge'");
        target.tvRecharge = (TextView) finder.castView(view12, R.id.tv_recharge_price, "field 'tvRecharge'");
        View view13 = (View) finder.findRequiredView(source, R.id.ally_recharge_root, "field 'allyRecharge'");
        target.allyRecharge = (AutoLinearLayout) finder.castView(view13, R.id.ally_recharge_root, "field 'allyRecharge'");
        View view14 = (View) finder.findRequiredView(source, R.id.ally_downtime_root, "field 'allyRoot'");
        target.allyRoot = (AutoLinearLayout) finder.castView(view14, R.id.ally_downtime_root, "field 'allyRoot'");
        View view15 = (View) finder.findRequiredView(source, R.id.ally_lck_desc_root, "field 'allyLckDesc'");
        target.allyLckDesc = (AutoLinearLayout) finder.castView(view15, R.id.ally_lck_desc_root, "field 'allyLckDesc'");
        View view16 = (View) finder.findRequiredView(source, R.id.ally_other_root, "field 'allyOtherRoot'");
        target.allyOtherRoot = (AutoLinearLayout) finder.castView(view16, R.id.ally_other_root, "field 'allyOtherRoot'");
    }

    @Override
    public void unbind(T target) {
        target.swipeHot = null;
        target.ibBack = null;
        target.tvTitle = null;
        target.allyWx = null;
        target.allyYue = null;
        target.allyZfb = null;
        target.tvTime = null;
        target.tvBlance = null;
        target.tvPrice = null;
        target.tbSwitch = null;
        target.allyOrderRoot = null;
        target.tvRecharge = null;
        target.allyRecharge = null;
        target.allyRoot = null;
        target.allyLckDesc = null;
        target.allyOtherRoot = null;
    }
}
