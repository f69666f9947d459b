/*
 * Shows one doctor's evaluations in a list with pull-to-refresh and load-more, fed either by JSON
 * passed in through the Intent or by POST requests. onRefresh and onLoadMore both call getData.
 * Its callbacks stop the matching spinner and pass the reply to assignUi, which parses it and
 * fills the adapter. The field last is the shared paging cursor: null or empty means the next
 * request asks for a first page. Otherwise it holds the discuss_id of the final row shown and is
 * sent so the reply continues after it.
 */
package com.cyrorio.umedicine.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.EvaluateBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.TimeUtils;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 全部评价
 */
public class AllEvaluateAct extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * tempData is the list the adapter shows, and moreData holds only the most recently appended
     * page.
     */
    private List<EvaluateBean.Evaluate> tempData;
    private List<EvaluateBean.Evaluate> moreData;

    private String evalueJson;

    /**
     * Paging cursor: null or empty selects a first-page request. After each non-empty page it
     * becomes the discuss_id of the last loaded row.
     */
    private String last;

    private String doctor_id;

    /**
     * Star icons prepared in init with their bounds set. convert reads them, so init must run
     * before any row is bound.
     */
    Drawable drawableMy;
    Drawable drawableYb;
    Drawable drawableHmy;

    @Bind(R.id.swipe_target)
    RecyclerView mRecyclerView;
    private BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<EvaluateBean.Evaluate, BaseViewHolder>(
            R.layout.item_all_evaluate) {
        @Override
        protected void convert(BaseViewHolder helper, EvaluateBean.Evaluate item) {
            TextView tvMobile = helper.getView(R.id.tv_evaluate_mobile);
            TextView tvEvalueStar = helper.getView(R.id.tv_evalue_star);
            TextView tvDesc = helper.getView(R.id.tv_evaluate_content);
            TextView tvDate = helper.getView(R.id.tv_evaluate_date);
            TextView tvTag = helper.getView(R.id.tv_evaluate_tag);

            String evalue = item.project_star;
            String mobile = item.member_mobile;
            String desc = item.discuss_describe;
            String date = item.datetime_created;
            String type = item.option_name;

            tvEvalueStar.setText(evalue + "分");
            // A rating below 3 picks drawableYb, exactly 3 picks drawableMy, and anything higher
            // picks drawableHmy. For example, "4.5" shows as "4.5分" with drawableHmy.
            if (Float.valueOf(evalue) < 3) {
                tvEvalueStar.setCompoundDrawables(drawableYb, null, null, null);
            } else if (Float.valueOf(evalue) == 3) {
                tvEvalueStar.setCompoundDrawables(drawableMy, null, null, null);
            } else {
                tvEvalueStar.setCompoundDrawables(drawableHmy, null, null, null);
            }

            // Keeps the first three characters and everything from index 7 on, and puts four
            // asterisks in place of indexes 3 to 6. For example, "13800001111" becomes
            // "138****1111".
            String tempMobile = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
            tvMobile.setText(tempMobile);
            tvDesc.setText(desc);
            tvDate.setText(TimeUtils.formatYearMonthDay(date));
            tvTag.setText(type);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_evaluate);
        ButterKnife.bind(this);
        // The refresh spinner is shown at once because the first load starts here. Each path below
        // turns it off again.
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);
        swipeHot.setOnLoadMoreListener(this);

        // doctor_id is sent as the info parameter of every request. evalueJson, when present, is a
        // first page that has already been fetched.
        doctor_id = getIntent().getStringExtra("doctor_id");
        evalueJson = getIntent().getStringExtra("evalueJson");

        // init attaches the adapter and prepares the icons, so it must come before assignUi, whose
        // rows are drawn with them.
        init();
        // With JSON in the Intent the list is filled without a request, and later load-mores
        // continue from the cursor that assignUi sets.
        if (evalueJson != null) {
            if (swipeHot != null) {
                swipeHot.setRefreshing(false);
            }
            assignUi(evalueJson);
        } else {
            getData();
        }
    }

    @Override
    public void onLoadMore() {
        // Fetches only when a cursor exists. With no cursor there is nothing to continue from, so
        // only the load-more spinner is stopped.
        if (last != null && !"".equals(last)) {
            getData();
        } else {
            if (swipeHot != null) {
                swipeHot.setLoadingMore(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes getData ask for the first page and makes assignUi replace the
        // list instead of appending to it.
        last = "";
        getData();
    }

    /**
     * Posts type "0", the doctor id and, for a next page, the cursor. The params are passed
     * through AjaxParamsUtils.getParams and replaced by its result.
     */
    private void getData() {
        AjaxParams params = new AjaxParams();
        params.put("type", "0");
        params.put("info", doctor_id);
        //判断是否是刷新
        if (last != null && !"".equals(last)) {
            params.put("last", last);
        }
        params = AjaxParamsUtils.getParams(AllEvaluateAct.this, params);
        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.health-portal.example/api/json?x=users&y=discuss&z=doctor", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                Log.e("客户评价返回结果", response.toString());
                // The cursor decides which spinner to stop: the load-more spinner when a next page
                // was requested, the refresh spinner otherwise.
                if (last != null && !"".equals(last)) {
                    if (swipeHot != null) {
                        swipeHot.setLoadingMore(false);
                    }
                } else {
                    if (swipeHot != null) {
                        swipeHot.setRefreshing(false);
                    }
                }
                assignUi(response.toString());
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                super.onFailure(throwable, errorNo, strMsg);
                if (last != null && !"".equals(last)) {
                    if (swipeHot != null) {
                        swipeHot.setLoadingMore(false);
                    }
                } else {
                    if (swipeHot != null) {
                        swipeHot.setRefreshing(false);
                    }
                }
                showToast("网络出现状况，请检查网络");
            }
        });
    }

    //为控件赋值
    private void assignUi(String tempJson) {
        // Parses the JSON twice: first as HttpResult to read the code, where "0" means success,
        // then as EvaluateBean for the rows.
        Gson gson = new Gson();
        HttpResult res = gson.fromJson(tempJson, HttpResult.class);
        if (res.getCode().equals("0")) {
            EvaluateBean baseBean = gson.fromJson(tempJson, EvaluateBean.class);
            if (baseBean.data != null && baseBean.data.size() > 0) {
                //判断是否已经添加了更多
                if (last != null && !"".equals(last)) {
                    // A next page is appended to tempData and the cursor moves to the new last
                    // row. For example, rows ending at discuss_id "40" followed by a page ending
                    // at "60" set last to "60".
                    moreData = baseBean.data;
                    tempData.addAll(moreData);
                    last = tempData.get(tempData.size() - 1).discuss_id;
                    baseQuickAdapter.setNewData(tempData);
                } else {
                    // A first page replaces tempData outright, so earlier rows are dropped.
                    tempData = baseBean.data;
                    last = tempData.get(tempData.size() - 1).discuss_id;
                    baseQuickAdapter.setNewData(tempData);
                }
            } else {
                // An empty next page leaves the cursor unchanged, so the next load-more sends the
                // same cursor again. An empty first page clears any rows already shown.
                if (last != null && !"".equals(last)) {
                    showToast("没有更多数据");
                } else {
                    showToast("暂无数据");
                    if (tempData != null) {
                        tempData.clear();
                        baseQuickAdapter.setNewData(tempData);
                    }
                }
            }
        } else {
            // Any other code shows the server's message and leaves the list as it was.
            showToast(res.getMessage());
        }
    }

    private void init() {
        tvTitle.setText("全部评价");

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(baseQuickAdapter);

        // setCompoundDrawables draws a drawable only within its bounds, so each icon is given
        // bounds of its minimum size here.
        drawableMy = this.getResources().getDrawable(R.mipmap.icon_manyi);
        drawableMy.setBounds(0, 0, drawableMy.getMinimumWidth(), drawableMy.getMinimumHeight());

        drawableHmy = this.getResources().getDrawable(R.mipmap.icon_henmanyi);
        drawableHmy.setBounds(0, 0, drawableHmy.getMinimumWidth(), drawableHmy.getMinimumHeight());

        drawableYb = this.getResources().getDrawable(R.mipmap.icon_yiban);
        drawableYb.setBounds(0, 0, drawableYb.getMinimumWidth(), drawableYb.getMinimumHeight());
    }
}
