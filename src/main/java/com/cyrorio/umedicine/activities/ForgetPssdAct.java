/*
 * Resets a password with two server calls. One sends a verification code to the entered mobile
 * number, and the other submits the mobile number, code and new password. Tapping the code button
 * starts a 60-second countdown that keeps the button disabled. resetGetcode restores the button
 * when the countdown ends or the send fails. A successful reset closes the screen.
 */
package com.cyrorio.umedicine.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 忘记密码/重置密码：手机号+验证码+新密码
 */
public class ForgetPssdAct extends BaseActivity {

    private EditText etMobile;
    private EditText etCode;
    private EditText etPassword;
    private TextView tvGetcode;
    /**
     * This holds the latest countdown so resetGetcode and onDestroy can cancel it, and each code
     * request replaces it.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pssd);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etCode = (EditText) findViewById(R.id.et_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        tvGetcode = (TextView) findViewById(R.id.tv_getcode);
        ((TextView) findViewById(R.id.tv_title)).setText("重置密码");
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before sending a code, only emptiness is checked, while submitting also requires
                // at least 11 characters.
                if (etMobile.getText().toString().equals("")) {
                    showToast("手机号不能为空");
                } else {
                    // The countdown runs for 60000 ms with 1000 ms ticks. Dividing
                    // millisUntilFinished by 1000 gives whole seconds, so 45300 ms shows as "45s".
                    timer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Clickability is switched off on every tick, so the button stays
                            // disabled until resetGetcode runs.
                            tvGetcode.setClickable(false);
                            tvGetcode.setText(millisUntilFinished / 1000 + "s");
                        }

                        @Override
                        public void onFinish() {
                            resetGetcode();
                        }
                    }.start();
                    // The countdown starts before the request, and if the request fails,
                    // resetGetcode lets the user retry at once.
                    getCode();
                }
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A mobile number shorter than 11 characters is rejected, and longer input passes
                // this check.
                if (etMobile.getText().length() < 11) {
                    showToast("手机号不正确");
                } else if (etCode.getText().toString().equals("")) {
                    showToast("验证码不能为空");
                } else if (etPassword.getText().toString().equals("")) {
                    showToast("新密码不能为空");
                } else {
                    // The dialog is closed in both resetPassword callbacks.
                    showDialog();
                    resetPassword();
                }
            }
        });
    }

    private void resetGetcode() {
        // Cancelling here stops a running countdown from overwriting the restored label on its
        // next tick.
        if (timer != null) {
            timer.cancel();
        }
        tvGetcode.setClickable(true);
        tvGetcode.setText("获取验证码");
    }

    //发送验证码
    private void getCode() {
        AjaxParams params = new AjaxParams();
        // The reset request sends the same "type" value "0".
        params.put("type", "0");
        params.put("mobile", etMobile.getText().toString());
        // getParams is applied after the fields are put, and its return value replaces params, so
        // the request sends whatever it returns.
        params = AjaxParamsUtils.getParams(this, params);
        new FinalHttp().post("https://server.example/api/captcha/forget", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("发送验证码返回结果", t.toString());
                HttpResult res = new Gson().fromJson(t.toString(), HttpResult.class);
                // Code "0" counts as success, and any other code re-enables the button and shows
                // the server's message.
                if (res.getCode().equals("0")) {
                    showToast("验证码已发送");
                } else {
                    resetGetcode();
                    showToast(res.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                resetGetcode();
                showToast("网络出现状况，请检查网络");
            }
        });
    }

    //重置密码
    private void resetPassword() {
        AjaxParams params = new AjaxParams();
        params.put("type", "0");
        params.put("mobile", etMobile.getText().toString());
        params.put("captcha", etCode.getText().toString());
        params.put("password", etPassword.getText().toString());
        params = AjaxParamsUtils.getParams(this, params);
        new FinalHttp().post("https://server.example/api/login/forget", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("重置密码返回结果", t.toString());
                cancleDialog();
                HttpResult res = new Gson().fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    showToast("密码修改成功");
                    // On success this screen closes, which returns the user to the previous one.
                    finish();
                } else {
                    showToast(res.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                cancleDialog();
                showToast("网络出现状况，请检查网络");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled here so no tick touches the views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
    }
}
