/*
 * Shows the details of one order loaded from the server, with pull-to-refresh. onCreate inflates
 * the layout, binds the views, turns the refresh spinner on, reads the order id and a therapist id
 * from the intent in init, and then posts the request. The callback parses the JSON body once as a
 * generic result to check its code, then again as the order bean, and fills the list and text
 * views. Pulling down repeats the same request through onRefresh, and tapping the details row
 * opens another screen with the therapist id.
 */
package com.cyrorio.umedicine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.OrderDetailsAdapter;
import com.cyrorio.umedicine.entity.LLOrderInfoBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.TimeUtils;
import com.cyrorio.umedicine.view.MyListView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Implements OnRefreshListener so that swipeHot can call onRefresh when the user pulls down.
 */
public class LLOrderDetailsAct extends BaseActivity implements OnRefreshListener {
    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_order_price)
    TextView tvOrderPrice;
    @Bind(R.id.tv_yhq)
    TextView tvYhq;
    @Bind(R.id.tv_lck)
    TextView tvLck;
    @Bind(R.id.tv_sfk)
    TextView tvSfk;
    @Bind(R.id.tv_contact)
    TextView tvContact;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.tv_addr)
    TextView tvAddr;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_ordernum)
    TextView tvOrderNum;
    @Bind(R.id.tv_orderstutas)
    TextView tvStutas;
    @Bind(R.id.mlv_orderdel)
    MyListView mlvOrderDes;
    @Bind(R.id.tv_name)
    TextView tvjsName;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.arly_todetails)
    AutoRelativeLayout arylToDetails;
    /**
     * Read from the intent in init and sent as the "info" parameter; it is null if the caller
     * passed no such extra.
     */
    private String order_id;

    public static final String ORDER_ID = "order_id";
    private OrderDetailsAdapter orderDetailsAdapter;
    /**
     * Taken from the "jsId" extra and passed on as "therapist_id" when the details row is tapped.
     */
    private String jsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_llorder_details);
        ButterKnife.bind(this);
        // The spinner is started before the first load, and both request callbacks stop it.
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);
        // init must run before getLLOrderInfo, because the request reads order_id, which init
        // sets.
        init();
        getLLOrderInfo();
    }

    private void init() {
        order_id = getIntent().getStringExtra(ORDER_ID);
        jsId = getIntent().getStringExtra("jsId");
        tvTitle.setText("理疗订单详情");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLOrderDetailsAct.this.finish();
            }
        });

        arylToDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // orderNum and follwoNum are sent as empty strings; only the therapist id carries
                // a value.
                startActivity(new Intent(LLOrderDetailsAct.this, HealthyDetaileActivity.class).putExtra("therapist_id", jsId).putExtra("orderNum", "")
                        .putExtra("follwoNum", ""));
            }
        });
    }

    @Override
    public void onRefresh() {
        // Runs the same request again; each successful response builds a fresh adapter and
        // rewrites every field.
        getLLOrderInfo();
    }

    private void getLLOrderInfo() {
        // Sends the member id and the order id. The params object returned by
        // AjaxParamsUtils.getParams replaces the local one, and that returned object is what gets
        // posted. A new FinalHttp is created on every call.
        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        params.put("info", order_id);
        params = AjaxParamsUtils.getParams(this, params);
        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.clinic.example/api/json?x=users&y=orders&z=project", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("理疗订单详情返回结果", t.toString());
                // The views may already be unbound and null when a late response arrives, so the
                // spinner is only touched if it still exists.
                if(swipeHot != null){
                    swipeHot.setRefreshing(false);
                }
                Gson gson = new Gson();
                // The first parse reads only the result code and message; the body is parsed as
                // LLOrderInfoBean only when the code is the string "0".
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    LLOrderInfoBean tempBean = gson.fromJson(t.toString(), LLOrderInfoBean.class);
                    List<LLOrderInfoBean.LLOrderInfo.OrderOptions> tempData = tempBean.data.orders_options;
                    orderDetailsAdapter = new OrderDetailsAdapter(LLOrderDetailsAct.this, tempData);
                    mlvOrderDes.setAdapter(orderDetailsAdapter);

                    String jsName = tempBean.data.therapist_name;
                    String payment_state = tempBean.data.payment_state;
                    String orders_moeny = tempBean.data.orders_money;  //订单金额
                    String money_coupon = tempBean.data.money_coupon;  //优惠卷
                    String money_balance = tempBean.data.money_balance;
                    String member_name = tempBean.data.member_name;
                    String member_mobile = tempBean.data.member_mobile;
                    String member_leisure = tempBean.data.member_leisure;
                    String member_address = tempBean.data.member_address;
                    String ordernum = tempBean.data.orders_no;
                    String orders_course = tempBean.data.orders_course;
                    String orderstatus  = tempBean.data.orders_state;


                    if(jsName != null){
                        tvjsName.setText(jsName);
                    }

                    // Stays 0 when there is no course, so the coupon total below adds nothing for
                    // it.
                    double coursePrice = 0;
                    // A course counts when orders_course is present and not "0". Then tvLck shows
                    // the first option's price, and the total is balance plus order money plus
                    // that price, for example 10 + 50 + 40 shown as "￥100.0". Without a course,
                    // the raw orders_money string is shown as it is.
                    if(orders_course!= null && !orders_course.equals("0")){
                        tvLck.setText("￥"+tempData.get(0).option_price+"元");
                        coursePrice = Double.valueOf(tempData.get(0).option_price);
                        Double orderPrice = Double.valueOf(money_balance) + Double.valueOf(orders_moeny)+coursePrice;
                        tvOrderPrice.setText("￥"+orderPrice);
                    }else{
                        if(orders_moeny != null){
                            tvOrderPrice.setText("￥"+orders_moeny);
                        }
                    }

                    // Any payment_state other than "0" is shown as paid.
                    if(payment_state.equals("0")){
                        tvStatus.setText("未支付");
                    }else{
                        tvStatus.setText("已支付");
                    }

                    // Only the exact string "0.00" means no coupon. This block runs after the
                    // course block and adds the coupon to its price, for example 10 + 50 + 5
                    // shown as "￥65.0", or 10 + 50 + 40 + 5 with a course.
                    if (money_coupon != null && !money_coupon.equals("0.00")) {
                        tvYhq.setText("￥"+money_coupon+"元");
                        Double orderPrice =Double.valueOf(money_balance) + Double.valueOf(orders_moeny)+Double.valueOf(money_coupon)+coursePrice;
                        tvOrderPrice.setText("￥"+orderPrice);
                    }else{
                        tvYhq.setText("￥"+"0"+"元");
                    }

                    // The amount in tvSfk leaves out the coupon and the course, for example 10 +
                    // 50 shown as "￥60.0".
                    Double sfk = Double.valueOf(money_balance) + Double.valueOf(orders_moeny);
                    tvSfk.setText("￥"+sfk);

                    if(member_address != null){
                        tvAddr.setText(member_address);
                    }
                    if(member_name != null){
                        tvContact.setText("联系人："+member_name);
                    }
                    if(member_mobile != null){
                        tvMobile.setText("联系电话："+member_mobile);
                    }

                    if(member_leisure != null){
                        // member_leisure is passed through TimeUtils.formatZMYearMonthDay before
                        // it is shown.
                        tvDate.setText("服务时间："+ TimeUtils.formatZMYearMonthDay(member_leisure));
                    }

                    if(ordernum != null){
                        tvOrderNum.setText("订单编号："+ordernum);
                    }

                    // State codes "0" to "5" each map to a label; any other value leaves tvStutas
                    // with its previous text.
                    if(orderstatus.equals("0")){
                        tvStutas.setText("订单状态："+"待支付");
                    }else if(orderstatus.equals("1")){
                        tvStutas.setText("订单状态："+"待接单");
                    }else if(orderstatus.equals("2")){
                        tvStutas.setText("订单状态："+"待服务");
                    }else if(orderstatus.equals("3")){
                        tvStutas.setText("订单状态："+"进行中");
                    }else if(orderstatus.equals("4")){
                        tvStutas.setText("订单状态："+"已完成");
                    }else if(orderstatus.equals("5")){
                        tvStutas.setText("订单状态："+"已取消");
                    }

                } else {
                    // The spinner has already been stopped above; this branch also dismisses the
                    // dialog and shows the server's message.
                    cancleDialog();
                    showToast(res.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if(swipeHot != null){
                    swipeHot.setRefreshing(false);
                }
                showToast("网络出现状况，请检查网络");
                cancleDialog();
            }
        });
    }
}
