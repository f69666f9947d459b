/*
 * Shows a member's orders in one ListView split across three tabs chosen by tag ("0", "1", "2"),
 * and each tab has its own list and adapter. initView binds the views and requests tab "0". Tab
 * taps, pull-to-refresh and load-more all go through getOrders, which posts the member id, the tab
 * and an optional cursor. On reply it either replaces the tab's list with a new adapter or appends
 * to it. The callbacks share tag, last and isSelect: last is the orders_id of the last loaded row
 * and also chooses between a first page and a next page. Adapters call back through the three
 * order interfaces to mark or remove rows.
 */
package com.cyrorio.umedicine.page;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.activities.LLOrderDetailsAct;
import com.cyrorio.umedicine.adapter.DdAdapter;
import com.cyrorio.umedicine.adapter.LlAdapter;
import com.cyrorio.umedicine.adapter.ZxAdapter;
import com.cyrorio.umedicine.base.BasePage;
import com.cyrorio.umedicine.entity.TnllBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.CustomToast;
import com.cyrorio.umedicine.utils.StatusBarCompat;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class OrderPage extends BasePage implements OnRefreshListener, OnLoadMoreListener,
        LlAdapter.UpdateOrderInterface, ZxAdapter.ZxorderInterface, DdAdapter.DdorderInterface{
    @Bind(R.id.status_bar_fix)
    View mStateBarFixer;
    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.ib_tempBack)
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
    @Bind(R.id.swipe_target)
    ListView mListView;

    /**
     * Each tab's rows stay null until that tab's first non-empty page arrives; later first pages
     * replace the list and load-more appends to it. A non-null list always has its adapter, since
     * getOrders assigns both together.
     */
    private List<TnllBean.MemberOrder> llData;
    private List<TnllBean.MemberOrder> ddData;
    private List<TnllBean.MemberOrder> consultData;
    /**
     * Holds the page most recently appended by load-more, whichever tab it came from.
     */
    private List<TnllBean.MemberOrder> loadMoreData;
    private LlAdapter mllAdapter;
    private DdAdapter ddAdapter;
    private ZxAdapter zxAdapter;

    /**
     * Current tab, one of "0", "1" or "2". It starts at "0" to match the request initView sends,
     * and getOrders compares it against each reply's type.
     */
    private String tag = "0";
    /**
     * False from startup, and after a tab tap, until that tab's response or a failure arrives. Tab
     * taps are ignored while it is false.
     */
    private boolean isSelect;
    /**
     * Paging cursor, the orders_id of the last row shown on the current tab. Null or empty means
     * the next request is a first page. It is set only after a non-empty page arrives and is reset
     * to empty by refresh and by tab taps.
     */
    private String last;

    public OrderPage(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void initData() {

    }

    @Override
    public View initView() {

        // Binding must follow inflation and come before any use of the @Bind fields below.
        View v = View.inflate(activity, R.layout.page_order, null);
        ButterKnife.bind(this, v);
        // Sizes the spacer view to the status bar height so the content starts below the bar.
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, StatusBarCompat.getStateBarHeight(activity)));
        // The spinner starts on because the first request is sent below; the success or failure
        // handler turns it off.
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);
        swipeHot.setOnLoadMoreListener(this);
        ibBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("订单");

        // tag is already "0", so this reply passes the tab check in getOrders.
        getOrders("0");                 //底部默认走联理异步线程请求

        tvLl.setOnClickListener(new onclick());
        tvDd.setOnClickListener(new onclick());
        tvZx.setOnClickListener(new onclick());

        // Only rows on tab "0" open a details screen. position indexes llData, which is the list
        // behind the adapter shown while tag is "0".
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if(tag.equals("0")) {
                    String order_id = llData.get(position).orders_id;       //订单ID
                    String jsId = llData.get(position).therapist_id;        //技师ID
                    activity.startActivity(new Intent(activity, LLOrderDetailsAct.class).putExtra("order_id", order_id).putExtra("jsId", jsId));
                }
            }
        });

        return v;
    }

    public void setStatusUi() {         //更新ui状态，主要是无需刷新全部数据
        // Applies a status cached by another screen to one row of tab "1" without reloading.
        // c_position is parsed as a row index, and c_status is written to that row only if the
        // index lies inside consultData. Example: position "2" with five rows updates row 2, while
        // with two rows nothing changes. Both cache keys are emptied afterwards in either case.
        if(tag.equals("1")) {
            String tempPosition = CacheUtils.getString(activity, "c_position", "");
            String status = CacheUtils.getString(activity, "c_status", "");

            int position = Integer.valueOf(tempPosition);
            if(consultData != null && consultData.size() > position) {              //按缓存的位置更新列表状态
                consultData.get(position).setOrders_state(status);
            }

            if(zxAdapter != null) {
                zxAdapter.notifyDataSetChanged();
            }

            CacheUtils.putString(activity, "c_position", "");
            CacheUtils.putString(activity, "c_status", "");
        }
    }

    @Override
    public void onLoadMore() {          //加载更多
        // Asks for the next page only when a cursor exists. Before the first page, or after an
        // empty first page, it just stops the load-more spinner.
        if(last != null && !"".equals(last)) {
            getOrders(tag);
        } else {
            if(swipeHot != null) {
                swipeHot.setLoadingMore(false);
            }
        }
    }

    @Override
    public void onRefresh() {           //刷新订单列表；刷新时清空全部数据模型

        // The cursor is reset before the request, so getOrders sends no last value and treats the
        // reply as a first page.
        last = "";
        clearAllData();
        getOrders(tag);
    }

    /**
     * Empties each tab's list that exists and redraws its adapter. The three branches differ only
     * in the order of clearing, so the result is the same whatever tag is. It depends on a
     * non-null list always having a non-null adapter.
     */
    private void clearAllData() {

            if (tag.equals("0")) {
                if(llData != null) {
                    llData.clear();
                    mllAdapter.notifyDataSetChanged();
                }
                if (ddData != null) {
                    ddData.clear();
                    ddAdapter.notifyDataSetChanged();
                }
                if(consultData != null) {
                    consultData.clear();
                    zxAdapter.notifyDataSetChanged();
                }
            } else if (tag.equals("1")) {
                if(consultData != null) {
                    consultData.clear();
                    zxAdapter.notifyDataSetChanged();
                }
                if (ddData != null) {
                    ddData.clear();
                    ddAdapter.notifyDataSetChanged();
                }
                if(llData != null) {
                    llData.clear();
                    mllAdapter.notifyDataSetChanged();
                }
            } else {
                if (ddData != null) {
                    ddData.clear();
                    ddAdapter.notifyDataSetChanged();
                }
                if(consultData != null) {
                    consultData.clear();
                    zxAdapter.notifyDataSetChanged();
                }
                if(llData != null) {
                    llData.clear();
                    mllAdapter.notifyDataSetChanged();
                }
            }
    }

    /**
     * Empties the two lists that do not belong to the current tab and keeps the current tab's
     * rows. For example, with tag "1" it clears ddData and llData and leaves consultData.
     */
    private void clearData() {
        if (tag.equals("0")) {
            if (ddData != null) {
                ddData.clear();
                ddAdapter.notifyDataSetChanged();
            }
            if(consultData != null) {
                consultData.clear();
                zxAdapter.notifyDataSetChanged();
            }
        } else if (tag.equals("1")) {
            if (ddData != null) {
                ddData.clear();
                ddAdapter.notifyDataSetChanged();
            }
            if(llData != null) {
                llData.clear();
                mllAdapter.notifyDataSetChanged();
            }
        } else {
            if(consultData != null) {
                consultData.clear();
                zxAdapter.notifyDataSetChanged();
            }
            if(llData != null) {
                llData.clear();
                mllAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the cached member id, and maps a null result to an empty string so the request
     * parameter is never null.
     */
    public String getMemberId() {
        String member_id = CacheUtils.getString(activity, "member_id", "");
        if(member_id == null) {
            member_id = "";
        }
        return member_id;
    }

    /**
     * type is captured when the request starts, so the reply is stored under that tab. Whether the
     * reply is a first page or a further page is read from last when it arrives; a reply whose tab
     * or cursor has changed since is dropped.
     */
    private void getOrders(final String type) {         //订单列表接口

        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        params.put("type", type);             //0=联理，1=咨询，2=到店
        Log.e("type:", type);
        // With no cursor the request is a first page and carries no last parameter.
        if(last != null && !"".equals(last)) {
            params.put("last", last);
        }

        params = AjaxParamsUtils.getParams(activity, params);
        // Records the cursor this request was built with. The reply compares it with the current
        // last to detect a refresh or tab change made in between.
        final String sent = last;

        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.app.example/api/json?x=users&y=orders", params, new AjaxCallBack<Object>() {

            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                // Drops stale replies. Example: a load-more on tab "0" is sent with last "A", then
                // the user pulls to refresh and last becomes "". The reply sees sent "A" differ
                // from "" and returns without touching lists, spinners or isSelect.
                if(!type.equals(tag) || !TextUtils.equals(sent, last)) {
                    return;
                }
                // Set only for replies that pass the check above, so tab taps stay blocked until
                // the current tab's own reply arrives.
                isSelect = true;

                Log.e("订单列表返回结果",result.toString());

                // last still equals sent here, so this stops the spinner that the request started.
                if(last != null && !"".equals(last)) {      //刷新完毕
                    if(swipeHot != null) {
                        swipeHot.setLoadingMore(false);
                    }
                } else {
                    if(swipeHot != null) {
                        swipeHot.setRefreshing(false);
                    }
                }

                Gson gson = new Gson();
                // The reply is parsed twice: first into HttpResult to read the code, then into
                // TnllBean for the rows. Only code "0" goes on. Any other code clears every list
                // on a first page and keeps them on a load-more.
                HttpResult res = gson.fromJson(result.toString(), HttpResult.class);

                if(res.getCode().equals("0")) {

                    TnllBean tempBean = gson.fromJson(result.toString(), TnllBean.class);

                    // An empty or missing data array never changes last, so a later load-more
                    // resends the same cursor.
                    if(tempBean.data != null && tempBean.data.size() > 0) {

                        if(type.equals("0")) {

                            if (last != null && !"".equals(last)) {

                                loadMoreData = tempBean.data;

                                llData.addAll(loadMoreData);
                                // The cursor moves to the last appended row. If the page ends with
                                // orders_id "18", the next load-more sends last=18.
                                last = llData.get(llData.size() - 1).orders_id;
                                mllAdapter.notifyDataSetChanged();

                            } else {

                                // On a first page the reply's list becomes the tab's list and a
                                // new adapter is attached, which switches the ListView to this
                                // tab's rows.
                                llData = tempBean.data;
                                last = llData.get(llData.size()-1).orders_id;
                                mllAdapter = new LlAdapter(activity, llData);
                                mllAdapter.setUpdateOrderInterface(OrderPage.this);
                                mListView.setAdapter(mllAdapter);
                            }
                        } else if(type.equals("1")) {

                            // Follows the same append-or-replace pattern as tab "0", using
                            // consultData and zxAdapter.
                            if(last != null && !"".equals(last)) {

                                loadMoreData = tempBean.data;

                                consultData.addAll(loadMoreData);
                                last = consultData.get(consultData.size()-1).orders_id;
                                zxAdapter.notifyDataSetChanged();
                            } else {
                                consultData = tempBean.data;
                                last = consultData.get(consultData.size()-1).orders_id;
                                zxAdapter = new ZxAdapter(activity, consultData);
                                zxAdapter.setZxorderInterface(OrderPage.this);
                                mListView.setAdapter(zxAdapter);
                            }

                            Log.e("consultData：", consultData.size()+"");

                        } else {

                            // Any type other than "0" and "1" lands here and uses ddData and
                            // ddAdapter.
                            if (last != null && !"".equals(last)) {

                                loadMoreData = tempBean.data;

                                ddData.addAll(loadMoreData);
                                last = ddData.get(ddData.size() - 1).orders_id;
                                ddAdapter.notifyDataSetChanged();

                            } else {

                                ddData = tempBean.data;
                                last = ddData.get(ddData.size()-1).orders_id;
                                ddAdapter = new DdAdapter(activity, ddData);
                                ddAdapter.setDdorderInterface(OrderPage.this);
                                mListView.setAdapter(ddAdapter);
                            }
                        }


                    } else {
                        // On an empty page, a load-more only shows a toast and keeps the rows,
                        // while a first page shows a different toast and clears every list.
                        if(last != null && !"".equals(last)) {
                            CustomToast.showToast(activity, "没有更多数据", 1500);
                        } else {
                            CustomToast.showToast(activity, "暂无数据", 1500);
                            clearAllData();
                        }
                    }
                } else {
                    if(last == null || "".equals(last)) {
                        clearAllData();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Set without the stale check, so any failure re-enables tab taps, including a
                // failure from an earlier tab's request.
                isSelect = true;
                // A failed load-more keeps the loaded rows and the cursor; a failed first page
                // clears every list. last is kept, so the spinner branch below still matches the
                // kind of request.
                if(last == null || "".equals(last)) {
                    clearAllData();
                }
                if(last != null && !"".equals(last)) {      //刷新完毕
                    if(swipeHot != null) {
                        swipeHot.setLoadingMore(false);
                    }
                } else {
                    if(swipeHot != null) {
                        swipeHot.setRefreshing(false);
                    }
                }
                CustomToast.showToast(activity, "网络出现状况，请检查网络", 1500);
            }
        });
    }

    /**
     * Adapter callback in which pos indexes llData. The row is kept and only its state changes,
     * unlike deleteUpdate, which removes it.
     */
    @Override                                               //联理取消后更新列表
    public void cancleOrder(int pos) {
        llData.get(pos).setOrders_state("5");
        mllAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the row at pos, so every row after it moves down one index.
     */
    @Override                                               //联理删除后更新列表
    public void deleteUpdate(int pos) {
        llData.remove(pos);
        mllAdapter.notifyDataSetChanged();
    }

    /**
     * Tab "1" uses the same remove-or-mark pair on consultData, and tab "2" uses it on ddData
     * below.
     */
    @Override
    public void zxDeleteOrder(int position) {               //咨询时删除和取消时的回调
        consultData.remove(position);
        zxAdapter.notifyDataSetChanged();
    }

    @Override
    public void zxCancleOrder(int position) {
        consultData.get(position).setOrders_state("5");
        zxAdapter.notifyDataSetChanged();
    }

    @Override
    public void ddDeleteOrder(int position) {
        ddData.remove(position);
        ddAdapter.notifyDataSetChanged();
    }

    @Override
    public void ddCancleOrder(int position) {
        ddData.get(position).setOrders_state("5");
        ddAdapter.notifyDataSetChanged();
    }

    /**
     * All three tab labels share this listener, and each case repeats the same steps for its own
     * tab. The order matters: the guard blocks taps while a request is pending, and lists are
     * cleared and last is reset so the request is a first page. tag is set before getOrders so
     * that the reply passes its tab check.
     */
    class onclick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_ll:
                    // Ignores the tap until the previous request has answered; the following if
                    // always runs, since isSelect is true here.
                    if(!isSelect) return;

                    if(isSelect) {
                        isSelect=false;
                    }

                    clearAllData();
                    last = "";

                    tag = "0";
                    // Only the selected tab shows its underline and has its label in the highlight
                    // colour; the other two use the plain colour.
                    viewll.setVisibility(View.VISIBLE);
                    viewDd.setVisibility(View.GONE);
                    viewZx.setVisibility(View.GONE);
                    tvLl.setTextColor(Color.rgb(236, 88, 78));
                    tvDd.setTextColor(Color.rgb(46, 46, 46));
                    tvZx.setTextColor(Color.rgb(46, 46, 46));

                    swipeHot.setRefreshing(true);
                    getOrders(tag);
                    break;
                case R.id.tv_zx:
                    if(!isSelect) return;

                    if(isSelect) {
                        isSelect=false;
                    }

                    clearAllData();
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
                    break;

                case R.id.tv_dd:
                    if(!isSelect) return;

                    if(isSelect) {
                        isSelect=false;
                    }

                    clearAllData();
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
                    break;
            }
        }
    }
}
