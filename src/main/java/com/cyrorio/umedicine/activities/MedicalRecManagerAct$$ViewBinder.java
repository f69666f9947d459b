/*
 * Connects a MedicalRecManagerAct to its layout: bind looks up each of the nine views by resource
 * id and stores it in the matching field of the target, and unbind sets those same fields back to
 * null. bind has to run after the target's layout is set, because every lookup is required.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;

public class MedicalRecManagerAct$$ViewBinder<T extends com.cyrorio.umedicine.activities.MedicalRecManagerAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is missing from
    // the layout. castView fails the same way when the view is not of the field's type, so a
    // layout change that drops or retypes a view shows up here.
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view = finder.findRequiredView(source, R.id.iv_add_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_add_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.et_hospital, "field 'etHospital'");
    target.etHospital = finder.castView(view, R.id.et_hospital, "field 'etHospital'");
    view = finder.findRequiredView(source, R.id.et_doctor, "field 'etDoctor'");
    target.etDoctor = finder.castView(view, R.id.et_doctor, "field 'etDoctor'");
    view = finder.findRequiredView(source, R.id.et_result, "field 'etResult'");
    target.etResult = finder.castView(view, R.id.et_result, "field 'etResult'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
    target.etDesc = finder.castView(view, R.id.et_desc, "field 'etDesc'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field means the target no longer refers to the views; any field read
    // after this gives null until bind runs again.
    target.ibBack = null;
    target.tvTitle = null;
    target.btnSave = null;
    target.ivPhoto = null;
    target.tvTime = null;
    target.etHospital = null;
    target.etDoctor = null;
    target.etResult = null;
    target.etDesc = null;
  }
}
