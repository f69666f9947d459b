/*
 * Shows one disease's title and description, passed in through the Intent, and below them a
 * pageable list of doctors fetched from the server for that disease id. onCreate binds the views,
 * fills the text, wires the back button and row clicks, then calls getDoctor while last is still
 * null, which loads the first page. The field last is the paging cursor shared by onRefresh,
 * onLoadMore and getDoctor's callbacks. When it is null or empty, a request loads a first page
 * that replaces the list; otherwise it sends last and appends the results. Tapping a row opens
 * MedicineDetailsAct with that row's doctor_id.
 */
package com.cyrorio.umedicine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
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
import com.cyrorio.umedicine.view.MyListView;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class DiseaseDitailsAct extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_class)
    MyListView lvClass;
    @Bind(R.id.tv_disease_des)
    TextView tvDesc;
    @Bind(R.id.tv_disease_tag)
    TextView tvTag;
    @Bind(R.id.tv_bottom_tag)
    TextView tvBottomTag;
    /**
     * Rows currently shown. A first-page load replaces this list and later pages append to it. The
     * adapter is built over this same list, so appending and then calling notifyDataSetChanged
     * updates the view.
     */
    private List<ClassMedicineBean.Medicine> tempData;
    private List<ClassMedicineBean.Medicine> loadMoreData;
    private ClassMedicineAdapter classMedicineAdapter;
    private Context context;
    private String title;
    private String content;
    private String bzId;
    /**
     * The adept_id of the last loaded row. Null before any response and empty after onRefresh, and
     * both mean the next request is a first page.
     */
    private String last;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_ditails);
        ButterKnife.bind(this);
        // The refresh spinner is shown at once because onCreate ends by starting the first load;
        // getDoctor's callbacks turn it off.
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);
        swipeHot.setOnLoadMoreListener(this);
        // All three extras come from the starting Intent; title also goes into the bottom label
        // text.
        title = this.getIntent().getStringExtra("title");
        bzId = this.getIntent().getStringExtra("bzId");
        content = this.getIntent().getStringExtra("content");
        tvTag.setText(title);
        tvBottomTag.setText("以下医生擅长治疗("+title+")");
        tvDesc.setText(content);

        this.context = DiseaseDitailsAct.this;
        tvTitle.setText("病症详情");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiseaseDitailsAct.this.finish();
            }
        });
        lvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(DiseaseDitailsAct.this, MedicineDetailsAct.class);
                Bundle bn = new Bundle();
                // position indexes tempData directly, which lines up because the adapter was
                // created over this same list.
                String doc_id = tempData.get(position).doctor_id;
                bn.putString("id", doc_id);
                i.putExtras(bn);
                startActivity(i);
            }
        });
        getDoctor();
    }

    @Override
    public void onLoadMore() {
        // Another page loads only when a cursor exists. With no cursor, for example before any
        // rows arrived or after an empty first page, this just stops the load-more spinner.
        if (last != null && !"".equals(last)){
            getDoctor();
        }else {
            if (swipeHot != null)
                swipeHot.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes getDoctor ask for the first page and makes its success handler
        // replace tempData instead of appending.
        last = "";
        getDoctor();
    }

    private void getDoctor(){
        AjaxParams params = new AjaxParams();
        // The server gets last only for follow-on pages, while info always carries the disease id.
        if (last != null && !"".equals(last)){
            params.put("last", last);
        }
        params.put("info",bzId);
        // The return value of getParams replaces params, so whatever it builds is what gets
        // posted.
        params = AjaxParamsUtils.getParams(context, params);
        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.medapp.example/api/json?x=users&y=disease&z=doctor", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("擅长病症的医师列表返回结果",t.toString());
                // The cursor still holds the value the request was sent with, because it is only
                // updated further down. It therefore tells which spinner, load-more or refresh,
                // this response belongs to.
                if (last != null && !"".equals(last)){
                    if (swipeHot != null)
                        swipeHot.setLoadingMore(false);
                }else {
                    if (swipeHot != null)
                        swipeHot.setRefreshing(false);
                }
                Gson gson = new Gson();
                // Any exception while parsing or filling the list is printed and swallowed; the
                // spinner was already stopped above.
                try {
                    // The body is parsed twice: first as HttpResult to read the status code, where
                    // "0" means success, then as ClassMedicineBean for the rows.
                    HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                    if (res.getCode().equals("0")) {
                        ClassMedicineBean tempBean = gson.fromJson(t.toString(),ClassMedicineBean.class);
                        if (tempBean.data != null && tempBean.data.size()>0){
                            if (last != null && !"".equals(last)){
                                loadMoreData = tempBean.data;
                                tempData.addAll(loadMoreData);
                                // Moving the cursor to the new last row makes the next onLoadMore
                                // ask for rows after it. For example, a page ending with adept_id
                                // 57 sets last to "57".
                                last = tempData.get(tempData.size()-1).adept_id;
                                classMedicineAdapter.notifyDataSetChanged();
                            }else{
                                // A first page discards earlier rows, then builds a new adapter
                                // over the new list and sets the cursor from its last row.
                                tempData = tempBean.data;
                                last = tempData.get(tempData.size()-1).adept_id;
                                classMedicineAdapter =new ClassMedicineAdapter(DiseaseDitailsAct.this,tempData);
                                lvClass.setAdapter(classMedicineAdapter);
                            }
                        }else{
                            // An empty page leaves both the rows and the cursor unchanged; only
                            // the toast differs between load-more and first page.
                            if (last != null && !"".equals(last)){
                                showToast("没有更多数据");
                            }else {
                                showToast("暂无数据");
                            }
                        }
                    } else {
                        CustomToast.showToast(context, res.getMessage(), 1500);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // As in onSuccess, the cursor picks which spinner to stop. It is not changed, so a
                // retry asks for the same page.
                if (last != null && !"".equals(last)){
                    if (swipeHot != null)
                        swipeHot.setLoadingMore(false);
                }else {
                    if (swipeHot != null)
                        swipeHot.setRefreshing(false);
                }
                CustomToast.showToast(context, "网络出现状况，请检查网络", 1500);
            }
        });
    }

    /**
     * Posts to the disease-list endpoint and, on code "0", replaces tempData and the adapter with
     * the returned rows. It leaves the paging cursor and the swipe spinners alone, and it closes
     * the loading dialog on both success and failure.
     */
    private void initData() {
        AjaxParams params = new AjaxParams();
        params = AjaxParamsUtils.getParams(context, params);
        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.medapp.example/api/json?x=users&y=disease", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("病症列表返回结果",t.toString());
                Gson gson = new Gson();
                // Same two-step parse as getDoctor: HttpResult for the code, then
                // ClassMedicineBean for the rows.
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    ClassMedicineBean tempBean = gson.fromJson(t.toString(),ClassMedicineBean.class);
                    if (tempBean.data != null && tempBean.data.size()>0){
                        tempData = tempBean.data;
                        classMedicineAdapter =new ClassMedicineAdapter(context,tempData);
                        lvClass.setAdapter(classMedicineAdapter);
                    }else{
                        showToast("暂无数据");
                    }
                } else {
                    CustomToast.showToast(context, res.getMessage(), 1500);
                }
                cancleDialog();//关闭加载动画对话框
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                cancleDialog();//关闭加载动画对话框
                CustomToast.showToast(context, "网络出现状况，请检查网络", 1500);
            }
        });
    }

}
