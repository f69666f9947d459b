/*
 * Logs in with a mobile number and password through a chain of calls. login obtains the member id,
 * getUserInfo loads the profile, and signIn caches profile fields, requests an IM token and hands
 * it to connect. If the profile lacks a nickname, birthday, gender or portrait, or the server
 * answers code "160", the user goes to WsinfoActivity instead. signIn and connect are static and
 * take the calling BaseActivity, so another screen can finish a login the same way. The loading
 * dialog opened on submit stays up until one of the ending branches closes it.
 */
package com.cyrorio.umedicine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.CustemApplication;
import com.cyrorio.umedicine.MainActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.UserInfoBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;

import io.rong.imlib.RongIMClient;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 密码登录页面
 */
public class LoginAct extends BaseActivity {

    /**
     * 验证码登录成功后由CodeLoginAct关闭本页
     */
    public static LoginAct instance;

    private EditText etMobile;
    private EditText etPassword;
    /**
     * This is set from the login reply and then read by getUserInfo and by the intents for
     * WsinfoActivity.
     */
    private String member_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Each new LoginAct replaces the static reference, and onDestroy clears it only if it
        // still points to this instance.
        instance = this;
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etPassword = (EditText) findViewById(R.id.et_password);
        ((TextView) findViewById(R.id.tv_title)).setText("登录");
        ((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure: empty mobile number,
                // fewer than 11 characters, then empty password.
                if (etMobile.getText().toString().equals("")) {
                    showToast("手机号不能为空");
                } else if (etMobile.getText().length() < 11) {
                    showToast("手机号不正确");
                } else if (etPassword.getText().toString().equals("")) {
                    showToast("密码不能为空");
                } else {
                    showDialog();
                    login();
                }
            }
        });
        findViewById(R.id.tv_code_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginAct.this, CodeLoginAct.class));
            }
        });
        findViewById(R.id.tv_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginAct.this, ForgetPssdAct.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops an older page's destruction from clearing a newer LoginAct's
        // reference.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 密码登录
     */
    private void login() {
        AjaxParams params = new AjaxParams();
        params.put("mobile", etMobile.getText().toString());
        params.put("password", etPassword.getText().toString());
        params.put("type", "0");
        params = AjaxParamsUtils.getParams(this, params);
        new FinalHttp().post("https://server.example/api/login/password", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("密码登录返回结果", t.toString());
                HttpResult res = new Gson().fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    // fastjson reads data.member_id from the raw text. The dialog stays open here
                    // because getUserInfo continues the chain.
                    member_id = JSON.parseObject(t.toString()).getJSONObject("data").getString("member_id");
                    getUserInfo();
                } else {
                    cancleDialog();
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

    /**
     * 获取用户资料，资料不全时去完善资料
     */
    private void getUserInfo() {
        AjaxParams params = new AjaxParams();
        // The member id returned by login is sent as the "user" field.
        params.put("user", member_id);
        params = AjaxParamsUtils.getParams(this, params);
        new FinalHttp().post("https://server.example/api/json?x=users&y=personal&z=detail", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("用户资料返回结果", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                String code = res.getCode();
                if (code.equals("0")) {
                    UserInfoBean.GetUserInfo data = gson.fromJson(t.toString(), UserInfoBean.class).data;
                    // Any single null or empty field sends the user to complete the profile. For
                    // example, a profile with a nickname, birthday and gender but no portrait goes
                    // to WsinfoActivity.
                    if (isEmpty(data.member_nick) || isEmpty(data.member_birthday)
                            || isEmpty(data.member_gender) || isEmpty(data.member_portrait)) {
                        cancleDialog();
                        startActivity(new Intent(LoginAct.this, WsinfoActivity.class).putExtra("memberId", member_id));
                    } else {
                        // The mobile number is cached only on the complete-profile path.
                        CacheUtils.putString(LoginAct.this, "member_mobile", etMobile.getText().toString());
                        signIn(LoginAct.this, member_id, data.member_nick, data.member_birthday, data.member_gender, data.member_portrait);
                    }
                } else if (code.equals("160")) {
                    cancleDialog();
                    startActivity(new Intent(LoginAct.this, WsinfoActivity.class).putExtra("memberId", member_id));
                } else {
                    cancleDialog();
                    showToast(res.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failure here closes the dialog without showing a toast.
                super.onFailure(t, errorNo, strMsg);
                cancleDialog();
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * 保存资料，获取融云token并连接，成功后进入主页（完善资料页保存后也由此登录）
     */
    static void signIn(final BaseActivity activity, final String memberId, String nick, String birthday, String gender, String portrait) {
        // The profile fields are cached before the token request, so they stay cached even if the
        // token or connect step fails later.
        CacheUtils.putString(activity, "member_nick", nick);
        CacheUtils.putString(activity, "member_birthday", birthday);
        CacheUtils.putString(activity, "member_gender", gender);
        CacheUtils.putString(activity, "member_portrait", portrait);
        AjaxParams param = new AjaxParams();
        // The IM user id is "user" followed by the member id, so member 42 becomes "user42". The
        // portrait path is appended to the server base address.
        param.put("info", "user" + memberId);
        param.put("name", nick);
        param.put("portrait", "https://server.example/" + portrait);
        param = AjaxParamsUtils.getParams(activity, param);
        new FinalHttp().post("https://server.example/api/login/get_token", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                JSONObject jsonObject = JSON.parseObject(t.toString());
                // This endpoint reports success with "200", not the "0" the other requests use,
                // and the token is read from data.token.
                if (jsonObject.getString("code").equals("200")) {
                    connect(activity, memberId, jsonObject.getJSONObject("data").getString("token"));
                } else {
                    activity.cancleDialog();
                    activity.showToast(jsonObject.getString("message"));
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                activity.cancleDialog();
                activity.showToast("网络出现状况，请检查网络");
            }
        });
    }

    private static void connect(final BaseActivity activity, final String memberId, final String r_token) {
        // The connection is attempted only when the current process name matches the package name.
        if (activity.getApplicationInfo().packageName.equals(CustemApplication.getCurProcessName(activity.getApplicationContext()))) {
            RongIMClient.connect(r_token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // An incorrect token only closes the dialog, without a message and without
                    // caching any login state.
                    activity.cancleDialog();
                }

                @Override
                public void onSuccess(String userid) {
                    activity.cancleDialog();
                    // If the login was completed on another screen, such as the code-login page,
                    // the password page is closed as well. When this page is itself the caller, it
                    // is finished a few lines below instead.
                    if (instance != null && instance != activity) {
                        instance.finish();
                    }
                    // The login flag, member id and token are cached only after the IM connection
                    // succeeds. CustemApplication reads "rc_token" to reconnect on the next start.
                    CacheUtils.putBoolean(activity, "if_login", true);
                    CacheUtils.putString(activity, "member_id", memberId);
                    CacheUtils.putString(activity, "rc_token", r_token);
                    // NEW_TASK together with CLEAR_TOP opens MainActivity and clears any
                    // activities stacked above an existing instance of it.
                    activity.startActivity(new Intent(activity, MainActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    activity.finish();
                    activity.showToast("登录成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    activity.showToast("连接融云失败");
                    activity.cancleDialog();
                }
            });
        }
    }
}
