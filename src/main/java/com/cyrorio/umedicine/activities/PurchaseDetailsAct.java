/*
 * Shows the details of one medicine purchase order and lets the user go on to pay for it. onCreate
 * reads tag, money_amount and order_id from the Intent, binds the views, and posts a detail
 * request. On success, assignUi fills in the prescription grid, address, prices, doctor, date and
 * dose count. Pulling the swipe layout repeats the same request, and both callbacks stop its
 * spinner. A counter lets the user set the dose count from 1 to 5. The pay button opens
 * SelectPayAct with the order id and total. A result with code 2000 replaces the shown address.
 */
package com.cyrorio.umedicine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.MainActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.PurchasePeiFangAdapter;
import com.cyrorio.umedicine.entity.AddressBean;
import com.cyrorio.umedicine.entity.PurchasePeiFangBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.TimeUtils;
import com.cyrorio.umedicine.view.MyGridView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.DecimalFormat;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Implementing OnRefreshListener lets swipeHot call onRefresh on this activity.
 */
public class PurchaseDetailsAct extends BaseActivity implements OnRefreshListener {
    /**
     * Read from the Intent in onCreate. It is sent as "info" in the detail and update requests and
     * passed on to SelectPayAct.
     */
    private String order_id;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.tv_addr_name)
    TextView tvName;
    @Bind(R.id.tv_newaddress)
    TextView tvNewAddr;
    @Bind(R.id.tv_yf)
    TextView tvYf;
    @Bind(R.id.tv_ycf)
    TextView tvYcf;
    @Bind(R.id.tv_sfk)
    TextView tvSfk;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.tv_ordernum)
    TextView tvOrderNum;
    @Bind(R.id.tv_ysname)
    TextView tvYsname;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_dfk)
    TextView tvDfk;
    @Bind(R.id.tv_yfnum)
    TextView tvYfNum;
    @Bind(R.id.mgv_peifang)
    MyGridView mgvPeifang;
    @Bind(R.id.tv_ycf_del)
    TextView tvYcfxq;
    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.arly_top_root)
    AutoRelativeLayout arlyTopRoot;
    @Bind(R.id.ally_bottom_root)
    AutoLinearLayout allyBottomRoot;
    @Bind(R.id.tv_reduce)
    TextView tvReduce;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.ally_number_root)
    AutoRelativeLayout allyNumberRoot;
    @Bind(R.id.tv_yfyt)
    TextView tvYfyt;
    @Bind(R.id.ally_shenhe_status)
    AutoLinearLayout allyStatus;
    @Bind(R.id.tv_shenhe_status)
    TextView tvStatus;
    /**
     * Option list from the latest successful detail response. It is replaced on every refresh.
     */
    private List<PurchasePeiFangBean.PurchasePeiFang.OrderOptions> pfData;
    /**
     * Rebuilt around pfData on each successful response that has options. If the list is empty,
     * the grid keeps its previous adapter.
     */
    private PurchasePeiFangAdapter tempAdapter;
    /**
     * Always this activity. It is set before init and the first request, and both getPeiFangData
     * and onclick read it.
     */
    private Context context;
    /**
     * When this is "pay_order", leaving the page returns to MainActivity instead of just
     * finishing.
     */
    private String tag;
    /**
     * The order amount passed in by the caller. It is shown as the amount paid and forwarded to
     * SelectPayAct as "price".
     */
    private Double total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_details);
        // Must follow setContentView, because binding looks up views in the layout that call
        // installs.
        ButterKnife.bind(this);
        // The spinner starts at once because the first request starts at the end of onCreate. Each
        // of its callbacks turns the spinner off.
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);

        tag = getIntent().getStringExtra("tag");

        // money_amount must be a numeric string, or Double.valueOf throws and the activity fails
        // to start.
        total = Double.valueOf(getIntent().getStringExtra("money_amount"));

        context = this;
        init();
        // Must be read before getPeiFangData, which sends it as the request's "info" value.
        order_id = getIntent().getStringExtra("order_id");
        getPeiFangData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key follows the same rule as the ibBack button in init.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tag.equals("pay_order")) {
                // CLEAR_TOP brings an existing MainActivity to the front and removes the
                // activities above it. After paying, back therefore skips the payment screens.
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            } else {
                finish();
            }
            // Returning true consumes the key, so the default back handling does not also run.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onRefresh() {
        // Only the order detail is fetched again. The address request is not repeated.
        Log.e("请求：", "请求");
        getPeiFangData();
    }

    private void init() {
        tvTitle.setText("购药订单详情");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag.equals("pay_order")) {
                    startActivity(new Intent(PurchaseDetailsAct.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                } else {
                    finish();
                }
            }
        });
        // One onclick class handles all three buttons by switching on the view id. Each button
        // gets its own instance.
        tvDfk.setOnClickListener(new onclick());
        tvAdd.setOnClickListener(new onclick());
        tvReduce.setOnClickListener(new onclick());
    }

    //重新创建订单
    private void createOrder() {
        // Sends the counter's dose count with the name, mobile, address and remark currently
        // shown. These are the values assignUi or onActivityResult put there.
        AjaxParams param = new AjaxParams();
        param.put("user", getMemberId());
        param.put("info", order_id);
        param.put("gyjs", tvNum.getText().toString());
        param.put("member", tvName.getText().toString());
        param.put("mobile", tvMobile.getText().toString());
        param.put("address", tvAddress.getText().toString());
        param.put("describe", tvRemark.getText().toString());
        // The result of AjaxParamsUtils.getParams replaces the param object, and that result is
        // what gets posted.
        param = AjaxParamsUtils.getParams(this, param);
        FinalHttp fh = new FinalHttp();
        String defaultUrl = "https://api.example/api/json?x=users&y=recipel&z=update";
        fh.post(defaultUrl, param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("在线购药去支付返回结果:", o.toString());
                Gson gs = new Gson();
                HttpResult res = gs.fromJson(o.toString(), HttpResult.class);
                // The server reports success as the string code "0". On success SelectPayAct opens
                // with no extras.
                if (res.getCode().equals("0")) {
                    PurchaseDetailsAct.this.startActivity(new Intent(PurchaseDetailsAct.this, SelectPayAct.class));
                } else {
                    showToast(res.getMessage());
                }
                // The dialog is closed on both the success path and the error path.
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

    private void reduce() {
        // The counter text must parse as an integer. The floor is 1, so 2 becomes 1, and at 1 the
        // user gets a toast and the value stays 1.
        int tempNum = Integer.valueOf(tvNum.getText().toString());
        if (tempNum <= 1) {
            showToast("不能再减了");
        } else {
            tempNum -= 1;
            tvNum.setText(tempNum + "");

        }
    }

    private void add() {
        int tempNum = Integer.valueOf(tvNum.getText().toString());
        // The ceiling is 5, so 4 becomes 5, and at 5 the user gets the out-of-stock toast and the
        // value stays 5.
        if (tempNum >= 5) {
            showToast("没有更多库存");
        } else {
            tempNum += 1;
            tvNum.setText(tempNum + "");
        }
    }

    /**
     * Requests the member's addresses with sort "1" and shows the first one. An empty list, a
     * non-zero code, or a failed request all hide the address block through setAddrNull.
     */
    private void getAddrInfo() {
        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        params.put("sort", "1");
        params = AjaxParamsUtils.getParams(this, params);
        FinalHttp fh = new FinalHttp();
        String defaultUrl = "https://api.example/api/json?x=users&y=address";
        fh.post(defaultUrl, params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("地址列表返回结果", o.toString());
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
                Gson gs = new Gson();
                HttpResult res = gs.fromJson(o.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    AddressBean baseBean = gs.fromJson(o.toString(), AddressBean.class);
                    if (null != baseBean.data && baseBean.data.size() > 0) {
                        String name = baseBean.data.get(0).member_name;
                        String mobile = baseBean.data.get(0).member_mobile;
                        // The district, street and content parts are joined with no separator
                        // between them.
                        String addr = baseBean.data.get(0).address_district + baseBean.data.get(0).address_street + baseBean.data.get(0).address_content;
                        tvName.setText(name);
                        tvMobile.setText(mobile);
                        tvAddress.setText(addr);
                    } else {
                        setAddrNull();
                    }
                } else {
                    setAddrNull();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
                setAddrNull();
                showToast("网络出现状况，请检查网络");
            }
        });
    }

    /**
     * Hides both address blocks and shows the new-address prompt. onActivityResult reverses this
     * when the user picks an address.
     */
    private void setAddrNull() {
        allyBottomRoot.setVisibility(View.GONE);
        arlyTopRoot.setVisibility(View.GONE);
        tvNewAddr.setVisibility(View.VISIBLE);
    }

    public void getPeiFangData() {
        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        params.put("type", "1");
        params.put("info", order_id);
        // Uses the context field, so this must not run before onCreate has set it.
        params = AjaxParamsUtils.getParams(context, params);
        FinalHttp fh = new FinalHttp();
        String defaultUrl = "https://api.example/api/json?x=users&y=recipel&z=detail";
        fh.post(defaultUrl, params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("在线购药详情返回结果", o.toString());
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
                Gson gs = new Gson();
                HttpResult res = gs.fromJson(o.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    PurchasePeiFangBean tempBean = gs.fromJson(o.toString(), PurchasePeiFangBean.class);
                    // orders_options is read from data with no null check, so a successful
                    // response must include data.
                    pfData = tempBean.data.orders_options;
                    if (null != pfData && pfData.size() > 0) {
                        tempAdapter = new PurchasePeiFangAdapter(PurchaseDetailsAct.this, pfData);
                        mgvPeifang.setAdapter(tempAdapter);
                    }
                    assignUi(tempBean);
                } else {
                    showToast(res.getMessage());
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
                showToast("网络出现状况，请检查网络");
            }
        });
    }

    private void assignUi(PurchasePeiFangBean tempBean) {
        String pill_name = tempBean.data.pill_name;
        String pharmacy_name = tempBean.data.pharmacy_name;
        String orders_state = tempBean.data.orders_state;
        String express_money = tempBean.data.express_money;
        String orders_money = tempBean.data.orders_money;
        String member_name = tempBean.data.member_name;
        String member_addr = tempBean.data.member_address;
        String member_mobile = tempBean.data.member_mobile;
        DecimalFormat df = new DecimalFormat("0.00");
        // The paid amount comes from the Intent's money_amount, not from the server. For example,
        // 111.0 is shown as ￥111.00.
        tvSfk.setText("￥" + df.format(total));
        // tvYfyt can be set twice. If both pill/pharmacy and pill_name/pharmacy_name are present,
        // the later pill/pharmacy text wins.
        if (null != pill_name && null != pharmacy_name) {
            tvYfyt.setText(pill_name + "(" + pharmacy_name + ")");
        }
        if (null == tempBean.data.recipel_bcsm || "".equals(tempBean.data.recipel_bcsm)) {
            tvRemark.setText("无");
        } else {
            tvRemark.setText(tempBean.data.recipel_bcsm);
        }

        // The pay button shows only while orders_state is "0".
        if (orders_state.equals("0")) {
            tvDfk.setVisibility(View.VISIBLE);
        } else {
            tvDfk.setVisibility(View.GONE);
        }
        if (null != tempBean.data.pill && null != tempBean.data.pharmacy) {
            String yfytStr = tempBean.data.pill + "(" + tempBean.data.pharmacy + ")";
            tvYfyt.setText(yfytStr);
        }

        // Address, mobile and name from the server overwrite whatever was shown before.
        tvAddress.setText(member_addr);
        tvMobile.setText(member_mobile);
        tvName.setText(member_name);
        tvOrderNum.setText("订单编号：" + tempBean.data.orders_no);
        // doctor_name is used first and recipel_admin is the fallback. If both are empty, tvYsname
        // keeps its previous text.
        if (null != tempBean.data.doctor_name && !"".equals(tempBean.data.doctor_name)) {
            tvYsname.setText("处方医师：" + tempBean.data.doctor_name);
        } else {
            if (null != tempBean.data.recipel_admin && !"".equals(tempBean.data.recipel_admin)) {
                tvYsname.setText("处方医师：" + tempBean.data.recipel_admin);
            }

        }
        tvDate.setText("交易时间：" + TimeUtils.formatYearMonthDay(tempBean.data.datetime_created));
        String recipel_gyjs = tempBean.data.recipel_gyjs;
        // A null recipel_gyjs leaves the counter as it was, and the totals below use that existing
        // value.
        if (recipel_gyjs != null) {
            tvNum.setText(recipel_gyjs);
            tvYfNum.setText("剂数：" + recipel_gyjs);
        }
        List<PurchasePeiFangBean.PurchasePeiFang.OrderOptions> tempData = tempBean.data.orders_options;
        Double totalYcf = 0.0;
        // Each option adds price × amount. The first iteration assigns instead of adding, which
        // gives the same sum. For example, 12.50×2 plus 6.00×2 gives 25.00 + 12.00 = 37.00.
        for (int i = 0; i < tempData.size(); i++) {
            if (i == 0) {
                totalYcf = Double.valueOf(tempData.get(i).option_price) * Integer.valueOf(tempData.get(i).option_amount);
            } else {
                totalYcf += Double.valueOf(tempData.get(i).option_price) * Integer.valueOf(tempData.get(i).option_amount);
            }
        }
        // Shows the per-dose cost next to the dose count, for example "37.00元 * 3剂".
        tvYcfxq.setText(String.valueOf(df.format(totalYcf)) + "元 * " + tvNum.getText() + "剂");
        // The counter holds the dose count. Example: 37.00 per dose × 3 doses = 111.00.
        Double tempTotal = totalYcf * Integer.valueOf(tvNum.getText().toString());
        tvYcf.setText("￥" + df.format(tempTotal) + "元");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode. data must carry "addrJson", a JSON-encoded
        // AddressBean.Address.
        if (resultCode == 2000) {
            String addrJson = data.getStringExtra("addrJson");
            Gson gs = new Gson();
            AddressBean.Address tempBean = gs.fromJson(addrJson, AddressBean.Address.class);
            String name = tempBean.member_name;
            String mobile = tempBean.member_mobile;
            String addr = tempBean.address_district + tempBean.address_street + tempBean.address_content;
            tvAddress.setText(addr);
            tvMobile.setText(mobile);
            tvName.setText(name);
            // Shows the address blocks again, undoing setAddrNull.
            allyBottomRoot.setVisibility(View.VISIBLE);
            arlyTopRoot.setVisibility(View.VISIBLE);
            tvNewAddr.setVisibility(View.GONE);
        }

    }

    /**
     * A non-static inner class, so it reads context, order_id and total straight from the
     * activity.
     */
    class onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_dfk:
                    // price is the unformatted Double text, so a total of 111.0 is sent as
                    // "111.0", not "111.00". The extras tag "gydd" and from "orders" are passed
                    // along with it.
                    context.startActivity(new Intent(context, SelectPayAct.class).putExtra("order_id", order_id).putExtra("tag", "gydd").putExtra("from", "orders").putExtra("price", "" + String.valueOf(total)));
                    break;
                case R.id.tv_reduce:
                    reduce();
                    break;
                case R.id.tv_add:
                    add();
                    break;
                default:
                    break;
            }
        }
    }
}
