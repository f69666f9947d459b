/*
 * Shows a preview screen of a medical record: the medicine list arrives as JSON in the launching
 * intent and fills the list view once, while the user's profile (name, gender, age, allergy
 * history) is fetched over HTTP on start and on each pull-to-refresh. onCreate binds the views
 * first, then parses the intent data, wires the back button and starts the request. The request's
 * callbacks stop the refresh spinner, and on success the body goes to analyJson, which fills the
 * header views only when the response code is "0".
 */
package com.cyrorio.umedicine.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.MedicalPreviewAdapter;
import com.cyrorio.umedicine.entity.DzMedicineBean;
import com.cyrorio.umedicine.entity.UserInfoBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CustomToast;
import com.cyrorio.umedicine.utils.TimeUtils;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MedicalPreviewAct extends BaseActivity implements OnRefreshListener {
    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_history)
    TextView tvHistory;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_symptom)
    TextView tvGms;//过敏史
    @Bind(R.id.mlv_group)
    ListView lvTag;
    private MedicalPreviewAdapter mApdater;
    private List<DzMedicineBean.DzMedicine> tempData;
    private String tempJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_preview);
        ButterKnife.bind(this);
        // The spinner is switched on before the first request so it stays visible until onSuccess
        // or onFailure switches it off; both callbacks clear it.
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);
        // The caller must put a DzMedicineBean JSON string under this key, since assignData reads
        // data from the parsed result directly and Gson yields null for a null string.
        tempJson = getIntent().getStringExtra("tempJson");
        assignData();
        init();
        getUserInfo();
    }

    @Override
    public void onRefresh() {
        Log.e("请求：", "请求");
        getUserInfo();
    }

    private void init() {
        tvTitle.setText("病历预览");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvHistory.setOnClickListener(new onclick());
    }

    private void assignData() {
        Gson gson = new Gson();
        DzMedicineBean tempBean = gson.fromJson(tempJson, DzMedicineBean.class);
        tempData = tempBean.data;
        mApdater = new MedicalPreviewAdapter(MedicalPreviewAct.this, tempData);
        lvTag.setAdapter(mApdater);
    }

    class onclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            v.getId();
        }
    }

    /**
     * Posts the member id, plus whatever AjaxParamsUtils adds, and is called from both onCreate
     * and onRefresh; each call builds its own FinalHttp and sends its own request.
     */
    public void getUserInfo() {
        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        params = AjaxParamsUtils.getParams(MedicalPreviewAct.this, params);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post("https://api.example/api/json?x=users&y=personal&z=detail", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("用户资料返回结果", t.toString());
                // The null check covers the case where the binder's unbind has already cleared the
                // bound fields before the response arrives.
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
                analyJson(t.toString());

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
                CustomToast.showToast(MedicalPreviewAct.this, "网络出现状况，请检查网络", 1500);
            }
        });
    }

    /**
     * Parses the body twice: first as HttpResult only to read the code and message, then, for code
     * "0", as UserInfoBean for the profile fields.
     */
    private void analyJson(String userJson) {
        Gson gson = new Gson();
        HttpResult res = gson.fromJson(userJson, HttpResult.class);
        if (res.getCode().equals("0")) {
            UserInfoBean tempBean = gson.fromJson(userJson, UserInfoBean.class);
            String member_nick = tempBean.data.member_nick;
            String member_gender = tempBean.data.member_gender;
            String member_birthday = tempBean.data.member_birthday;
            String gmsStr = tempBean.data.allergic_history;
            tvName.setText(member_nick);
            // Gender codes map to views: "2" shows the icon_sex_white_boy image, "1" shows
            // icon_sex_white_girl, and any other value, including null, hides the image and shows
            // tvSex instead.
            if ("2".equals(member_gender)) {
                tvSex.setVisibility(View.GONE);
                ivSex.setVisibility(View.VISIBLE);
                ivSex.setBackgroundResource(R.mipmap.icon_sex_white_boy);
            } else if ("1".equals(member_gender)) {
                tvSex.setVisibility(View.GONE);
                ivSex.setVisibility(View.VISIBLE);
                ivSex.setBackgroundResource(R.mipmap.icon_sex_white_girl);
            } else {
                tvSex.setVisibility(View.VISIBLE);
                ivSex.setVisibility(View.GONE);
            }
            tvAge.setText(TimeUtils.getAge(member_birthday) + "岁");
            tvGms.setText(gmsStr);
        } else {
            // A code other than "0" leaves the header views as they were and only shows the
            // server's message.
            showToast(res.getMessage());
        }
    }
}
