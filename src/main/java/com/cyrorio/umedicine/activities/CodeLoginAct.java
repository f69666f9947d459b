/*
 * Logs a user in with a phone number and an SMS code, using a chain of asynchronous HTTP posts.
 * Tapping the get-code button starts a 60-second countdown on it and requests a code; if sending
 * fails, the countdown is cancelled. Tapping login runs codeLogin, which stores member_id and
 * calls getUserInfo. That call either opens the profile editor or caches the profile and calls
 * GetRongToken, whose token goes to connect. On success, connect saves login state and opens
 * MainActivity. member_id and r_token are fields shared along the chain, so each step relies on an
 * earlier step having set them; a failed request or server error dismisses the loading dialog
 * shown before codeLogin.
 */
package com.cyrorio.umedicine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.CustemApplication;
import com.cyrorio.umedicine.MainActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.GetToken;
import com.cyrorio.umedicine.entity.UserInfoBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.CustomToast;

import io.rong.imlib.RongIMClient;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 验证码登录页面
 */
public class CodeLoginAct extends BaseActivity {

    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_getcode)
    TextView tvGetcode;
    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_codelogin)
    TextView tvLogin;
    /**
     * Chat token set by GetRongToken or by getRongToken's worker thread; connect passes it to
     * RongIMClient.connect and caches it as rc_token once the connection succeeds.
     */
    private String r_token;
    /**
     * Taken from the login response in codeLogin and read by getUserInfo, the token requests and
     * connect; it is null until a login response with code 0 arrives.
     */
    private String member_id;
    /**
     * Kept as a field so getCode's callbacks can cancel the running countdown; each accepted
     * get-code tap replaces it with a new timer.
     */
    private Timmer timmer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_login);
        ButterKnife.bind(this);

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //验证码登录
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure, in this order: empty number, fewer than 11
                // characters, empty code. Only input passing all three shows the dialog and starts
                // codeLogin; for example, a 10-digit number gets the incorrect-number toast.
                if (etMobile.getText().toString().equals("")) {
                    showToast("手机号不能为空");
                } else if (etMobile.getText().length() < 11) {
                    showToast("手机号不正确");
                } else if (etCode.getText().toString().equals("")) {
                    showToast("验证码不能为空");
                } else {
                    showDialog();
                    codeLogin();
                }
            }
        });

        //点击获取验证码
        tvGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked before a code is requested.
                if (etMobile.getText().toString().equals("")) {
                    showToast("手机号不能为空");
                } else {
                    // The countdown starts before the request is sent, so the button is disabled
                    // at once; getCode's callbacks cancel it again if the request fails.
                    timmer = new Timmer(60000, 1000);
                    timmer.start();
                    getCode();
                }

            }
        });
    }

    /**
     * 验证码登录
     */
    private void codeLogin() {
        AjaxParams params = new AjaxParams();
        params.put("captcha", etCode.getText().toString());
        //登录的手机号
        params.put("mobile", etMobile.getText().toString());
        params.put("type", "0");
        // The object returned by AjaxParamsUtils.getParams replaces the local params, so whatever
        // it adds or changes is what gets posted.
        params = AjaxParamsUtils.getParams(CodeLoginAct.this, params);
        FinalHttp fh = new FinalHttp();
        fh.post("https://server.example/api/login/captcha", params, new AjaxCallBack<Object>() {

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("手机登录返回结果", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                // Code "0" means the login was accepted. member_id is read from data.member_id in
                // the raw JSON, and the dialog stays open while getUserInfo continues the chain.
                // Any other code closes the dialog and shows the server's message.
                if (res.getCode().equals("0")) {
                    JSONObject jsonObject = JSON.parseObject(t.toString());
                    member_id = jsonObject.getJSONObject("data").getString("member_id");
                    getUserInfo();
                }else {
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
     * 获取用户资料
     */
    private void getUserInfo() {
        AjaxParams params = new AjaxParams();
        params.put("user", member_id);
        params = AjaxParamsUtils.getParams(CodeLoginAct.this, params);
        FinalHttp fh = new FinalHttp();
        fh.post("https://server.example/api/json?x=users&y=personal&z=detail", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("用户资料返回结果", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                String code = res.getCode();
                // Three outcomes: code "0" with a complete profile continues to the chat token;
                // code "0" with an incomplete profile, or code "160", opens the profile editor;
                // anything else shows the server message.
                if (code.equals("0")) {
                    UserInfoBean tempBean = gson.fromJson(t.toString(), UserInfoBean.class);
                    String member_nick = tempBean.data.member_nick;
                    String member_gender = tempBean.data.member_gender;
                    String member_birthday = tempBean.data.member_birthday;
                    String member_portrait = tempBean.data.member_portrait;
                    // If any of the four profile fields is missing or empty, the user is sent to
                    // finish the profile first, and no login state is stored yet.
                    if (TextUtils.isEmpty(member_nick) || TextUtils.isEmpty(member_birthday) || TextUtils.isEmpty(member_gender) || TextUtils.isEmpty(member_portrait)) {
                        //资料不全,去资料编辑页
                        cancleDialog();
                        // The login is not completed on this branch: if_login, member_id and the
                        // token are not cached, and this activity stays under WsinfoActivity,
                        // which receives memberId.
                        startActivity(new Intent(CodeLoginAct.this, WsinfoActivity.class).putExtra("memberId", member_id));
                    } else {
                        //保存资料并获取融云token
                        CacheUtils.putString(CodeLoginAct.this, "member_mobile", etMobile.getText().toString());
                        CacheUtils.putString(CodeLoginAct.this, "member_nick", member_nick);
                        CacheUtils.putString(CodeLoginAct.this, "member_birthday", member_birthday);
                        CacheUtils.putString(CodeLoginAct.this, "member_gender", member_gender);
                        CacheUtils.putString(CodeLoginAct.this, "member_portrait", member_portrait);
                        // The chat user id is "user" followed by member_id (member_id 42 gives
                        // "user42"), and the portrait path is prefixed with the server's base
                        // address.
                        GetRongToken(CodeLoginAct.this,"user" + member_id, member_nick
                                , "https://server.example/" + member_portrait);
                    }
                } else if (code.equals("160")) {
                    //跳转编辑资料页面
                    startActivity(new Intent(CodeLoginAct.this, WsinfoActivity.class)
                            .putExtra("memberId", member_id));
                    cancleDialog();
                } else {
                    showToast(res.getMessage());
                    cancleDialog();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                cancleDialog();
            }
        });
    }

    //获取融云token
    private void getRongToken(final String member_nick, final String member_portrait) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                r_token = GetToken.GetRongCloudToken("user" + member_id, member_nick,
                        "https://server.example/" + member_portrait);
                // r_token is written before the message is sent, so handleMessage sees the
                // worker's result when message 0 arrives.
                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Created with the activity on the main thread, so it delivers messages to the main looper;
     * message 0 is the only one handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //获取到token
                    if (r_token != null) {
                        connect(member_id);
                    } else {
                        showToast("获取token失败，请重试");
                    }
                    break;
            }
        }
    };


    /**
     * Posts the chat user id, display name and portrait to the token endpoint. Here success is
     * code "200", not the "0" the other requests use, and the token in data.token goes straight to
     * connect. Errors are shown through CustomToast with the given context for 1500 ms.
     */
    public void GetRongToken(final Context context, String userId, String name, String portrait) {
        AjaxParams param = new AjaxParams();
        param.put("info", userId);
        param.put("name", name);
        param.put("portrait", portrait);
        param = AjaxParamsUtils.getParams(context, param);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post("https://server.example/api/login/get_token", param, new AjaxCallBack<Object>() {

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                JSONObject jsonObject = JSON.parseObject(t.toString());
                Log.e("获取融云TOKEN返回结果:", String.valueOf(jsonObject.getString("code")));
                if (jsonObject.getString("code").equals("200")) {
                    r_token = jsonObject.getJSONObject("data").getString("token");
                    connect(member_id);
                } else {
                    cancleDialog();
                    CustomToast.showToast(context, jsonObject.getString("message"), 1500);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                cancleDialog();
                CustomToast.showToast(context, "网络出现状况，请检查网络", 1500);
            }

        });

    }

    private void connect(final String member_id) {
        // Connects only when the current process name equals the package name, which means the
        // app's main process. In any other process, the method returns without connecting or
        // invoking any callback.
        if (getApplicationInfo().packageName.equals(CustemApplication.getCurProcessName(getApplicationContext()))) {
            RongIMClient.connect(r_token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    cancleDialog();
                }

                @Override
                public void onSuccess(String userid) {
                    // LoginAct is finished through its static instance, if set, so it does not
                    // stay on the back stack under MainActivity.
                    if (LoginAct.instance != null) {
                        LoginAct.instance.finish();
                    }
                    // Login state is persisted only here, after the chat connection succeeds:
                    // if_login, member_id and rc_token are written together.
                    CacheUtils.putBoolean(CodeLoginAct.this, "if_login", true);
                    //设置用户id
                    CacheUtils.putString(CodeLoginAct.this, "member_id", member_id);
                    CacheUtils.putString(CodeLoginAct.this, "rc_token", r_token);
                    //跳转到主页面
                    startActivity(new Intent(CodeLoginAct.this, MainActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                    showToast("登录成功");

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    showToast("连接融云失败");
                    cancleDialog();
                }
            });
        }

    }

    //发送验证码
    private void getCode() {
        // On success only a toast is shown, since the click handler has already started the
        // countdown.
        AjaxParams params = new AjaxParams();
        params.put("type", "0");
        params.put("mobile", etMobile.getText().toString());
        params = AjaxParamsUtils.getParams(CodeLoginAct.this, params);
        FinalHttp fh = new FinalHttp();
        fh.post("https://server.example/api/captcha/login", params, new AjaxCallBack<Object>() {

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("发送验证码返回结果", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    showToast("验证码已发送");
                } else {
                    // The button is reset by hand because CountDownTimer.cancel stops the ticks
                    // without calling onFinish.
                    if (timmer != null) {
                        timmer.cancel();
                    }
                    tvGetcode.setClickable(true);
                    tvGetcode.setText("获取验证码");
                    showToast(res.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (timmer != null) {
                    timmer.cancel();
                }
                tvGetcode.setClickable(true);
                tvGetcode.setText("获取验证码");
                showToast("网络出现状况，请检查网络");
            }

        });
    }

    /**
     * Drives the get-code button during the countdown: each tick keeps it unclickable and shows
     * the remaining seconds; onFinish re-enables it and restores the label.
     */
    class Timmer extends CountDownTimer {

        public Timmer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetcode.setClickable(false);
            // Remaining milliseconds are truncated to whole seconds, e.g. 45500 ms left shows
            // "45s".
            tvGetcode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvGetcode.setClickable(true);
            tvGetcode.setText("获取验证码");
        }

    }
}
