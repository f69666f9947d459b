/*
 * Shows one project's details and lets the user choose packages and a quantity, favourite it,
 * share it or buy it. onCreate binds the views, reads the caller's extras and posts a detail
 * request, and pull-to-refresh repeats that request. On success assignUi fills the header, tag,
 * price, HTML description and a package list whose checked flags live in activeData. The favourite
 * click sends a create or a cancel request chosen by collect_state. Buying packs the checked
 * packages into JSON and passes them, with the raw detail JSON and the caller's extras, to
 * CreateOrderAct.
 */
package com.cyrorio.umedicine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.ProjectActiveAdapter;
import com.cyrorio.umedicine.adapter.ShareCallBackImpl;
import com.cyrorio.umedicine.entity.ActivePackageBean;
import com.cyrorio.umedicine.entity.ProjectDetailsBean;
import com.cyrorio.umedicine.entity.TempActiveBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.StatusBarCompat;
import com.cyrorio.umedicine.utils.TextUtils;
import com.cyrorio.umedicine.view.CustWebView;
import com.cyrorio.umedicine.view.MyListView;
import com.cyrorio.umedicine.view.SharePopWindow;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Receives package check changes from ProjectActiveAdapter through updateUI, and pull-to-refresh
 * events through onRefresh.
 */
public class ProjectDetailsAct extends BaseActivity implements ProjectActiveAdapter.ProjectActiveInterface,OnRefreshListener{
    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_fenxiang)
    ImageView ivFenxiang;
    @Bind(R.id.iv_shouchang)
    ImageView ivCollect;//收藏
    @Bind(R.id.tv_buy)
    TextView mTvbuy;//购买
    @Bind(R.id.ally_bottom_root)
    AutoLinearLayout allyRoot;
    @Bind(R.id.tv_reduce)
    TextView tvReduce;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.iv_picture)
    ImageView ivPicture;
    @Bind(R.id.tv_like)
    TextView tvLikeNum;
    @Bind(R.id.tv_project_name)
    TextView tvProjectName;
    @Bind(R.id.tv_project_tag)
    TextView tvTag;
    @Bind(R.id.tv_project_price)
    TextView tvProjectPrice;
    @Bind(R.id.tv_unit)
    TextView tvUnit;
    @Bind(R.id.tv_bao)
    TextView tvBao;
    @Bind(R.id.tv_tui)
    TextView tvTui;
    @Bind(R.id.lv_jgj)
    MyListView mListview;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.cwb_twxq)
    CustWebView cwbTwxq;
    /**
     * Image loader created in onCreate and used by assignUi to show the project picture.
     */
    private FinalBitmap bitmap;
    /**
     * Kept as text from the response and rewritten after each successful favourite or cancel. When
     * it is null the like count is neither shown nor adjusted.
     */
    private String gzNum;//关注人数
    /**
     * These three extras are not read on this screen; they are passed through unchanged to
     * CreateOrderAct when buying.
     */
    private String name;//取号传过来的名字
    private String therapist_id;//取号传过来的ID
    private String therapist_type;//取号传过来的type

    /**
     * Sent as "info" in the detail, collect and cancel requests, appended to the share URL and
     * forwarded to the order screen.
     */
    private String ggId;//项目id
    /**
     * "0" means not collected. Any value other than "0" or "1", null included, makes the favourite
     * click show an error toast instead of sending a request.
     */
    private String collect_state;//收藏状态，如果收藏，则为1
    private String project_id;
    public static final String GGID="ggId";
    /**
     * Stays null until a detail request succeeds with code "0".
     */
    private String projectJson;//服务器返回的项目详情json，传给下个页面
    /**
     * Replaced on every successful detail load. The checked flags are cleared there, set by
     * updateUI and read when buying.
     */
    private List<ActivePackageBean> activeData;
    /**
     * Created only when the response holds at least one package.
     */
    private ProjectActiveAdapter tempAdapter;

    //分享回调为空
    private ShareCallBackImpl shareCallBack=new ShareCallBackImpl() {
        @Override
        public void ShareSucess() {

        }
    };
    
    /**
     * ButterKnife.bind must run before any view field is touched, since every field below is null
     * until then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_details);
        ButterKnife.bind(this);
        // The spinner is turned on before the first request so the initial load looks like a
        // refresh; both request callbacks turn it off.
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);
        bitmap = FinalBitmap.create(this);
        name= getIntent().getStringExtra("name");
        therapist_id= getIntent().getStringExtra("therapist_id");
        therapist_type= getIntent().getStringExtra("therapist_type");
        ggId=getIntent().getStringExtra("ggId");
        tvTitle.setText("项目详情");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectDetailsAct.this.finish();
            }
        });
        // Each listener is a fresh onclick, which tells the views apart by id, so one instance per
        // view or a shared one behaves the same.
        ivCollect.setOnClickListener(new onclick());
        ivFenxiang.setOnClickListener(new onclick());
        mTvbuy.setOnClickListener(new onclick());
        tvAdd.setOnClickListener(new onclick());
        tvReduce.setOnClickListener(new onclick());
        getProjectDetails();
    }

    /**
     * Re-posts the detail request; on success assignUi rebuilds the package adapter, which clears
     * any packages the user had checked.
     */
    @Override
    public void onRefresh() {
        getProjectDetails();
    }

    /**
     * The city is added only when a non-empty cityId is cached, while user and info are always
     * sent. The map then goes through AjaxParamsUtils.getParams, and whatever that returns is what
     * gets posted.
     */
    private void getProjectDetails() {
        AjaxParams params = new AjaxParams();
        String cityId = CacheUtils.getString(this, "cityId", "");
        if (cityId != null && !"".equals(cityId)) {
            params.put("city", cityId);
        }
        params.put("user", getMemberId());
        params.put("info", ggId);
        params= AjaxParamsUtils.getParams(this,params);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post("https://admin.health-app.example/api/json?x=users&y=project&z=detail", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("项目详情返回结果", t.toString());
                // The spinner is stopped on success and on failure alike, so a refresh never stays
                // spinning.
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                // Only code "0" counts as success; any other code shows the server's message and
                // leaves the screen as it was.
                if (res.getCode().equals("0")) {
                    // The raw response text is kept rather than the bean, so the order screen
                    // receives the full detail JSON.
                    projectJson=t.toString();//把项目详情json传给下个页面用
                    ProjectDetailsBean baseBean= gson.fromJson(t.toString(), ProjectDetailsBean.class);
                    assignUi(baseBean);
                } else {
                    showToast(res.getMessage());
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
                showToast("网络出现状况，请检查网络");
            }

        });
    }

    /**
     * Fields that are null in the response are skipped, so the matching views keep whatever text
     * they had before. Collect state and like count are copied into fields because the favourite
     * handlers update them later.
     */
    private void assignUi(ProjectDetailsBean baseBean) {
        project_id=baseBean.data.project_id;
        String project_image=baseBean.data.project_image;
        String project_describe=baseBean.data.project_describe;
        gzNum =baseBean.data.amount_follow;
        String projectName=baseBean.data.project_name;
        String projecTag=baseBean.data.setting_posture;
        collect_state=baseBean.data.collect_state;
        String minute=baseBean.data.project_minute;
        String price=baseBean.data.price_sales;
        activeData=baseBean.data.project_package;
        cwbTwxq.getSettings().setJavaScriptEnabled(true);
        cwbTwxq.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The description is HTML and is rendered as page data with JavaScript enabled.
        cwbTwxq.loadDataWithBaseURL("about:blank", project_describe, "text/html", "utf-8", null);
        if(collect_state==null||collect_state.equals("0")){
            ivCollect.setBackgroundResource(R.mipmap.icon_collect);
        }else{
            ivCollect.setBackgroundResource(R.mipmap.icon_collected);
        }
        if(project_image!=null){
            bitmap.display(ivPicture, "https://admin.health-app.example/"+project_image);
        }
        if(gzNum!=null){
            tvLikeNum.setText(gzNum+"人喜欢");
        }
        if(projectName!=null){
            tvProjectName.setText(projectName);
        }
        // Setting code "0" shows 坐, "1" shows 卧, and every other value shows 躺.
        if(projecTag.equals("0")){
            tvTag.setText("坐");
        }else if(projecTag.equals("1")) {
            tvTag.setText("卧");
        }else {
            tvTag.setText("躺");
        }
        if(price!=null) {
            // Price text is passed through the project's own TextUtils.format, not the Android
            // class of the same name, and is prefixed with the yuan sign.
            tvProjectPrice.setText("￥" + TextUtils.format(price));
        }
        if(minute!=null) {
            tvUnit.setText("时长：" + minute + "min");
        }

        // With a missing or empty package list, the divider and the adapter are left as they were.
        if(activeData!=null&&activeData.size()>0){
            viewLine.setVisibility(View.VISIBLE);
            Log.e("name:",activeData.get(0).project_name);
            // Clearing the flags means every load starts with no package selected.
            for(int i=0;i<activeData.size();i++){
                activeData.get(i).setChecked(false);
            }
            tempAdapter =new ProjectActiveAdapter(this,activeData);
            tempAdapter.setProjectActiveInterface(this);
            mListview.setAdapter(tempAdapter);
        }
    }

    /**
     * The adapter reports a check change by position. The flag is written into activeData, which
     * the buy click reads, and the list is then redrawn from it.
     */
    @Override
    public void updateUI(int position,boolean checked) {
        Log.e("刷新","刷");
        activeData.get(position).setChecked(checked);
        tempAdapter.notifyDataSetChanged();
    }

    /**
     * One listener class serves the add, reduce, share, favourite and buy views, and chooses the
     * action from the clicked view's id.
     */
    class onclick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_add:
                    add();
                    break;
                case R.id.tv_reduce:
                    reduce();
                    break;
                case R.id.iv_fenxiang:
                    openPopwindow();
                    break;
                case R.id.iv_shouchang:
                    // An empty member id is treated as not logged in, so the login screen opens
                    // instead of the favourite action.
                    if (android.text.TextUtils.isEmpty(getMemberId())){
                        startActivity(new Intent(ProjectDetailsAct.this,LoginAct.class));
                    }else{
                        if(collect_state!=null&&collect_state.equals("0")){//如果没有收藏状态是0则
                            collectProjec();//进行收藏操作

                        }else if(collect_state!=null&&collect_state.equals("1")){
                            cancleCollect();
                        }else{
                            showToast("获取详情失败，请退出页面重新进入刷新");
                        }
                    }

                    break;
                case R.id.tv_buy:
                    if (android.text.TextUtils.isEmpty(getMemberId())){
                        startActivity(new Intent(ProjectDetailsAct.this,LoginAct.class));
                    }else{
                        // baseList holds the service ids of checked packages and tempData the
                        // packages themselves, both in list order. For example, checking packages
                        // with service_id "3" and "7" gives a tagGroup of [3,7]. service_id must
                        // be numeric text for Integer.valueOf to parse it.
                        List<Integer> baseList =new ArrayList<>();
                        List<ActivePackageBean> tempData=new ArrayList<>();
                        if(activeData!=null&&activeData.size()>0){
                            for(int i=0;i<activeData.size();i++){
                                if(activeData.get(i).isChecked()){
                                    baseList.add(Integer.valueOf(activeData.get(i).service_id));
                                    tempData.add(activeData.get(i));
                                }

                            }
                        }
                        Gson gson=new Gson();
                        TempActiveBean baseBean=new TempActiveBean();
                        baseBean.setData(tempData);
                        // With nothing checked, tagGroup becomes [] and activeDataJson wraps an
                        // empty list.
                        String tagGroup = gson.toJson(baseList);//活动包标志
                        String activeDataJson = gson.toJson(baseBean);
                        Log.e("tagGroup:",tagGroup);
                        Log.e("activeDataJson:",activeDataJson);
                        // The "tag" extra carries "projectDetails" to mark where the order starts,
                        // and "num" carries the quantity as currently shown in tvNum.
                        startActivity(new Intent(ProjectDetailsAct.this,CreateOrderAct.class).putExtra("tag","projectDetails").putExtra("name",name).putExtra("therapist_id",therapist_id).putExtra("therapist_type",therapist_type).putExtra("ggId",ggId).putExtra("tagGroup", tagGroup).putExtra("num",tvNum.getText().toString()).putExtra("projectJson",projectJson).putExtra("activeDataJson",activeDataJson));
                    }

                    break;
            }

        }
    }

    /**
     * The quantity lives only in tvNum's text and cannot go below 1. For example, "2" becomes "1",
     * while "1" leaves the text unchanged and shows a toast.
     */
    private void reduce() {
        int tempNum= Integer.valueOf(tvNum.getText().toString());
        if (tempNum<=1){
            showToast("不能再减了");

        }else{
            tempNum--;
            tvNum.setText(tempNum+"");
        }
    }

    /**
     * The upper limit is 5. For example, "4" becomes "5", while "5" leaves the text unchanged and
     * shows a toast.
     */
    private void add() {
        int tempNum= Integer.valueOf(tvNum.getText().toString());
        if (tempNum>=5){
            showToast("没有更多库存");

        }else{
            tempNum++;
            tvNum.setText(tempNum+"");
        }
    }
    /**
     * Builds the share data under the keys mainTitle, desc and url, with ggId appended to the page
     * address. It then shows the popup at the bottom of the bottom bar, hides the system UI on the
     * popup's content, and makes the popup focusable.
     */
    private void openPopwindow() {
        String title = "【康和堂】——您身边中医健康调理专家";
        String desc = "从“保健预防”到“诊疗”再到“康复”，定制化的名医大师健康服务";
        String url = "https://admin.health-app.example/zszywx/prodetail2.html?id="+ggId;
        Bundle data = new Bundle();
        data.putString("mainTitle",title);
        data.putString("desc",desc);
        data.putString("url",url);
        SharePopWindow menuWindow = new SharePopWindow(ProjectDetailsAct.this, ProjectDetailsAct.this, data, shareCallBack);
        //显示窗口
        if (menuWindow.isShowing()) {
            menuWindow.dismiss();//关闭
        } else {
            menuWindow.showAtLocation(allyRoot, Gravity.BOTTOM, 0, 0);//底部
        }
        StatusBarCompat.hideSystemUI(menuWindow.getContentView());
        menuWindow.setFocusable(true);
        menuWindow.update();
    }
    /**
     * Posts the same user and info pair as the detail request, and on code "0" marks the project
     * as collected. For example, a like count of "12" becomes "13".
     */
    private void collectProjec() {
        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        params.put("info", ggId);
        params= AjaxParamsUtils.getParams(this,params);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post("https://admin.health-app.example/api/json?x=users&y=collect&z=create", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("收藏商品返回结果", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    if(gzNum!=null){
                        // gzNum must be integer text here, because it is parsed before being
                        // incremented.
                        gzNum = String.valueOf(Integer.valueOf(gzNum) + 1);
                        tvLikeNum.setText(Integer.valueOf(gzNum)+"人喜欢");
                    }
                    collect_state="1";
                    ivCollect.setBackgroundResource(R.mipmap.icon_collected);


                } else {
                    showToast(res.getMessage());
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                showToast("网络出现状况，请检查网络");
            }

        });
    }
    /**
     * Unlike the other requests, the user is read straight from the cached "member_id" value
     * rather than through getMemberId. On code "0" the like count drops by one, for example "13"
     * becomes "12", and collect_state returns to "0".
     */
    private void cancleCollect() {
        AjaxParams params = new AjaxParams();
        String member_id = CacheUtils.getString(this, "member_id", "");
        params.put("user", member_id);
        params.put("info", ggId);
        params= AjaxParamsUtils.getParams(this,params);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post("https://admin.health-app.example/api/json?x=users&y=collect&z=cancel", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("收藏商品返回结果", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    if(gzNum!=null){
                        gzNum = String.valueOf(Integer.valueOf(gzNum) - 1);
                        tvLikeNum.setText(Integer.valueOf(gzNum)+"人喜欢");
                    }
                    collect_state="0";
                    ivCollect.setBackgroundResource(R.mipmap.icon_collect);


                } else {
                    showToast(res.getMessage());
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                showToast("网络出现状况，请检查网络");
            }

        });
    }

}
