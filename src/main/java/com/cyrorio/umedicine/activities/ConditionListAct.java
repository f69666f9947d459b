/*
 * Shows a paged list of conditioning plans fetched by POST, with pull-to-refresh and load-more
 * driven by a SwipeToLoadLayout. The field last is a cursor holding the solution_id of the final
 * loaded item. When it is empty, a request fetches the first page and its response replaces the
 * list. When it is set, the response is appended. The same check on last also picks which spinner
 * to stop. tempData backs the adapter and is also read by the click handler, which opens
 * ConditionDetailsAct for the tapped item.
 */
package com.cyrorio.umedicine.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.ConditionListBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CustomToast;
import com.cyrorio.umedicine.utils.TimeUtils;
import com.cyrorio.umedicine.view.GlideRoundformation;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 调理方案列表页
 */
public class ConditionListAct extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;

    /**
     * Holds only the most recently appended page, not the whole list.
     */
    private List<ConditionListBean.Condition> loadMoreData;
    /**
     * Null or empty means no page is loaded yet, or a refresh is pending. After each non-empty
     * page it is set to the last item's solution_id.
     */
    private String last;
    private Context context;
    /**
     * The list handed to the adapter. Click lookups index into it by position, so it must stay the
     * same list the adapter shows.
     */
    private List<ConditionListBean.Condition> tempData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition_list);
        ButterKnife.bind(this);
        context = this;
        // The spinner is started by hand because last is still null here, so the first response
        // will stop it through the refresh branch.
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);
        swipeHot.setOnLoadMoreListener(this);
        init();
        getData();
    }

    @Override
    public void onLoadMore() {
        // Loading more only happens when a cursor exists. Otherwise the load-more spinner is
        // simply stopped, so an empty list never asks for a next page.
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
        // Clearing the cursor makes getData omit it and makes the response replace the list
        // instead of appending to it.
        last = "";
        getData();
    }

    private void getData() {
        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        if (last != null && !"".equals(last)) {
            params.put("last", last);
        }
        // The request sends whatever params object AjaxParamsUtils.getParams returns, not the one
        // built above.
        params = AjaxParamsUtils.getParams(context, params);
        new FinalHttp().post("https://admin.example/api/json?x=users&y=solution", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("调理方案列表返回结果", t.toString());
                // last has not changed since the request, so it still tells whether this response
                // answers a load-more (stop loading) or a refresh (stop refreshing).
                if (last != null && !"".equals(last)) {
                    if (swipeHot != null) {
                        swipeHot.setLoadingMore(false);
                    }
                } else {
                    if (swipeHot != null) {
                        swipeHot.setRefreshing(false);
                    }
                }
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                // The body is parsed twice: first as HttpResult to read the code, and only for
                // code "0" again as ConditionListBean.
                if (res.getCode().equals("0")) {
                    ConditionListBean tempBean = gson.fromJson(t.toString(), ConditionListBean.class);
                    if (tempBean.data != null && tempBean.data.size() > 0) {
                        // Example: 10 rows shown and a 10-item page arrives; tempData grows to 20,
                        // last becomes row 20's solution_id, and the adapter gets the whole list
                        // again.
                        if (last != null && !"".equals(last)) {
                            loadMoreData = tempBean.data;
                            tempData.addAll(loadMoreData);
                            last = tempData.get(tempData.size() - 1).solution_id;
                            baseQuickAdapter.setNewData(tempData);
                        } else {
                            // A first page replaces tempData with the response list itself, so
                            // later appends modify that list.
                            tempData = tempBean.data;
                            last = tempData.get(tempData.size() - 1).solution_id;
                            baseQuickAdapter.setNewData(tempData);
                        }
                    } else {
                        // An empty page leaves the cursor unchanged. An empty first page also
                        // empties the list.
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
                    //非0返回
                    CustomToast.showToast(context, res.getMessage(), 1500);
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A failure stops the same spinner as success would, but leaves the list and
                // cursor untouched, so the next load-more retries the same cursor.
                if (last != null && !"".equals(last)) {
                    if (swipeHot != null) {
                        swipeHot.setLoadingMore(false);
                    }
                } else {
                    if (swipeHot != null) {
                        swipeHot.setRefreshing(false);
                    }
                }

                CustomToast.showToast(context, "网络出现状况，请检查网络", 1500);

            }
        });
    }

    private void init() {
        tvTitle.setText("调理方案");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The default LinearLayoutManager lays rows out vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // baseQuickAdapter is a field initialised when the activity is constructed, so it already
        // exists when init runs.
        mRecyclerView.setAdapter(baseQuickAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes tempData directly, which holds only while tempData is the
                // adapter's data.
                if (adapter.getItem(position) != null) {
                    String solution_id = tempData.get(position).solution_id;
                    String doctor_id = tempData.get(position).doctor_id;
                    String doctorName = tempData.get(position).doctor_name;
                    String buy_state = tempData.get(position).buy_state;
                    // The item's solution_id is passed under the key order_id, with request code
                    // 500.
                    startActivityForResult(new Intent(ConditionListAct.this, ConditionDetailsAct.class).putExtra("order_id", solution_id).putExtra("doctorName", doctorName).putExtra("doctor_id", doctor_id).putExtra("buy_state", buy_state), 500);
                }
            }
        });
    }

    /**
     * Fills one item_condition row from one Condition: the doctor's image, the formatted creation
     * date, the doctor's name and solution_zdjg.
     */
    private BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<ConditionListBean.Condition, BaseViewHolder>(R.layout.item_condition) {
        @Override
        protected void convert(BaseViewHolder helper, ConditionListBean.Condition item) {

            ImageView ivHead = helper.getView(R.id.iv_head);
            TextView tvDate = helper.getView(R.id.tv_date);
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvTag = helper.getView(R.id.tv_tag);
            TextView tvDesc = helper.getView(R.id.tv_desc);

            // Any exception while filling a row is only printed. Fields set after the failing call
            // stay as they were, so if date formatting throws, name and description keep their
            // previous text.
            try {
                // The image address is formed by prefixing doctor_image with a fixed server
                // address, and the image is drawn through GlideRoundformation with 5 as its
                // argument.
                Glide.with(context)
                        .load(Uri.parse("https://admin.example/" + item.doctor_image))
                        .transform(new GlideRoundformation(context, 5))
                        .into(ivHead);
                tvDate.setText(TimeUtils.formatYearMonthDay(item.solution_created));
                tvName.setText(item.doctor_name);
                tvDesc.setText(item.solution_zdjg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
}
