/*
 * Shows a payment screen for one order and pays it from the account balance or through the
 * WXPayUtil or ZFBPayUtil pre-pay helpers. onCreate reads the intent's tag, price, order_id and
 * from, then picks which panels show. For most tags it also fetches the balance with getUserInfo
 * and the time left to pay with getDownTime, and pull-to-refresh repeats those fetches. The click
 * listener gates each payment on the balance, the tag and the downTime flag, which getDownTime and
 * the countdown keep up to date. Results arrive either in the balance request's callback or in
 * mHandler for the ZFB path. Each success branch opens DiseaseInfoAct or PaySuccessAct with extras
 * chosen by tag, then closes this screen.
 */
package com.cyrorio.umedicine.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.UserInfoBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.pay.utils.AuthResult;
import com.cyrorio.umedicine.pay.utils.WXPayUtil;
import com.cyrorio.umedicine.pay.utils.ZFBPayResult;
import com.cyrorio.umedicine.pay.utils.ZFBPayUtil;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.CustomToast;
import com.cyrorio.umedicine.utils.WaitDialog;
import com.cyrorio.umedicine.view.CountDownView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Also acts as the swipe layout's refresh listener. The public static instance is set at the end
 * of onCreate.
 */
public class SelectPayAct extends BaseActivity implements OnRefreshListener {
    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;

    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ally_wx)
    AutoLinearLayout allyWx;
    @Bind(R.id.ally_yue)
    AutoLinearLayout allyYue;
    @Bind(R.id.ally_zfb)
    AutoLinearLayout allyZfb;
    @Bind(R.id.tv_time_down)
    TextView tvTime;
    @Bind(R.id.tv_balance)
    TextView tvBlance;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tb_off_on)
    ToggleButton tbSwitch;
    @Bind(R.id.ally_order_root)
    AutoLinearLayout allyOrderRoot;
    @Bind(R.id.tv_recharge_price)
    TextView tvRecharge;
    @Bind(R.id.ally_recharge_root)
    AutoLinearLayout allyRecharge;
    @Bind(R.id.ally_downtime_root)
    AutoLinearLayout allyRoot;
    @Bind(R.id.ally_lck_desc_root)
    AutoLinearLayout allyLckDesc;
    @Bind(R.id.ally_other_root)
    AutoLinearLayout allyOtherRoot;

    /**
     * Starts as "1", so the time-gated tags cannot pay until getDownTime reports a non-negative
     * number of seconds. The countdown's completion and any failed fetch set it back to "1".
     */
    private String downTime = "1";//是否已经到时间  0 没有到  1 已经到时
    private IWXAPI msgApi;
    private String order_id;
    /**
     * member_finance is the balance text from getUserInfo. It stays null until that reply arrives,
     * and every balance check treats null as not enough.
     */
    private String member_finance, date;
    /**
     * The order price parsed from the "price" extra; it is shown in tvPrice and compared against
     * member_finance.
     */
    private double total;
    public String doctor_name, doctor_id;
    private WaitDialog dialog;
    /**
     * Drives the layout, the time gate and the routing after success. "account", "course" and
     * "gydd" skip the time gate, while "zxdd", "dddd" and "lldd" also read doctor or date extras
     * in onCreate.
     */
    private String tag;//支付标签
    public static SelectPayAct instance = null;
    public static final String PAY_FROM = "from";
    public static final String PAY_RECHARGE = "recharge";
    public static final String PAY_COURSE = "course";
    public static final String PAY_ORDER = "orders";
    /**
     * Mirrors tbSwitch. When it is "1", the WX and ZFB rows pay from the balance instead of
     * calling their pre-pay helper.
     */
    private String from, isCheck = "0";//0 未启用  1 启用
    CountDownView mTimerMin;
    private String zfPrice;


    /**
     * Handed to ZFBPayUtil.getPrePay. Each message is read by msg.what as either a pay result or
     * an auth result, with msg.obj cast to a string map.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    ZFBPayResult payResult = new ZFBPayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // "zxdd" caches the order id and opens DiseaseInfoAct with the doctor id
                        // prefixed by "doctor". The other tags open PaySuccessAct with pay_tag "1"
                        // plus order, doctor, date or money extras that depend on the tag.
                        if (tag.equals("zxdd")) {
                            CacheUtils.putString(SelectPayAct.this, "_order_id", order_id);
                            startActivity(new Intent(SelectPayAct.this, DiseaseInfoAct.class).putExtra("name", doctor_name).putExtra("doc_id", "doctor" + doctor_id).putExtra("order_id", order_id).putExtra("type", "pay"));
                            finish();
                        } else if (tag.equals("dddd")) {
                            startActivity(new Intent(SelectPayAct.this, PaySuccessAct.class).putExtra("pay_type", tag).putExtra("pay_tag", "1").putExtra("doctor_id", doctor_id).putExtra("date", date).putExtra("order_id", order_id));
                            finish();
                        } else if (tag.equals("gydd")) {
                            startActivity(new Intent(SelectPayAct.this, PaySuccessAct.class).putExtra("pay_type", tag).putExtra("pay_tag", "1").putExtra("order_id", order_id).putExtra("money", total + ""));
                            finish();
                        } else if (tag.equals("lldd")) {
                            startActivity(new Intent(SelectPayAct.this, PaySuccessAct.class).putExtra("pay_type", tag).putExtra("pay_tag", "1").putExtra("order_id", order_id).putExtra("doctor_id", doctor_id));
                            finish();
                        } else {
                            startActivity(new Intent(SelectPayAct.this, PaySuccessAct.class).putExtra("pay_type", tag).putExtra("pay_tag", "1"));
                            finish();
                        }

                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        startActivity(new Intent(SelectPayAct.this, PaySuccessAct.class).putExtra("pay_type", tag).putExtra("pay_tag", "2"));
                        finish();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(SelectPayAct.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(SelectPayAct.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Used as case labels in mHandler; as compile-time constants they can be declared after it.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay);
        ButterKnife.bind(this);
        // tag must be present, because every branch below calls tag.equals on it directly.
        tag = getIntent().getStringExtra("tag");
        if (tag.equals("zxdd")) {
            doctor_name = getIntent().getStringExtra("doctor_name");
            doctor_id = getIntent().getStringExtra("doctor_id");
        }
        if (tag.equals("dddd")) {
            doctor_id = getIntent().getStringExtra("doctor_id");
            date = getIntent().getStringExtra("date");
        }
        if (tag.equals("lldd")) {
            doctor_id = getIntent().getStringExtra("doctor_id");
        }
        // price must be a numeric string. For example, "12.5" gives total 12.5 and tvPrice shows
        // ￥12.5, while "30" gives 30.0 and shows ￥30.0.
        total = Double.valueOf(getIntent().getStringExtra("price"));
        tvPrice.setText("￥" + total);
        order_id = getIntent().getStringExtra("order_id");
        from = getIntent().getStringExtra("from");
        tvTitle.setText("支付订单");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        allyWx.setOnClickListener(new onclick());
        allyYue.setOnClickListener(new onclick());
        allyZfb.setOnClickListener(new onclick());
        tbSwitch.setOnClickListener(new onclick());
        // Created once here and passed to WXPayUtil.getPrePay from the WX row.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // "account" shows only the recharge amount and fetches nothing. "gydd" and "course" show
        // the order panel without the countdown and fetch only the balance. "lldd" and every other
        // tag show the countdown and fetch both the balance and the time left.
        if (tag.equals("account")) {
            tvRecharge.setText("￥" + total);
            allyRecharge.setVisibility(View.VISIBLE);
            allyOrderRoot.setVisibility(View.GONE);
            allyRoot.setVisibility(View.GONE);
        } else if (tag.equals("gydd") || tag.equals("course")) {
            // The spinner starts before the fetch, and each fetch callback stops it again.
            swipeHot.setRefreshing(true);
            swipeHot.setOnRefreshListener(this);
            allyRecharge.setVisibility(View.GONE);
            allyOrderRoot.setVisibility(View.VISIBLE);
            allyRoot.setVisibility(View.GONE);
            if (tag.equals("course")) {
                allyLckDesc.setVisibility(View.VISIBLE);
            } else {
                allyLckDesc.setVisibility(View.GONE);
            }
            getUserInfo();
        } else if (tag.equals("lldd")) {
            String projectName = getIntent().getStringExtra("projectName");
            swipeHot.setRefreshing(true);
            swipeHot.setOnRefreshListener(this);
            allyRecharge.setVisibility(View.GONE);
            allyOrderRoot.setVisibility(View.VISIBLE);
            allyRoot.setVisibility(View.VISIBLE);
            // A projectName containing "VIP尊享" hides allyOtherRoot. A null or any other name
            // leaves it as the layout sets it.
            if (projectName != null && projectName.contains("VIP尊享")) {
                allyOtherRoot.setVisibility(View.GONE);
            }
            getUserInfo();
            getDownTime();
        } else {
            swipeHot.setRefreshing(true);
            swipeHot.setOnRefreshListener(this);
            allyRecharge.setVisibility(View.GONE);
            allyOrderRoot.setVisibility(View.VISIBLE);
            allyRoot.setVisibility(View.VISIBLE);
            getUserInfo();
            getDownTime();
        }
        // Set only once the views and listeners are ready.
        instance = this;
    }


    /**
     * Repeats the same fetches that onCreate chose for this tag. Only the tags that registered
     * this listener reach it, so the "account" check just mirrors onCreate.
     */
    @Override
    public void onRefresh() {
        //滑动刷新执行的内容
        if (!tag.equals("account")) {
            if (tag.equals("gydd") || tag.equals("course")) {
                getUserInfo();
            } else {
                Log.e("请求：", "请求");
                getUserInfo();
                getDownTime();
            }
        }
    }

    /**
     * The timer view is looked up by id rather than bound by ButterKnife. Each call re-initialises
     * it with initTime, starts it and replaces its completion listener, so a refresh restarts it
     * from the server's latest figure.
     */
    private void startDown(int min, int sec) {
        mTimerMin = (CountDownView) findViewById(R.id.countdown_timer_min);
        mTimerMin.initTime(0, min, sec);
        mTimerMin.start();
        mTimerMin.setOnTimeCompleteListener(new CountDownView.OnTimeCompleteListener() {
            @Override
            public void onTimeComplete() {
                downTime = "1";
                Toast.makeText(SelectPayAct.this, "计时完成!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Asks the server how many seconds remain for order_id and turns the reply into downTime. A
     * negative value closes the screen, and zero or more starts the countdown. A reply whose code
     * is not "0" leaves downTime and the timer unchanged.
     */
    private void getDownTime() {
        //请求数据
        AjaxParams param = new AjaxParams();
        param.put("user", getMemberId());
        param.put("info", order_id);
        param = AjaxParamsUtils.getParams(this, param);
        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.clinic.example/api/json?x=users&y=orders&z=countdown", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
                Log.e("剩余时间返回结果:", t.toString());
                JSONObject jsonObject = JSON.parseObject(t.toString());
                if (jsonObject.getString("code").equals("0")) {
                    JSONObject jj = jsonObject.getJSONObject("data");
                    String second = jj.getString("second");//剩余时间
                    // A reply of "125" gives temp_m 2 and temp_s 5, so the timer starts at 2:05. A
                    // reply of "0" starts it at 0:00 with downTime "0" until the timer completes.
                    if (Integer.valueOf(second) < 0) {//时间<0
                        downTime = "1";
                        showToast("支付时间已超时");
                        finish();
                    } else {
                        downTime = "0";
                        int temp_m = Integer.valueOf(second) / 60;   //商
                        int temp_s = Integer.valueOf(second) % 60;   //余数
                        startDown(temp_m, temp_s);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
                // A failed request counts as expired, so time-gated payments stay blocked until a
                // refresh succeeds.
                downTime = "1";
                showToast("网络出现状况，请检查网络");
            }
        });
    }

    /**
     * True only while time remains, that is, once getDownTime has set "0" and before the countdown
     * completes.
     */
    private boolean downTimeTrue() {
        if (downTime.equals("0")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pays order_id from the balance. Callers show the wait dialog first, and both callbacks close
     * it. The request carries from, "app" and flag "1", and it is prepared by
     * AjaxParamsUtils.payGetParams rather than getParams.
     */
    private void commitePay() {
        AjaxParams param = new AjaxParams();
        param.put("user", getMemberId());
        Log.e("user", getMemberId());
        param.put("info", order_id);
        Log.e("info", order_id);
        Log.e("from", from);
        param.put("from", from);
        param.put("type", "app");
        param.put("flag", "1");
        param = AjaxParamsUtils.payGetParams(this, param);
        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.clinic.example/api/payment/balance", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("余额支付返回结果:", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                // On code "0", this routes by tag the same way as mHandler's success case, and
                // "zxdd" also shows a toast. Any other code shows the server's message and keeps
                // the screen open so the user can try again.
                if (res.getCode().equals("0")) {
                    if (tag.equals("zxdd")) {
                        CacheUtils.putString(SelectPayAct.this, "_order_id", order_id);
                        startActivity(new Intent(SelectPayAct.this, DiseaseInfoAct.class).putExtra("type", "pay").putExtra("name", doctor_name).putExtra("doc_id", "doctor" + doctor_id).putExtra("order_id", order_id));
                        showToast("支付成功");
                        finish();
                    } else if (tag.equals("dddd")) {
                        startActivity(new Intent(SelectPayAct.this, PaySuccessAct.class).putExtra("pay_type", tag).putExtra("pay_tag", "1").putExtra("doctor_id", doctor_id).putExtra("date", date).putExtra("order_id", order_id));
                    } else if (tag.equals("lldd")) {
                        startActivity(new Intent(SelectPayAct.this, PaySuccessAct.class).putExtra("pay_type", tag).putExtra("pay_tag", "1").putExtra("order_id", order_id).putExtra("doctor_id", doctor_id));
                    } else if (tag.equals("gydd")) {
                        startActivity(new Intent(SelectPayAct.this, PaySuccessAct.class).putExtra("pay_type", tag).putExtra("pay_tag", "1").putExtra("order_id", order_id).putExtra("money", total + ""));
                    } else {
                        startActivity(new Intent(SelectPayAct.this, PaySuccessAct.class).putExtra("pay_type", tag).putExtra("pay_tag", "1"));
                    }
                    finish();
                } else {
                    showToast(res.getMessage());
                }
                cancleDialog();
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
     * Fetches the member's profile and keeps only member_finance for the balance line. A null
     * balance leaves the previous text in place. Public, so it can be called from outside the
     * screen.
     */
    public void getUserInfo() {
        //请求数据
        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        params = AjaxParamsUtils.getParams(this, params);
        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.clinic.example/api/json?x=users&y=personal&z=detail", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("用户资料返回结果", t.toString());
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    UserInfoBean tempBean = gson.fromJson(t.toString(), UserInfoBean.class);
                    member_finance = tempBean.data.member_finance;
                    if (member_finance != null) {
                        tvBlance.setText("余额剩余：" + member_finance + "元");
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
                CustomToast.showToast(SelectPayAct.this, "网络出现状况，余额获取失败", 1500);
            }
        });
    }


    /**
     * onCreate gives each payment row and the switch its own instance, and the handler branches on
     * the clicked view's id.
     */
    class onclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ally_yue:
                    //余额支付
                    if (member_finance == null || Double.valueOf(member_finance) < Double.valueOf(total)) {
                        showToast("余额不足");
                    } else {
                        // "account", "course" and "gydd" pay straight away; any other tag must
                        // still be inside its time window.
                        if (tag.equals("account") || tag.equals("course") || tag.equals("gydd")) {
                            showDialog();
                            commitePay();
                        } else {
                            if (downTimeTrue()) {
                                showDialog();
                                commitePay();
                            } else {
                                showToast("订单失效，支付时间已过");
                            }
                        }
                    }
                    break;
                case R.id.tb_off_on:
                    // isCheck changes only here, and it reads the toggle's state after the click
                    // has flipped it.
                    if (tbSwitch.isChecked()) {
                        isCheck = "1";
                    } else {
                        isCheck = "0";
                    }
                    Log.e("isCheck", isCheck);
                    break;
                case R.id.ally_zfb:
                    // The same time gate as the balance row, written as one condition.
                    if (tag.equals("account") || tag.equals("course") || tag.equals("gydd") || downTimeTrue()) {
                        // With the switch off, the shared wait dialog is created once and reused,
                        // and the result comes back through mHandler. isCheck is still passed to
                        // the helper, though only "0" reaches this call.
                        if (isCheck.equals("0")) {
                            if (dialog == null) {
                                dialog = new WaitDialog(SelectPayAct.this, "正在加载...");
                            }
                            dialog.show();
                            ZFBPayUtil.getPrePay(order_id, "app", from, isCheck, SelectPayAct.this, mHandler, dialog);
                        } else {
                            // 启用时余额足够才走余额支付，否则不做处理
                            if (member_finance != null && Double.valueOf(member_finance) >= Double.valueOf(total)) {
                                showDialog();
                                commitePay();
                            }
                        }
                    } else {
                        showToast("订单失效，支付时间已过");
                    }
                    break;
                case R.id.ally_wx:
                    if (tag.equals("account") || tag.equals("course") || tag.equals("gydd") || downTimeTrue()) {
                        if (isCheck.equals("0")) {
                            if (dialog == null) {
                                dialog = new WaitDialog(SelectPayAct.this, "正在加载...");
                            }
                            dialog.show();
                            // Writes the order details to CacheUtils under keys that depend on the
                            // tag, before the pre-pay call. Unlike the ZFB row, no handler is
                            // passed to WXPayUtil.getPrePay, so these keys are the order state
                            // this screen leaves for that payment. For example, "gydd" stores
                            // pay_tag, _oid and _money.
                            if (tag.equals("dddd")) {
                                CacheUtils.putString(SelectPayAct.this, "pay_tag", tag);
                                CacheUtils.putString(SelectPayAct.this, "doctor_id", doctor_id);
                                CacheUtils.putString(SelectPayAct.this, "date", date);
                                CacheUtils.putString(SelectPayAct.this, "d_order_id", order_id);
                            } else if (tag.equals("gydd")) {
                                CacheUtils.putString(SelectPayAct.this, "pay_tag", tag);
                                CacheUtils.putString(SelectPayAct.this, "_oid", order_id);
                                CacheUtils.putString(SelectPayAct.this, "_money", total + "");
                            } else if (tag.equals("lldd")) {
                                CacheUtils.putString(SelectPayAct.this, "pay_tag", tag);
                                CacheUtils.putString(SelectPayAct.this, "_oid", order_id);
                                CacheUtils.putString(SelectPayAct.this, "doctor_id", doctor_id);
                            } else {
                                CacheUtils.putString(SelectPayAct.this, "pay_tag", tag);
                                CacheUtils.putString(SelectPayAct.this, "doctor_name", doctor_name);
                                CacheUtils.putString(SelectPayAct.this, "_order_id", order_id);
                                CacheUtils.putString(SelectPayAct.this, "doctor_id", doctor_id);
                            }
                            // Passes the msgApi created in onCreate, so onCreate must have run
                            // before any WX payment.
                            WXPayUtil.getPrePay(order_id, "app", from, isCheck, msgApi, SelectPayAct.this, dialog);
                        } else {
                            // 启用时余额足够才走余额支付，否则不做处理
                            if (member_finance != null && Double.valueOf(member_finance) >= Double.valueOf(total)) {
                                showDialog();
                                commitePay();
                            }
                        }
                    } else {
                        showToast("订单失效，支付时间已过");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
