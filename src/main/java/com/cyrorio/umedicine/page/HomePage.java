/*
 * Drives the app's home screen: it binds widgets, wires click handlers, registers crash reporting
 * and an update check, and loads three server resources (recommended doctors, banner images and
 * two adverts) whenever the user pulls to refresh or a city is chosen. Each load is an independent
 * FinalHttp POST whose callback stops the refresh spinner and fills its own part of the screen.
 * State is shared across callbacks and handlers: cityId feeds the advert request, the advert
 * callback stores the URLs the image clicks open, bannerData backs banner clicks, and appBean from
 * the update callback supplies the download URL used after the storage-permission check. The
 * purchase entry goes through a login check, a pending-request guard and a verification request
 * whose answer picks the next screen.
 */
package com.cyrorio.umedicine.page;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.activities.ChineseMedicineAct;
import com.cyrorio.umedicine.activities.HealthyListAcitivy;
import com.cyrorio.umedicine.activities.HomeLckAcitvity;
import com.cyrorio.umedicine.activities.HomeWebview;
import com.cyrorio.umedicine.activities.KeywordSearchAct;
import com.cyrorio.umedicine.activities.LoginAct;
import com.cyrorio.umedicine.activities.MedicineDetailsAct;
import com.cyrorio.umedicine.activities.OnLineGYAct;
import com.cyrorio.umedicine.activities.OnLineGyPayAct;
import com.cyrorio.umedicine.activities.SelectCityAct;
import com.cyrorio.umedicine.activities.ToExamineActivity;
import com.cyrorio.umedicine.adapter.HomeTjAdapter;
import com.cyrorio.umedicine.base.BasePage;
import com.cyrorio.umedicine.entity.HomeAdverBean;
import com.cyrorio.umedicine.entity.HomeBannerBean;
import com.cyrorio.umedicine.entity.YsRecommendBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.BaseDialog;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.CustomToast;
import com.cyrorio.umedicine.utils.FullyLinearLayoutManager;
import com.cyrorio.umedicine.utils.StatusBarCompat;
import com.cyrorio.umedicine.utils.WaitDialog;
import com.zhy.autolayout.AutoLinearLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Acts as its own banner click delegate and pull-to-refresh listener, both registered in initView.
 */
public class HomePage extends BasePage implements BGABanner.Delegate,OnRefreshListener{
    private static final String TAG = "HomePage";

    @Bind(R.id.swipe_hot)SwipeToLoadLayout swipeHot;
    @Bind(R.id.status_bar_fix) View mStateBarFixer;
    @Bind(R.id.recylview_home) RecyclerView mRecyclerView;

    @Bind(R.id.tv_address) TextView tvAddress;
    @Bind(R.id.ally_search_root)AutoLinearLayout allySearchRoot;
    @Bind(R.id.tv_home_liliao)TextView tvSelect1;
    @Bind(R.id.tv_home_wenzhen)TextView tvSelect2;
    @Bind(R.id.tv_home_gouyao)TextView tvGouYao;
    @Bind(R.id.bgaBanner) BGABanner bgaBanner;

    @Bind(R.id.iv_home_pic1)ImageView ivPic1;
    @Bind(R.id.ally_p2)AutoLinearLayout allyP2;
    @Bind(R.id.ally_p3)AutoLinearLayout allyP3;
    @Bind(R.id.iv_home_pic4)ImageView ivPic4;


    @Bind(R.id.tv_advert_name)TextView tvAdvertName;


    /**
     * Rebuilt by getViewPager on each successful banner load; it holds the relative image paths
     * handed to the banner.
     */
    private List<String>bannerList;
    /**
     * One empty caption per banner image, kept the same length as bannerList.
     */
    private List<String>textList;
    /**
     * Banner entries in the same order as bannerList, so a banner click position indexes straight
     * into it.
     */
    private List<HomeBannerBean.HomeBanner> bannerData;
    private List<YsRecommendBean.RecommendBean> recommendData;

    /**
     * Replaced by a new adapter each time the recommendation request succeeds.
     */
    private GalleryAdapter mAdapter;
    private HomeTjAdapter tjAdapter;
    /**
     * Created in initView and used by the advert callback to load the two advert images.
     */
    private FinalBitmap bitmap;

    /**
     * Stay null until the advert callback stores them; the matching image clicks do nothing while
     * they are null.
     */
    private String hotAdverUrl;
    private String barAdverUrl;

    /**
     * Read from the cache in initView and again in resultCity; empty means no city chosen yet, and
     * the value is sent as the city parameter of the advert request.
     */
    private String cityId;
    /**
     * Set to true by a successful response from any of the three home loads.
     */
    private boolean isGetData = false;
    /**
     * True while a purchase verification request is pending, so taps on the purchase entry are
     * ignored until the request succeeds or fails.
     */
    private boolean isGoto = false;


    public HomePage(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public View initView() {
        // Inflates the home layout; every later step here works on views found in it.
        View v=View.inflate(activity, R.layout.fragment_square, null);
        // Must come before any use of the bound fields below, which are null until this call.
        ButterKnife.bind(this,v);
        // Sizes the banner frame from the screen width before the screen is shown.
        lunboshipei(v);
        PgyCrashManager.register(activity);
        // Starts the update check; if an update exists, its dialog leads into the permission and
        // download flow.
        updateVersion();

        // Gives the spacer view the status bar's height so content starts below the bar.
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarCompat.getStateBarHeight(activity)));
        bitmap= FinalBitmap.create(activity);

        // The spinner starts off; a pull calls onRefresh through the listener set next.
        swipeHot.setRefreshing(false);
        swipeHot.setOnRefreshListener(this);
        // A horizontal list for the recommended doctors, with nested scrolling turned off so the
        // list does not take part in its parent's nested scrolling.
        FullyLinearLayoutManager manager=new FullyLinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);

        // Each clickable view gets its own onclick instance, but they all dispatch through the
        // same switch on view id.
        tvAddress.setOnClickListener(new onclick());
        allySearchRoot.setOnClickListener(new onclick());
        bgaBanner.setDelegate(this);
        tvSelect1.setOnClickListener(new onclick());
        tvSelect2.setOnClickListener(new onclick());
        tvGouYao.setOnClickListener(new onclick());

        ivPic1.setOnClickListener(new onclick());
        allyP2.setOnClickListener(new onclick());
        allyP3.setOnClickListener(new onclick());
        ivPic4.setOnClickListener(new onclick());


        // An empty string here means no city has been chosen and cached yet.
        cityId = CacheUtils.getString(activity, "cityId", "");
        return v;
    }


    /**
     * Checks both storage permissions for the app's package and starts the download only when both
     * are granted; otherwise it asks for them through addPermission. It is reached only from the
     * update dialog or the permission hint dialog, both of which follow onUpdateAvailable, so
     * appBean has been set.
     */
    private void permission() {
        PackageManager pm = activity.getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, "com.cyrorio.umedicine"));
        boolean permission1 = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "com.cyrorio.umedicine"));
        if (permission&&permission1) {
            UpdateManagerListener.startDownloadTask(activity, appBean.getDownloadURL());
        } else {
            addPermission();
            return;
        }
    }

    /**
     * Asks for both storage permissions at runtime; RxPermissions' request emits one Boolean that
     * is true only if all requested permissions were granted.
     */
    private void addPermission() {
        RxPermissions rxPermission = new RxPermissions(activity);
        rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            UpdateManagerListener.startDownloadTask(activity, appBean.getDownloadURL());
                        } else { // 未获取权限
                            // On denial a hint dialog appears whose button runs permission()
                            // again, so the request can repeat until granted or the dialog is
                            // left.
                            showDialogPermiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shows the permission hint; its confirm button re-runs the permission check and then closes
     * the dialog.
     */
    private void showDialogPermiss(){
        View view = View.inflate(activity,R.layout.dialog_hint_permission,null);
        TextView tvYes = (TextView) view.findViewById(R.id.tv_sure);
        final Dialog builder=new BaseDialog(activity);
        builder.setContentView(view);
        builder.show();
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permission();
                builder.dismiss();
            }
        });

    }

    /**
     * The update description parsed in onUpdateAvailable; its download URL is what the permission
     * flow hands to the download task.
     */
    private AppBean appBean;
    public void updateVersion(){
        // Registers the update check for this package; nothing happens when no update is
        // available.
        PgyUpdateManager.register(activity, "com.cyrorio.umedicine",
                new UpdateManagerListener() {

                    @Override
                    public void onUpdateAvailable(final String result) {
                        // Stored before the dialog opens, because the dialog's button leads to
                        // permission(), which reads appBean.
                        appBean = getAppBeanFromString(result);
                        // The dialog's single button (set as the negative button) starts the
                        // permission check and then the download.
                        new AlertDialog.Builder(activity)
                                .setTitle("更新")
                                .setMessage("示例医馆APP有新版本了，赶快更新吧！")
                                .setNegativeButton(
                                        "确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                permission();
                                            }
                                        }).show();
                    }
                    @Override
                    public void onNoUpdateAvailable() {
                    }
                });
    }

    /**
     * Prompts the user to pick a city; the confirm button opens the city picker and closes the
     * prompt.
     */
    private void showHintDialog(){
        View view = View.inflate(activity,R.layout.dialog_hint_select_city,null);
        TextView tvYes = (TextView) view.findViewById(R.id.tv_sure);
        final Dialog builder=new BaseDialog(activity);
        builder.setContentView(view);
        builder.show();
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity,SelectCityAct.class));
                builder.dismiss();
            }
        });
    }

    /**
     * Fires all three home requests at once; each callback stops the spinner on its own, so it
     * stops at the first response, not the last.
     */
    @Override
    public void onRefresh() {
        initDatas();
        getViewPager();
        getAdvert();
    }

    /**
     * Returns the cached member id or an empty string; callers treat an empty result as not logged
     * in.
     */
    public String getMemberId(){
        String member_id = CacheUtils.getString(activity, "member_id", "");
        if (member_id==null){
            member_id = "";
        }
        return member_id;
    }
    /**
     * Wait dialog created once by the purchase click handler and reused; both verification
     * callbacks dismiss it.
     */
    private WaitDialog dialog ;
    /**
     * Posts the member id to the verification endpoint and routes on data.recipel_verify: "0"
     * opens ToExamineActivity, "1" opens the payment screen with orders_id and tag "1", "2" shows
     * the rejection reason, and any other value or missing data opens OnLineGYAct.
     */
    private void gyVerify(){
            // Set before the request so a second tap while it is pending is ignored by the click
            // handler.
            isGoto = true;
        AjaxParams param=new AjaxParams();
        param.put("user", getMemberId());
        param= AjaxParamsUtils.getParams(activity,param);
        FinalHttp finalHttp=new FinalHttp();
        finalHttp.post("https://admin.clinic.example/api/json?x=users&y=recipel&z=verify", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("购药审核查询返回结果:",t.toString());
                JSONObject jsonObject = JSON.parseObject(t.toString());
                if (jsonObject.getString("code").equals("0")){
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data!=null){
                        String  recipel_verify  =jsonObject.getJSONObject("data").getString("recipel_verify");
                        String  orders_id  =jsonObject.getJSONObject("data").getString("orders_id");
                        if (recipel_verify!=null&&recipel_verify.equals("0")){
                            activity.startActivity(new Intent(activity, ToExamineActivity.class));
                        }else if (recipel_verify!=null&&recipel_verify.equals("1")){
                          activity.startActivity(new Intent(activity,OnLineGyPayAct.class).putExtra("order_id",orders_id).putExtra("tag","1"));
                        }else if (recipel_verify!=null&&recipel_verify.equals("2")){
                            String  recipel_reject  =jsonObject.getJSONObject("data").getString("recipel_reject");
                            showResultDialog(recipel_reject);
                        }else{
                            activity.startActivity(new Intent(activity,OnLineGYAct.class));
                        }
                    }else{
                        activity.startActivity(new Intent(activity,OnLineGYAct.class));
                    }
                }else {
                    // A non-"0" code shows the server's message instead of navigating.
                    CustomToast.showToast(activity,jsonObject.getString("message"),1500);
                }
                // Whatever the outcome, the wait dialog closes and isGoto resets so the user can
                // verify again.
                if (dialog!=null){
                    dialog.dismiss();
                }
                isGoto = false;
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (dialog!=null){
                    dialog.dismiss();
                }
                // Failure also resets isGoto; without this, the purchase entry would stay blocked
                // after one network error.
                isGoto = false;
                CustomToast.showToast(activity,"网络出现状况，请检查网络",1500);
            }
        });
    }

    /**
     * 审核失败dialog
     * @param recipel_reject 失败原因
     */
    public void showResultDialog(String recipel_reject){
        // Fills the reason text; confirm closes the dialog and opens OnLineGYAct, while cancel
        // only closes it.
        View view = View.inflate(activity, R.layout.dialog_hint_gyresult,null);
        TextView tvYes = (TextView) view.findViewById(R.id.tv_sure);
        TextView tv_result = (TextView) view.findViewById(R.id.tv_result);
        TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
        tv_result.setText("失败原因："+recipel_reject);
        final Dialog mBuilder=new BaseDialog(activity);
        mBuilder.setContentView(view);
        mBuilder.show();
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.dismiss();
                activity.startActivity(new Intent(activity, OnLineGYAct.class));
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.dismiss();
            }
        });
    }


    /**
     * Loads recommended doctors; the body is parsed once as HttpResult to check the code and again
     * as YsRecommendBean to read the list.
     */
    private void initDatas(){
        AjaxParams params=new AjaxParams();
        params= AjaxParamsUtils.getParams(activity,params);
        FinalHttp finalHttp=new FinalHttp();
        finalHttp.post("https://admin.clinic.example/api/json?x=users&y=doctor&z=recomme", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("医师推荐返回结果",t.toString());
                // Null-checked because the response may arrive when swipeHot is not bound.
                if (swipeHot!=null){
                    swipeHot.setRefreshing(false);
                }
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")){
                    isGetData =true;
                    YsRecommendBean baseBean = gson.fromJson(t.toString(), YsRecommendBean.class);
                    if (baseBean.data!=null){
                        recommendData = baseBean.data;
                        // A fresh adapter over the new list replaces any earlier one instead of
                        // updating it in place.
                        mAdapter=new GalleryAdapter(activity,recommendData);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                }
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (swipeHot!=null){
                    swipeHot.setRefreshing(false);
                }
                CustomToast.showToast(activity,"网络出现状况，请检查网络",1500);
            }
        });
    }

    /**
     * 读取已选城市，有城市时刷新首页数据，否则提示选择城市
     */
    public void resultCity(){
        // Reads the chosen city from the cache; a non-empty cityId reloads all three home
        // sections, otherwise the spinner stops and the city prompt is shown.
        String cityName = CacheUtils.getString(activity, "cityName", "");
        cityId = CacheUtils.getString(activity, "cityId", "");
        if (cityId!=null){
            Log.e("cityId=",cityId);
        }else {
            Log.e("cityId=","---空");
        }
        // Both null and empty count as no city, since the cache lookup defaults to an empty
        // string.
        if (cityId!=null&&!"".equals(cityId)){
            initDatas();
            getViewPager();
            getAdvert();
            }else {
                if (swipeHot!=null){
                    swipeHot.setRefreshing(false);
                }
            showHintDialog();
            Log.e("cityId=","显示弹窗");
        }
        // The address label changes only when a non-empty city name is cached; otherwise it keeps
        // its current text.
        if (cityName!=null&&!"".equals(cityName)){
            tvAddress.setText(cityName);
        }
    }

    /**
     * 获取广告画面信息
     */
    private void getAdvert(){
        // Requests the home adverts for the current cityId with from set to "0".
        AjaxParams param=new AjaxParams();
        param.put("city",cityId);
        param.put("from","0");
        param= AjaxParamsUtils.getParams(activity,param);
        FinalHttp finalHttp=new FinalHttp();
        finalHttp.post("https://admin.clinic.example/api/json?x=users&y=advert", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("近期最热返回结果:",t.toString());
                if (swipeHot!=null){
                    swipeHot.setRefreshing(false);
                }
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                    if (res.getCode().equals("0")){
                        isGetData =true;
                        HomeAdverBean tempBean =gson.fromJson(t.toString(),HomeAdverBean.class);
                        // The hot advert fills ivPic1, tvAdvertName and hotAdverUrl; the bar
                        // advert fills ivPic4 and barAdverUrl. Any exception in this block, such
                        // as tempBean.data being null, is caught and printed, and whatever was
                        // already applied stays on screen.
                        try {
                            if (tempBean.data.hot!=null){
                                HomeAdverBean.HomeAdver.Hot hotBean = tempBean.data.hot;
                                String advert_name = hotBean.advert_name;
                                String advert_image = hotBean.advert_image;
                                hotAdverUrl= hotBean.advert_query;
                                if (advert_image!=null){
                                    // Advert image paths are relative, so the server's base
                                    // address is put in front before loading.
                                    bitmap.display(ivPic1,"https://admin.clinic.example/"+advert_image);
                                }
                                if (advert_name!=null){
                                    tvAdvertName.setText(advert_name);
                                }
                            }

                            if (tempBean.data.bar!=null){
                                HomeAdverBean.HomeAdver.Bar hotBean = tempBean.data.bar;
                                String advert_name = hotBean.advert_name;
                                String advert_image = hotBean.advert_image;
                                barAdverUrl = hotBean.advert_query;
                                if (advert_image!=null){
                                    bitmap.display(ivPic4,"https://admin.clinic.example/"+advert_image);
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (swipeHot!=null){
                    swipeHot.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 获取VIrwPager数据
     */
    private void getViewPager(){
        // The lists are reset before the request; a failed or empty response leaves them empty
        // while the banner keeps its previous content.
        bannerList= new ArrayList<>();
        textList= new ArrayList<>();
        AjaxParams param=new AjaxParams();
        param= AjaxParamsUtils.getParams(activity,param);

        FinalHttp finalHttp=new FinalHttp();
        finalHttp.post("https://admin.clinic.example/api/json?x=users&y=banner", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("轮播图返回结果:",t.toString());
                if (swipeHot!=null){
                    swipeHot.setRefreshing(false);
                }
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")){
                    isGetData =true;
                    HomeBannerBean tempBean =gson.fromJson(t.toString(),HomeBannerBean.class);
                    // A missing or empty list skips all banner changes.
                    if (tempBean.data!=null&&tempBean.data.size()>0) {
                        bannerList= new ArrayList<>();
                        textList= new ArrayList<>();
                        // Kept so onBannerItemClick can look up the clicked entry's banner_query
                        // by position.
                        bannerData = tempBean.data;
                        for (int i = 0; i < tempBean.data.size(); i++) {
                            bannerList.add(tempBean.data.get(i).banner_image);
                            textList.add("");
                        }
                        if (bannerList != null && textList != null){
                            // A single image turns autoplay off; two or more turn it on.
                            if (bannerList.size()==1){
                                bgaBanner.setAutoPlayAble(false);
                            }else{
                                bgaBanner.setAutoPlayAble(true);
                            }
                            // Each model is a relative path loaded with Glide under the server
                            // address, with a placeholder while loading, and FIT_XY stretches it
                            // to fill the banner cell.
                            bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                                @Override
                                public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                                    itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    Glide.with(activity)
                                            .load("https://admin.clinic.example/" + model)
                                            .placeholder(R.mipmap.temp_icon)
                                            .into(itemView);
                                }
                            });
                            bgaBanner.setData(bannerList, textList);
                            if (bannerList.size()==1){
                                bgaBanner.setAutoPlayAble(false);
                            }else{
                                bgaBanner.setAutoPlayAble(true);
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (swipeHot!=null){
                    swipeHot.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Sets the banner frame's height to width × 67 / 135, rounded up; for example, a width of 1080
     * gives 1080 / 135 × 67 = 536.
     */
    private void lunboshipei(View v){
        WindowManager wm =  activity.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int hh= (int) Math.ceil(width/135.0*67.0);
        LinearLayout kuangjia=(LinearLayout) v.findViewById(R.id.id_kuangjia);
        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hh);
        kuangjia.setLayoutParams(params);
    }


    /**
     * Horizontal list adapter for recommended doctors; it keeps the list it is given, and
     * getItemCount reads that list's size.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder>{

        private LayoutInflater mInflater;
        private List<YsRecommendBean.RecommendBean> mDatas;

        public GalleryAdapter(Context context,List<YsRecommendBean.RecommendBean> datats)
        {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated against the parent without attaching, and the holder's views are looked up
            // once here rather than on every bind.
            View view = mInflater.inflate(R.layout.item_home_hot, viewGroup,false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.allyRoot= (AutoLinearLayout) view.findViewById(R.id.ally_home_root);
            viewHolder.mImg = (ImageView) view.findViewById(R.id.iv_item_home_head);
            viewHolder.tvName= (TextView) view.findViewById(R.id.tv_item_home_name);
            viewHolder.tvTag= (TextView) view.findViewById(R.id.tv_item_home_majorName);
            viewHolder.tvLike= (TextView) view.findViewById(R.id.tv_like);
            viewHolder.tvTag1= (TextView) view.findViewById(R.id.tv_tag1);
            viewHolder.tvTag2= (TextView) view.findViewById(R.id.tv_tag2);
            viewHolder.tvTag3= (TextView) view.findViewById(R.id.tv_tag3);
            viewHolder.tvTag4= (TextView) view.findViewById(R.id.tv_tag4);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // Loads the doctor's photo as a bitmap, crops it to the centre and shows it as a
            // circle.
            Glide.with(activity)
                    .load("https://admin.clinic.example/"+mDatas.get(position).doctor_image)
                    .asBitmap().centerCrop().into(new BitmapImageViewTarget(viewHolder.mImg) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    viewHolder.mImg.setImageDrawable(circularBitmapDrawable);
                }
            });
            viewHolder.tvName.setText(mDatas.get(position).doctor_name);
            viewHolder.tvTag.setText(mDatas.get(position).title_name);
            viewHolder.tvLike.setText(mDatas.get(position).amount_follow+"人关注了他");

            //TIP 标签
            Object doctor_disease = mDatas.get(position).doctor_disease;
            if (doctor_disease!=null){
                List<String> tempData= (List<String>) doctor_disease;
                //根据标签数量显示对应的标签，最多四个
                if (tempData.size()>3){
                    viewHolder.tvTag1.setVisibility(View.VISIBLE);
                    viewHolder.tvTag2.setVisibility(View.VISIBLE);
                    viewHolder.tvTag3.setVisibility(View.VISIBLE);
                    viewHolder.tvTag4.setVisibility(View.VISIBLE);
                    viewHolder.tvTag1.setText(tempData.get(0));
                    viewHolder.tvTag2.setText(tempData.get(1));
                    viewHolder.tvTag3.setText(tempData.get(2));
                    viewHolder.tvTag4.setText(tempData.get(3));
                }else if (tempData.size()==3){
                    viewHolder.tvTag1.setVisibility(View.VISIBLE);
                    viewHolder.tvTag2.setVisibility(View.VISIBLE);
                    viewHolder.tvTag3.setVisibility(View.VISIBLE);
                    viewHolder.tvTag4.setVisibility(View.GONE);
                    viewHolder.tvTag1.setText(tempData.get(0));
                    viewHolder.tvTag2.setText(tempData.get(1));
                    viewHolder.tvTag3.setText(tempData.get(2));
                }else if(tempData.size()==2){
                    viewHolder.tvTag1.setVisibility(View.VISIBLE);
                    viewHolder.tvTag2.setVisibility(View.VISIBLE);
                    viewHolder.tvTag3.setVisibility(View.GONE);
                    viewHolder.tvTag4.setVisibility(View.GONE);
                    viewHolder.tvTag1.setText(tempData.get(0));
                    viewHolder.tvTag2.setText(tempData.get(1));
                }else if(tempData.size()==1){
                    viewHolder.tvTag1.setVisibility(View.VISIBLE);
                    viewHolder.tvTag2.setVisibility(View.GONE);
                    viewHolder.tvTag3.setVisibility(View.GONE);
                    viewHolder.tvTag4.setVisibility(View.GONE);
                    viewHolder.tvTag1.setText(tempData.get(0));
                }else{
                    viewHolder.tvTag1.setVisibility(View.GONE);
                    viewHolder.tvTag2.setVisibility(View.GONE);
                    viewHolder.tvTag3.setVisibility(View.GONE);
                    viewHolder.tvTag4.setVisibility(View.GONE);
                }
            }else {
                viewHolder.tvTag1.setVisibility(View.GONE);
                viewHolder.tvTag2.setVisibility(View.GONE);
                viewHolder.tvTag3.setVisibility(View.GONE);
                viewHolder.tvTag4.setVisibility(View.GONE);
            }


            // A logged-in user opens the doctor's details with doctor_id as the "id" extra;
            // otherwise the login screen opens.
            viewHolder.allyRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(getMemberId())) {
                        String doctor_id = mDatas.get(position).doctor_id;
                        activity.startActivity(new Intent(activity, MedicineDetailsAct.class).putExtra("id", doctor_id));
                    } else {
                        activity.startActivity(new Intent(activity, LoginAct.class));
                    }
                }
            });
        }

        /**
         * Holder fields are assigned in onCreateViewHolder, not in this constructor.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView mImg;
            TextView mTxt;
            TextView tvName;
            TextView tvTag;
            TextView tvLike;
            TextView tvTag1;
            TextView tvTag2;
            TextView tvTag3;
            TextView tvTag4;
            AutoLinearLayout allyRoot;


            public ViewHolder(View itemView) {
                super(itemView);
            }

        }
    }

    /**
     * One listener shared by all home buttons, dispatching on view id. The advert images open
     * their URL only once the advert request has stored it. The purchase entry sends logged-out
     * users to login; otherwise, if no verification is pending, it shows the wait dialog and
     * starts gyVerify.
     */
    class onclick implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.tv_address:
                    activity.startActivity(new Intent(activity, SelectCityAct.class));
                    break;
                case R.id.ally_search_root:
                    activity.startActivity(new Intent(activity, KeywordSearchAct.class));
                    break;
                case R.id.iv_home_pic1:
                    if (hotAdverUrl!=null){
                        activity.startActivity(new Intent(activity, HomeWebview.class).putExtra("url", hotAdverUrl));
                    }
                    break;
                case R.id.ally_p2:
                    activity.startActivity(new Intent(activity, HomeWebview.class).putExtra("url", "k2"));
                    break;
                case R.id.ally_p3:
                    activity.startActivity(new Intent(activity, HomeLckAcitvity.class));
                    break;
                case R.id.iv_home_pic4:
                    if (barAdverUrl!=null){
                        activity.startActivity(new Intent(activity, HomeWebview.class).putExtra("url", barAdverUrl));
                    }
                    break;
                case R.id.tv_home_liliao:
                    activity.startActivity(new Intent(activity, HealthyListAcitivy.class));
                    break;
                case R.id.tv_home_wenzhen:
                    activity.startActivity(new Intent(activity, ChineseMedicineAct.class));
                    break;
                case R.id.tv_home_gouyao:
                    if (TextUtils.isEmpty(getMemberId())){
                        activity.startActivity(new Intent(activity, LoginAct.class));
                    }else{
                        if (!isGoto){
                            // The wait dialog is created on the first purchase tap and reused on
                            // later ones.
                            if (dialog==null){
                                dialog=new WaitDialog(activity,"正在验证查询...");
                            }
                            dialog.show();
                            gyVerify();
                        }
                    }
                    break;
            }
        }
    }



    /**
     * The position indexes bannerData, which is built in the same order as the banner images, and
     * that entry's banner_query is opened in the web view.
     */
    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
        String url=bannerData.get(position).banner_query;
        activity.startActivity(new Intent(activity, HomeWebview.class).putExtra("url",url));
    }
}
