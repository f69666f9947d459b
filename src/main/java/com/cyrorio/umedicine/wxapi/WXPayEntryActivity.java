/*
 * Shows the outcome of a WeChat Pay payment and starts whatever should follow it. onCreate binds
 * the views and reads the payment context from CacheUtils: the tag, the doctor id and name, and
 * two order ids. It then hands the launch intent to the WeChat API, which reports the payment
 * result through onResp; onNewIntent does the same for later intents. onResp shows success or
 * failure and branches on the cached tag. For dddd it fetches a keyword and leaves the finish
 * button visible, which triggers checkTicket. For the other known tags it opens a detail screen
 * after 1.5 seconds and finishes. Both network calls share the lazily created waitDialog.
 */
package com.cyrorio.umedicine.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.activities.DiseaseInfoAct;
import com.cyrorio.umedicine.activities.LLOrderDetailsAct;
import com.cyrorio.umedicine.activities.PurchaseDetailsAct;
import com.cyrorio.umedicine.activities.SelectPayAct;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.CustomToast;
import com.cyrorio.umedicine.utils.TimeUtils;
import com.cyrorio.umedicine.utils.WaitDialog;
import com.zhy.autolayout.AutoLinearLayout;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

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
     * Created in onCreate. onCreate and onNewIntent pass each incoming intent to it so that WeChat
     * results reach onResp.
     */
    private IWXAPI api;
    /**
     * Payment kind read from cache key pay_tag. onResp compares it with dddd, lldd, gydd and zxdd
     * to decide what follows a successful payment; an empty value matches none of them.
     */
    private String tag;
    /**
     * Created lazily before either network call and dismissed in their callbacks.
     */
    private WaitDialog waitDialog;
    /**
     * Set to 1 once a payment succeeds; only onKeyDown reads it.
     */
    private String flag = "0";
    private String doctor_id;
    /**
     * Order id from cache key d_order_id, sent as info by checkTicket.
     */
    private String dd_oid;
    private String doctor_name;
    /**
     * Read from cache key _order_id; only the zxdd branch forwards it.
     */
    private String order_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);
        tvTitle.setText("支付信息");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These five values are read only once, so later cache changes are seen only where onResp
        // rereads the cache itself.
        tag = CacheUtils.getString(this, "pay_tag", "");
        doctor_id = CacheUtils.getString(this, "doctor_id", "");
        doctor_name = CacheUtils.getString(this, "doctor_name", "");
        order_id = CacheUtils.getString(this, "_order_id", "");
        dd_oid = CacheUtils.getString(this, "d_order_id", "");
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkTicket dismisses waitDialog in both callbacks without a null check, so the
                // dialog has to exist before the call.
                if (waitDialog == null) {
                    waitDialog = new WaitDialog(WXPayEntryActivity.this, "加载中...");
                }
                checkTicket();
            }
        });
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent parses the launch intent and, for a WeChat response, calls onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
    }

    /**
     * Posts dd_oid as info, with AjaxParamsUtils adding its fields, to the order check endpoint.
     * Code 0 reveals the code panel with a new background and hides the finish button, so the
     * check cannot be sent again. Any other code shows the server message and keeps the button.
     */
    private void checkTicket() {
        AjaxParams param = new AjaxParams();
        param.put("info", dd_oid);
        param = AjaxParamsUtils.getParams(this, param);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post("https://admin.clinic.example/api/json?x=users&y=orders&z=check", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("验票检验结果", t.toString());
                waitDialog.dismiss();
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    allyCode.setBackgroundResource(R.mipmap.ally_bg_2);
                    tvCode.setVisibility(View.VISIBLE);
                    allyCode.setVisibility(View.VISIBLE);
                    CustomToast.showToast(WXPayEntryActivity.this, "验票成功", 1500);
                    tvFinish.setVisibility(View.GONE);
                } else {
                    CustomToast.showToast(WXPayEntryActivity.this, res.getMessage(), 1500);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                waitDialog.dismiss();
                CustomToast.showToast(WXPayEntryActivity.this, "网络出现状况", 1500);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, and the new WeChat response is
        // then dispatched exactly as in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Only pay responses are acted on. errCode 0 takes the success path and every other code takes
     * the failure path.
     */
    @Override
    public void onResp(BaseResp resp) {
        Log.e("result:", "onPayFinish, errCode = " + resp.errCode + " 原因 " + resp.errStr);
        int errCode = resp.errCode;
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (errCode == 0) {
                // Both outcomes close SelectPayAct when its static instance is set, so this screen
                // ends up on top.
                if (SelectPayAct.instance != null) {
                    SelectPayAct.instance.finish();
                }
                flag = "1";
                tvSelect.setText("支付成功");
                Drawable topDrawable = getResources().getDrawable(R.mipmap.icon_success);
                tvSelect.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
                Log.e("tag", tag);
                // For dddd the code panel and finish button stay visible, and the keyword is
                // fetched for the cached doctor_id and date.
                if (tag.equals("dddd")) {
                    allyCode.setVisibility(View.VISIBLE);
                    tvFinish.setVisibility(View.VISIBLE);
                    String date = CacheUtils.getString(this, "date", "");
                    Log.e("date", date);
                    if (waitDialog == null) {
                        waitDialog = new WaitDialog(WXPayEntryActivity.this, "正在加载...");
                    }
                    getKeyWord(doctor_id, date);
                } else if (tag.equals("lldd")) {
                    allyCode.setVisibility(View.GONE);
                    tvFinish.setVisibility(View.GONE);
                    // These locals reread the cache and shadow the fields. The doctor_id and _oid
                    // keys are cleared after use so that a later payment cannot pick them up.
                    final String doctor_id = CacheUtils.getString(this, "doctor_id", "");
                    final String order_id = CacheUtils.getString(this, "_oid", "");
                    Handler handler = new Handler();
                    // The 1500 ms delay keeps the success state on screen before the next screen
                    // opens and this activity finishes.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(WXPayEntryActivity.this, LLOrderDetailsAct.class).
                                    putExtra("order_id", order_id).putExtra("jsId", doctor_id));
                            CacheUtils.putString(WXPayEntryActivity.this, "doctor_id", "");
                            CacheUtils.putString(WXPayEntryActivity.this, "_oid", "");
                            finish();
                        }

                    }, 1500);

                } else if (tag.equals("gydd")) {
                    allyCode.setVisibility(View.GONE);
                    tvFinish.setVisibility(View.GONE);
                    // The amount and order id come from _money and _oid. Both keys are cleared
                    // once the purchase details screen has been launched with tag pay_order.
                    final String money = CacheUtils.getString(this, "_money", "");
                    final String order_id = CacheUtils.getString(this, "_oid", "");
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(WXPayEntryActivity.this, PurchaseDetailsAct.class)
                                    .putExtra("order_id", order_id).putExtra("tag", "pay_order").putExtra("money_amount", money));
                            CacheUtils.putString(WXPayEntryActivity.this, "_money", "");
                            CacheUtils.putString(WXPayEntryActivity.this, "_oid", "");
                            finish();
                        }

                    }, 1500);


                } else if (tag.equals("zxdd")) {
                    allyCode.setVisibility(View.GONE);
                    tvFinish.setVisibility(View.GONE);
                    CustomToast.showToast(this, "支付成功，请填写问诊信息", 2000);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // doc_id gets a doctor prefix, so doctor_id 12 becomes doctor12. The
                            // name and order_id are the values loaded in onCreate.
                            startActivity(new Intent(WXPayEntryActivity.this, DiseaseInfoAct.class).putExtra("type", "pay").
                                    putExtra("name", doctor_name).putExtra("doc_id", "doctor" + doctor_id).putExtra("order_id", order_id));
                            finish();
                        }

                    }, 1500);
                } else {
                    // Any other tag, including an empty one, only shows the success state, with
                    // the code panel and finish button hidden.
                    allyCode.setVisibility(View.GONE);
                    tvFinish.setVisibility(View.GONE);
                }
            } else {
                if (SelectPayAct.instance != null) {
                    SelectPayAct.instance.finish();
                }
                tvSelect.setText("支付失败");
                Drawable topDrawable = getResources().getDrawable(R.mipmap.icon_payfault);
                tvSelect.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
                tvFinish.setVisibility(View.GONE);
                allyCode.setVisibility(View.GONE);
                // The failure text is replaced by errStr when WeChat supplies one, and otherwise
                // by a generic unknown-reason message.
                if (resp.errStr == null) {
                    tvSelect.setText("支付失败，未知原因");
                } else {
                    tvSelect.setText(resp.errStr);
                }
            }
        }
    }

    /**
     * Converts the cached date with TimeUtils.formatWZYearMonthDay and then TimeUtils.getTime, and
     * posts it with the doctor id to the keyword endpoint. On code 0 the data.keyword string fills
     * tvCode; otherwise the server message is shown as a toast. waitDialog is null-checked in both
     * callbacks.
     */
    private void getKeyWord(String doctor_id, String date) {
        String wzDate = TimeUtils.formatWZYearMonthDay(date);
        Log.e("wzDate", wzDate);
        String tempDate = TimeUtils.getTime(wzDate);
        Log.e("tempDate", tempDate);
        AjaxParams param = new AjaxParams();
        param.put("info", doctor_id);
        param.put("date", tempDate);
        param = AjaxParamsUtils.getParams(this, param);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post("https://admin.clinic.example/api/json?x=users&y=doctor&z=keyword", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("到店预约提示词返回结果:", t.toString());
                JSONObject jsonObject = JSON.parseObject(t.toString());
                if (jsonObject.getString("code").equals("0")) {
                    String keyword = jsonObject.getJSONObject("data").getString("keyword");
                    tvCode.setText(keyword);
                } else {
                    CustomToast.showToast(WXPayEntryActivity.this, jsonObject.getString("message"), 1500);
                }
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                CustomToast.showToast(WXPayEntryActivity.this, "网络出现状况，请检查网络", 1500);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack = false;
        // A back press with repeat count 0 finishes the activity and consumes the event. Held-down
        // repeats and all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (flag.equals("1")) {

            }

            finish();
            isBack = true;
        } else {
            isBack = super.onKeyDown(keyCode, event);
        }
        return isBack;
    }
}
