/*
 * Shows a conditioning plan's details: patient identity from cached profile values, plus the
 * plan's herbal items, diagnosis, dosage and doctor, which are fetched by POST. onCreate reads the
 * plan and doctor ids from the launching intent, then runs init, assignUserInfo and
 * getPeiFangData, and a pull-to-refresh repeats the last two. A successful detail response stores
 * its raw JSON and sets isToPay, which the buy button's listener checks before it opens the
 * payment screen with that JSON. When the response code is not "0" or the request fails, isToPay
 * is cleared and a toast is shown instead.
 */
package com.cyrorio.umedicine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.PurchasePeiFangAdapter;
import com.cyrorio.umedicine.entity.PurchasePeiFangBean;
import com.cyrorio.umedicine.entity.UserInfoBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.CustomToast;
import com.cyrorio.umedicine.utils.TimeUtils;
import com.cyrorio.umedicine.view.MyGridView;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Acts as its own refresh listener, so a pull on swipeHot calls onRefresh here.
 */
public class ConditionDetailsAct extends BaseActivity implements OnRefreshListener {
    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_yfnum)
    TextView tvNum;
    @Bind(R.id.mgv_peifang)
    MyGridView mgvPeifang;
    @Bind(R.id.tv_tobuy)
    TextView tvTobuy;
    @Bind(R.id.tv_name)
    TextView tvHzName;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_age)
    TextView tvAge;

    @Bind(R.id.tv_result)
    TextView tvResult;
    @Bind(R.id.tv_dw)
    TextView tvDw;
    @Bind(R.id.tv_time_des)
    TextView tvTimeDes;
    @Bind(R.id.tv_taboos)
    TextView tvTaboos;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.tv_ysname)
    TextView tvYsname;
    @Bind(R.id.tv_yfyt)
    TextView tvYfyt;

    /**
     * Holds this activity so the request code can hand a Context to AjaxParamsUtils.
     */
    private Context context;
    /**
     * Fallback doctor name from the intent, shown only when the response's doctor_name is null or
     * empty.
     */
    private String doctorName;
    /**
     * Plan id read from the intent extra named order_id. It is sent as the info parameter and
     * passed on to the payment screen, again under order_id.
     */
    private String solution_id;
    private String doctor_id;

    private PurchasePeiFangAdapter tempAdapter;
    /**
     * Herbal items from the last successful response. This list is replaced on every success, but
     * the adapter is recreated only when the list is non-empty, so an empty response leaves the
     * earlier grid showing.
     */
    private List<PurchasePeiFangBean.PurchasePeiFang.OrderOptions> pfData;

    /**
     * True only after the latest detail request returned code "0". A rejected or failed refresh
     * clears it, which blocks the buy button until a later success.
     */
    private boolean isToPay;
    /**
     * Raw JSON of the last successful detail response, forwarded unchanged to the payment screen.
     */
    private String tempJson;
    private String buy_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition_details);
        ButterKnife.bind(this);
        // The spinner is turned on before the first load, and both the success and the failure
        // callback of getPeiFangData turn it off.
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);
        context = this;
        doctorName = getIntent().getStringExtra("doctorName");
        solution_id = getIntent().getStringExtra("order_id");
        doctor_id = getIntent().getStringExtra("doctor_id");
        buy_state = getIntent().getStringExtra("buy_state");
        // A value of "1" hides the buy button for as long as this screen lives. Any other value,
        // or a missing extra, leaves the button visible.
        if (buy_state != null) {
            if (buy_state.equals("1")) {
                //方案已被购买
                tvTobuy.setVisibility(View.GONE);
            }
        }
        // init only sets the title and click listeners. assignUserInfo fills the patient block
        // from cache, while getPeiFangData starts an asynchronous request whose callback fills in
        // the rest.
        init();
        assignUserInfo();
        getPeiFangData();
    }

    @Override
    public void onRefresh() {
        // Repeats both loads, so changes to the cached profile show up too. Only getPeiFangData's
        // callbacks stop the refresh spinner.
        assignUserInfo();
        getPeiFangData();
    }

    private void init() {
        tvTitle.setText("调理方案详情");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTobuy.setOnClickListener(new onclick());
    }

    public void getPeiFangData() {
        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        params.put("info", solution_id);
        // getParams returns the parameter object to send, so its result must replace the local
        // one.
        params = AjaxParamsUtils.getParams(context, params);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post("https://admin.health.example/api/json?x=users&y=solution&z=detail", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("调理方案详情返回结果", t.toString());
                // swipeHot can be null here once unbind has cleared the fields, so the response
                // may arrive after the views are gone.
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
                Gson gson = new Gson();
                // The response is parsed twice: first into HttpResult for its code and message,
                // then, on code "0", into PurchasePeiFangBean for the payload.
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    isToPay = true;
                    tempJson = t.toString();
                    PurchasePeiFangBean tempBeann = gson.fromJson(t.toString(), PurchasePeiFangBean.class);
                    pfData = tempBeann.data.recipel_herbal;
                    if (pfData != null && pfData.size() > 0) {
                        tempAdapter = new PurchasePeiFangAdapter(ConditionDetailsAct.this, pfData);
                        mgvPeifang.setAdapter(tempAdapter);
                    }
                    // assignUi runs even when the herb list is null or empty, so the text fields
                    // still update.
                    assignUi(tempBeann);
                } else {
                    isToPay = false;
                    showToast(res.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                isToPay = false;
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
                showToast("网络出现状况，请检查网络");
            }
        });
    }

    /**
     * Reads three cached profile values, each with an empty-string default. Gender "2" shows the
     * boy icon, "1" shows the girl icon, and any other value, including an empty one, shows the
     * text label instead of the icon.
     */
    private void assignUserInfo() {
        String member_nick = CacheUtils.getString(this, "member_nick", "");
        String member_age = CacheUtils.getString(this, "member_birthday", "");
        String member_sex = CacheUtils.getString(this, "member_gender", "");
        if (member_nick != null && member_age != null && member_sex != null) {
            tvHzName.setText(member_nick);
            tvAge.setText(TimeUtils.getAge(member_age));
            if (member_sex.equals("2")) {
                tvSex.setVisibility(View.GONE);
                ivSex.setVisibility(View.VISIBLE);
                ivSex.setBackgroundResource(R.mipmap.icon_boy);
            } else if (member_sex.equals("1")) {
                tvSex.setVisibility(View.GONE);
                ivSex.setVisibility(View.VISIBLE);
                ivSex.setBackgroundResource(R.mipmap.icon_girl);
            } else {
                tvSex.setVisibility(View.VISIBLE);
                ivSex.setVisibility(View.GONE);
            }
        } else {
            getUserInfo();
        }
    }


    /**
     * Most fields are set only when their value is non-null, so a missing value keeps whatever an
     * earlier load displayed.
     */
    private void assignUi(PurchasePeiFangBean tempBeann) {
        //药房药铺
        if (tempBeann.data.pharmacy_name != null && tempBeann.data.pill_name != null) {
            // Both names are needed. The text is the pill name followed by the pharmacy name in
            // parentheses, so values A and B give "A(B)".
            tvYfyt.setText(tempBeann.data.pill_name + "(" + tempBeann.data.pharmacy_name + ")");
        }
        //诊断
        if (tempBeann.data.solution_zdjg != null) {
            tvResult.setText(tempBeann.data.solution_zdjg);
        }
        //服药数量
        if (tempBeann.data.solution_fysm != null) {
            // The count gets a 次 suffix, so "3" shows as "3次".
            tvDw.setText(tempBeann.data.solution_fysm + "次");
        }
        //服药时间
        if ("1".equals(tempBeann.data.solution_fysj)) {
            tvTimeDes.setText("饭前");
        } else {
            tvTimeDes.setText("饭后");
        }
        //禁忌事项
        if (tempBeann.data.solution_jksm != null) {
            tvTaboos.setText(tempBeann.data.solution_jksm);
        }
        //备注
        if (tempBeann.data.solution_bcsm != null) {
            tvRemark.setText(tempBeann.data.solution_bcsm);
        }
        //医生名字
        if (tempBeann.data.doctor_name != null && !"".equals(tempBeann.data.doctor_name)) {
            tvYsname.setText(tempBeann.data.doctor_name);
        } else {
            tvYsname.setText(doctorName);
        }
        //服药剂数
        if (tempBeann.data.solution_gyjs != null) {
            tvNum.setText("剂数：" + tempBeann.data.solution_gyjs);
        }
    }

    /**
     * Loads the profile from the server and applies the same gender mapping as assignUserInfo.
     * Unlike that method, it silently ignores a non-"0" code and adds a 岁 suffix to the age.
     */
    public void getUserInfo() {
        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        params = AjaxParamsUtils.getParams(this, params);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post("https://admin.health.example/api/json?x=users&y=personal&z=detail", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("用户资料返回结果", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    UserInfoBean tempBean = gson.fromJson(t.toString(), UserInfoBean.class);
                    String member_nick = tempBean.data.member_nick;
                    String member_gender = tempBean.data.member_gender;
                    String member_birthday = tempBean.data.member_birthday;
                    // Age is set before any null check, from whatever birthday the response held.
                    tvAge.setText(TimeUtils.getAge(member_birthday) + "岁");
                    if (member_nick != null) {
                        tvHzName.setText(member_nick);
                    }
                    if (member_gender != null) {
                        if (member_gender.equals("2")) {
                            tvSex.setVisibility(View.GONE);
                            ivSex.setVisibility(View.VISIBLE);
                            ivSex.setBackgroundResource(R.mipmap.icon_boy);
                        } else if (member_gender.equals("1")) {
                            tvSex.setVisibility(View.GONE);
                            ivSex.setVisibility(View.VISIBLE);
                            ivSex.setBackgroundResource(R.mipmap.icon_girl);
                        } else {
                            tvSex.setVisibility(View.VISIBLE);
                            ivSex.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                CustomToast.showToast(ConditionDetailsAct.this, "网络出现状况，请检查网络", 1500);
            }
        });
    }

    /**
     * A single listener class switches on the view id. Only tv_tobuy has a branch, so clicks from
     * any other id do nothing.
     */
    class onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_tobuy:
                    // The isToPay check keeps an old or missing tempJson from reaching the payment
                    // screen. That screen receives the doctor id, the plan id, tag "0" and the raw
                    // detail JSON.
                    if (isToPay) {
                        startActivity(new Intent(ConditionDetailsAct.this, OnLineGyPayAct.class).
                                        putExtra("doctor_id", doctor_id).
                                        putExtra("order_id", solution_id).
                                        putExtra("tag", "0").
                                        putExtra("tempJson", tempJson)
                        );
                    } else {
                        showToast("详情获取失败，请刷新后重试");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
