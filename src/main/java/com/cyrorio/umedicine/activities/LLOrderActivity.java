/*
 * Shows the member's order list with pull-to-refresh and paged load-more, fetching each page by
 * POST in getOrders. The field last is the paging cursor: null or empty means a first load or
 * refresh, and otherwise it holds the orders_id of the last loaded row. The response handler
 * either replaces the list and adapter or appends to the list, choosing by that cursor. The
 * adapter calls back into cancleOrder and deleteUpdate to change rows in place.
 */
package com.cyrorio.umedicine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.cyrorio.umedicine.adapter.LlAdapter;
import com.cyrorio.umedicine.entity.TnllBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CustomToast;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class LLOrderActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener,LlAdapter.UpdateOrderInterface {
    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.swipe_target)
    ListView mListView;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private Context context;
    /**
     * Holds only the most recently appended page; the shown rows live in llData.
     */
    private List<TnllBean.MemberOrder> loadMoreData;
    /**
     * The list handed to the adapter; row positions from clicks and adapter callbacks index
     * straight into it.
     */
    private List<TnllBean.MemberOrder> llData;
    private String last;
    private LlAdapter mllAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_llorder);
        ButterKnife.bind(this);
        context=this;
        // The spinner is shown up front because the first getOrders call runs with last null, so
        // its handlers stop it with setRefreshing(false).
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);
        swipeHot.setOnLoadMoreListener(this);
        tvTitle.setText("理疗订单");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getOrders();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes llData directly, since the adapter was built over that list.
                String order_id=llData.get(position).orders_id;
                startActivity(new Intent(LLOrderActivity.this,LLOrderDetailsAct.class).putExtra("order_id",order_id));
            }
        });
    }
    @Override
    public void onLoadMore() {
        // With no cursor, for example after an empty first page, there is nothing to continue
        // from, so only the load-more spinner is stopped.
        if (last == null || "".equals(last)) {//如果是刷新或者是第一加载 就不用判断是否有更多数据
            if (swipeHot != null)
                swipeHot.setLoadingMore(false);
        } else {//上拉加载
            getOrders();//有更多数据
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes the request start from the top and makes its response replace
        // the list instead of appending to it.
        last="";
        getOrders();//下啦刷新就把last参数重置为空
    }
    /**
     * 获取理疗订单列表
     */
    private void getOrders() {
         AjaxParams params=new AjaxParams();
         params.put("user", getMemberId());
         params.put("type", "0");
        // For example, if the first page ended with orders_id "42", last is "42" and this request
        // sends last=42.
        if (last != null && !"".equals(last)) {//加载更多时带上最后一条订单的id
            params.put("last",last);
         }
         params= AjaxParamsUtils.getParams(context, params);
        FinalHttp http=new FinalHttp();
        http.post("https://admin.clinic.example/api/json?x=users&y=orders", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("订单列表返回结果",o.toString());
                // The cursor is checked before it is updated below, so the spinner that matches
                // this request's kind, refresh or load-more, is the one stopped.
                if (last == null || "".equals(last)) {
                    if (swipeHot != null)
                        swipeHot.setRefreshing(false);
                } else {
                    if (swipeHot != null)
                        swipeHot.setLoadingMore(false);
                }
                Gson gson=new Gson();
                // The body is parsed first as HttpResult to read its code; only code "0" leads to
                // parsing the same body as TnllBean.
                HttpResult res= gson.fromJson(o.toString(), HttpResult.class);
                if(res.getCode().equals("0")) {
                    TnllBean  tempBean= gson.fromJson(o.toString(), TnllBean.class);
                    if (tempBean.data != null && tempBean.data.size() > 0) {
                        if (last == null || "".equals(last)) {//如果是刷新或者是第一加载
                            llData = tempBean.data;
                            // The cursor moves to the last row's id, so the next load-more sends
                            // it.
                            last = llData.get(llData.size() - 1).orders_id;
                            // A refresh builds a new adapter, so the update callback is registered
                            // again on it.
                            mllAdapter = new LlAdapter(LLOrderActivity.this, llData);
                            mllAdapter.setUpdateOrderInterface(LLOrderActivity.this);
                            mListView.setAdapter(mllAdapter);
                        } else {//加载更多数据
                            loadMoreData = tempBean.data;
                            // New rows go into the same list that was passed to the adapter, then
                            // the adapter is notified to redraw.
                            llData.addAll(loadMoreData);//把每次请求回的数据集 添加到最外层数据集合里面
                            last = llData.get(llData.size() - 1).orders_id;
                            mllAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page leaves the cursor unchanged; only the message differs
                        // between a first load and a load-more.
                        if (last == null || "".equals(last)) {//如果是刷新或者是第一加载
                            showToast("暂无数据");
                        }else{//上拉加载
                            showToast("没有更多数据");
                        }
                    }
                }else{
                    CustomToast.showToast(context,res.getMessage(),1500);
                }
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // This uses the same branch as success, so the spinner that was started is cleared
                // even when the request fails.
                if(last == null || "".equals(last)) {
                    if (swipeHot != null)
                        swipeHot.setRefreshing(false);
                }else{
                    if(swipeHot!=null)
                        swipeHot.setLoadingMore(false);
                }
                CustomToast.showToast(context,"网络出现状况，请检查网络",1500);
            }
        });
    }

    @Override
    public void cancleOrder(int pos) {
        // The state "5" is set only in the local row and redrawn, with no list refetch.
        llData.get(pos).setOrders_state("5");
        mllAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteUpdate(int pos) {
        // Removing a row shifts the later positions down; notifying keeps the shown rows and click
        // positions in line with llData.
        llData.remove(pos);
        mllAdapter.notifyDataSetChanged();
    }
}
