/*
 * Shows one doctor's profile page, chosen by the "id" intent extra, and lets the user follow,
 * share, place orders, read reviews and browse a seven-day appointment calendar. onCreate sizes
 * the title bar under the transparent status bar and requests the detail and reviews; assignUi
 * then requests today's remaining count for doctors whose type is not "1". The calendar dialog
 * from showTimeWindow drives a chain initDatas → getNum → setViewData → getSyTime that fills
 * mDatas and childData from network callbacks. In that chain temPosition marks the chosen day, and
 * temp0–temp6 and tp0–tp6 cache per-day results until onRefresh clears them.
 */
package com.cyrorio.umedicine.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.MedicineTagAdapter;
import com.cyrorio.umedicine.adapter.ProjectAdapter;
import com.cyrorio.umedicine.adapter.ShareCallBackImpl;
import com.cyrorio.umedicine.adapter.TimeChildAdapter;
import com.cyrorio.umedicine.entity.EvaluateBean;
import com.cyrorio.umedicine.entity.MedicineDetailsBean;
import com.cyrorio.umedicine.entity.ProjectBean;
import com.cyrorio.umedicine.entity.TimeBean;
import com.cyrorio.umedicine.entity.TimeChildBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CustomToast;
import com.cyrorio.umedicine.utils.DateUtils;
import com.cyrorio.umedicine.utils.StatusBarCompat;
import com.cyrorio.umedicine.utils.TimeUtils;
import com.cyrorio.umedicine.view.MyGridView;
import com.cyrorio.umedicine.view.ObservableScrollView;
import com.cyrorio.umedicine.view.SharePopWindow;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MedicineDetailsAct extends BaseActivity implements ObservableScrollView.ScrollViewListener, OnRefreshListener {

    @Bind(R.id.ally_md_root)
    AutoLinearLayout allyMdRoot;
    @Bind(R.id.iv_top_background)
    ImageView ivTopBackground;
    @Bind(R.id.title_backGround)
    AutoRelativeLayout arlyTitleRoot;
    @Bind(R.id.tv_tw_tobuy)
    TextView tvTwbuy;
    @Bind(R.id.tv_dd_tobuy)
    TextView tvDdbuy;
    @Bind(R.id.tv_qbevaluate)
    TextView tvQbevaluate;
    @Bind(R.id.tv_query_time)
    TextView tvTime;
    @Bind(R.id.tv_name_tag)
    TextView tvNameTag;
    @Bind(R.id.tv_like)
    TextView tvLike;
    @Bind(R.id.tv_price)
    TextView tvTwprice;
    @Bind(R.id.tv_yydd)
    TextView tvDdprice;
    @Bind(R.id.tv_yy_number)
    TextView tvYynum;
    @Bind(R.id.tv_aboutme)
    TextView tvAboutme;
    @Bind(R.id.iv_toright)
    ImageView ivCollect;
    @Bind(R.id.iv_right)
    ImageView ivShare;
    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.swipe_target)
    ObservableScrollView srllTarget;
    /**
     * Day strip adapter inside the calendar dialog; it is replaced with a new instance rather than
     * notified whenever day labels change.
     */
    private GalleryAdapter mAdapter;
    /**
     * Pixel height of the top image, read once after its first layout and 0 until then;
     * onScrollChanged uses it as the fade distance.
     */
    private int imageHeight;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    /**
     * mgvTime, recyTime and pbWait belong to the dialog built by showTimeWindow; they stay null
     * until it has been shown once, and the calendar callbacks write to whichever dialog was built
     * last.
     */
    GridView mgvTime;
    private Dialog penDialog;
    RecyclerView recyTime;
    private FinalBitmap bitmap;
    /**
     * Doctor id from the "id" intent extra, sent as the "info" parameter of every request here.
     */
    private String doctor_id;
    /**
     * Seven TimeBean entries, one per day from DateUtils.get7date; their date field carries the
     * availability label, not the date.
     */
    private List<TimeBean> mDatas;
    private List<ProjectBean> tempData;
    /**
     * Disease tags from the detail response; this stays null when the response has none, and then
     * the tv_tag6 click does nothing.
     */
    private List<String> bzData;
    /**
     * Full review list from getEvalue; the all-reviews click uses its size to decide whether there
     * is more to show.
     */
    private List<EvaluateBean.Evaluate> evaluateData;
    @Bind(R.id.tv_evalue)
    TextView tvEvalueStar;
    @Bind(R.id.tv_evaluate_mobile)
    TextView tvEvalueMobile;
    @Bind(R.id.tv_evaluate_content)
    TextView tvEvalueDesc;
    @Bind(R.id.tv_evaluate_date)
    TextView tvEvalueDate;
    @Bind(R.id.tv_evaluate_tag)
    TextView tvEvalueTag;
    @Bind(R.id.tv_evaluate_num)
    TextView tvEvalueNum;
    @Bind(R.id.ally_evalue_root)
    AutoLinearLayout evalueRoot;
    private ProjectAdapter mProjectAdapter;
    /**
     * Index 0–6 of the day selected in the calendar; it is kept between dialog openings so the
     * same day is preselected.
     */
    private int temPosition = 0;
    /**
     * Layout params built in onCreate to give the title bar its status-bar-extended height.
     */
    LinearLayout.LayoutParams Zlp;
    private MedicineTagAdapter tagAdapter;
    /**
     * Raw review response, kept so AllEvaluateAct can be opened with the same data.
     */
    private String evalueJson;
    @Bind(R.id.ally_yydd_root)
    AutoLinearLayout allyYyddRoot;
    @Bind(R.id.mgv_tag)
    MyGridView mgvTag;
    @Bind(R.id.view_bottom_root)
    View viewRoot;
    TimeChildAdapter mTimeChildAdapter;
    /**
     * doctor_type "1" hides the booking block, and follow_state "0" or "1" chooses follow or
     * unfollow on click; both are null until the detail response arrives.
     */
    private String rcDate, rcTime, doctor_type, residue_degree, follow_state;
    /**
     * temp0–temp6 cache each day's remaining-booking count from getNum, and tp0–tp6 mark that a
     * day has been handled by setViewData or getSyTime. initDatas reuses the counts only when all
     * seven are set, and getSyTime rebuilds the day strip while any tp is still null. onRefresh
     * resets all fourteen.
     */
    private String tp0, tp1, tp2, tp3, tp4, tp5, tp6, temp0, temp1, temp2, temp3, temp4, temp5, temp6;
    private String tempWeek, tempTime;
    private List<String> dateList;
    /**
     * Last count received by getNum; initDatas resets it to "0" each time it runs.
     */
    private String syNum = "0";
    private List<String> weekList;
    /**
     * Time slots of the selected day, where checked means bookable. setViewData recreates the list
     * for temPosition, and setViewData or getSyTime fills it.
     */
    private List<TimeChildBean> childData;
    /**
     * Passed to SharePopWindow; its success callback is empty, so a completed share changes
     * nothing on this page.
     */
    private ShareCallBackImpl shareCallBack = new ShareCallBackImpl() {


        @Override
        public void ShareSucess() {
        }
    };

    /**
     * Raw detail response, set only when the code is "0"; it is passed to SubmitOrderAct, and
     * while it is null the order buttons do not open that screen.
     */
    private String detailJson;
    int statusHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_details);
        ButterKnife.bind(this);
        StatusBarCompat.transparencyBar(this);
        Zlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                .LayoutParams.WRAP_CONTENT);
        statusHeight = StatusBarCompat.getStateBarHeight(this);
        // UNSPECIFIED specs let the title bar measure its natural content height now, while
        // getHeight would still return 0 because layout has not run.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        arlyTitleRoot.measure(w, h);
        int height = arlyTitleRoot.getMeasuredHeight();
        // The bar gets top padding equal to the status bar height and grows by the same amount, so
        // its content sits below the transparent status bar; e.g. a 72 px status bar and 120 px of
        // content give a 192 px bar with 72 px of top padding.
        arlyTitleRoot.setPadding(0, statusHeight, 0, 0);
        Zlp.height = statusHeight + height;
        arlyTitleRoot.setLayoutParams(Zlp);
        bitmap = FinalBitmap.create(this);
        // init has to come first because it reads doctor_id from the intent, and both requests
        // below send that id.
        init();
        getMedicineInfo();
        getEvalue();
    }

    /**
     * Loads the doctor's reviews and shows the first one with the total count. The review block is
     * made visible only when at least one review comes back; otherwise it keeps the visibility it
     * has from the layout. Network failures are ignored here.
     */
    private void getEvalue() {
        AjaxParams params = new AjaxParams();
        params.put("info", doctor_id);
        params.put("type", "0");
        // Every request in this class passes its params through AjaxParamsUtils.getParams and
        // posts the object that call returns.
        params = AjaxParamsUtils.getParams(this, params);
        new FinalHttp().post("https://admin.medapp.example/api/json?x=users&y=discuss&z=doctor", params, new
                AjaxCallBack<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        super.onSuccess(t);
                        Log.e("客户评价返回结果", t.toString());
                        Gson gson = new Gson();
                        HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                        String code = res.getCode();
                        // Only code "0" counts as success, and any other code leaves the page as
                        // it is; the body is parsed once for the code and again as EvaluateBean.
                        if (code.equals("0")) {
                            EvaluateBean baseBean = gson.fromJson(t.toString(), EvaluateBean.class);
                            if (baseBean.data != null && baseBean.data.size() > 0) {
                                evalueJson = t.toString();
                                evalueRoot.setVisibility(View.VISIBLE);
                                evaluateData = baseBean.data;
                                Drawable drawableMy = getResources().getDrawable(R.mipmap.icon_manyi);
                                /// 这一步必须要做,否则不会显示.
                                drawableMy.setBounds(0, 0, drawableMy.getMinimumWidth(), drawableMy
                                        .getMinimumHeight());
                                Drawable drawableHmy = getResources().getDrawable(R.mipmap.icon_henmanyi);
                                /// 这一步必须要做,否则不会显示.
                                drawableHmy.setBounds(0, 0, drawableHmy.getMinimumWidth(), drawableHmy
                                        .getMinimumHeight());
                                Drawable drawableYb = getResources().getDrawable(R.mipmap.icon_yiban);
                                /// 这一步必须要做,否则不会显示.
                                drawableYb.setBounds(0, 0, drawableYb.getMinimumWidth(), drawableYb.getMinimumHeight
                                        ());
                                String evalue = baseBean.data.get(0).project_star;
                                String mobile = baseBean.data.get(0).member_mobile;
                                String desc = baseBean.data.get(0).discuss_describe;
                                String date = baseBean.data.get(0).datetime_created;
                                String type = baseBean.data.get(0).option_name;
                                // The count covers all reviews even though only the first is
                                // displayed; e.g. five reviews give "- 评论（5） -".
                                tvEvalueNum.setText("- 评论（" + baseBean.data.size() + "） -");
                                tvEvalueStar.setText(evalue + "分");
                                // The icon depends on the score: below 3 gives icon_yiban, exactly
                                // 3 gives icon_manyi and above 3 gives icon_henmanyi; e.g. "4.5"
                                // picks icon_henmanyi. project_star must parse as a float, or
                                // Float.valueOf throws.
                                if (Float.valueOf(evalue) < 3) {
                                    tvEvalueStar.setCompoundDrawables(drawableYb, null, null, null);
                                } else if (Float.valueOf(evalue) == 3) {
                                    tvEvalueStar.setCompoundDrawables(drawableMy, null, null, null);
                                } else {
                                    tvEvalueStar.setCompoundDrawables(drawableHmy, null, null, null);
                                }
                                // Masks characters 3 to 6 of the phone number, so 13812345678
                                // becomes 138****5678; the number needs at least seven characters
                                // for substring(7).
                                String tempMobile = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile
                                        .length());
                                tvEvalueMobile.setText(tempMobile);
                                tvEvalueDesc.setText(desc);
                                tvEvalueDate.setText(TimeUtils.formatYearMonthDay(date));
                                tvEvalueTag.setText(type);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                    }
                });
    }

    /**
     * Fetches how many bookings remain for today, sending the current time from TimeUtils as the
     * date, and shows the count in tvYynum. assignUi calls it when doctor_type is not "1", and
     * onRefresh calls it when doctor_type is "0".
     */
    private void getYynumber() {
        AjaxParams param = new AjaxParams();
        param.put("info", doctor_id);
        param.put("date", TimeUtils.getSystemMillies());
        param = AjaxParamsUtils.getParams(this, param);
        new FinalHttp().post("https://admin.medapp.example/api/json?x=users&y=doctor&z=residue", param,
                new AjaxCallBack<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        super.onSuccess(t);
                        Log.e("剩余预约次数返回结果:", t.toString());
                        JSONObject jsonObject = JSON.parseObject(t.toString());
                        // Parsed with fastjson here rather than Gson; when the code is "0",
                        // data.residue_degree is read directly.
                        if (jsonObject.getString("code").equals("0")) {
                            residue_degree = jsonObject.getJSONObject("data").getString("residue_degree");
                            tvYynum.setText("今日预约剩余：" + residue_degree);
                        } else {
                            showToast(jsonObject.getString("message"));
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        showToast("网络出现状况，请检查网络");
                    }
                });

    }

    private void initListeners() {
        // The top image's height is known only after layout, so a one-shot global layout listener
        // reads it and only then registers the scroll listener. This keeps onScrollChanged from
        // running before imageHeight has been read.
        ViewTreeObserver vto = ivTopBackground.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so it runs once; otherwise every later layout
                // pass would re-read the height and register the scroll listener again.
                ivTopBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = ivTopBackground.getHeight();
                srllTarget.setScrollViewListener(MedicineDetailsAct.this);
            }
        });
    }

    /**
     * Fades the title bar colour (236, 88, 78) with the scroll offset y: fully transparent at the
     * top, alpha between 150 and 208 while the top image scrolls out, and fully opaque beyond it.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= 0) {
            arlyTitleRoot.setBackgroundColor(Color.argb(0, 236, 88, 78));
        } else if (y > 0 && y < imageHeight) {
            // For example, imageHeight 400 and y 200 give scale 0.5 and alpha 58 * 0.5 + 150 =
            // 179. The alpha steps from 0 to at least 150 on the first pixel of scroll, and to 255
            // once y reaches imageHeight.
            float scale = (float) y / imageHeight;
            float alpha = (58 * scale + 150);

            arlyTitleRoot.setBackgroundColor(Color.argb((int) alpha, 236, 88, 78));
        } else {
            arlyTitleRoot.setBackgroundColor(Color.argb(255, 236, 88, 78));
        }
    }

    /**
     * Pull-to-refresh handler. It clears the per-day calendar caches so the next calendar opening
     * fetches every day again, then reloads the detail, today's remaining count and the reviews.
     * The refresh spinner is stopped in getMedicineInfo's callbacks.
     */
    @Override
    public void onRefresh() {
        tp0 = null;
        tp1 = null;
        tp2 = null;
        tp3 = null;
        tp4 = null;
        tp5 = null;
        tp6 = null;
        temp0 = null;
        temp1 = null;
        temp2 = null;
        temp3 = null;
        temp4 = null;
        temp5 = null;
        temp6 = null;
        getMedicineInfo();
        if (doctor_type != null && doctor_type.equals("0")) {
            getYynumber();
        }
        getEvalue();
    }

    /**
     * Reads doctor_id and attaches listeners. Every click target except the back button shares the
     * onclick handler, which switches on view id, so a new clickable view needs both a listener
     * here and a case there.
     */
    private void init() {
        initListeners();
        doctor_id = getIntent().getStringExtra("id");
        swipeHot.setRefreshing(false);
        swipeHot.setOnRefreshListener(this);
        tvTwbuy.setOnClickListener(new onclick());
        tvDdbuy.setOnClickListener(new onclick());
        tvQbevaluate.setOnClickListener(new onclick());
        tvTime.setOnClickListener(new onclick());
        // tv_tag6 is not a bound field, so it is looked up directly.
        findViewById(R.id.tv_tag6).setOnClickListener(new onclick());
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivCollect.setOnClickListener(new onclick());
        ivShare.setOnClickListener(new onclick());
    }

    /**
     * Builds a share bundle with a title, a description and a page URL that carries doctor_id,
     * then shows SharePopWindow at the bottom, anchored on viewRoot.
     */
    private void openPopwindow() {
        String description = "聚合百名国家级知名中医在线问诊，随时随地看名医。";
        String url = "https://admin.medapp.example/share/doctordetail2.html?id=" + doctor_id;
        Bundle bundle = new Bundle();
        bundle.putString("mainTitle", "【康宁中医】——您身边中医健康调理专家");
        bundle.putString("desc", description);
        bundle.putString("url", url);
        SharePopWindow sharePopWindow = new SharePopWindow(MedicineDetailsAct.this, MedicineDetailsAct.this, bundle,
                shareCallBack);
        if (sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        } else {
            sharePopWindow.showAtLocation(viewRoot, Gravity.BOTTOM, 0, 0);
        }
        // After the popup is shown, system UI is hidden on its content view, and it is made
        // focusable, with update() applying that change to the already showing window.
        StatusBarCompat.hideSystemUI(sharePopWindow.getContentView());
        sharePopWindow.setFocusable(true);
        sharePopWindow.update();
    }

    /**
     * Posts the member id and doctor id to the detail endpoint. Both callbacks stop the refresh
     * spinner. On code "0" the raw body goes into detailJson and is parsed into
     * MedicineDetailsBean for assignUi; otherwise the server message is toasted for 1500 ms.
     */
    private void getMedicineInfo() {
        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        params.put("info", doctor_id);
        params = AjaxParamsUtils.getParams(this, params);
        new FinalHttp().post("https://admin.medapp.example/api/json?x=users&y=doctor&z=detail", params, new
                AjaxCallBack<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        super.onSuccess(t);
                        Log.e("医师详情返回结果", t.toString());
                        if (swipeHot != null) {
                            swipeHot.setRefreshing(false);
                        }
                        Gson gson = new Gson();
                        HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                        if (res.getCode().equals("0")) {
                            detailJson = t.toString();
                            MedicineDetailsBean tempBean = gson.fromJson(t.toString(), MedicineDetailsBean.class);
                            assignUi(tempBean);
                        } else {
                            CustomToast.showToast(MedicineDetailsAct.this, res.getMessage(), 1500);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        if (swipeHot != null) {
                            swipeHot.setRefreshing(false);
                        }
                        CustomToast.showToast(MedicineDetailsAct.this, "网络出现状况，请检查网络", 1500);
                    }
                });
    }

    /**
     * Fills the header and info views from the detail bean, and records doctor_type and
     * follow_state for later clicks and refreshes.
     */
    private void assignUi(MedicineDetailsBean tempBean) {
        doctor_type = tempBean.data.doctor_type;
        // doctor_type "1" hides the appointment block; any other value shows the registration fee
        // and fetches today's remaining count. doctor_type must be non-null at this point.
        if (doctor_type.equals("1")) {
            allyYyddRoot.setVisibility(View.GONE);
        } else {
            allyYyddRoot.setVisibility(View.VISIBLE);
            tvDdprice.setText("预约挂号费：" + tempBean.data.money_regist + "元");
            getYynumber();
        }
        allyMdRoot.setBackgroundDrawable(Drawable.createFromPath("https://admin.medapp.example/" + tempBean.data.doctor_image));
        // FinalBitmap.display loads the image at the joined path into the top image view.
        bitmap.display(ivTopBackground, "https://admin.medapp.example/" + tempBean.data.doctor_image);
        tvNameTag.setText(tempBean.data.doctor_name + " " + tempBean.data.title_name);
        tvLike.setText(tempBean.data.amount_follow);
        tvTwprice.setText(tempBean.data.money_consult + "元/次");
        tvAboutme.setText(tempBean.data.doctor_describe);
        follow_state = tempBean.data.follow_state;
        // Any value other than "0" shows the followed icon; follow_state must be non-null here.
        if (follow_state.equals("0")) {//0:未关注 1:已关注
            ivCollect.setBackgroundResource(R.mipmap.btn_like);
        } else {
            ivCollect.setBackgroundResource(R.mipmap.btn_shoucang_white);
        }
        // doctor_disease is an untyped Object in the bean and is cast to a list of strings. When
        // it is absent, bzData and the tag grid keep whatever they held before.
        Object doctor_disease = tempBean.data.doctor_disease;
        if (doctor_disease != null) {
            bzData = (List<String>) doctor_disease;
            tagAdapter = new MedicineTagAdapter(this, bzData);
            mgvTag.setAdapter(tagAdapter);
        }
    }

    /**
     * Follows the doctor. Only a code "0" response sets follow_state to "1" and swaps the icon, so
     * a rejected or failed request leaves the toggle unchanged.
     */
    private void collectJs() {
        AjaxParams param = new AjaxParams();
        param.put("user", getMemberId());
        Log.e("user:", getMemberId());
        param.put("info", doctor_id);
        Log.e("info:", doctor_id);
        param.put("type", "0");
        param = AjaxParamsUtils.getParams(this, param);
        new FinalHttp().post("https://admin.medapp.example/api/json?x=users&y=follow&z=create", param, new
                AjaxCallBack<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        super.onSuccess(t);
                        Log.e("关注技师返回结果:", t.toString());
                        Gson gson = new Gson();
                        HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                        if (res.getCode().equals("0")) {
                            follow_state = "1";
                            ivCollect.setBackgroundResource(R.mipmap.btn_shoucang_white);
                        } else {
                            showToast(res.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        showToast("网络出现状况，请检查网络");
                    }
                });
    }

    /**
     * Counterpart of collectJs on the cancel endpoint: on code "0" the icon goes back to btn_like
     * and follow_state to "0".
     */
    private void cancleCollectJs() {
        AjaxParams param = new AjaxParams();
        param.put("user", getMemberId());
        Log.e("User:", getMemberId());
        param.put("info", doctor_id);
        Log.e("doctor_id:", doctor_id);
        param.put("type", "0");
        param = AjaxParamsUtils.getParams(this, param);
        new FinalHttp().post("https://admin.medapp.example/api/json?x=users&y=follow&z=cancel", param, new
                AjaxCallBack<Object>() {

                    @Override
                    public void onSuccess(Object t) {
                        super.onSuccess(t);
                        Log.e("取消关注技师返回结果:", t.toString());
                        Gson gson = new Gson();
                        HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                        if (res.getCode().equals("0")) {
                            ivCollect.setBackgroundResource(R.mipmap.btn_like);
                            follow_state="0";
                        } else {
                            showToast(res.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        showToast("网络出现状况，请检查网络");
                    }
                });
    }

    /**
     * Builds a new full-screen dialog on each call, binds recyTime, mgvTime and pbWait from it,
     * and rebuilds the seven days through initDatas for the day last selected. These fields then
     * point at this dialog, so async calendar callbacks update the newest one.
     */
    public void showTimeWindow() {
        penDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_time_query, null);
        recyTime = (RecyclerView) dialogView.findViewById(R.id.recylview_time);
        mgvTime = (GridView) dialogView.findViewById(R.id.gv_time);
        pbWait = (ProgressBar) dialogView.findViewById(R.id.pb_time_wait);
        Button btnSure = (Button) dialogView.findViewById(R.id.btn_sure);
        // The confirm button is hidden, so the dialog only displays availability.
        btnSure.setVisibility(View.GONE);
        ImageView ivColose = (ImageView) dialogView.findViewById(R.id.iv_colse);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyTime.setLayoutManager(linearLayoutManager);
        // pbWait is assigned above so that initDatas can show it while counts load. initDatas has
        // to run before the adapter is created because it replaces mDatas.
        initDatas(temPosition);
        mAdapter = new GalleryAdapter(this, mDatas);
        recyTime.setAdapter(mAdapter);
        Window window = penDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        // Removing the decor padding and setting MATCH_PARENT for both sizes makes the dialog fill
        // the screen; it is anchored at the bottom and uses the dialogStyle animations.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        penDialog.setContentView(dialogView);
        penDialog.show();
        ivColose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                penDialog.dismiss();
            }
        });
    }

    /**
     * Used for a day whose count is not "0": fetches a list of times from the visited endpoint and
     * builds that day's slot list and label. The date it sends is TimeUtils.getTime2 of the day
     * string. setViewData calls it only for the selected day.
     */
    private void getSyTime(int position) {
        String tempDate = dateList.get(position);
        final String tpTime = TimeUtils.getTime2(tempDate);
        AjaxParams params = new AjaxParams();
        params.put("info", doctor_id);
        params.put("date", tpTime);
        params = AjaxParamsUtils.getParams(this, params);
        new FinalHttp().post("https://admin.medapp.example/api/json?x=users&y=doctor&z=visited", params, new
                AjaxCallBack<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        super.onSuccess(t);
                        Log.e("剩余预约时间", t.toString());
                        Gson gson = new Gson();
                        HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                        String code = res.getCode();
                        // Codes other than "0" are ignored silently; only a network failure
                        // produces a toast.
                        if (code.equals("0")) {
                            JSONObject jsonObject = JSON.parseObject(t.toString());
                            JSONArray dateGroup = jsonObject.getJSONArray("data");
                            List<String> timeData = DateUtils.getDDTimeData();
                            String date = dateList.get(position);
                            String tpTime = TimeUtils.getTime2(date);
                            String currentTime = TimeUtils.getSystemMillies();
                            // For today, slots for which TimeUtils.compareHHmmTime(current HH:mm,
                            // slot) is true are added as bookable and the rest as unchecked; if
                            // none passes, the day is labelled "已约满". Any other day gets every
                            // slot checked and the "可预约" label.
                            if (TimeUtils.formatWZYearMonthDay(tpTime).equals(TimeUtils.formatWZYearMonthDay
                                    (currentTime))) {
                                boolean isYy = false;
                                for (int i = 0; i < timeData.size(); i++) {
                                    if (TimeUtils.compareHHmmTime(TimeUtils.formatHHMM(currentTime),
                                            timeData.get(i))) {
                                        // temPosition is checked again because the user can pick
                                        // another day while the request runs; slots go into
                                        // childData only if this day is still the selected one.
                                        if (temPosition == position) {
                                            TimeChildBean tempBean = new TimeChildBean();
                                            tempBean.setChecked(true);
                                            tempBean.setTime(timeData.get(i));
                                            tempBean.setSelected(false);
                                            childData.add(tempBean);
                                        }
                                        if (!isYy) {
                                            isYy = true;
                                        }
                                    } else {
                                        if (temPosition == position) {
                                            TimeChildBean tempBean = new TimeChildBean();
                                            tempBean.setChecked(false);
                                            tempBean.setTime(timeData.get(i));
                                            tempBean.setSelected(false);
                                            childData.add(tempBean);
                                        }
                                    }
                                }
                                if (isYy) {
                                    // The guard keeps the index inside mDatas, which initDatas
                                    // replaces when the user changes day.
                                    if (mDatas.size() - 1 >= position) {
                                        mDatas.get(position).setDate("可预约");
                                    }
                                } else {
                                    if (mDatas.size() - 1 >= position) {
                                        mDatas.get(position).setDate("已约满");
                                    }
                                }
                            } else {
                                if (temPosition == position) {
                                    for (int i = 0; i < timeData.size(); i++) {
                                        TimeChildBean tempBean = new TimeChildBean();
                                        tempBean.setChecked(true);
                                        tempBean.setTime(timeData.get(i));
                                        tempBean.setSelected(false);
                                        childData.add(tempBean);
                                    }
                                }
                                if (mDatas.size() - 1 >= position) {
                                    mDatas.get(position).setDate("可预约");
                                }
                            }
                            // Second pass over the selected day: each entry in data is formatted
                            // with formatHHMM, and the slot with the same time is unchecked; e.g.
                            // an entry that formats to 09:30 disables the 09:30 slot.
                            if (dateGroup != null && temPosition == position) {
                                List<String> yyTime = (List) dateGroup;
                                if (yyTime.size() > 0) {
                                    for (int i = 0; i < childData.size(); i++) {
                                        TimeChildBean baseBean = childData.get(i);
                                        for (int j = 0; j < yyTime.size(); j++) {
                                            String timeStr = yyTime.get(j);
                                            String tempTime = TimeUtils.formatHHMM(timeStr);
                                            if (baseBean.getTime().equals(tempTime)) {
                                                baseBean.setChecked(false);
                                            }
                                        }
                                    }
                                }
                            }
                            // While any day is still unhandled, the strip is rebuilt so the labels
                            // set so far appear. Once all seven tp flags are set, later responses
                            // leave the strip adapter alone.
                            if (tp0 == null || tp1 == null || tp2 == null || tp3 == null || tp4 == null ||
                                    tp5 == null || tp6 == null) {
                                mAdapter = new GalleryAdapter(MedicineDetailsAct.this, mDatas);
                                recyTime.setAdapter(mAdapter);
                            }
                            if (temPosition == position) {
                                mTimeChildAdapter = new TimeChildAdapter(MedicineDetailsAct.this, childData);
                                mgvTime.setAdapter(mTimeChildAdapter);
                            }
                            // Marks this day as handled; only whether the value is non-null
                            // matters.
                            if (position == 0) {
                                tp0 = "0";
                            } else if (position == 1) {
                                tp1 = "1";
                            } else if (position == 2) {
                                tp2 = "2";
                            } else if (position == 3) {
                                tp3 = "3";
                            } else if (position == 4) {
                                tp4 = "4";
                            } else if (position == 5) {
                                tp5 = "5";
                            } else if (position == 6) {
                                tp6 = "6";
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        showToast("网络出现状况，请检查网络");
                    }
                });
    }

    /**
     * Loading spinner of the calendar dialog, assigned in showTimeWindow and null before it.
     */
    ProgressBar pbWait;

    /**
     * Recreates the seven-day list, marks day temPosition as checked and records its date and
     * weekday through setWeek. If every day's count is cached in temp0–temp6, it replays
     * setViewData from the cache; otherwise it shows pbWait and requests each day's count with
     * getNum.
     */
    private void initDatas(int temPosition) {
        dateList = DateUtils.get7date();
        weekList = DateUtils.get7week();
        mDatas = new ArrayList<TimeBean>();
        syNum = "0";
        for (int i = 0; i < dateList.size(); i++) {
            String strDate = dateList.get(i);
            // Day strings are read at fixed offsets: characters 0–3 hold the year, 5–6 the month
            // and 8–9 the day. Parsing to int drops leading zeros, so month 03 and day 08 give
            // 3月8日.
            int year = Integer.parseInt(strDate.substring(0, 4));
            int month = Integer.parseInt(strDate.substring(5, 7));
            int day = Integer.parseInt(strDate.substring(8, 10));
            final String s = month + "月" + day + "日";
            TimeBean bean = new TimeBean();
            // Each day starts with the "可预约" label; setViewData or getSyTime overwrite it once
            // that day's count or times arrive.
            bean.setDate("可预约");
            bean.setWeek(weekList.get(i));
            if (i == temPosition) {
                rcDate = dateList.get(i);
                Log.e("i==", i + "");
                setWeek(temPosition);
                bean.setChecked(true);
            } else {
                bean.setChecked(false);
            }
            mDatas.add(bean);
            // The cache is used only when all seven counts are present; if even one day is
            // missing, the loop requests all seven again.
            if (temp0 != null && temp1 != null && temp2 != null && temp3 != null && temp4 != null
                    && temp5 != null && temp6 != null) {
                if (i == 0) {
                    setViewData(0, temp0);
                } else if (i == 1) {
                    setViewData(1, temp1);
                } else if (i == 2) {
                    setViewData(2, temp2);
                } else if (i == 3) {
                    setViewData(3, temp3);
                } else if (i == 4) {
                    setViewData(4, temp4);
                } else if (i == 5) {
                    setViewData(5, temp5);
                } else if (i == 6) {
                    setViewData(6, temp6);
                } else {
                    Log.e("哪也不等", "哪也不等");
                }
            } else {
                // pbWait is null before the first dialog is built; getNum's callbacks hide it on
                // whichever response arrives first.
                if (pbWait != null) {
                    pbWait.setVisibility(View.VISIBLE);
                }
                getNum(i, TimeUtils.getTime2(dateList.get(i)));
            }

        }
    }

    /**
     * Asks the residue endpoint how many bookings are left on one day, caches the count in the
     * temp field for that position and passes it to setViewData. The spinner is hidden on every
     * response, whether it succeeds or fails.
     */
    private void getNum(final int position, String date) {
        AjaxParams param = new AjaxParams();
        param.put("info", doctor_id);
        param.put("date", date);
        Log.e("date", date);
        param = AjaxParamsUtils.getParams(this, param);
        new FinalHttp().post("https://admin.medapp.example/api/json?x=users&y=doctor&z=residue", param,
                new AjaxCallBack<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        super.onSuccess(t);
                        Log.e("医师剩余预约次数返回结果:", t.toString());
                        Gson gson = new Gson();
                        HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                        if (res.getCode().equals("0")) {
                            JSONObject jsonObject = JSON.parseObject(t.toString());
                            // syNum is a shared field that each of the seven responses overwrites,
                            // and they can arrive in any order; the per-position temp field is
                            // what keeps each day's value.
                            syNum = jsonObject.getJSONObject("data").getString("residue_degree");
                            if (position == 0) {
                                temp0 = syNum;
                                setViewData(position, temp0);
                            } else if (position == 1) {
                                temp1 = syNum;
                                setViewData(position, temp1);
                            } else if (position == 2) {
                                temp2 = syNum;
                                setViewData(position, temp2);
                            } else if (position == 3) {
                                temp3 = syNum;
                                setViewData(position, temp3);
                            } else if (position == 4) {
                                temp4 = syNum;
                                setViewData(position, temp4);
                            } else if (position == 5) {
                                temp5 = syNum;
                                setViewData(position, temp5);
                            } else if (position == 6) {
                                temp6 = syNum;
                                setViewData(position, temp6);
                            }
                        } else {
                            showToast(res.getMessage());
                        }
                        pbWait.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        pbWait.setVisibility(View.GONE);
                        showToast("暂无网络");
                    }
                });
    }

    /**
     * Applies one day's remaining count. A count of "0" labels the day "不可约" and makes every slot
     * unavailable. Any other value, including null or empty, leads to getSyTime for the selected
     * day or to a clock-based label for the other days. Every path sets that day's tp flag.
     */
    private void setViewData(int position, String syNum) {
        Log.e("syNum", syNum);
        Log.e("position", position + "");
        Log.e("temPosition", temPosition + "");
        // childData is reset only for the selected day, so results for other days never touch the
        // slot grid.
        if (temPosition == position) {
            childData = new ArrayList<TimeChildBean>();
        }
        List<String> timeData = DateUtils.getDDTimeData();
        // Equivalent to syNum.equals("0") with a null check; e.g. "0" takes this branch and "3"
        // takes the else branch.
        if (syNum != null && !"".equals(syNum) && syNum.equals("0")) {
            if (temPosition == position) {
                for (int i = 0; i < timeData.size(); i++) {
                    TimeChildBean tempBean = new TimeChildBean();
                    tempBean.setChecked(false);
                    tempBean.setTime(timeData.get(i));
                    tempBean.setSelected(false);
                    childData.add(tempBean);
                }
            }
            if (mDatas.size() - 1 >= position) {
                mDatas.get(position).setDate("不可约");
            }

            // The strip is rebuilt for every zero-count day so the new label shows at once.
            mAdapter = new GalleryAdapter(this, mDatas);
            recyTime.setAdapter(mAdapter);
            if (temPosition == position) {
                mTimeChildAdapter = new TimeChildAdapter(this, childData);
                mgvTime.setAdapter(mTimeChildAdapter);
            }
            if (position == 0) {
                tp0 = "0";
            } else if (position == 1) {
                tp1 = "1";
            } else if (position == 2) {
                tp2 = "2";
            } else if (position == 3) {
                tp3 = "3";
            } else if (position == 4) {
                tp4 = "4";
            } else if (position == 5) {
                tp5 = "5";
            } else if (position == 6) {
                tp6 = "6";
            }
        } else {
            // The selected day needs real slot data and therefore goes to the network; other days
            // only need a label.
            if (temPosition == position) {
                getSyTime(position);
            } else {
                String date = dateList.get(position);
                String tpTime = TimeUtils.getTime2(date);
                String currentTime = TimeUtils.getSystemMillies();
                // This applies the same today rule as getSyTime without building slots; e.g. if
                // compareHHmmTime is false for every slot, today reads "已约满". These labels are
                // written into mDatas without a rebuild and appear the next time the strip adapter
                // is rebuilt.
                if (TimeUtils.formatWZYearMonthDay(tpTime).equals(TimeUtils.formatWZYearMonthDay(currentTime))) {
                    boolean isYy = false;
                    for (int i = 0; i < timeData.size(); i++) {
                        if (TimeUtils.compareHHmmTime(TimeUtils.formatHHMM(currentTime), timeData.get
                                (i))) {
                            if (!isYy) {
                                isYy = true;
                            }
                        }
                    }
                    if (isYy) {
                        if (mDatas.size() - 1 >= position) {
                            mDatas.get(position).setDate("可预约");
                        }
                    } else {
                        if (mDatas.size() - 1 >= position) {
                            mDatas.get(position).setDate("已约满");
                        }
                    }
                } else {
                    if (mDatas.size() - 1 >= position) {
                        mDatas.get(position).setDate("可预约");
                    }
                }
                if (position == 0) {
                    tp0 = "0";
                } else if (position == 1) {
                    tp1 = "1";
                } else if (position == 2) {
                    tp2 = "2";
                } else if (position == 3) {
                    tp3 = "3";
                } else if (position == 4) {
                    tp4 = "4";
                } else if (position == 5) {
                    tp5 = "5";
                } else if (position == 6) {
                    tp6 = "6";
                }
            }
        }
    }


    /**
     * Turns the weekday label at position into a number from "1" (周一) to "7" (周天), stored in
     * tempWeek, and stores the day's getTime2 value in tempTime. A label that matches none of the
     * seven leaves tempWeek at its previous value.
     */
    private void setWeek(int position) {
        if (weekList.get(position).equals("周一")) {
            tempWeek = "1";
        } else if (weekList.get(position).equals("周二")) {
            tempWeek = "2";
        } else if (weekList.get(position).equals("周三")) {
            tempWeek = "3";
        } else if (weekList.get(position).equals("周四")) {
            tempWeek = "4";
        } else if (weekList.get(position).equals("周五")) {
            tempWeek = "5";
        } else if (weekList.get(position).equals("周六")) {
            tempWeek = "6";
        } else if (weekList.get(position).equals("周天")) {
            tempWeek = "7";
        }
        String date = dateList.get(position);
        Log.e("date:", date);
        tempTime = TimeUtils.getTime2(date);
    }

    /**
     * Horizontal day strip for the calendar dialog; each item shows the day's label and weekday,
     * and the selected day is highlighted.
     */
    public class GalleryAdapter extends
            RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<TimeBean> datats;

        public GalleryAdapter(Context context, List<TimeBean> datats) {
            mInflater = LayoutInflater.from(context);
            // Keeps a reference to the caller's list, so later changes to its entries show on the
            // next bind.
            this.datats = datats;
        }

        @Override
        public int getItemCount() {
            return datats.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                             int i) {
            View view = mInflater.inflate(
                    R.layout.item_week, viewGroup,
                    false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.tvDate = (TextView) view
                    .findViewById(R.id.tv_date);
            viewHolder.tvXq = (TextView) view
                    .findViewById(R.id.tv_xq);
            viewHolder.mImg = (ImageView) view
                    .findViewById(R.id.iv_anim);
            viewHolder.allyRoot = (AutoLinearLayout) view
                    .findViewById(R.id.ally_week_root);
            return viewHolder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }

            TextView tvDate;
            TextView tvXq;
            ImageView mImg;
            AutoLinearLayout allyRoot;
        }

        @Override
        public void onBindViewHolder(
                MedicineDetailsAct.GalleryAdapter.ViewHolder viewHolder,
                final int position) {
            // date holds the availability label set by initDatas, setViewData or getSyTime.
            // Selection is read from mDatas, which is the list every adapter in this class is
            // built from.
            viewHolder.tvDate.setText(datats.get(position).date);
            viewHolder.tvXq.setText(datats.get(position).week);
            if (mDatas.get(position).isChecked()) {
                viewHolder.mImg.setVisibility(View.VISIBLE);
                // The selected day uses the title colour (236, 88, 78) and shows the indicator
                // image; the other days are dark grey without it.
                viewHolder.tvDate.setTextColor(Color.rgb(236, 88, 78));
                viewHolder.tvXq.setTextColor(Color.rgb(236, 88, 78));
            } else {
                viewHolder.tvDate.setTextColor(Color.rgb(46, 46, 46));
                viewHolder.tvXq.setTextColor(Color.rgb(46, 46, 46));
                viewHolder.mImg.setVisibility(View.GONE);
            }
            viewHolder.allyRoot
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping a day makes it the selected one and rebuilds the seven days,
                            // reusing cached counts when all are present; a fresh adapter is then
                            // attached on the new mDatas.
                            temPosition = position;
                            initDatas(position);
                            mAdapter = new GalleryAdapter(MedicineDetailsAct.this, mDatas);
                            recyTime.setAdapter(mAdapter);
                        }
                    });
        }
    }

    /**
     * Shared click handler for the page's actions, dispatched on view id.
     */
    class onclick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_tw_tobuy:
                    // Both order buttons open SubmitOrderAct with the raw detail JSON, using flag
                    // "0" for tv_tw_tobuy and "1" for tv_dd_tobuy. Without detail data, the first
                    // does nothing and the second shows a toast.
                    if (detailJson != null) {
                        startActivity(new Intent(MedicineDetailsAct.this, SubmitOrderAct.class).putExtra
                                ("flag", "0").putExtra("detailJson", detailJson));
                    }
                    break;
                case R.id.tv_dd_tobuy:
                    if (detailJson != null) {
                        startActivity(new Intent(MedicineDetailsAct.this, SubmitOrderAct.class).putExtra
                                ("flag", "1").putExtra("detailJson", detailJson));
                    } else {
                        showToast("详情信息获取失败，请刷新后重试");
                    }
                    break;
                case R.id.tv_query_time:
                    showTimeWindow();
                    break;
                case R.id.tv_tag6:
                    if (bzData != null) {
                        // Passes a copy of the disease tags as an ArrayList, the type
                        // putStringArrayListExtra requires.
                        startActivity(new Intent(MedicineDetailsAct.this, MoreMedicineAct.class).putStringArrayListExtra("list", new ArrayList<>(bzData)));
                    }
                    break;
                case R.id.tv_qbevaluate:
                    // More than one review is required because the first one is already shown on
                    // this page.
                    if (evaluateData != null && evaluateData.size() > 1) {
                        startActivity(new Intent(MedicineDetailsAct.this, AllEvaluateAct.class).putExtra
                                ("evalueJson", evalueJson).putExtra
                                ("doctor_id", doctor_id));
                    } else {
                        showToast("没有更多评价");
                    }
                    break;
                case R.id.iv_right:
                    openPopwindow();
                    break;
                case R.id.iv_toright:
                    // follow_state is null until the detail loads, and in that case the click only
                    // asks the user to refresh.
                    if (follow_state != null && follow_state.equals("0")) {
                        collectJs();
                    } else if (follow_state != null && follow_state.equals("1")) {
                        cancleCollectJs();
                    } else {
                        showToast("获取详情失败，请刷新后重试");
                    }
                    break;
            }
        }
    }
}
