/*
 * Shows a paged, pull-to-refresh list of therapists for a chosen free time and sends the one the
 * user taps back to the caller. onCreate reads the "leisure" extra, starts the refresh spinner,
 * and calls init, which reads the "project" and "service" extras, and then initData. initData
 * posts these filters plus the page cursor last. Its reply either replaces the rows (no cursor) or
 * appends to them (cursor set), then moves the cursor to the last row's therapist_id. onRefresh
 * clears the cursor before fetching, and onLoadMore fetches only while a cursor exists.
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
import com.cyrorio.umedicine.adapter.SelectJsAdapter;
import com.cyrorio.umedicine.entity.SelectJsBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CustomToast;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

//选择技师
public class SelectJsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.ib_back)
    ImageButton ibBack;//后退点击按钮
    @Bind(R.id.tv_title)
    TextView tvTitle;//标题
    @Bind(R.id.swipe_target)
    ListView lvTherapist;
    private SelectJsAdapter selectJsAdapter;
    /**
     * An empty value means the first page. After every reply that has rows, it holds the last
     * row's therapist_id, which initData sends as "last" to fetch the next page.
     */
    private String last = "";//是否还有下一页的标识
    private Context context;
    private List<SelectJsBean.JsBean> loadMoreData;
    /**
     * Rows shown in the list and backing selectJsAdapter. It is replaced on a first-page reply and
     * grown on a load-more reply. Item clicks index into it by position.
     */
    private List<SelectJsBean.JsBean> tempData;
    private String leisure;
    private String project;
    private String service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_js);
        ButterKnife.bind(this);
        context = this;
        leisure = getIntent().getStringExtra("leisure");
        // The spinner shown for the first load is turned off by either callback in initData.
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);
        swipeHot.setOnLoadMoreListener(this);
        // init must run before initData, because initData reads project and service, which init
        // fills.
        init();
        initData();
    }

    private void init() {
        tvTitle.setText("选择技师");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        project = getIntent().getStringExtra("project");
        service = getIntent().getStringExtra("service");
        lvTherapist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position matches tempData, since the adapter was built on that same list.
                intent.putExtra("doctor", tempData.get(position).therapist_id);
                intent.putExtra("name", tempData.get(position).therapist_name);
                // The caller gets result code 300 with the therapist id under "doctor" and the
                // name under "name".
                setResult(300, intent);
                finish();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Once a page with rows has arrived, the cursor stays set until a refresh. From then on,
        // each load-more makes a request, and an empty reply only shows the no-more toast.
        if (last != null && !"".equals(last)) {
            initData();
        } else {
            if (swipeHot != null) {
                // With no cursor there is nothing to page, so the load-more spinner is stopped at
                // once.
                swipeHot.setLoadingMore(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes the request ask for the first page, and makes onSuccess
        // replace the rows rather than append.
        last = "";
        initData();
    }

    private void initData() {
        //ajax获取数据
        AjaxParams params = new AjaxParams();
        params.put("date", leisure);//空闲的时间
        if (service != null && !"".equals(service)) {
            params.put("service", service);
        }
        if (project != null && !"".equals(project)) {
            params.put("project", project);
        }
        if (last != null && !"".equals(last)) {
            params.put("last", last);
        }
        params = AjaxParamsUtils.getParams(context, params);

        new FinalHttp().post("https://service.example/api/json?x=users&y=therapist&z=bespeak", params, new AjaxCallBack<Object>() {

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("选择技师列表返回结果", t.toString());
                // Both spinners are stopped whichever kind of request this reply answers.
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                    swipeHot.setLoadingMore(false);
                }
                Gson gson = new Gson();
                // The body is read first as HttpResult to check that code is "0", and only then
                // parsed fully as SelectJsBean.
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    SelectJsBean tempBean = gson.fromJson(t.toString(), SelectJsBean.class);
                    if (tempBean.data != null && tempBean.data.size() > 0) {
                        // A reply to a load-more (a cursor is set) is added after the rows shown.
                        if (last != null && !"".equals(last)) {
                            tempData.addAll(tempBean.data);
                            selectJsAdapter.notifyDataSetChanged();
                        } else {
                            tempData = tempBean.data;
                            selectJsAdapter = new SelectJsAdapter(SelectJsActivity.this, tempData);
                            lvTherapist.setAdapter(selectJsAdapter);//对lvTherapist设置适配器
                        }
                        // For example, if the rows now end with therapist_id "57", the next
                        // load-more sends last=57.
                        last = tempData.get(tempData.size() - 1).therapist_id;
                    } else {
                        // An empty data list leaves the rows as they are. The cursor decides
                        // whether the toast says there is no more data or no data at all.
                        if (last != null && !"".equals(last)) {
                            showToast("没有更多数据");
                        } else {
                            showToast("暂无数据");
                        }
                    }
                } else {
                    CustomToast.showToast(SelectJsActivity.this, res.getMessage(), 1500);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Only the spinner that matches the request kind is stopped, chosen by whether a
                // cursor was set.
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
}
