/*
 * Shows a patient's name, sex and age together with the symptom description and duration of one
 * consultation order. onCreate reads order_id from the launching Intent, binds the views and calls
 * onRefresh. onRefresh fires two independent POST requests: getUserInfo fills the personal fields
 * and getWzInfo fills the symptom fields. Both callbacks stop the same refresh spinner, so it
 * hides as soon as the first of the two responses arrives. assignUserInfo is a cache-first variant
 * that fills the same personal fields from stored values.
 */
package com.cyrorio.umedicine.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.UserInfoBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.TimeUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class PatientInfoAct extends BaseActivity implements OnRefreshListener {
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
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
    @Bind(R.id.tv_time)
    TextView tvTime;
    /**
     * Id of the order whose symptom details are shown; it is set once from the Intent extra and
     * sent as the info parameter.
     */
    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_info);
        ButterKnife.bind(this);
        // This must be read before onRefresh below, which sends it.
        order_id = getIntent().getStringExtra("order_id");
        // The spinner is shown by hand because onRefresh is called directly rather than through a
        // pull gesture.
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);
        onRefresh();
        tvTitle.setText("患者信息");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Fills the personal fields from cached values and falls back to a network fetch only when one
     * of them is null. Sex code "2" shows the boy icon, "1" shows the girl icon, and any other
     * value hides the icon and shows the text view instead.
     */
    private void assignUserInfo() {
        String member_nick = CacheUtils.getString(this, "member_nick", "");
        String member_birthday = CacheUtils.getString(this, "member_birthday", "");
        String member_sex = CacheUtils.getString(this, "member_gender", "");
        if ((member_nick != null) && (member_birthday != null) && (member_sex != null)) {
            tvHzName.setText(member_nick);
            // The age text is TimeUtils.getAge's result as it stands, with no suffix.
            tvAge.setText(TimeUtils.getAge(member_birthday));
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

    @Override
    public void onRefresh() {
        // The two requests run concurrently and in no fixed order, and neither waits for the
        // other.
        getUserInfo();
        getWzInfo();
    }

    private void getWzInfo() {
        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        Log.e("user",getMemberId());
        params.put("info", order_id);
        Log.e("info",order_id);
        params = AjaxParamsUtils.getParams(this, params);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post("https://admin.medapp.example/api/json?x=users&y=symptom&z=detail", params, new AjaxCallBack<Object>() {

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("问诊单信息返回结果", o.toString());
                // The spinner is stopped before parsing, so it hides even if the body then fails
                // to parse.
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
                // The body is read with fastjson as a loose object, and the two symptom strings
                // are pulled out of data rather than mapped into a bean.
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (jsonObject.getString("code").equals("0")) {
                    String symptom_describe = jsonObject.getJSONObject("data").getString("symptom_describe");
                    String symptom_duration = jsonObject.getJSONObject("data").getString("symptom_duration");
                    tvTime.setText(symptom_duration);
                    tvResult.setText(symptom_describe);
                } else {
                    // A non-zero code shows the server's message, and the symptom fields keep
                    // their previous text.
                    showToast(jsonObject.getString("message"));
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                showToast("网络出现状况，请检查网络");
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Public, unlike getWzInfo, and also called as the fallback inside assignUserInfo.
     */
    public void getUserInfo() {
        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        params = AjaxParamsUtils.getParams(this, params);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post("https://admin.medapp.example/api/json?x=users&y=personal&z=detail", params, new AjaxCallBack<Object>() {

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("用户资料返回结果", o.toString());
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
                Gson gson = new Gson();
                // The body is parsed first into HttpResult for the code, and only on "0" is it
                // parsed again into UserInfoBean; a non-zero code is dropped silently, with no
                // toast and no change to any field.
                HttpResult res = gson.fromJson(o.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    UserInfoBean tempBean = gson.fromJson(o.toString(), UserInfoBean.class);
                    String member_nick = tempBean.data.member_nick;
                    String member_gender = tempBean.data.member_gender;
                    String member_birthday = tempBean.data.member_birthday;
                    // The age is shown as TimeUtils.getAge of the birthday followed by the 岁
                    // (years) suffix.
                    tvAge.setText(TimeUtils.getAge(member_birthday) + "岁");
                    // Name and gender are applied only when present, so a missing value leaves
                    // what is already on screen.
                    if (member_nick != null) {
                        tvHzName.setText(member_nick);
                    }
                    if (member_gender != null) {
                        // Same mapping as in assignUserInfo: "2" shows the boy icon, "1" the girl
                        // icon, and any other value shows the text view and hides the icon.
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
                // Failure only stops the spinner; unlike getWzInfo, no toast is shown, so the user
                // sees no error for this request.
                super.onFailure(t, errorNo, strMsg);
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
            }
        });
    }
}
