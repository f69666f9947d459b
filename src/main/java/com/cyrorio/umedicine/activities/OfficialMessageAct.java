/*
 * Shows a paged list of official messages with pull-to-refresh and load-more. onCreate binds the
 * views, shows the refresh spinner and fires the first request. onRefresh clears the cursor and
 * reloads, while onLoadMore reloads only when a cursor exists. Every load goes through initData,
 * which posts the cached city and member id plus the cursor, and its callback either replaces the
 * list and adapter or appends to them. The field last is the shared cursor: whether it is empty
 * decides which spinner to stop, which branch to take and which toast to show.
 */
package com.cyrorio.umedicine.activities;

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
import com.cyrorio.umedicine.adapter.OfficialMessageAdapter;
import com.cyrorio.umedicine.entity.OfficialMessageBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class OfficialMessageAct extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.swipe_target)
    ListView lvMessage;
    /**
     * Backing list of the adapter; a first page replaces it and later pages are appended to it.
     */
    private List<OfficialMessageBean.OfficialMessage> tempData;
    /**
     * Holds only the page most recently appended.
     */
    private List<OfficialMessageBean.OfficialMessage> moreTempData;
    private OfficialMessageAdapter tempAdapter;
    // id of the last loaded message; empty means the next load starts from the top
    private String last;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_message);
        ButterKnife.bind(this);
        // The spinner is shown before the first request, and that request's callback sees an empty
        // cursor, so it is the one that stops this spinner.
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);
        swipeHot.setOnLoadMoreListener(this);
        init();
        initData();
    }

    @Override
    public void onLoadMore() {
        // With no cursor (null or empty, as before any page has loaded or after an empty first
        // page) there is nothing to page from, so the footer spinner is stopped at once and no
        // request is sent.
        if ((last != null) && !("").equals(last)) {
            initData();
        } else {
            if (swipeHot != null) {
                swipeHot.setLoadingMore(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes initData fetch from the top and makes its callback replace the
        // list rather than append to it.
        last = "";
        initData();
    }

    private void init() {
        tvTitle.setText("官方消息");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showToast("跳转到哪里呢");
            }
        });
    }

    private void initData() {
        String cityId = CacheUtils.getString(this, "cityId", "");
        AjaxParams param = new AjaxParams();
        param.put("user", getMemberId());
        param.put("city", cityId);
        param.put("from", "0");
        // The cursor is sent only when loading more; a first load or a refresh omits it.
        if ((last != null) && !("").equals(last)) {
            param.put("last", last);
        }
        param = AjaxParamsUtils.getParams(this, param);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post("https://admin.medapp.example/api/json?x=users&y=message&z=system", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("官方消息列表返回结果:", o.toString());
                // The cursor still holds the value sent with this request, so it tells which
                // spinner this response belongs to.
                if ((last != null) && !("").equals(last)) {
                    if (swipeHot != null) {
                        swipeHot.setLoadingMore(false);
                    }
                } else {
                    if (swipeHot != null) {
                        swipeHot.setRefreshing(false);
                    }
                }
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(o.toString(), HttpResult.class);
                // The body is parsed twice: first into HttpResult just for the code, and only when
                // the code is "0" into the full OfficialMessageBean.
                if (res.getCode().equals("0")) {
                    OfficialMessageBean tempBean = gson.fromJson(o.toString(), OfficialMessageBean.class);
                    if ((tempBean.data != null) && (tempBean.data.size() > 0)) {
                        // Append path: the cursor becomes non-empty only after a successful page
                        // has set tempData and tempAdapter, so both exist here.
                        if ((last != null) && !("").equals(last)) {
                            moreTempData = tempBean.data;
                            tempData.addAll(moreTempData);
                            // The cursor moves to the message_id of the last item overall, which
                            // is the last item of the new page; for example, a first page ending
                            // at id 20 followed by a page ending at id 40 leaves last at 40.
                            last = tempData.get(tempData.size() - 1).message_id;
                            tempAdapter.notifyDataSetChanged();
                        } else {
                            // First page or refresh: the list and adapter are replaced outright,
                            // so rows loaded before a refresh are dropped.
                            tempData = tempBean.data;
                            last = tempData.get(tempData.size() - 1).message_id;
                            tempAdapter = new OfficialMessageAdapter(OfficialMessageAct.this, tempData);
                            lvMessage.setAdapter(tempAdapter);
                        }
                    } else {
                        // An empty page leaves the cursor unchanged; the toast says there is no
                        // more data when paging, and no data at all on a first load.
                        if ((last != null) && !("").equals(last)) {
                            showToast("没有更多数据");
                        } else {
                            showToast("暂无数据");
                        }
                    }
                } else {
                    // A non-zero code shows the server's message and leaves the list as it was.
                    showToast(res.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // This is the same cursor test as in onSuccess, so a failed request still stops
                // the spinner it started; the cursor is not changed, so the next attempt repeats
                // the same request.
                if ((last != null) && !("").equals(last)) {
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
}
