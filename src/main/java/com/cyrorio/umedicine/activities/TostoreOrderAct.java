/*
 * Lists the current member's orders in pages, with pull-to-refresh and load-more driven by a
 * cursor. The cursor last holds the orders_id of the final loaded order. While last is null or
 * empty, getOrders fetches the first page and replaces the list and adapter; otherwise it sends
 * last and appends the reply. Adapter callbacks remove an order or change its state in the local
 * list only.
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
import com.cyrorio.umedicine.adapter.DdAdapter;
import com.cyrorio.umedicine.entity.TnllBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.CustomToast;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class TostoreOrderAct extends BaseActivity implements OnRefreshListener,OnLoadMoreListener,DdAdapter.DdorderInterface{


    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.swipe_target)
    ListView mListView;

    /**
     * Paging cursor: null before the first reply, empty after a refresh, and otherwise the
     * orders_id of the last loaded order.
     */
    private String last;
    private Context context;

    private DdAdapter ddAdapter;
    /**
     * Backs ddAdapter; it is assigned from the first page and appended to by later pages.
     */
    private List<TnllBean.MemberOrder> ddData;
    private List<TnllBean.MemberOrder> loadMoreData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tostore_order);
        ButterKnife.bind(this);
        context=this;
        // The spinner is shown at once because getOrders below runs with last still null, which
        // counts as a first-page load.
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);
        swipeHot.setOnLoadMoreListener(this);
        tvTitle.setText("到店就诊订单");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getOrders();
    }

    @Override
    public void onLoadMore() {
        // With no cursor, nothing has been loaded yet or the first page came back empty, so only
        // the load-more indicator is stopped.
        if(last!=null&&!(("").equals(last))){
            getOrders();
        }else {
            if (swipeHot != null) {
                swipeHot.setLoadingMore(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes getOrders fetch page one and rebuild the adapter instead of
        // appending.
        last="";
        getOrders();
    }

    private void getOrders(){
        AjaxParams params=new AjaxParams();
        // The member id comes from the local cache and defaults to an empty string when none is
        // stored.
        String memeber_id=CacheUtils.getString(context,"member_id","");
        params.put("user",memeber_id);
        params.put("type","2");
        // last is sent only when asking for a later page.
        if (last!=null&&!(("").equals(last))){
            params.put("last",last);
        }
        params = AjaxParamsUtils.getParams(context, params);
        FinalHttp fp = new FinalHttp();
        fp.post("https://admin.clinic-api.example/api/json?x=users&y=orders", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("订单列表返回结果", o.toString());
                // The cursor at reply time decides which indicator to stop, matching the branch
                // that started the request.
                if (last!=null&&!(("").equals(last))){
                    if(swipeHot!=null){
                        swipeHot.setLoadingMore(false);
                    }
                }else {
                    if(swipeHot!=null){
                        swipeHot.setRefreshing(false);
                    }
                }
                Gson gson=new Gson();
                HttpResult res=gson.fromJson(o.toString(),HttpResult.class);
                if(res.getCode().equals("0")){
                    TnllBean tempBean=gson.fromJson(o.toString(),TnllBean.class);
                    if (tempBean.data!=null&&tempBean.data.size()>0){
                        // Append path: the new orders go on the end of ddData and the cursor moves
                        // to the new last orders_id. For example, with 10 orders shown and 5
                        // returned, the cursor moves to the 15th order's id.
                        if (last!=null&&!(("").equals(last))){
                            loadMoreData=tempBean.data;
                            ddData.addAll(loadMoreData);
                            last=ddData.get(ddData.size()-1).orders_id;
                            ddAdapter.notifyDataSetChanged();
                        }else {
                            // First page: replaces ddData and creates a new adapter, registered
                            // with this activity for the delete and cancel callbacks.
                            ddData=tempBean.data;
                            last=ddData.get(ddData.size()-1).orders_id;
                            ddAdapter = new DdAdapter(TostoreOrderAct.this, ddData);
                            ddAdapter.setDdorderInterface(TostoreOrderAct.this);
                            mListView.setAdapter(ddAdapter);
                        }
                    }else {
                        // An empty page leaves the cursor unchanged, so a further load-more asks
                        // for the same page again and shows the same toast.
                        if (last!=null&&!(("").equals(last))){
                            showToast("没有更多数据");
                        }else{
                            showToast("暂无数据");
                        }
                    }
                }else {
                    CustomToast.showToast(context, res.getMessage(), 1500);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (last!=null&&!(("").equals(last))){
                    if(swipeHot!=null){
                        swipeHot.setLoadingMore(false);
                    }
                }else {
                    if(swipeHot!=null){
                        swipeHot.setRefreshing(false);
                    }
                }
                CustomToast.showToast(context, "网络出现状况，请检查网络", 1500);
            }
        });
    }

    @Override
    public void ddDeleteOrder(int position) {
        // Removes the order from the shown list only; no request is made, and last keeps its
        // value.
        ddData.remove(position);
        ddAdapter.notifyDataSetChanged();
    }

    @Override
    public void ddCancleOrder(int position) {
        // Sets the order's state code to "5" in memory and redraws; nothing is sent from here.
        ddData.get(position).setOrders_state("5");
        ddAdapter.notifyDataSetChanged();
    }
}
