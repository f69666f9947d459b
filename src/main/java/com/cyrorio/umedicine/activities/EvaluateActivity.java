/*
 * Shows a paged list of customer evaluations for one service in a pull-to-refresh RecyclerView.
 * onCreate binds the views, reads the service id from the intent, sets up the adapter through init
 * and requests the first page. onRefresh clears the paging cursor and fetches again, while
 * onLoadMore fetches only when a cursor exists. getData posts the request, then either replaces or
 * extends the shown list depending on whether last was set. It then stores the last item's
 * discuss_id as the cursor for the next page.
 */
package com.cyrorio.umedicine.activities;

import android.graphics.drawable.Drawable;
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
import com.cyrorio.umedicine.entity.EvaluateBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.TimeUtils;
import com.cyrorio.umedicine.view.GlideRoundformation;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class EvaluateActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener{
    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Read from the intent extra and sent as the "info" parameter of every request.
     */
    private String service_id;
    /**
     * Null or empty means "first page". The value is also the flag the callbacks use to decide
     * whether to stop the refresh or the load-more indicator.
     */
    private String last;//最后一个id
    private List<EvaluateBean.Evaluate> moreData;
    /**
     * Every row loaded so far. It is replaced on a first-page response and appended to on later
     * pages. It stays null until a first page with rows arrives, and only then is last set, so
     * appending never sees null.
     */
    private List<EvaluateBean.Evaluate> tempData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        ButterKnife.bind(this);
        // The first request counts as a refresh, so its callback stops this indicator because last
        // is still null.
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);
        swipeHot.setOnLoadMoreListener(this);
        service_id = getIntent().getStringExtra("service_id");
        init();
        getData();
    }

    @Override
    public void onLoadMore() {
        // Without a cursor there is no next page to ask for. The spinner is stopped at once so it
        // does not stay visible.
        if(null!=last && !"".equals(last)){
            getData();
        }else{
        if (null != swipeHot)
            swipeHot.setLoadingMore(false);
        }

    }

    @Override
    public void onRefresh() {
        // An empty cursor makes getData omit "last" and makes the callback replace the list
        // instead of appending.
        last = "";
        getData();
    }

    /**
     * 获取客户评价
     */
    private void getData() {
        AjaxParams params = new AjaxParams();
        params.put("type", "1");
        params.put("info", service_id);
        if (null != last && !"".equals(last)) {
            params.put("last", last);
        }
        // The returned parameter object, not the one built here, is what gets posted.
        params = AjaxParamsUtils.getParams(this, params);
        new FinalHttp().post("https://admin.host.example/api/json?x=users&y=discuss&z=doctor", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("客户评价返回结果", t.toString());
                if(null!=last && !"".equals(last)){
                    if (null != swipeHot)
                        swipeHot.setLoadingMore(false);
                }else {
                    if (null != swipeHot)
                        swipeHot.setRefreshing(false);
                }
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                // Only code "0" is treated as success. Any other code shows the server's message
                // and leaves the list untouched.
                if (res.getCode().equals("0")) {
                    EvaluateBean baseBean = gson.fromJson(t.toString(), EvaluateBean.class);
                    if (null != baseBean.data && baseBean.data.size() > 0) {
                        if(null!=last && !"".equals(last)){//加载更多
                            moreData = baseBean.data;
                            // For example, 10 shown rows plus 10 new ones give 20 rows, and last
                            // becomes the discuss_id of the 20th row.
                            tempData.addAll(moreData);
                            last = tempData.get(tempData.size() - 1).discuss_id;
                            baseQuickAdapter.setNewData(tempData);
                        }else {
                            tempData = baseBean.data;
                            last = tempData.get(tempData.size() - 1).discuss_id;
                            baseQuickAdapter.setNewData(tempData);
                        }
                    } else if(null!=last && !"".equals(last)){
                        showToast("没有更多数据");
                    }else{
                        showToast("暂无数据");
                    }
                } else {
                    showToast(res.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // The cursor is kept on failure, so the next load-more or refresh retries from the
                // same point.
                if(null!=last && !"".equals(last)){
                    if (null != swipeHot)
                        swipeHot.setLoadingMore(false);
                }else {
                    if (null != swipeHot)
                        swipeHot.setRefreshing(false);
                }
                showToast("网络出现状况，请检查网络");
            }
        });
    }


    /**
     * Created when the field is initialized, before onCreate runs. Resources are only read inside
     * convert, when rows are bound.
     */
    private BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<EvaluateBean.Evaluate, BaseViewHolder>
            (R.layout.item_evaluate) {
        @Override
        protected void convert(BaseViewHolder helper, EvaluateBean.Evaluate item) {
            // Bounds must be set because setCompoundDrawables draws each drawable at its own
            // bounds.
            Drawable drawableMy = getResources().getDrawable(R.mipmap.icon_manyi);
            drawableMy.setBounds(0, 0, drawableMy.getMinimumWidth(),drawableMy.getMinimumHeight());
            Drawable drawableHmy = getResources().getDrawable(R.mipmap.icon_henmanyi);
            drawableHmy.setBounds(0, 0, drawableHmy.getMinimumWidth(),drawableHmy.getMinimumHeight());
            Drawable drawableYb = getResources().getDrawable(R.mipmap.icon_yiban);
            drawableYb.setBounds(0, 0, drawableYb.getMinimumWidth(),drawableYb.getMinimumHeight());
            TextView tvContent = helper.getView(R.id.tv_content);
            TextView tvDate = helper.getView(R.id.tv_time);
            TextView tvProjectName = helper.getView(R.id.tv_projectName);
            TextView tvEvalue = helper.getView(R.id.tv_evaluate);
            ImageView logo = helper.getView(R.id.iv_evaluate_head);
            Glide.with(EvaluateActivity.this).load(Uri.parse("https://admin.host.example/"+item.member_portrait))
                    .transform(new GlideRoundformation(EvaluateActivity.this,5)).into(logo);
            // Keeps the first 3 characters and everything from index 7 onward, so "13812345678"
            // becomes "138****5678". The number must have at least 7 characters.
            String tempMobile = item.member_mobile.substring(0,3)+"****"+item.member_mobile.substring(7,item.member_mobile.length());
            helper.setText(R.id.tv_mobile,tempMobile);
            tvContent.setText(item.discuss_describe);
            tvDate.setText(TimeUtils.formatYearMonthDay(item.datetime_created));
            // Only the text before the first space is shown. Without a space, the view's text is
            // left unchanged.
            try {
                if (null != item.option_name && item.option_name.contains(" "))
                    tvProjectName.setText(item.option_name.split(" ")[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvEvalue.setText(item.service_star+"分");
            // service_star must parse as a number. Below 3 selects icon_yiban, exactly 3 selects
            // icon_manyi, and above 3 selects icon_henmanyi, so "4.5" gets the third icon.
            if (Float.valueOf(item.service_star) < 3) {
                tvEvalue.setCompoundDrawables(drawableYb, null, null, null);
            } else if(Float.valueOf(item.service_star) == 3){
                tvEvalue.setCompoundDrawables(drawableMy, null, null, null);
            }else{
                tvEvalue.setCompoundDrawables(drawableHmy, null, null, null);
            }
        }
    };

    /**
     * Must run after ButterKnife.bind, because it uses the bound title, back button and
     * RecyclerView.
     */
    private void init() {
        tvTitle.setText("顾客评价");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(baseQuickAdapter);
    }
}
