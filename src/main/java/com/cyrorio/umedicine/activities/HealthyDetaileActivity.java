/*
 * Shows a therapist's detail screen. onCreate reads the therapist id from the Intent and starts
 * getJsdetails, which posts that id together with the member id. When the reply code is "0", the
 * request fills the header views, the service grid and the follow button. Pull to refresh repeats
 * the same request. The fields therapist_type, service_id, follow and tempData are set only by a
 * successful reply and are read later by the click handlers, so evaluation, follow and grid taps
 * depend on that load having succeeded. collectJs and cancleCollectJs switch follow between "0"
 * and "1", but only after the server confirms the change.
 */
package com.cyrorio.umedicine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.ProjectAdapter;
import com.cyrorio.umedicine.adapter.ShareCallBackImpl;
import com.cyrorio.umedicine.entity.JsxqBean;
import com.cyrorio.umedicine.entity.ProjectBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.StatusBarCompat;
import com.cyrorio.umedicine.view.MyGridView;
import com.cyrorio.umedicine.view.SharePopWindow;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 功能 健康服务详情
 */
public class HealthyDetaileActivity extends BaseActivity implements OnRefreshListener {

    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    ImageView ivShare;
    @Bind(R.id.mgv_project)
    MyGridView mgvProject;
    @Bind(R.id.ally_hdelroot)
    AutoLinearLayout allyRoot;
    @Bind(R.id.tv_evaluate)
    TextView tvEvaluate;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.iv_item_healthy_head)
    ImageView ivPhoto;
    @Bind(R.id.tv_item_healthy_name)
    TextView tvName;
    @Bind(R.id.tv_healthy_tag)
    TextView tvTag;
    @Bind(R.id.tv_healthy_evalue)
    TextView tvEvalue;
    @Bind(R.id.rb_star)
    RatingBar rbEvalue;
    @Bind(R.id.tv_item_healthy_price)
    TextView tvOrderNum;
    @Bind(R.id.tv_item_healthy_like)
    TextView tvLike;
    @Bind(R.id.tv_aboutme)
    TextView tvAbout;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;
    /**
     * Read from the Intent in onCreate. It is sent as "info" in every request and is also appended
     * to the share link.
     */
    private String therapist_id;
    private FinalBitmap bitmap;
    private String therapist_type;
    /**
     * Null until a detail reply arrives. "0" shows the add-follow icon and any other value shows
     * the followed icon. The click handler acts only on "0" or "1".
     */
    private String follow;
    /**
     * Taken from the Intent extras in onCreate, then replaced by amount_orders from each
     * successful detail reply.
     */
    private String orderNum;
    /**
     * Read from the Intent key "follwoNum" as it stands, then replaced by amount_follow from each
     * successful detail reply.
     */
    private String gzNum;
    /**
     * Holds data.therapist_id from the reply, not a grid item's service id. It is passed to
     * EvaluateActivity, and the evaluate click checks it for null to detect a page that has not
     * loaded.
     */
    private String service_id;
    /**
     * Assigned only when the reply carries a non-empty service list. It is the same list given to
     * the grid adapter, so grid positions index it directly.
     */
    private List<ProjectBean.Project> tempData;
    private ProjectAdapter mProjectAdapter;


    /**
     * Share callback with an empty success hook, so nothing on this screen changes after a share
     * completes.
     */
    private ShareCallBackImpl shareCallBack = new ShareCallBackImpl() {
        @Override
        public void ShareSucess() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy_detaile);
        ButterKnife.bind(this);

        // Starts the spinner before the first request, so it shows during the initial load. Both
        // request callbacks turn it off again.
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);

        bitmap = FinalBitmap.create(this);
        therapist_id = getIntent().getStringExtra("therapist_id");
        orderNum = getIntent().getStringExtra("orderNum");
        gzNum = getIntent().getStringExtra("follwoNum");

        tvTitle.setText("理疗师");
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setBackgroundResource(R.mipmap.btn_share);

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // All four views share one listener class that dispatches on the clicked view's id.
        ivShare.setOnClickListener(new onclick());
        tvTime.setOnClickListener(new onclick());
        tvEvaluate.setOnClickListener(new onclick());
        ivCollect.setOnClickListener(new onclick());
        getJsdetails();
        // Runs after getJsdetails has only started its asynchronous post. The grid listener is
        // therefore in place before any reply can install an adapter.
        linstener();
    }

    @Override
    public void onRefresh() {
        getJsdetails();
    }

    private void linstener() {
        mgvProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Uses the clicked position to look up the service id in tempData. It also passes
                // the name currently shown in tvName and the therapist_type from the last reply.
                startActivity(new Intent(HealthyDetaileActivity.this, ProjectDetailsAct.class)
                        .putExtra("ggId", tempData.get(position).service_id)
                        .putExtra("name", tvName.getText().toString())
                        .putExtra("therapist_id", therapist_id)
                        .putExtra("therapist_type", therapist_type));
            }
        });
    }

    /**
     * 理疗师详情
     */
    private void getJsdetails() {
        AjaxParams params = new AjaxParams();
        params.put("info", therapist_id);
        params.put("user", getMemberId());
        // params is replaced by whatever AjaxParamsUtils.getParams returns, so the info and user
        // values are put before this call.
        params = AjaxParamsUtils.getParams(this, params);
        new FinalHttp().post("https://admin.example/api/json?x=users&y=therapist&z=detail", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                Log.e("技师详情返回结果", result.toString());
                // The spinner is stopped before the reply is parsed, so it stops whatever code the
                // server returns.
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
                Gson gson = new Gson();
                // The reply is parsed twice: first as HttpResult to read the code, then as
                // JsxqBean only when that code is "0".
                HttpResult res = gson.fromJson(result.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    JsxqBean baseBean = gson.fromJson(result.toString(), JsxqBean.class);
                    // A missing or empty service list leaves the previous tempData and adapter
                    // untouched, so a refresh does not clear a list that was already shown.
                    if (baseBean.data.therapist_service != null && baseBean.data.therapist_service.size() > 0) {
                        tempData = baseBean.data.therapist_service;
                        Log.e("服务列表：", "服务列表" + tempData.size());
                        /** 服务列表 */
                        mProjectAdapter = new ProjectAdapter(HealthyDetaileActivity.this, tempData);
                        mgvProject.setAdapter(mProjectAdapter);
                    }

                    therapist_type = baseBean.data.therapist_type;
                    service_id = baseBean.data.therapist_id;

                     /** 头像 */
                    String photo = baseBean.data.therapist_image;
                    // therapist_image is treated as a path and appended to the fixed host prefix
                    // before loading the image.
                    bitmap.display(ivPhoto, "https://admin.example/" + photo);

                    String jsTag = baseBean.data.title_name;
                    tvTag.setText(jsTag);

                    String jsName = baseBean.data.therapist_name;
                    tvName.setText(jsName);

                    String evalue = baseBean.data.therapist_star;
                    // The star value arrives as a string. For example, "4.5" gives a rating of 4.5
                    // and the label "4.5分". A value that is not a decimal number makes
                    // Float.valueOf throw.
                    rbEvalue.setRating(Float.valueOf(evalue));
                    tvEvalue.setText(evalue + "分");

                    follow = baseBean.data.follow_state;
                    if (follow.equals("0")) {
                        ivCollect.setBackgroundResource(R.mipmap.bnt_jiaguanzhu_large);
                    } else {
                        ivCollect.setBackgroundResource(R.mipmap.bnt_yiguanzhu_large);
                    }

                    // These server counts replace the values that came from the Intent, and are
                    // then shown in the two count views.
                    orderNum = baseBean.data.amount_orders;
                    gzNum = baseBean.data.amount_follow;

                    tvOrderNum.setText(orderNum);
                    tvLike.setText(gzNum);

                    tvAbout.setText(baseBean.data.therapist_describe);

                } else {
                    // For a non-zero code, the server's message is shown and all views keep their
                    // previous content.
                    showToast(res.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                super.onFailure(throwable, errorNo, strMsg);
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
                // On a network failure, the spinner is stopped and a fixed toast is shown. No
                // fields change.
                showToast("网络出现状况，请检查网络");
            }
        });
    }

    /**
     * 关注技师
     */
    private void collectJs() {
        // Posts the same user and info pair as the detail request, plus type "1", to the
        // follow-create endpoint.
        AjaxParams param = new AjaxParams();
        param.put("user", getMemberId());
        param.put("info", therapist_id);
        param.put("type", "1");
        param = AjaxParamsUtils.getParams(this, param);
        new FinalHttp().post("https://admin.example/api/json?x=users&y=follow&z=create", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                Log.e("关注技师返回结果:", result.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(result.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    // follow and the icon change only after a "0" reply. On any other reply the
                    // state stays "0", so the user can tap again.
                    follow = "1";
                    ivCollect.setBackgroundResource(R.mipmap.bnt_yiguanzhu_large);
                } else {
                    showToast(res.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                super.onFailure(throwable, errorNo, strMsg);
                showToast("网络出现状况，请检查网络");
            }
        });
    }

    /**
     * 取消关注技师
     */
    private void cancleCollectJs() {
        // Mirrors collectJs but posts to the cancel endpoint. On success it sets follow back to
        // "0".
        AjaxParams param = new AjaxParams();
        param.put("user", getMemberId());
        param.put("info", therapist_id);
        param.put("type", "1");
        param = AjaxParamsUtils.getParams(this, param);
        new FinalHttp().post("https://admin.example/api/json?x=users&y=follow&z=cancel", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                Log.e("取消关注技师返回结果:", result.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(result.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    follow = "0";
                    ivCollect.setBackgroundResource(R.mipmap.bnt_jiaguanzhu_large);
                } else {
                    showToast(res.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                super.onFailure(throwable, errorNo, strMsg);
                showToast("网络出现状况，请检查网络");
            }
        });
    }

    /**
     * 显示分享
     */
    private void openPopwindow() {
        // Builds the share Bundle from a fixed title, a fixed description and a link carrying
        // therapist_id.
        String description = "国内最庞大最专业的理疗师团队，正规医院推拿科顶级执业医师，保健理疗高手，职业医师，名医传人。";
        String url = "https://admin.example/zszywx/physddetail2.html?id=" + therapist_id;
        Bundle bundle = new Bundle();
        bundle.putString("mainTitle", "【康宁堂】——您身边中医健康调理专家");
        bundle.putString("desc", description);
        bundle.putString("url", url);
        SharePopWindow sharePopWindow = new SharePopWindow(HealthyDetaileActivity.this, this, bundle, shareCallBack);
        if (sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        } else {
            // Shows the popup anchored to the bottom of the root layout, with no offset.
            sharePopWindow.showAtLocation(allyRoot, Gravity.BOTTOM, 0, 0);
        }
        // The popup's focusability is changed after it is shown, so update() is called to apply
        // that change to the window on screen.
        StatusBarCompat.hideSystemUI(sharePopWindow.getContentView());
        sharePopWindow.setFocusable(true);
        sharePopWindow.update();
    }

    /**
     * Single click dispatcher for the evaluate, time, follow and share views registered in
     * onCreate.
     */
    class onclick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_evaluate://评价
                    // service_id stays null until a detail reply succeeds, so a failed load shows
                    // a toast asking the user to re-enter the page.
                    if (service_id != null) {
                        startActivity(new Intent(HealthyDetaileActivity.this, EvaluateActivity.class)
                                .putExtra("service_id", service_id));
                    } else {
                        showToast("详情获取失败，请退出页面重新进入刷新");
                    }
                    break;
                case R.id.tv_time:
                    // Not gated on a loaded page. If no reply has arrived yet, therapist_type is
                    // passed as null.
                    startActivity(new Intent(HealthyDetaileActivity.this, TimeActivity.class)
                            .putExtra("therapist_id", therapist_id)
                            .putExtra("therapist_type", therapist_type));
                    break;
                case R.id.iv_collect://关注
                    // "0" triggers a follow and "1" triggers an unfollow. A null or any other
                    // value means no detail has loaded yet, so a toast asks the user to refresh.
                    if ((follow != null && follow.equals("0"))) {
                        collectJs();
                    } else if (follow != null && follow.equals("1")) {
                        cancleCollectJs();
                    } else {
                        showToast("详情获取失败，请刷新重新获取");
                    }
                    break;
                case R.id.iv_right:
                    openPopwindow();
                    break;
            }
        }
    }
}
