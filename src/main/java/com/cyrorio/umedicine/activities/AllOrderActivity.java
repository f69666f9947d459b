/*
 * Shows the member's orders in one list under three tabs, each tab a value of tag, and pages
 * through them with a cursor. The first load, a refresh or a tab tap calls getOrders with an empty
 * cursor, and its answer replaces that tab's list and installs a new adapter. Load more sends the
 * last order id and appends the answer to the list. The shared fields tag, last and isSelect tie
 * these steps together: answers for another tab or an older cursor are dropped, and tab taps do
 * nothing until the pending request has answered. Each adapter calls back here by row position to
 * cancel or remove an order.
 */
package com.cyrorio.umedicine.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.DdAdapter;
import com.cyrorio.umedicine.adapter.LlAdapter;
import com.cyrorio.umedicine.adapter.ZxAdapter;
import com.cyrorio.umedicine.entity.ConsultationBean;
import com.cyrorio.umedicine.entity.DdjzBean;
import com.cyrorio.umedicine.entity.TnllBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CustomToast;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AllOrderActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, LlAdapter.UpdateOrderInterface, ZxAdapter.ZxorderInterface, DdAdapter.DdorderInterface {

    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.swipe_target)
    ListView mListView;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_ll)
    TextView tvLl;
    @Bind(R.id.view_ll)
    View viewll;
    @Bind(R.id.tv_zx)
    TextView tvZx;
    @Bind(R.id.view_zx)
    View viewZx;
    @Bind(R.id.tv_dd)
    TextView tvDd;
    @Bind(R.id.view_dd)
    View viewDd;

    private LlAdapter mllAdapter;
    private ZxAdapter zxAdapter;//咨询订单适配器
    private DdAdapter ddAdapter;
    /**
     * Row lists for tabs 0 and 2, with consultData for tab 1. Each stays null until its tab's
     * first page arrives, and every later first page replaces it with the newly parsed list.
     */
    private List<TnllBean.MemberOrder> llData;
    private List<TnllBean.MemberOrder> consultData;//咨询订单数据集合
    private List<TnllBean.MemberOrder> ddData;
    /**
     * Holds only the most recently appended page; the rows themselves live in the tab's own list.
     */
    private List<TnllBean.MemberOrder> loadMoreData; //加载更多数据集合
    /**
     * Paging cursor: the orders_id of the last row loaded for the current tab, or empty before any
     * page. Empty means the next request asks for the first page. For example, after a page ending
     * in order 105, load more sends last=105.
     */
    private String last = "";
    /**
     * 订单类型【0=tv_ll；1=tv_zx；2=tv_dd】
     */
    private String tag = "0";
    private Context context;
    /**
     * Starts false and becomes true when a current request answers or fails. Each tab tap needs it
     * true and sets it false, so taps are ignored until the first load ends and again while any
     * tab load is pending.
     */
    private boolean isSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_order);
        context = AllOrderActivity.this;
        // Binding must come before initTitle and initData, which use the bound views.
        ButterKnife.bind(this);
        // Shows the spinner for the first load started by initData. Because last is still empty,
        // that load's answer or failure turns it off with setRefreshing(false).
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);
        swipeHot.setOnLoadMoreListener(this);
        initTitle();
        initData();
    }

    @Override
    public void onLoadMore() {
        // An empty cursor means no page is loaded for this tab, so there is no next page to ask
        // for and only the load-more spinner is stopped.
        if (last != null && !"".equals(last)) {
            getOrders(tag);
        } else {
            if (swipeHot != null) {
                swipeHot.setLoadingMore(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The cursor is reset first so getOrders asks for the first page and its answer replaces
        // rows rather than appending them.
        last = "";
        clearData();
        getOrders(tag);
    }

    private void initTitle() {
        tvTitle.setText("订单");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void initData() {
        // First load for tab 0, sent with an empty cursor.
        getOrders(tag);
        tvLl.setOnClickListener(new onclick());
        tvDd.setOnClickListener(new onclick());
        tvZx.setOnClickListener(new onclick());

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only tag "0" opens details, and only once its own adapter is shown: after a tab
                // switch the previous tab's rows stay until the answer comes, and i indexes those.
                if (tag.equals("0") && adapterView.getAdapter() == mllAdapter) {
                    String order_id = llData.get(i).orders_id;
                    startActivity(new Intent(AllOrderActivity.this, LLOrderDetailsAct.class).putExtra("order_id", order_id));
                }
            }
        });
    }

    /**
     * Each branch does the same steps for its own tab: reset the cursor, set tag, show that tab's
     * underline and red title while greying the others, then show the spinner and fetch the first
     * page. Tapping the tab already shown reloads it.
     */
    class onclick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_ll:
                    if (isSelect) {
                        isSelect = false;
                        last = "";
                        tag = "0";
                        viewll.setVisibility(View.VISIBLE);
                        viewDd.setVisibility(View.GONE);
                        viewZx.setVisibility(View.GONE);
                        tvLl.setTextColor(Color.rgb(236, 88, 78));
                        tvDd.setTextColor(Color.rgb(46, 46, 46));
                        tvZx.setTextColor(Color.rgb(46, 46, 46));
                        swipeHot.setRefreshing(true);
                        getOrders(tag);
                    }
                    break;
                case R.id.tv_zx://咨询订单
                    if (isSelect) {
                        isSelect = false;
                        last = "";
                        tag = "1";
                        viewll.setVisibility(View.GONE);
                        viewDd.setVisibility(View.GONE);
                        viewZx.setVisibility(View.VISIBLE);
                        tvLl.setTextColor(Color.rgb(46, 46, 46));
                        tvDd.setTextColor(Color.rgb(46, 46, 46));
                        tvZx.setTextColor(Color.rgb(236, 88, 78));
                        swipeHot.setRefreshing(true);
                        getOrders(tag);
                    }
                    break;
                case R.id.tv_dd:
                    if (isSelect) {
                        isSelect = false;
                        last = "";
                        tag = "2";
                        viewll.setVisibility(View.GONE);
                        viewDd.setVisibility(View.VISIBLE);
                        viewZx.setVisibility(View.GONE);
                        tvLl.setTextColor(Color.rgb(46, 46, 46));
                        tvDd.setTextColor(Color.rgb(236, 88, 78));
                        tvZx.setTextColor(Color.rgb(46, 46, 46));
                        swipeHot.setRefreshing(true);
                        getOrders(tag);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * type is captured so the callback can compare it with tag when the answer arrives.
     */
    private void getOrders(final String type) {
        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        params.put("type", type);
        // The cursor is sent only when non-empty; leaving it out asks the server for the first
        // page.
        if (last != null && !"".equals(last)) {
            params.put("last", last);
        }
        params = AjaxParamsUtils.getParams(context, params);
        // Cursor at send time. A refresh or tab tap resets last to empty, and comparing it with
        // sent lets onSuccess drop an answer meant for the old cursor.
        final String sent = last;
        FinalHttp fh = new FinalHttp();
        fh.post("https://backend.example/api/json?x=users&y=orders", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("订单列表返回结果", o.toString());
                // A tab tap or refresh since this request was sent has made its answer stale.
                if (!type.equals(tag) || !TextUtils.equals(sent, last)) {
                    return;
                }
                // Re-enables tab taps now that a current answer has arrived.
                isSelect = true;
                // last still equals the value sent, so it tells which spinner this request
                // started: load more when non-empty, refresh otherwise.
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
                // The body is parsed twice: first as HttpResult for the status code, then, when
                // the code is "0", as TnllBean for the rows.
                HttpResult res = gson.fromJson(o.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    TnllBean tempBean = gson.fromJson(o.toString(), TnllBean.class);
                    if (tempBean.data != null && tempBean.data.size() > 0) {
                        // In every tab branch, a non-empty cursor appends the page and moves last
                        // to its final row's orders_id. An empty cursor replaces the list, creates
                        // a new adapter with this activity as its callback and puts it on the list
                        // view.
                        if (type.equals("0")) {
                            if (last != null && !"".equals(last)) {
                                loadMoreData = tempBean.data;
                                llData.addAll(loadMoreData);
                                last = llData.get(llData.size() - 1).orders_id;
                                mllAdapter.notifyDataSetChanged();
                            } else {
                                llData = tempBean.data;
                                last = llData.get(llData.size() - 1).orders_id;
                                mllAdapter = new LlAdapter(AllOrderActivity.this, llData);
                                mllAdapter.setUpdateOrderInterface(AllOrderActivity.this);
                                mListView.setAdapter(mllAdapter);
                            }
                        } else if (type.equals("1")) {
                            if (last != null && !"".equals(last)) {
                                loadMoreData = tempBean.data;
                                consultData.addAll(loadMoreData);
                                last = consultData.get(consultData.size() - 1).orders_id;
                                zxAdapter.notifyDataSetChanged();

                            } else {
                                consultData = tempBean.data;
                                last = consultData.get(consultData.size() - 1).orders_id;
                                zxAdapter = new ZxAdapter(AllOrderActivity.this, consultData);
                                zxAdapter.setZxorderInterface(AllOrderActivity.this);
                                mListView.setAdapter(zxAdapter);

                            }
                        } else {
                            if (last != null && !"".equals(last)) {
                                loadMoreData = tempBean.data;
                                ddData.addAll(loadMoreData);
                                last = ddData.get(ddData.size() - 1).orders_id;
                                ddAdapter.notifyDataSetChanged();

                            } else {
                                ddData = tempBean.data;
                                last = ddData.get(ddData.size() - 1).orders_id;
                                ddAdapter = new DdAdapter(AllOrderActivity.this, ddData);
                                ddAdapter.setDdorderInterface(AllOrderActivity.this);
                                mListView.setAdapter(ddAdapter);

                            }
                        }
                    } else {
                        // An empty page after load more only reports that there is no more data,
                        // keeping the rows and the cursor. An empty first page reports no data and
                        // empties every list.
                        if (last != null && !"".equals(last)) {
                            showToast("没有更多数据");
                        } else {
                            showToast("暂无数据");
                            clearData();
                        }
                    }
                } else {
                    CustomToast.showToast(context, res.getMessage(), 1500);
                    // Rows are cleared only when this was a first page, so a rejected load more
                    // keeps what is already shown.
                    if (last == null || "".equals(last)) {
                        clearData();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // As with a server error, a network failure during load more keeps the loaded
                // rows and the cursor. On a first page it clears them.
                super.onFailure(t, errorNo, strMsg);
                isSelect = true;
                if (last != null && !"".equals(last)) {
                    if (swipeHot != null) {
                        swipeHot.setLoadingMore(false);
                    }
                } else {
                    if (swipeHot != null) {
                        swipeHot.setRefreshing(false);
                    }
                }
                if (last == null || "".equals(last)) {
                    clearData();
                }
                cancleDialog();
                CustomToast.showToast(context, "网络出现状况，请检查网络", 1500);
            }
        });
    }

    /**
     * 清除所有订单数据
     */
    private void clearData() {
        // All three lists are emptied whatever tag is; tag only changes the order. A list is
        // touched only when non-null, and a list and its adapter are first set together by a first
        // page's answer.
        if (tag.equals("0")) {
            if (llData != null) {
                llData.clear();
                mllAdapter.notifyDataSetChanged();
            }
            if (ddData != null) {
                ddData.clear();
                ddAdapter.notifyDataSetChanged();
            }
            if (consultData != null) {
                consultData.clear();
                zxAdapter.notifyDataSetChanged();
            }
        } else if (tag.equals("1")) {
            if (consultData != null) {
                consultData.clear();
                zxAdapter.notifyDataSetChanged();
            }
            if (ddData != null) {
                ddData.clear();
                ddAdapter.notifyDataSetChanged();
            }
            if (llData != null) {
                llData.clear();
                mllAdapter.notifyDataSetChanged();
            }
        } else {
            if (ddData != null) {
                ddData.clear();
                ddAdapter.notifyDataSetChanged();
            }
            if (consultData != null) {
                consultData.clear();
                zxAdapter.notifyDataSetChanged();
            }
            if (llData != null) {
                llData.clear();
                mllAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adapter callbacks by row position. Each cancel sets that row's state to "5" in place and
     * each delete removes the row, then the adapter redraws. pos must index the current list of
     * that adapter's tab.
     */
    @Override
    public void cancleOrder(int pos) {
        llData.get(pos).setOrders_state("5");//取消状态
        mllAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteUpdate(int pos) {
        llData.remove(pos);
        mllAdapter.notifyDataSetChanged();
    }

    @Override
    public void zxDeleteOrder(int position) {
        consultData.remove(position);
        zxAdapter.notifyDataSetChanged();
    }

    @Override
    public void zxCancleOrder(int position) {
        consultData.get(position).setOrders_state("5");//取消状态
        zxAdapter.notifyDataSetChanged();
    }

    @Override
    public void ddDeleteOrder(int position) {
        ddData.remove(position);
        ddAdapter.notifyDataSetChanged();
    }

    @Override
    public void ddCancleOrder(int position) {
        ddData.get(position).setOrders_state("5");//取消状态
        ddAdapter.notifyDataSetChanged();
    }


    private BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<DdjzBean, BaseViewHolder>(R.layout.item_ddjz) {
        @Override
        protected void convert(BaseViewHolder helper, DdjzBean item) {
            helper.setText(R.id.tv_ddname, item.name);
        }
    };
    private BaseQuickAdapter sultationAdapter = new BaseQuickAdapter<ConsultationBean, BaseViewHolder>(R.layout.item_consultation) {
        @Override
        protected void convert(BaseViewHolder helper, ConsultationBean item) {
            helper.setText(R.id.tv_zxname, item.name);
        }
    };

}
