/*
 * Lets the user enter or edit an appointment contact's name and mobile number and returns them to
 * the caller. Values passed as yyName and yyMobile prefill the fields. Tapping the finish text
 * checks the fields and, if they pass, finishes with result code 600 carrying name and mobile. The
 * back button finishes without setting a result.
 */
package com.cyrorio.umedicine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;

public class AppointmentNameAct extends BaseActivity {

    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvFinish;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_name);
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
       String  name = getIntent().getStringExtra("yyName");
       String  mobile = getIntent().getStringExtra("yyMobile");
        // Both extras are optional; a missing one leaves its field as the layout has it.
        if (name != null) {
            etName.setText(name);
        }
        if (mobile != null) {
            etMobile.setText(mobile);
        }
        tvTitle.setText("预约人");
        tvFinish.setText("完成");
        tvFinish.setVisibility(View.VISIBLE);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and only the first failure is shown: empty name, empty
                // mobile, then a mobile shorter than 11 characters. Length is the only format
                // check, so an 11-character entry passes and a 10-character one does not.
                if (etName.getText().toString().equals("")) {
                    showToast("请填写姓名");
                } else if (etMobile.getText().toString().equals("")) {
                    showToast("请填写手机号");
                }else if(etMobile.getText().toString().length()<11){
                    showToast("手机号填写错误");
                }
                else {
                    Intent intent = new Intent();
                    intent.putExtra("name",etName.getText().toString());
                    intent.putExtra("mobile",etMobile.getText().toString());
                    // The caller must check for result code 600 and read the extras name and
                    // mobile.
                    setResult(600,intent);
                    finish();
                }
            }
        });
    }
}
