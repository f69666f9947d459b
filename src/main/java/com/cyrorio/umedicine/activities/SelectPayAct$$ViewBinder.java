/*
 * Binds the sixteen views that SelectPayAct uses into its package-private fields, and later clears
 * them. bind looks up each id through the ButterKnife Finder against the given source and casts
 * the view to the field's declared type. unbind sets the same sixteen fields back to null. Both
 * methods name the same fields, so a field added to one has to be added to the other as well.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyrorio.umedicine.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Generic over T so that any SelectPayAct subtype can use the same binder. It writes the target's
 * fields directly, so those fields must stay non-private and in this package.
 */
public class SelectPayAct$$ViewBinder<T extends SelectPayAct> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is missing from source instead of returning null, and
        // the quoted text names the field in that error. One local view variable is reused for
        // each lookup.
        View view = finder.findRequiredView(source, R.id.swipe_hot, "field 'swipeHot'");
        target.swipeHot = finder.castView(view, R.id.swipe_hot, "field 'swipeHot'");
        view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
        target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.ally_wx, "field 'allyWx'");
        target.allyWx = finder.castView(view, R.id.ally_wx, "field 'allyWx'");
        view = finder.findRequiredView(source, R.id.ally_yue, "field 'allyYue'");
        target.allyYue = finder.castView(view, R.id.ally_yue, "field 'allyYue'");
        view = finder.findRequiredView(source, R.id.ally_zfb, "field 'allyZfb'");
        target.allyZfb = finder.castView(view, R.id.ally_zfb, "field 'allyZfb'");
        // Field names do not always follow their ids: tvTime takes tv_time_down, tvBlance takes
        // tv_balance, tbSwitch takes tb_off_on, and allyRoot takes ally_downtime_root.
        view = finder.findRequiredView(source, R.id.tv_time_down, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time_down, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBlance'");
        target.tvBlance = finder.castView(view, R.id.tv_balance, "field 'tvBlance'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tb_off_on, "field 'tbSwitch'");
        target.tbSwitch = finder.castView(view, R.id.tb_off_on, "field 'tbSwitch'");
        view = finder.findRequiredView(source, R.id.ally_order_root, "field 'allyOrderRoot'");
        target.allyOrderRoot = finder.castView(view, R.id.ally_order_root, "field 'allyOrderRoot'");
        view = finder.findRequiredView(source, R.id.tv_recharge_price, "field 'tvRecharge'");
        target.tvRecharge = finder.castView(view, R.id.tv_recharge_price, "field 'tvRecharge'");
        view = finder.findRequiredView(source, R.id.ally_recharge_root, "field 'allyRecharge'");
        target.allyRecharge = finder.castView(view, R.id.ally_recharge_root, "field 'allyRecharge'");
        view = finder.findRequiredView(source, R.id.ally_downtime_root, "field 'allyRoot'");
        target.allyRoot = finder.castView(view, R.id.ally_downtime_root, "field 'allyRoot'");
        view = finder.findRequiredView(source, R.id.ally_lck_desc_root, "field 'allyLckDesc'");
        target.allyLckDesc = finder.castView(view, R.id.ally_lck_desc_root, "field 'allyLckDesc'");
        view = finder.findRequiredView(source, R.id.ally_other_root, "field 'allyOtherRoot'");
        target.allyOtherRoot = finder.castView(view, R.id.ally_other_root, "field 'allyOtherRoot'");
    }

    /**
     * After this runs, swipeHot is null, and the null checks in SelectPayAct's network callbacks
     * allow for that.
     */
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
