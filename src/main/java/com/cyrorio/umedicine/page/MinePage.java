/*
 * Profile page of the signed-in member. initView inflates page_mine, binds its views, registers
 * pull-to-refresh and a click listener on each entry, then starts getUserInfo. getUserInfo posts
 * the cached member id. When the response code is "0", it fills the nickname, gender and avatar
 * views, caches those values under the MEMBER_* keys, and keeps the raw JSON and the finance value
 * in fields. The click handler dispatches on view id to open activities, passing the values from
 * the latest successful fetch to the edit-info and account screens. Either response outcome stops
 * the refresh spinner.
 */
package com.cyrorio.umedicine.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.activities.AccountActivity;
import com.cyrorio.umedicine.activities.AllOrderActivity;
import com.cyrorio.umedicine.activities.CollectActivity;
import com.cyrorio.umedicine.activities.ConditionListAct;
import com.cyrorio.umedicine.activities.CouponActivity;
import com.cyrorio.umedicine.activities.DzMedicalRecordAct;
import com.cyrorio.umedicine.activities.InterrogationAct;
import com.cyrorio.umedicine.activities.LLOrderActivity;
import com.cyrorio.umedicine.activities.PurchaseOrderAct;
import com.cyrorio.umedicine.activities.SettingActivity;
import com.cyrorio.umedicine.activities.TostoreOrderAct;
import com.cyrorio.umedicine.activities.TreatmentCardAct;
import com.cyrorio.umedicine.activities.UserInfoAct;
import com.cyrorio.umedicine.base.BasePage;
import com.cyrorio.umedicine.entity.UserInfoBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MinePage extends BasePage implements OnRefreshListener {
    /**
     * Each field is filled by MinePage$$ViewBinder during initView and stays null before that.
     */
    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.arly_tlfa)
    AutoRelativeLayout allyTlfa;
    @Bind(R.id.arly_dzbl)
    AutoRelativeLayout allyDzbl;
    @Bind(R.id.arly_gydd)
    AutoRelativeLayout allyGydd;
    @Bind(R.id.arly_gz)
    AutoRelativeLayout allyGz;
    @Bind(R.id.arly_set)
    AutoRelativeLayout allySet;
    @Bind(R.id.ally_edit_info)
    AutoLinearLayout allyEditInfo;
    @Bind(R.id.ally_account)
    AutoLinearLayout allyAccount;
    @Bind(R.id.ally_lck)
    AutoLinearLayout allyLck;
    @Bind(R.id.ally_coupon)
    AutoLinearLayout allyCoupon;
    @Bind(R.id.ally_allorder)
    AutoLinearLayout allyAllorder;
    @Bind(R.id.ally_llorder)
    AutoLinearLayout allyLlorder;
    @Bind(R.id.ally_wzorder)
    AutoLinearLayout allyWzorder;
    @Bind(R.id.ally_jzorder)
    AutoLinearLayout allyJzorder;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.tv_sexwz)
    TextView tvSex;

    View v;

    /**
     * Raw text of the last response with code "0", or null if none has arrived yet. It is handed
     * to UserInfoAct by the edit-info entry.
     */
    private String userJson;
    /**
     * Keys for values stored through CacheUtils; getUserInfo writes the nickname, gender, birthday
     * and portrait entries.
     */
    public static final String MEMBER_NICK = "member_nick";
    public static final String MEMBER_GENDER = "member_gender";
    public static final String MEMBER_BIRTHDAY = "member_birthday";
    public static final String MEMBER_MOBILE = "member_mobile";
    public static final String MEMBER_PORTRAIT = "member_portrait";
    /**
     * The finance value from the last successful response, null until one arrives. It is passed to
     * AccountActivity.
     */
    private String member_finance;

    public MinePage(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Left empty because all setup for this page happens in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public View initView() {
        v = View.inflate(activity, R.layout.page_mine, null);
        // Binding has to come before the listener calls below, because every bound field is null
        // until it runs.
        ButterKnife.bind(this, v);
        // The spinner starts off. Both response callbacks also turn it off after a refresh.
        swipeHot.setRefreshing(false);
        swipeHot.setOnRefreshListener(this);
        // Each view gets its own onclick instance. The class has no fields and chooses its action
        // only by view id.
        allyTlfa.setOnClickListener(new onclick());
        allyDzbl.setOnClickListener(new onclick());
        allyGydd.setOnClickListener(new onclick());
        allyGz.setOnClickListener(new onclick());
        allySet.setOnClickListener(new onclick());
        allyEditInfo.setOnClickListener(new onclick());
        allyAccount.setOnClickListener(new onclick());
        allyLck.setOnClickListener(new onclick());
        allyCoupon.setOnClickListener(new onclick());
        allyAllorder.setOnClickListener(new onclick());
        allyLlorder.setOnClickListener(new onclick());
        allyWzorder.setOnClickListener(new onclick());
        allyJzorder.setOnClickListener(new onclick());
        ivHead.setOnClickListener(new onclick());
        // The response arrives asynchronously, so userJson and member_finance stay null and the
        // views keep their layout defaults until the callback runs.
        getUserInfo();
        return v;
    }

    /**
     * Pull-to-refresh simply repeats the profile request. The callbacks clear the spinner.
     */
    @Override
    public void onRefresh() {
        getUserInfo();
    }

    public void getUserInfo() {
        // If no member id is cached, an empty string is sent as "user".
        String member_id = CacheUtils.getString(activity, "member_id", "");

        AjaxParams params = new AjaxParams();
        params.put("user", member_id);
        // The params object is replaced by whatever AjaxParamsUtils returns, and that object is
        // what gets posted.
        params = AjaxParamsUtils.getParams(activity, params);

        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.health.example/api/json?x=users&y=personal&z=detail", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                // swipeHot is null before binding or after unbind, so this check keeps a late
                // response from failing here.
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }

                Gson gson = new Gson();
                // The body is parsed twice: once as HttpResult to read the code, and again as
                // UserInfoBean to read the data.
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                Log.e("用户资料返回结果", String.valueOf(res.getCode()));
                // Only code "0" updates anything. Any other code leaves the views, the cache and
                // both fields as they were.
                if (res.getCode().equals("0")) {
                    userJson = t.toString();
                    UserInfoBean tempBean = gson.fromJson(t.toString(), UserInfoBean.class);
                    member_finance = tempBean.data.member_finance;
                    String member_nick = tempBean.data.member_nick;
                    String member_gender = tempBean.data.member_gender;
                    String member_birthday = tempBean.data.member_birthday;
                    String member_portrait = tempBean.data.member_portrait;

                    // Each value is handled separately. A null value keeps the old view text and
                    // the old cache entry.
                    if (member_nick != null) {
                        tvNick.setText(member_nick);
                        CacheUtils.putString(activity, MEMBER_NICK, member_nick);
                    }

                    if (member_birthday != null) {
                        CacheUtils.putString(activity, MEMBER_BIRTHDAY, member_birthday);
                    }

                    if (member_gender != null) {
                        CacheUtils.putString(activity, MEMBER_GENDER, member_gender);
                        // "2" shows the icon_sex_white_boy image and "1" shows
                        // icon_sex_white_girl, each hiding the text label. Any other non-null
                        // value shows the text label and hides the icon. A null gender changes
                        // neither view.
                        if (member_gender.equals("2")) {
                            tvSex.setVisibility(View.GONE);
                            ivSex.setVisibility(View.VISIBLE);
                            ivSex.setBackgroundResource(R.mipmap.icon_sex_white_boy);
                        } else if (member_gender.equals("1")) {
                            tvSex.setVisibility(View.GONE);
                            ivSex.setVisibility(View.VISIBLE);
                            ivSex.setBackgroundResource(R.mipmap.icon_sex_white_girl);
                        } else {
                            tvSex.setVisibility(View.VISIBLE);
                            ivSex.setVisibility(View.GONE);
                        }
                    }
                    if (member_portrait != null) {
                        // The portrait is a path appended to the server base address. The image is
                        // center-cropped into ivHead and then made circular.
                        Glide.with(activity)
                                .load("https://admin.health.example/" + member_portrait)
                                .asBitmap()
                                .centerCrop()
                                .into(new BitmapImageViewTarget(ivHead) {
                                    // Overriding setResource wraps the loaded bitmap in a circular
                                    // RoundedBitmapDrawable instead of setting it directly.
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        ivHead.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                        // The path is cached as soon as the load is started, not after the image
                        // arrives.
                        CacheUtils.putString(activity, MEMBER_PORTRAIT, member_portrait);
                    }
                }
            }

            // On failure only the spinner is stopped. The page keeps whatever it last showed.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
            }
        });
    }

    /**
     * One listener class serves every entry by switching on the clicked view's id. An id with no
     * case does nothing.
     */
    class onclick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.arly_tlfa://调理方案
                    activity.startActivity(new Intent(activity, ConditionListAct.class));
                    break;
                case R.id.arly_dzbl://电子病例
                    activity.startActivity(new Intent(activity, DzMedicalRecordAct.class));
                    break;
                case R.id.arly_gydd://购药订单
                    activity.startActivity(new Intent(activity, PurchaseOrderAct.class));
                    break;
                case R.id.arly_gz://关注
                    activity.startActivity(new Intent(activity, CollectActivity.class));
                    break;
                case R.id.arly_set://设置
                    activity.startActivity(new Intent(activity, SettingActivity.class));
                    break;
                case R.id.ally_edit_info://编辑资料
                    // userJson is null here if no successful response has arrived yet.
                    activity.startActivity(new Intent(activity, UserInfoAct.class)
                            .putExtra("userJson", userJson));
                    break;
                case R.id.ally_account://我的账户
                    // member_finance is null until a successful response arrives.
                    activity.startActivity(new Intent(activity, AccountActivity.class)
                            .putExtra("member_finance", member_finance));
                    break;
                case R.id.ally_lck://疗程卡
                    activity.startActivity(new Intent(activity, TreatmentCardAct.class));
                    break;
                case R.id.ally_coupon://优惠券
                    activity.startActivity(new Intent(activity, CouponActivity.class));
                    break;
                case R.id.ally_allorder://全部自提订单
                    activity.startActivity(new Intent(activity, AllOrderActivity.class));
                    break;
                case R.id.ally_llorder://理疗自提订单
                    activity.startActivity(new Intent(activity, LLOrderActivity.class));
                    break;
                case R.id.ally_wzorder://问诊自提订单
                    activity.startActivity(new Intent(activity, InterrogationAct.class));
                    break;
                case R.id.ally_jzorder://进店自提订单
                    activity.startActivity(new Intent(activity, TostoreOrderAct.class));
                    break;
                case R.id.iv_head://头像
                    // Tapping the avatar opens the same screen as edit-info, but without the
                    // userJson extra.
                    activity.startActivity(new Intent(activity, UserInfoAct.class));
                    break;
            }

        }
    }

}
