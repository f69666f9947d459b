/*
 * Lists all doctors in a ListView with pull-to-refresh and load-more. Tapping a doctor opens its
 * details, or opens the login screen when there is no member id. onRefresh and onLoadMore both go
 * through initData, which posts a request. Its success callback stops the matching spinner and
 * parses the reply into tempData. The field last is the paging cursor: null or empty means a first
 * page, otherwise it holds the doctor_id of the final loaded row.
 */
package com.cyrorio.umedicine.activities;

import android.content.Context;
import android.content.Intent;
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
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.ClassMedicineAdapter;
import com.cyrorio.umedicine.entity.ClassMedicineBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CustomToast;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 全部医师
 */
public class AllMedicineActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.swipe_target)
    ListView lvMedicine;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private Context context;

    private String last;
    /**
     * tempData backs the adapter, and loadMoreData holds only the latest appended page.
     */
    private List<ClassMedicineBean.Medicine> loadMoreData;

    private List<ClassMedicineBean.Medicine> tempData;
    private ClassMedicineAdapter classMedicineAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_medicine);
        ButterKnife.bind(this);
        context = this;
        // The refresh spinner starts on because initData runs right away with no cursor, and so it
        // requests the first page.
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);
        swipeHot.setOnLoadMoreListener(this);

        init();
        initData();
    }

    private void init() {
        tvTitle.setText("全部医师");

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        lvMedicine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a doctor needs a member id. The row's doctor_id is passed to
                // MedicineDetailsAct under the key "id", and position indexes tempData, the list
                // the adapter was built from.
                if (!TextUtils.isEmpty(getMemberId())) {
                    Intent intent = new Intent(AllMedicineActivity.this, MedicineDetailsAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", tempData.get(position).doctor_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(AllMedicineActivity.this, LoginAct.class));
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Load-more fetches only when a cursor exists. Otherwise it just stops the load-more
        // spinner.
        if (last != null && !"".equals(last)) {
            initData();
        } else {
            if (swipeHot != null) {
                swipeHot.setLoadingMore(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // An empty cursor makes initData leave out "last", and it makes the reply replace the list
        // instead of appending to it.
        last = "";
        initData();
    }

    private void initData() {
        AjaxParams params = new AjaxParams();
        //判断是否是刷新
        if (last != null && !"".equals(last)) {
            params.put("last", last);
        }
        // The params are passed through AjaxParamsUtils.getParams with the stored context and
        // replaced by what it returns.
        params = AjaxParamsUtils.getParams(context, params);
        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.health-portal.example/api/json?x=users&y=doctor", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                Log.e("全部医师列表返回结果", response.toString());
                // The spinners are stopped before parsing, so they turn off even when the parsing
                // below fails.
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
                HttpResult res = null;
                // Any exception while parsing or filling the list is caught and only printed,
                // which leaves the list as it was.
                try {
                    res = gson.fromJson(response.toString(), HttpResult.class);
                    if (res.getCode().equals("0")) {
                        ClassMedicineBean tempBean = gson.fromJson(response.toString(), ClassMedicineBean.class);
                        if (tempBean.data != null && tempBean.data.size() > 0) {
                            //判断是否已经添加了更多
                            if (last != null && !"".equals(last)) {
                                // A next page is appended and the existing adapter is notified.
                                // The cursor then moves to the doctor_id of the new last row.
                                loadMoreData = tempBean.data;
                                tempData.addAll(loadMoreData);
                                last = tempData.get(tempData.size() - 1).doctor_id;
                                classMedicineAdapter.notifyDataSetChanged();
                            } else {
                                // A first page gets a new adapter built on tempData and set on the
                                // ListView, which replaces any earlier adapter.
                                tempData = tempBean.data;
                                last = tempData.get(tempData.size() - 1).doctor_id;
                                classMedicineAdapter = new ClassMedicineAdapter(AllMedicineActivity.this, tempData);
                                lvMedicine.setAdapter(classMedicineAdapter);
                            }
                        } else {
                            // An empty page keeps the cursor, so a later load-more repeats the
                            // same request.
                            if (last != null && !"".equals(last)) {
                                showToast("没有更多数据");
                            } else {
                                showToast("暂无数据");
                            }
                        }
                    } else {
                        // A non-zero code shows the server message. On a first-page request the
                        // rows already shown are cleared, while a failed next page keeps them.
                        CustomToast.showToast(context, res.getMessage(), 1500);
                        if (last == null || "".equals(last)) {
                            if (tempData != null && tempData.size() > 0) {
                                tempData.clear();
                                if (classMedicineAdapter != null) {
                                    classMedicineAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                super.onFailure(throwable, errorNo, strMsg);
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
