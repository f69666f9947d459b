/*
 * Binds the views of the address editor: for each of nine fields, bind looks the view up in the
 * source by resource id and stores it, cast to the field's type, into the target activity, and
 * unbind sets the same nine fields back to null. Each lookup is required, so a layout lacking one
 * of these ids makes bind fail with a message naming that field.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;

public class AddressEditAct$$ViewBinder<T extends com.cyrorio.umedicine.activities.AddressEditAct>
        implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * The finder decides how source is searched, so the same method serves an activity or a view
     * root. findRequiredView fails when the id is absent, and castView converts the result to the
     * declared field type, both using the quoted text in their error messages.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
        target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // The view with id tv_right becomes tvSave, and further down tb_jpush_off_on becomes
        // tbSwitch. Field names here need not match the ids.
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvSave'");
        target.tvSave = finder.castView(view, R.id.tv_right, "field 'tvSave'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
        view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
        target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
        view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
        target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
        view = finder.findRequiredView(source, R.id.et_street, "field 'etStreet'");
        target.etStreet = finder.castView(view, R.id.et_street, "field 'etStreet'");
        view = finder.findRequiredView(source, R.id.et_addr_details, "field 'etDelAddress'");
        target.etDelAddress = finder.castView(view, R.id.et_addr_details, "field 'etDelAddress'");
        view = finder.findRequiredView(source, R.id.tb_jpush_off_on, "field 'tbSwitch'");
        target.tbSwitch = finder.castView(view, R.id.tb_jpush_off_on, "field 'tbSwitch'");
    }

    /**
     * Clears exactly the fields bind set, so the activity no longer holds these views after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.ibBack = null;
        target.tvTitle = null;
        target.tvSave = null;
        target.etName = null;
        target.etMobile = null;
        target.tvArea = null;
        target.etStreet = null;
        target.etDelAddress = null;
        target.tbSwitch = null;
    }
}
