/*
 * Shows the member's consultation orders in a list that supports pull-to-refresh and paging by
 * cursor. The field last holds the orders_id of the final loaded row: when it is empty, getOrders
 * asks for the first page and rebuilds the adapter; when it is set, getOrders sends it and appends
 * the reply to consultData. Both callbacks use the same test on last to decide whether to stop the
 * refresh spinner or the load-more spinner. onResume applies a state change stored in CacheUtils
 * under c_status and c_position, and the adapter's callbacks delete or cancel rows in place.
 */
package com.cyrorio.umedicine.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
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
import com.cyrorio.umedicine.adapter.ZxAdapter;
import com.cyrorio.umedicine.entity.TnllBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.CustomToast;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class InterrogationAct extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, ZxAdapter.ZxorderInterface {

    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.swipe_target)
    ListView mListView;

    /**
     * Paging cursor: null before the first reply, empty after onRefresh, otherwise the orders_id
     * of the last row in consultData.
     */
    private String last;
    private ZxAdapter zxAdapter;

    private List<TnllBean.MemberOrder> consultData;//问诊数据
    /**
     * Holds only the most recent appended page; consultData is the list the adapter shows.
     */
    private List<TnllBean.MemberOrder> loadMoreData;//加载更多数据

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interrogation);
        ButterKnife.bind(this);
        context = this;
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);
        swipeHot.setOnLoadMoreListener(this);
        //初始化界面
        tvTitle.setText("问诊订单");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getOrders();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both values are strings, and an empty string means nothing is pending.
        String status = CacheUtils.getString(this,"c_status","");
        String temp_position = CacheUtils.getString(this,"c_position","");
        if(status != null && !"".equals(status) && temp_position != null && !"".equals(temp_position)){
            // Integer.valueOf throws NumberFormatException if the stored position is not a number;
            // the size check skips a position beyond the list, for example position 5 with 3 rows.
            int position = Integer.valueOf(temp_position);
            if(consultData != null && consultData.size() > position){
                consultData.get(position).setOrders_state(status);
            }
            if(zxAdapter != null){
                zxAdapter.notifyDataSetChanged();
            }
            // Both keys are cleared so the same change is not applied again on the next resume.
            CacheUtils.putString(InterrogationAct.this,"c_position","");
            CacheUtils.putString(InterrogationAct.this,"c_status","");
        }
    }

    @Override
    public void onLoadMore() {
        // With no cursor there is no page to continue from, for example after a failed first load,
        // so the spinner is stopped without a request.
        if (last != null && !"".equals(last)) {
            getOrders();
        } else {
            if (swipeHot != null) {
                swipeHot.setLoadingMore(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes getOrders ask for the first page and replace the list.
        last = "";
        getOrders();
    }

    private void getOrders() {
        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        params.put("type", "1");
        // The cursor is sent only when set; without it the server is asked for the first page.
        if (last != null && !"".equals(last)) {
            params.put("last", last);
        }
        params = AjaxParamsUtils.getParams(context, params);

        new FinalHttp().post("https://admin.example/api/json?x=users&y=orders", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("订单列表返回结果", t.toString());
                //刷新停止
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
                if (res.getCode().equals("0")) {
                    TnllBean tempBean = gson.fromJson(t.toString(), TnllBean.class);
                    if (tempBean.data != null && tempBean.data.size() > 0) {
                        if (last != null && !"".equals(last)) {
                            loadMoreData = tempBean.data;
                            consultData.addAll(loadMoreData);
                            // The cursor moves to the orders_id of the new last row; with rows
                            // ending in id 40 and a page ending in 60, last becomes 60.
                            last = consultData.get(consultData.size() - 1).orders_id;
                            zxAdapter.notifyDataSetChanged();
                        } else {
                            // A first page replaces the list and creates a new adapter that
                            // reports deletes and cancels back to this activity.
                            consultData = tempBean.data;
                            last = consultData.get(consultData.size() - 1).orders_id;

                            zxAdapter = new ZxAdapter(InterrogationAct.this, consultData);
                            zxAdapter.setZxorderInterface(InterrogationAct.this);
                            mListView.setAdapter(zxAdapter);
                        }

                    } else {
                        // An empty page with a cursor means the end of the list; without one the
                        // member has no orders. In both cases the rows already shown and last stay
                        // unchanged.
                        if (last != null && !"".equals(last)) {
                            showToast("没有更多数据");
                        } else {
                            showToast("暂无数据");
                        }
                    }
                } else {
                    CustomToast.showToast(context, res.getMessage(), 1500);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                //刷新停止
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

    /**
     * 删除订单
     */
    @Override
    public void zxDeleteOrder(int position) {
        // Removes the row at the position the adapter reports, then redraws the list; last is not
        // changed.
        consultData.remove(position);
        zxAdapter.notifyDataSetChanged();
    }

    /**
     * 取消订单
     */
    @Override
    public void zxCancleOrder(int position) {
        // Sets the row's state to "5" locally and redraws; this method sends nothing to the
        // server.
        consultData.get(position).setOrders_state("5");
        zxAdapter.notifyDataSetChanged();
    }
}
