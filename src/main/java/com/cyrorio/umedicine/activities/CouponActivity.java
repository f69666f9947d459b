/*
 * Shows the member's coupons in three tabs (unused, used, expired) and fetches them page by page,
 * with pull-to-refresh and load-more; a dialog lets the user redeem a code. onCreate binds the
 * views, sets up the buttons and tabs through init, and starts the first fetch. getCoupon posts
 * the member id, the current type and, for later pages, the last coupon id as a cursor. The shared
 * fields type and last decide what each request asks for and whether its reply is still wanted;
 * the reply either replaces the list or appends to it. A successful redemption resets last and
 * fetches the list again.
 */
package com.cyrorio.umedicine.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.CouponAdapter;
import com.cyrorio.umedicine.entity.CouponBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.BaseDialog;
import com.cyrorio.umedicine.utils.CustomToast;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 *
 * 优惠券
 */
public class CouponActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    ////////////////////不用修改 start ///////////////////

    //刷新控件
    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;

    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    //兑换按钮
    @Bind(R.id.iv_right)
    ImageView ivRight;

    @Bind(R.id.swipe_target)
    ListView lvCoupon;

    @Bind(R.id.tv_unused)
    TextView tvUnused;//未使用
    @Bind(R.id.tv_used)
    TextView tvUsed;//已使用
    @Bind(R.id.tv_overdue)
    TextView tvOverdue;//过期、失效

    ///////////////////以上不用修改///////////////////

    private List<CouponBean.Coupon> couponData;

    /**
     * Holds only the newest page from a load-more reply, which is then appended to couponData.
     */
    private List<CouponBean.Coupon> loadMoreData;//加载更多的数据

    /**
     * Sent as the type parameter and handed to each new adapter. Only the tab clicks change it.
     */
    private String type="0";//0未使用   1已使用   2过期

    /**
     * Created anew on every first-page reply. Later pages only notify it.
     */
    private CouponAdapter couponAdapter;

    private Context context;

    /**
     * Paging cursor. Null or empty means the next request is for the first page; otherwise it
     * holds the coupon_id of the last coupon shown and is sent as the last parameter. Every
     * null-or-empty check in this class reads it to tell a refresh from a load-more.
     */
    private String last;//加载更多需要的标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // Must run before any use of the @Bind fields, which are null until then.
        ButterKnife.bind(this);
        //注意：刷新控件leibiao
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);
        swipeHot.setOnLoadMoreListener(this);
        context=this;
        init();
        getCoupon();
    }

    /**
     * Without a cursor there is no next page to ask for: no first page has loaded, or it came back
     * empty. In that case it only stops the load-more spinner; otherwise getCoupon asks for the
     * page after last.
     */
    @Override
    public void onLoadMore() {
        if (last!=null&&!"".equals(last)){
            getCoupon();
        }else {
            if (swipeHot!=null){
                swipeHot.setLoadingMore(false);
            }
        }
    }

    /**
     * Clearing last turns the next getCoupon into a first-page request, so its reply replaces the
     * list instead of appending to it.
     */
    @Override
    public void onRefresh() {
        last="";
        getCoupon();
    }

    private void init() {
        tvTitle.setText("优惠券");
        ivRight.setBackgroundResource(R.mipmap.btn_duihuan);
        ivRight.setVisibility(View.VISIBLE);
        //返回
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponActivity.this.finish();
            }
        });
        //兑换优惠券
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdHDialog();
            }
        });
        // One handler class serves all three tabs and tells them apart by view id.
        tvUnused.setOnClickListener(new onclick());
        tvUsed.setOnClickListener(new onclick());
        tvOverdue.setOnClickListener(new onclick());

        lvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    //获取优惠券
    private void getCoupon() {

        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        params.put("type", type);
        // A first-page request sends no last parameter at all.
        if (last!=null&&!"".equals(last)){
            params.put("last", last);
        }
        params= AjaxParamsUtils.getParams(context, params);
        // Records the type and cursor this request used. The reply can then be compared with the
        // live fields, which a tab click or refresh may change while the request is in flight.
        final String sentType = type, sentLast = last;

        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post("https://api.example/api/json?x=users&y=personal&z=coupon", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("优惠券列表返回结果", o.toString());
                //切换标签或刷新后，之前请求的结果不再使用
                if (!sentType.equals(type) || !TextUtils.equals(sentLast, last)) {
                    // Example: a first-page request for type "0" is pending when the user taps the
                    // used tab. type is now "1", so the old reply is dropped and cannot overwrite
                    // the new tab's list. The newer request handles the spinner.
                    return;
                }
                // last is read before it is updated below. It still says whether this reply
                // answers a load-more or a first-page request, and so which spinner to stop.
                if (last!=null&&!"".equals(last)){
                    if (swipeHot!=null){
                        swipeHot.setLoadingMore(false);
                    }
                }else {
                    if (swipeHot!=null){
                        swipeHot.setRefreshing(false);
                    }
                }

                Gson gson = new Gson();
                // The shared envelope is parsed first to read the code. Only code "0" leads to
                // parsing the same text again as a CouponBean.
                HttpResult res = gson.fromJson(o.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {//返回正常
                    CouponBean tempBean = gson.fromJson(o.toString(), CouponBean.class);
                    if (tempBean.data!=null&&tempBean.data.size()>0){
                        if (last!=null&&!"".equals(last)){
                            //重新赋值数据  不能添加了之后再赋值
                            loadMoreData =tempBean.data;
                            // Appends in place to the list the adapter already holds, so a notify
                            // is enough. Example: with 10 coupons shown and a page of 10 more, the
                            // list grows to 20 and last becomes the 20th coupon's coupon_id.
                            couponData.addAll(loadMoreData);
                            //重新设置last值
                            last= couponData.get(couponData.size()-1).coupon_id;
                            //加载更多不用重新加载
                            couponAdapter.notifyDataSetChanged();
                        }else {
                            // A first-page reply replaces whatever was shown and builds a new
                            // adapter for the current type.
                            couponData =tempBean.data;
                            //重新设置last值
                            last= couponData.get(couponData.size()-1).coupon_id;
                            couponAdapter =new CouponAdapter(CouponActivity.this, couponData,type);
                            lvCoupon.setAdapter(couponAdapter);
                        }

                    }else {
                        // An empty page on load-more only reports that there is nothing more. The
                        // list and last stay unchanged, so pulling up again asks for the same
                        // page.
                        if (last!=null&&!"".equals(last)){
                            showToast("没有更多数据");
                        }else {
                            showToast("暂无数据");
                            // couponData is still null until a first page has loaded, and so is
                            // the adapter, so there is nothing to clear or notify yet.
                            if (couponData!=null) {
                                couponData.clear();
                                couponAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                }else {
                    // A non-zero code on a first-page request empties the list. On load-more the
                    // shown list is kept.
                    if (last==null||"".equals(last)){
                        if (couponData!=null) {
                            couponData.clear();
                            couponAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                // Failure handling reads the live last: it stops the spinner for whichever kind of
                // request last now implies, and when last is empty it also clears the list.
                if (last!=null&&!"".equals(last)){
                    if (swipeHot!=null){
                        swipeHot.setLoadingMore(false);
                    }
                }else {
                    if (swipeHot!=null){
                        swipeHot.setRefreshing(false);
                    }
                }

                if (last==null||"".equals(last)){
                    if (couponData!=null) {
                        couponData.clear();
                        couponAdapter.notifyDataSetChanged();
                    }
                }

                CustomToast.showToast(context,"网络出现状况，请检查网络",1500);
            }
        });
    }

    /**
     * Each tab resets the cursor, sets type, shows the refresh spinner and reloads. It then gives
     * the tapped tab the highlight color and the other two the normal color. Because type and last
     * change here, getCoupon's handler drops any reply still pending for the previous tab.
     */
    class onclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_unused://未使用
                    swipeHot.setRefreshing(true);
                    last="";
                    type = "0";
                    getCoupon();
                    tvUnused.setTextColor(Color.rgb(236,88,78));
                    tvOverdue.setTextColor(Color.rgb(46,46,46));
                    tvUsed.setTextColor(Color.rgb(46,46,46));
                    break;
                case R.id.tv_used://已使用
                    swipeHot.setRefreshing(true);
                    last="";
                    type = "1";
                    getCoupon();
                    tvUnused.setTextColor(Color.rgb(46,46,46));
                    tvOverdue.setTextColor(Color.rgb(46,46,46));
                    tvUsed.setTextColor(Color.rgb(236,88,78));
                    break;
                case R.id.tv_overdue://过期、失效
                    swipeHot.setRefreshing(true);
                    last="";
                    type = "2";
                    getCoupon();
                    tvUnused.setTextColor(Color.rgb(46,46,46));
                    tvOverdue.setTextColor(Color.rgb(236,88,78));
                    tvUsed.setTextColor(Color.rgb(46,46,46));
                    break;
            }
        }
    }

    //兑换优惠券dialog
    public void showdHDialog() {


        // Builds the redeem dialog from its own layout. The code field is final so the confirm
        // handler can read it.
        View view = View.inflate(CouponActivity.this, R.layout.item_coupon_duihuan, null);
        TextView tv_yes = (TextView) view.findViewById(R.id.tv_sure);
        TextView tv_no = (TextView) view.findViewById(R.id.tv_cancle);
        final EditText et_msg = (EditText) view.findViewById(R.id.et_code);


        final Dialog builder = new BaseDialog(this);
        builder.setContentView(view);
        builder.show();


        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty code only shows a hint and keeps the dialog open. Otherwise showDialog
                // is called, the code is sent and the input dialog closes at once, without waiting
                // for the reply.
                if (et_msg.getText().toString().equals("")) {
                    showToast("请填写兑换码");
                } else {
                    showDialog();
                    receiveCoupon(et_msg.getText().toString());
                    builder.dismiss();
                }
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    public void receiveCoupon(String code) {
        // Posts the member id and the entered code. On code "0" it resets last and reloads the
        // current tab so the new coupon appears; otherwise it shows the server's message.
        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        params.put("code", code);

        params = AjaxParamsUtils.getParams(context, params);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post("https://api.example/api/json?x=users&y=change&z=coupon", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("优惠券兑换返回结果", t.toString());

                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {//请求成功
                    last="";
                    swipeHot.setRefreshing(true);
                    getCoupon();
                } else {
                    CustomToast.showToast(context, res.getMessage(), 1500);
                }
                // Called whether or not the code was "0", and the failure path calls it too. It
                // pairs with the showDialog call made before sending.
                cancleDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                cancleDialog();
                CustomToast.showToast(context,"网络出现状况，请检查网络",1500);
            }
        });
    }

}
