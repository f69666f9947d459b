/*
 * Shows the result of a payment from two intent extras, a tag and a type, and then either sends
 * the user to an order details screen or shows a visit code. onCreate picks the branch. For the
 * dddd and o_dddd types it stores the order id in ddddOrderId, opens the loading dialog and calls
 * getKeyWord, whose reply fills tvCode. Tapping the finish button later calls checkTicket with
 * that stored id, and a passed check reveals the code. Each network callback closes the dialog
 * that its caller opened, on success and on failure.
 */
package com.cyrorio.umedicine.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.TimeUtils;
import com.zhy.autolayout.AutoLinearLayout;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 支付状态
 */
public class PaySuccessAct extends BaseActivity {
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_finish)
    TextView tvFinish;
    @Bind(R.id.tv_success_fail)
    TextView tvSelect;
    @Bind(R.id.ally_code)
    AutoLinearLayout allyCode;
    @Bind(R.id.tv_code)
    TextView tvCode;
    /**
     * Keys for the intent extras read in onCreate. A PAY_TAG of "1" means success, and any other
     * non-null value means failure.
     */
    public static final String PAY_TAG = "pay_tag";
    public static final String PAY_TYPE = "pay_type";
    /**
     * Order id kept from the intent so that checkTicket can send it later. It is set only in the
     * dddd and o_dddd branches and stays null otherwise.
     */
    private String ddddOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        // Binding has to follow setContentView, because the generated binder looks the views up in
        // the inflated layout.
        ButterKnife.bind(this);
        tvTitle.setText("支付信息");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String tag = getIntent().getStringExtra(PAY_TAG);
        String type = getIntent().getStringExtra(PAY_TYPE);
        // With no tag extra none of the branches run, so the layout keeps its default text and
        // visibility and only the finish listener below is attached.
        if (tag != null) {
            if (tag.equals("1")) {
                tvSelect.setText("支付成功");
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_success);
                tvSelect.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                // The type selects what follows a success. dddd and o_dddd show a code fetched
                // from the server, lldd and gydd jump to a details screen after a pause, and any
                // other type hides the code area and the finish button.
                if (type.equals("dddd")) {
                    ddddOrderId = getIntent().getStringExtra("order_id");
                    String doctor_id = getIntent().getStringExtra("doctor_id");
                    String date = getIntent().getStringExtra("date");
                    tvFinish.setVisibility(View.VISIBLE);
                    // The dialog opened here is closed in both callbacks of getKeyWord.
                    showDialog();
                    getKeyWord(doctor_id, date);
                } else if (type.equals("lldd")) {
                    tvFinish.setVisibility(View.GONE);
                    allyCode.setVisibility(View.GONE);
                    final String order_id = getIntent().getStringExtra("order_id");
                    final String doctor_id = getIntent().getStringExtra("doctor_id");

                    Handler handler = new Handler();
                    // The 1500 ms delay keeps the success message on screen before the order
                    // details open, unless the user has left. finish() removes this screen so
                    // that Back skips it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            startActivity(new Intent(PaySuccessAct.this, LLOrderDetailsAct.class)
                                    .putExtra("order_id", order_id).putExtra("jsId", doctor_id));
                            finish();
                        }
                    }, 1500);
                } else if (type.equals("gydd")) {
                    tvFinish.setVisibility(View.GONE);
                    allyCode.setVisibility(View.GONE);
                    final String order_id = getIntent().getStringExtra("order_id");
                    final String money = getIntent().getStringExtra("money");
                    Handler handler = new Handler();
                    // Same delayed hand-off as the lldd branch, but to the purchase details
                    // screen. It passes the amount and a tag of pay_order instead of a doctor id.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            startActivity(new Intent(PaySuccessAct.this, PurchaseDetailsAct.class).
                                    putExtra("order_id", order_id).putExtra("tag", "pay_order").putExtra("money_amount", money));
                            finish();
                        }
                    }, 1500);
                } else if (type.equals("o_dddd")) {
                    ddddOrderId = getIntent().getStringExtra("order_id");
                    String doctor_id = getIntent().getStringExtra("doctor_id");
                    String date = getIntent().getStringExtra("date");
                    showDialog();
                    getKeyWord(doctor_id, date);
                    // check_state decides whether the code is usable right away. Only the exact
                    // value "0" keeps the finish button for checking the ticket. Null or any other
                    // value, such as "1", shows the code on the ally_bg_2 background at once.
                    String check_state = getIntent().getStringExtra("check_state");
                    if (check_state == null || !check_state.equals("0")) {
                        allyCode.setBackgroundResource(R.mipmap.ally_bg_2);
                        tvCode.setVisibility(View.VISIBLE);
                        tvFinish.setVisibility(View.GONE);
                    } else {
                        tvCode.setVisibility(View.GONE);
                        tvFinish.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvFinish.setVisibility(View.GONE);
                    allyCode.setVisibility(View.GONE);
                }
            } else {
                tvSelect.setText("支付失败");
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_payfault);
                tvSelect.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                tvFinish.setVisibility(View.GONE);
                allyCode.setVisibility(View.GONE);
            }
        }

        // The listener is attached in every case, but the button can only be tapped while visible,
        // which onCreate sets for dddd and for o_dddd with check_state "0".
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
                checkTicket();
            }
        });

    }

    /**
     * 验证检验
     */
    private void checkTicket() {
        // Sends ddddOrderId as info and parses the reply with Gson into HttpResult. A code of "0"
        // counts as a passed check.
        AjaxParams param = new AjaxParams();
        param.put("info", ddddOrderId);
        // AjaxParamsUtils returns the parameters to post, so its result has to replace param.
        param = AjaxParamsUtils.getParams(this, param);
        FinalHttp fh = new FinalHttp();
        fh.post("https://api.clinic.example/api/json?x=users&y=orders&z=check", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("验票检验结果", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                // A passed check hides the finish button and shows the code on the ally_bg_2
                // background. This is the same end state that o_dddd reaches directly when
                // check_state is not "0".
                if (res.getCode().equals("0")) {
                    showToast("验票成功");
                    tvFinish.setVisibility(View.GONE);
                    allyCode.setBackgroundResource(R.mipmap.ally_bg_2);
                    tvCode.setVisibility(View.VISIBLE);
                    allyCode.setVisibility(View.VISIBLE);
                } else {
                    showToast(res.getMessage());
                }
                // The dialog opened by the finish click is closed here whatever the code is, and
                // in onFailure when the request fails.
                cancleDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                cancleDialog();
                showToast("网络出现状况");
            }
        });
    }

    /**
     * 获取订单关键词
     */
    private void getKeyWord(String doctor_id, String date) {
        // The date extra goes through two TimeUtils conversions. The value sent as date is
        // computed again rather than reusing tempDate, and the logged values only trace the steps.
        String wzDate = TimeUtils.formatWZYearMonthDay(date);
        Log.e("wzDate", wzDate);
        String tempDate = TimeUtils.getTime(wzDate);
        Log.e("tempDate", tempDate);
        AjaxParams param = new AjaxParams();
        param.put("info", doctor_id);
        Log.e("info", doctor_id);
        param.put("date", TimeUtils.getTime(TimeUtils.formatWZYearMonthDay(date)));
        Log.e("date", tempDate);
        param = AjaxParamsUtils.getParams(this, param);
        FinalHttp fh = new FinalHttp();
        fh.post("https://api.clinic.example/api/json?x=users&y=doctor&z=keyword",
                param, new AjaxCallBack<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        super.onSuccess(t);
                        Log.e("到店预约提示词返回结果:", t.toString());
                        // This reply is read with fastjson, unlike the Gson parsing in
                        // checkTicket. A code of "0" means data.keyword holds the text shown in
                        // tvCode, and any other code shows the server message instead.
                        JSONObject jsonObject = JSON.parseObject(t.toString());
                        if (jsonObject.getString("code").equals("0")) {
                            String keyword = jsonObject.getJSONObject("data").getString("keyword");
                            tvCode.setText(keyword);
                        } else {
                            showToast(jsonObject.getString("message"));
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
}
