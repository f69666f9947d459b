/*
 * Wires the views of PaySuccessAct. bind looks up each required view by its resource id in the
 * source and casts it into the matching field of the target, and unbind clears those same six
 * fields. bind has to run after the layout is inflated, because every lookup is required.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;
import com.zhy.autolayout.AutoLinearLayout;

public class PaySuccessAct$$ViewBinder<T extends com.cyrorio.umedicine.activities.PaySuccessAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup passes a field description, which ButterKnife puts in the error it raises
        // when the id is missing from the source or the view has an unexpected type.
        view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
        target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish'");
        target.tvFinish = finder.castView(view, R.id.tv_finish, "field 'tvFinish'");
        // The view with id tv_success_fail is stored in the field tvSelect, so the field name and
        // the id differ here.
        view = finder.findRequiredView(source, R.id.tv_success_fail, "field 'tvSelect'");
        target.tvSelect = finder.castView(view, R.id.tv_success_fail, "field 'tvSelect'");
        view = finder.findRequiredView(source, R.id.ally_code, "field 'allyCode'");
        target.allyCode = finder.castView(view, R.id.ally_code, "field 'allyCode'");
        view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
        target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the target's references to the views once it is unbound.
        target.ibBack = null;
        target.tvTitle = null;
        target.tvFinish = null;
        target.tvSelect = null;
        target.allyCode = null;
        target.tvCode = null;
    }
}
