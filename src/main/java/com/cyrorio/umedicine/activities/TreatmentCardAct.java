/*
 * Shows the member's course cards in a pull-to-refresh, load-more list and lets the user redeem a
 * code for a new card. onCreate binds the views, sets up the list and adapter, then fetches the
 * first page through getLck; refresh, load-more and a successful redemption all call getLck again.
 * The field last holds the course_id of the last loaded item and works as a paging cursor: null or
 * empty means a first-page request whose result replaces the list, otherwise the request carries
 * it and the results are appended. The same field tells the callbacks whether to stop the refresh
 * or the load-more indicator.
 */
package com.cyrorio.umedicine.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.LckBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.BaseDialog;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.CustomToast;
import com.cyrorio.umedicine.utils.TimeUtils;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class TreatmentCardAct extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private Context context;
    @Bind(R.id.swipe_target)
    RecyclerView mRecyclerView;
    /**
     * tempData is the list given to the adapter, and load-more pages are appended to it in place;
     * loadMoreData only keeps the most recent page.
     */
    List<LckBean.Lck> tempData;
    List<LckBean.Lck> loadMoreData;
    private String last;
    /**
     * Fills one item_lck row: the title from course_name, the remaining count from amount_usable,
     * and a validity range made of the start and finish datetimes formatted by TimeUtils and
     * joined by a hyphen.
     */
    private BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<LckBean.Lck, BaseViewHolder>(R.layout.item_lck) {
        @Override
        protected void convert(BaseViewHolder helper, LckBean.Lck item) {
            TextView tv_yxq = helper.getView(R.id.tv_yxq);
            TextView tv_Content = helper.getView(R.id.tv_content);
            TextView tvTitle = helper.getView(R.id.tv_title);
            tvTitle.setText(item.course_name);
            tv_Content.setText("剩余体验次数"+item.amount_usable+"次");
            tv_yxq.setText("体验有效期："+ TimeUtils.formatWZYearMonthDay(item.datetime_start)+"-"+TimeUtils.formatWZYearMonthDay(item.datetime_finish));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treatment_card);
        ButterKnife.bind(this);
        // The refresh indicator is switched on before the first request so the initial load looks
        // like a pull-to-refresh; getLck's callback switches it off because last is still null at
        // that point.
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);
        swipeHot.setOnLoadMoreListener(this);
        // context must be set before getLck runs, because getLck builds its params and shows its
        // toasts with it.
        context = this;
        init();
        getLck();
    }

    private void init() {
        tvTitle.setText("疗程卡");
        ivRight.setBackgroundResource(R.mipmap.btn_duihuan);
        ivRight.setVisibility(View.VISIBLE);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(baseQuickAdapter);

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdHDialog();
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    public void onLoadMore() {
        // Load-more only sends a request when a cursor exists; before any page has loaded, or
        // after a first page came back empty, the spinner is stopped at once.
        if(last!=null && !"".equals(last)){
            getLck();
        }else{
            if (swipeHot != null)
                swipeHot.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes getLck ask for the first page and replace the list instead of
        // appending to it.
        last="";
        getLck();
    }
    /**
     * 兑换码得弹窗
     */
    public void showdHDialog() {
        View view = View.inflate(this, R.layout.item_coupon_duihuan, null);
        TextView tvYes = (TextView) view.findViewById(R.id.tv_sure);
        TextView tvNo = (TextView) view.findViewById(R.id.tv_cancle);
        final EditText edtMsg = (EditText) view.findViewById(R.id.et_code);
        final Dialog builder = new BaseDialog(this);
        builder.setContentView(view);
        builder.show();
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code only shows a prompt and keeps the dialog open; otherwise a
                // progress dialog is shown, the request is sent, and the input dialog is closed.
                if (edtMsg.getText().toString().equals("")) {
                    showToast("请填写兑换码");
                } else {
                    showDialog();
                    receiveCourse(edtMsg.getText().toString());
                    builder.dismiss();
                }
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }

        });
    }
    /**
     * Posts the member id and the entered code. A response code of "0" resets the cursor, shows
     * the refresh indicator and reloads from the first page so the new card appears; any other
     * code shows the server's message. The progress dialog opened in showdHDialog is closed on
     * success and on failure.
     */
    private void receiveCourse(final String code){
        AjaxParams param = new AjaxParams();
        param.put("user", getMemberId());
        param.put("code", code);
        // The params that are actually sent are the ones returned by AjaxParamsUtils.getParams, so
        // the result replaces param.
        param = AjaxParamsUtils.getParams(this, param);
        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.example/api/json?x=users&y=change&z=course", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("兑换疗程卡返回结果:",t.toString());
                Gson gson=new Gson();
                HttpResult res=gson.fromJson(t.toString(),HttpResult.class);
                if(res.getCode().equals("0")){
                    last = "";
                    swipeHot.setRefreshing(true);
                    getLck();
                }else{
                    showToast(res.getMessage());
                }
                cancleDialog();
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                cancleDialog();
                showToast("网络出现状况，请检查网络");
            }
        });
    }

    /**
     * Requests one page of course cards for the member and the cached city id, which is an empty
     * string when none is cached; last is added only when it is non-empty.
     */
    private void getLck() {
        String cityId = CacheUtils.getString(this, "cityId", "");
        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        params.put("city", cityId);
        if(last != null && !"".equals(last)){
            params.put("last", last);
        }
        params = AjaxParamsUtils.getParams(context,params);
        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.example/api/json?x=users&y=personal&z=course", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("疗程卡列表返回结果", t.toString());
                // The cursor is read here before it is advanced below, so it still shows which
                // indicator this request started.
                if(last != null && !"".equals(last)){
                    if (swipeHot != null)
                        swipeHot.setLoadingMore(false);
                }else{
                    if (swipeHot != null)
                        swipeHot.setRefreshing(false);
                }
                Gson gson=new Gson();
                HttpResult res= gson.fromJson(t.toString(),HttpResult.class);
                // The body is parsed twice: first as HttpResult to read the status code, then as
                // LckBean for the list, and only when that code is "0".
                if(res.getCode().equals("0")){
                    LckBean tempBean=gson.fromJson(t.toString(),LckBean.class);
                    if(tempBean.data!=null && tempBean.data.size()>0){
                        if(last!=null && !"".equals(last)){
                            loadMoreData=tempBean.data;
                            tempData.addAll(loadMoreData);
                            // The cursor moves to the course_id of the last item. Example: a first
                            // page ending with course_id 57 sets last to 57, and the next
                            // load-more sends last=57 and appends the items that come back.
                            last = tempData.get(tempData.size()-1).course_id;
                            baseQuickAdapter.setNewData(tempData);
                        }else{
                            tempData=tempBean.data;
                            last = tempData.get(tempData.size()-1).course_id;
                            baseQuickAdapter.setNewData(tempData);
                        }
                    }else{
                        // An empty page while paging keeps the current list and only reports that
                        // there is no more data; an empty first page clears any items already
                        // shown and leaves the cursor empty, so load-more will not send a request.
                        if(last!=null && !"".equals(last)){
                            showToast("没有更多数据");
                        }else{
                            showToast("暂无数据");
                            if(tempData != null){
                                tempData.clear();
                                baseQuickAdapter.setNewData(tempData);
                            }
                        }
                    }
                }else{
                    CustomToast.showToast(context, res.getMessage(), 1500);
                }
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // On a network failure only the indicator is stopped; the list and the cursor stay
                // unchanged, so a retry repeats the same request.
                if(last != null && !"".equals(last)){
                    if (swipeHot != null)
                        swipeHot.setLoadingMore(false);
                }else{
                    if (swipeHot != null)
                        swipeHot.setRefreshing(false);
                }
                CustomToast.showToast(context,"网络出现状况，请检查网络", 1500);
            }
        });
    }
}
