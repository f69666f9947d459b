/*
 * Shows a lazily created grid of projects for one category, with pull-to-refresh and load-more
 * through SwipeToLoadLayout. onCreateViewLazy wires the layout, shows the refresh spinner and
 * calls getParam, which reads the tab index and category id from the arguments and sends the first
 * request. getMedicine posts the city, the category and an optional paging cursor. The shared
 * field last decides how a reply is handled: empty or null means a first page that replaces
 * tempData and the adapter, and any other value means a page appended to tempData. After each
 * non-empty page, last becomes the project_id of the final item, and tapping an item opens
 * ProjectDetailsAct with that item's service_id.
 */
package com.cyrorio.umedicine.viewpager;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.shizhefei.fragment.LazyFragment;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.activities.ProjectDetailsAct;
import com.cyrorio.umedicine.adapter.ProjectAdapter;
import com.cyrorio.umedicine.entity.ProjectBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.CustomToast;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FragmentProject extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {
    private ListView lvOrder;

    /**
     * Argument key for the int tab index read in getParam.
     */
    public static final String INTENT_INT_INDEX = "intent_int_index";

    GridView gvMedicine;
    SwipeToLoadLayout swipeHot;

    private ProjectAdapter mProjectAdapter;
    /**
     * The list currently shown. The adapter is built on this same list object, so addAll followed
     * by notifyDataSetChanged updates the grid. It stays null until the first non-empty page
     * arrives.
     */
    private List<ProjectBean.Project> tempData;
    private List<ProjectBean.Project> loadMoreData;
    private String last;//底部滑动加载更多时，后台需要的参数
    private String id;//用以加载不同的分类订单
    /**
     * String form of the tab index. getInt returns 0 when the key is absent, which gives "0".
     */
    private String titleSy;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_project);

        //绑定下拉刷新
        gvMedicine = (GridView) findViewById(R.id.swipe_target);
        swipeHot = (SwipeToLoadLayout) findViewById(R.id.swipe_hot);

        // The spinner is shown before the first request. Because last is still null then, the
        // response path calls setRefreshing(false) and hides it.
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);
        swipeHot.setOnLoadMoreListener(this);
        getParam();
        gvMedicine.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes tempData directly, which matches the adapter because both share
                // one list.
                startActivity(new Intent(getActivity(), ProjectDetailsAct.class).putExtra("ggId", tempData.get(position).service_id));
            }
        });
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // An empty cursor means no page has loaded since the last refresh, or the last first page
        // came back empty. In that case the load-more spinner is stopped and no request is sent.
        if (last == null || "".equals(last)) {
            if (swipeHot != null) {
                swipeHot.setLoadingMore(false);
            }
        } else {
            getMedicine(id);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Clearing last makes getMedicine omit the "last" parameter and makes the callbacks treat
        // the reply as a first page.
        last = "";
        getMedicine(id);
    }

    class onclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    break;
            }
        }
    }
    public void getParam() {
        // getArguments() must be non-null here.
        titleSy = String.valueOf(getArguments().getInt(INTENT_INT_INDEX));
        System.out.println("接收tabIndex=" + titleSy);
        // String.valueOf turns a missing "id" into the text "null", and that text is then sent as
        // cate.
        id = String.valueOf(getArguments().getString("id"));
        Log.e("_id", id);
        //请求数据，刷新页面
        getMedicine(id);
        if (titleSy.equals("0")) {

        } else if (titleSy.equals("1")) {

        }
    }
    /**
     * Example: cityId "5", id "3" and last "88" produce city=5, cate=3 and last=88 before
     * AjaxParamsUtils.getParams, whose result replaces params.
     */
    private void getMedicine(final String id) {
        AjaxParams params = new AjaxParams();

        String cityId = CacheUtils.getString(getActivity(), "cityId", "");
        if (cityId != null && !"".equals(cityId)) {
            params.put("city", cityId);
        }

        params.put("cate", id);
        if (last != null && !"".equals(last)) {
            params.put("last", last);
        }
        params = AjaxParamsUtils.getParams(getActivity(), params);

        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.example/api/json?x=users&y=project", params, new AjaxCallBack<Object>() {

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("项目列表返回结果", t.toString());
                // Returns before touching views or toasts once the fragment has no Activity.
                if (getActivity() == null) {//页面已离开
                    return;
                }
                // Which spinner to stop is chosen from last at reply time. onRefresh clears last
                // before its request, so a refresh reply stops the refresh spinner.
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
                // Code "0" means success. Any other code shows the server's message, and the list
                // and cursor stay unchanged.
                if (res.getCode().equals("0")) {
                    ProjectBean tempBean = gson.fromJson(t.toString(), ProjectBean.class);
                    if (tempBean.data != null && tempBean.data.size() > 0) {
                        if (last != null && !"".equals(last)) {
                            //记录下加载的数据
                            loadMoreData = tempBean.data;
                            tempData.addAll(loadMoreData);
                            Log.e("加载更多：", "" + tempData.size());
                            // Example: 10 items are shown and 5 arrive, so tempData grows to 15
                            // and last becomes item 15's project_id for the next load-more.
                            last = tempData.get(tempData.size() - 1).project_id;
                            mProjectAdapter.notifyDataSetChanged();
                        } else {
                            tempData = tempBean.data;
                            Log.e("加载：", "" + tempData.size());
                            last = tempData.get(tempData.size() - 1).project_id;
                            // A new adapter is created for every first page, replacing the one the
                            // grid held.
                            mProjectAdapter = new ProjectAdapter(getActivity(), tempData);
                            gvMedicine.setAdapter(mProjectAdapter);
                        }
                    } else {
                        // An empty page leaves last and tempData as they were, so a later
                        // load-more sends the same cursor again.
                        if (last != null && !"".equals(last)) {
                            CustomToast.showToast(getActivity(), "没有更多数据", 1500);
                        } else {
                            CustomToast.showToast(getActivity(), "暂无数据", 1500);
                        }

                    }
                } else {
                    CustomToast.showToast(getActivity(), res.getMessage(), 1500);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (getActivity() == null) {//页面已离开
                    return;
                }
                // On failure the same spinner is stopped as on success, and last is left
                // unchanged.
                if (last != null && !"".equals(last)) {
                    if (swipeHot != null) {
                        swipeHot.setLoadingMore(false);
                    }
                } else {
                    if (swipeHot != null) {
                        swipeHot.setRefreshing(false);
                    }
                }
                CustomToast.showToast(getActivity(), "网络出现状况，请检查网络", 1500);
            }
        });
    }
}
