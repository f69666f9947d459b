/*
 * Order confirmation screen for a text consultation (flag "0") or an in-store appointment.
 * onCreate parses the doctor JSON from the intent into the doctor card and price rows, then checks
 * for coupons. For consultations, the amount due is the fee minus any coupon from SelectCouponAct.
 * For appointments, a bottom dialog picks a date and slot; each date change runs initDatas,
 * setWeek, getNum, setViewData, then getSyTime, which share tempTime, childData, isSuccess and
 * syNum. Submitting an appointment rechecks the remaining count in getYynum before
 * commiteOrderYydd posts it; each submit path opens the pay or follow-up screen from the returned
 * code.
 */
package com.cyrorio.umedicine.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.TimeChildAdapter;
import com.cyrorio.umedicine.entity.MedicineDetailsBean;
import com.cyrorio.umedicine.entity.SelectCouponBean;
import com.cyrorio.umedicine.entity.TimeBean;
import com.cyrorio.umedicine.entity.TimeCheckBean;
import com.cyrorio.umedicine.entity.TimeChildBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.BaseDialog;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.DateUtils;
import com.cyrorio.umedicine.utils.TimeUtils;
import com.cyrorio.umedicine.view.GlideTransformation;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 提交订单
 */
public class SubmitOrderAct extends BaseActivity {

    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_commite)
    TextView tvCommite;

    @Bind(R.id.ally_ddgm_inforoot)
    AutoLinearLayout allyDdgmRoot;//到店购买信息主布局
    @Bind(R.id.ally_twzx_root)
    AutoLinearLayout allyTwzxRoot;//图文的

    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.ally_coupon_root)
    AutoLinearLayout allyCouponRoot;

    @Bind(R.id.tv_twzx_price)
    TextView tvTwzxPrice;
    @Bind(R.id.tv_yhq)
    TextView tvYhq;
    @Bind(R.id.tv_price)
    TextView tvPriceSfk;
    @Bind(R.id.tv_ghf)
    TextView tvGhf;

    @Bind(R.id.tv_userinfo)
    TextView tvUserinfo;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.ally_userinfo_root)
    AutoLinearLayout allyUserinfoRoot;
    @Bind(R.id.ally_yysj_root)
    AutoLinearLayout allyYysjRoot;

    /**
     * Raw doctor detail JSON from the intent; assignUI parses it with Gson and reads only the
     * fields of its data object.
     */
    private String detailJson;
    /**
     * Intent extra where "0" means text consultation; onCreate and assignUI treat any other value
     * as in-store, while the submit button tests for "1".
     */
    private String flag;
    private GalleryAdapter mAdapter;
    /**
     * These three views live inside the time dialog and are null until showTimeWindow first
     * inflates it, which is why setWeek checks pbWait for null.
     */
    RecyclerView recyTime;
    GridView mgvTime;
    ProgressBar pbWait;

    TimeChildAdapter mTimeChildAdapter;

    private String doctor_id;//医生的Id
    /**
     * Timestamp string for the date currently shown in the time dialog, set by setWeek. The
     * network callbacks compare against it to drop replies for a date the user has already left.
     */
    private String tempTime;//请求可预约时间的标记 日期
    private String money_consult;//图文咨询费用
    private Dialog penDialog;
    /**
     * Only read by showTimeWindow and never reassigned in this class, so each opening of the
     * dialog preselects the first date; taps on other dates pass their own position to initDatas
     * instead.
     */
    private int temPosition = 0;// 初始选中的位置
    private String tempWeek;//选中的日期对应的是那一周
    private List<TimeBean> mDatas;//日期数据源
    private List<String> dateList;
    private List<String> weekList;
    /**
     * Time slots for the selected date: isChecked marks a slot the user may pick and isSelected
     * marks the one picked. setViewData replaces it with a new list, which it or getSyTime then
     * fills.
     */
    private List<TimeChildBean> childData;
    /**
     * rcDate is a yyyy-MM-dd string from DateUtils and rcTime a slot label; the submit handler
     * joins them with a space for TimeUtils.getTime3 to produce leisure.
     */
    private String rcDate;//预约时间的日期
    private String rcTime;//预约时间的具体时间
    private String name;//用户姓名
    private String mobile;//用户电话
    private String leisure;//预约时间的时间戳
    private String receive_id;//优惠券领取的id
    /**
     * True only after getNum succeeds for the current date; initDatas resets it, so slot taps show
     * a retry toast until the new count arrives.
     */
    private boolean isSuccess = false;
    /**
     * Remaining appointment count for the current date as the server sent it; "0" makes
     * setViewData list every slot as unpickable without calling getSyTime.
     */
    private String syNum = "0";
    /**
     * Amount passed to SelectPayAct and to SelectCouponAct: the registration fee for appointments,
     * or the two-decimal consultation price after coupon as set by toPayTwzx.
     */
    private String total;//剩余付款价格--》最终付款（从优惠券得来）


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        ButterKnife.bind(this);
        // Callers must pass flag: without it getStringExtra returns null and the equals calls
        // below throw.
        flag = getIntent().getStringExtra("flag");//0图文 1到店
        if (flag.equals("0")) {
            tvContent.setText("图文咨询服务");
        } else {
            tvContent.setText("预约到店服务");
            // For appointments, the contact name and mobile start from cached member values; a
            // result with code 600 in onActivityResult replaces them later.
            mobile = CacheUtils.getString(SubmitOrderAct.this, "member_mobile", "");
            name = CacheUtils.getString(SubmitOrderAct.this, "member_nick", "");
            if (mobile != null && name != null) {
                tvUserinfo.setText(name + "  " + mobile);
            }
        }
        detailJson = getIntent().getStringExtra("detailJson");
        // assignUI needs flag and detailJson set first, since it reads both and, for
        // consultations, computes total through toPayTwzx.
        assignUI();
        if (flag.equals("0")) {
            allyDdgmRoot.setVisibility(View.GONE);
            allyTwzxRoot.setVisibility(View.VISIBLE);
        } else {
            allyDdgmRoot.setVisibility(View.VISIBLE);
            allyTwzxRoot.setVisibility(View.GONE);
        }
        tvTitle.setText("购买信息");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each of these views gets an onclick instance, whose switch on view id routes time,
        // coupon, contact, hospital and coupon-delete taps.
        tvTime.setOnClickListener(new onclick());
        allyCouponRoot.setOnClickListener(new onclick());
        allyUserinfoRoot.setOnClickListener(new onclick());
        allyYysjRoot.setOnClickListener(new onclick());
        allyHospName.setOnClickListener(new onclick());
        ivCouponDelete.setOnClickListener(new onclick());

        tvCommite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appointment checks run in order: a slot must be selected, then leisure is
                // computed, then contact info must be present. Only then is the progress dialog
                // shown and the remaining count rechecked before the order is posted.
                if (flag.equals("1")) {//到店预约
                    if (!isSelect()) {
                        showToast("请选择预约时间");
                    } else {
                        leisure = TimeUtils.getTime3(rcDate + " " + rcTime);
                        Log.e("leisure", leisure);
                        if (name == null || mobile == null) {
                            showToast("请填写用户信息");
                        } else {
                            if (tvUserinfo.getText().toString().equals("")) {
                                showToast("请填写用户信息");
                            } else {
                                showDialog();
                                getYynum();
                            }
                        }
                    }

                } else {//图文
                    showDialog();
                    commiteOrderTwzx();
                }
            }
        });
        // Runs for both order types; it only changes tvYhq when no coupon is usable, and that text
        // later stops the coupon row from opening the picker.
        getCoupon();
    }

    private void assignUI() {
        Log.e("detailJson", detailJson);
        Gson gson = new Gson();
        // Gson maps detailJson onto MedicineDetailsBean; the lines below read tempBean.data
        // directly, so the JSON must contain a data object.
        MedicineDetailsBean tempBean = gson.fromJson(detailJson, MedicineDetailsBean.class);
        doctor_id = tempBean.data.doctor_id;
        String image = tempBean.data.doctor_image;
        String doctor_name = tempBean.data.doctor_name;
        String doctor_tag = tempBean.data.title_name;
        hospital_name = tempBean.data.hospital_address;
        // The doctor image path is appended to the server base address and loaded through
        // GlideTransformation into ivHead.
        Glide.with(this).load("https://portal.clinic.example/" + image).transform(new GlideTransformation(this)).into(ivHead);
        // hospital_name is kept in a field because the hospital row's click handler shows it in a
        // dialog, or a toast if it stayed null.
        if (hospital_name != null) tvAddr.setText(hospital_name);
        if (doctor_name != null) tvName.setText(doctor_name);
        if (doctor_tag != null) tvTag.setText(doctor_tag);
        //图文费用
        money_consult = tempBean.data.money_consult;
        tvTwzxPrice.setText("￥" + money_consult);
        //挂号费
        String money_regist = tempBean.data.money_regist;
        tvGhf.setText("￥" + money_regist);
        // Amount due is the consultation fee less coupon for flag "0"; otherwise it is the
        // registration fee with no coupon applied here.
        if (flag.equals("0")) {//赋值实付款
            toPayTwzx();
        } else {//预约到店挂号费--》实付款
            total = money_regist;
            tvPriceSfk.setText("实付款：￥" + money_regist);
        }
    }

    /**
     * Deduction of the chosen coupon, 0 when there is none; onActivityResult sets it and the
     * coupon delete icon resets it.
     */
    private double couponPrice;//优惠券抵扣的金额

    /**
     * 去支付图文咨询
     */
    private void toPayTwzx() {
        //图文费用减去优惠券金额--》算实付款
        DecimalFormat df = new DecimalFormat("0.00");
        // sfkPrice stays 0.00 when the coupon covers the whole fee. Example: fee "30" with coupon
        // 10 gives 20.00, and with coupon 50 gives 0.00. Double.valueOf throws if money_consult is
        // null or not a number.
        double sfkPrice = 0.00;
        if (Double.valueOf(money_consult) > couponPrice) {
            sfkPrice = Double.valueOf(money_consult) - couponPrice;
        }
        // total holds the same two-decimal string that is shown, so the pay and coupon screens
        // receive exactly the displayed amount.
        total = String.valueOf(df.format(sfkPrice));
        tvPriceSfk.setText("实付款：￥" + df.format(sfkPrice));
    }

    /**
     * 提交图文订单
     */
    private void commiteOrderTwzx() {
        AjaxParams param = new AjaxParams();
        param.put("user", getMemberId());
        param.put("doctor", doctor_id);
        // The coupon is sent only when one is chosen; deleting a coupon sets receive_id to "",
        // which these checks treat the same as null.
        if (receive_id != null) {//领取的优惠券id
            if (!"".equals(receive_id)) {
                param.put("coupon", receive_id);
            }
        }
        // Every request in this class passes its params through AjaxParamsUtils.getParams after
        // putting its own values, and uses the returned object.
        param = AjaxParamsUtils.getParams(this, param);
        FinalHttp fh = new FinalHttp();
        fh.post("https://portal.clinic.example/api/json?x=users&y=trade&z=consult", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("图文订单返回结果:", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                String code = res.getCode();
                // Code "0" returns a new order id to pay for. Code "1" returns an order id, which
                // is cached under "_order_id" and sent to DiseaseInfoAct with type "pay". Any
                // other code shows the server message and keeps this screen open.
                if (code.equals("0")) {//成功，返回orderId--》去支付
                    String order_id = (String) res.data;
                    startActivity(new Intent(SubmitOrderAct.this, SelectPayAct.class).
                            putExtra("order_id", order_id).
                            putExtra("tag", "zxdd").
                            putExtra("from", "orders").
                            putExtra("price", total).
                            putExtra("doctor_id", doctor_id).
                            putExtra("doctor_name", tvName.getText().toString())
                    );
                    finish();
                } else if (code.equals("1")) {
                    String order_id = JSON.parseObject(t.toString()).getString("data");
                    CacheUtils.putString(SubmitOrderAct.this, "_order_id", order_id);
                    startActivity(new Intent(SubmitOrderAct.this, DiseaseInfoAct.class)
                            .putExtra("name", tvName.getText().toString())
                            .putExtra("doc_id", "doctor" + doctor_id)
                            .putExtra("order_id", order_id)//已经提交
                            .putExtra("type", "pay"));
                    finish();
                } else {
                    showToast(res.getMessage());
                }
                // The progress dialog opened by the submit button is dismissed on every reply,
                // including after finish has been called.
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
     * 请求当前日期下的剩余预约次数
     */
    private void getYynum() {
        // Unlike getNum, this sends leisure, the timestamp of the chosen date and slot, rather
        // than tempTime.
        AjaxParams param = new AjaxParams();
        param.put("info", doctor_id);//医生id
        Log.e("info:", doctor_id);
        param.put("date", leisure);//时间戳
        Log.e("dateL:", leisure);
        param = AjaxParamsUtils.getParams(this, param);
        FinalHttp fh = new FinalHttp();
        fh.post("https://portal.clinic.example/api/json?x=users&y=doctor&z=residue", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("当日剩余预约次数返回结果:", t.toString());
                JSONObject jsonObject = JSON.parseObject(t.toString());
                if (jsonObject.getString("code").equals("0")) {
                    JSONObject tempObjct = jsonObject.getJSONObject("data");
                    String residue_degree = tempObjct.getString("residue_degree");//0为无次数
                    // A null count or "0" stops here with a toast. Any other value, even a
                    // non-numeric one, goes on to post the order, and the progress dialog stays
                    // open until commiteOrderYydd's reply dismisses it.
                    if (residue_degree != null && !residue_degree.equals("0")) {
                        //提交订单--》去支付--》支付成功
                        commiteOrderYydd();
                    } else {
                        cancleDialog();
                        showToast("您选择的日期暂无剩余预约");
                    }
                } else {
                    showToast(jsonObject.getString("message"));
                    cancleDialog();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                cancleDialog();
                showToast("网络出现状况，请检查网络");
            }
        });
    }

    /***
     * 提交到店预约订单
     */
    private void commiteOrderYydd() {
        // Called only from getYynum, after the submit handler has checked that a slot is picked
        // and that name and mobile are set.
        AjaxParams param = new AjaxParams();
        param.put("user", getMemberId());//用户id
        Log.e("user:", getMemberId());
        param.put("doctor", doctor_id);//医生id
        Log.e("doctor:", doctor_id);
        param.put("name", name);//姓名
        Log.e("name:", name);
        param.put("mobile", mobile);//手机号
        Log.e("mobile:", mobile);
        param.put("leisure", leisure);//预约日期的具体时间戳
        Log.e("leisure~", TimeUtils.formatWZYearMonthDay(leisure));
        param = AjaxParamsUtils.getParams(this, param);
        FinalHttp fh = new FinalHttp();
        fh.post("https://portal.clinic.example/api/json?x=users&y=trade&z=visiting", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("预约到店订单返回结果:", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                String code = res.getCode();
                // Code "0" opens SelectPayAct with the new order and total. Code "1" goes straight
                // to PaySuccessAct. Both pass leisure as date and close this screen; other codes
                // only show the message.
                if (code.equals("0")) {//成功
                    String order_id = (String) res.data;//order_id,去支付
                    startActivity(new Intent(SubmitOrderAct.this, SelectPayAct.class).
                            putExtra("order_id", order_id).
                            putExtra("tag", "dddd").
                            putExtra("from", "orders").
                            putExtra("price", total).
                            putExtra("doctor_id", doctor_id).
                            putExtra("date", leisure)
                    );
                    finish();
                } else if (code.equals("1")) {//支付成功了
                    String order_id = JSON.parseObject(t.toString()).getString("data");
                    startActivity(new Intent(SubmitOrderAct.this, PaySuccessAct.class).
                            putExtra("pay_type", "dddd").
                            putExtra("pay_tag", "1").
                            putExtra("doctor_id", doctor_id).
                            putExtra("date", leisure).
                            putExtra("order_id", order_id)
                    );
                    finish();
                } else {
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

    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_doctor_name)
    TextView tvName;
    @Bind(R.id.tv_doctor_tag)
    TextView tvTag;
    @Bind(R.id.ally_hospital_name)
    AutoLinearLayout allyHospName;
    @Bind(R.id.tv_addr)
    TextView tvAddr;

    @Bind(R.id.iv_coupon_delete)
    ImageView ivCouponDelete;
    private String hospital_name;//详细医院地址

    /**
     * 显示医院详细地址
     */
    public void showdHDialog(String addr) {
        // Inflates a small dialog showing the full address; its sure button only dismisses it, and
        // a new dialog is built on every tap.
        View view = View.inflate(this, R.layout.dialog_hospital_name, null);
        TextView tvYes = (TextView) view.findViewById(R.id.tv_sure);
        TextView tvAddress = (TextView) view.findViewById(R.id.tv_address);
        tvAddress.setText("详细地址：" + addr);
        final Dialog builder = new BaseDialog(this);
        builder.setContentView(view);
        builder.show();
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode: 600 brings name and mobile back from
        // AppointmentNameAct, and 400 brings the picked coupon as JSON. Both branches expect data
        // to be present.
        if (resultCode == 600) {
            name = data.getStringExtra("name");
            mobile = data.getStringExtra("mobile");
            tvUserinfo.setText(name + "  " + mobile);
        }
        if (resultCode == 400) {
            String couponJson = data.getStringExtra("couponJson");
            Gson couponGson = new Gson();
            SelectCouponBean.SelectCoupon couponBean = couponGson.fromJson(couponJson, SelectCouponBean.SelectCoupon.class);
            String couponName = couponBean.coupon_name;
            // coupon_money is parsed with Double.valueOf and the price is then recomputed, e.g.
            // coupon_money "5" on a fee of "30" makes total "25.00".
            couponPrice = Double.valueOf(couponBean.coupon_money);
            receive_id = couponBean.receive_id;
            tvYhq.setText(couponName);
            ivCouponDelete.setVisibility(View.VISIBLE);

            toPayTwzx();
        }
    }

    /**
     * Shared click handler; the coupon-delete case undoes everything the 400 branch of
     * onActivityResult set, then recomputes the price.
     */
    class onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_coupon_delete://删除优惠券
                    couponPrice = 0;
                    receive_id = "";
                    tvYhq.setText("");
                    tvYhq.setHint("请选择");
                    ivCouponDelete.setVisibility(View.GONE);
                    toPayTwzx();
                    break;
                // The time text and the time row both open the same slot dialog.
                case R.id.tv_time:
                    showTimeWindow();
                    break;
                case R.id.ally_userinfo_root://用户信息
                    // Request code 600 pairs with the result code that the contact branch of
                    // onActivityResult tests.
                    startActivityForResult(new Intent(SubmitOrderAct.this, AppointmentNameAct.class).
                            putExtra("yyName", name).
                            putExtra("yyMobile", mobile), 600);
                    break;
                case R.id.ally_yysj_root://预约时间
                    showTimeWindow();
                    break;
                case R.id.ally_hospital_name://地址
                    if (hospital_name != null) {
                        showdHDialog(hospital_name);
                    } else {
                        showToast("详情获取失败，请刷新重新请求");
                    }
                    break;
                case R.id.ally_coupon_root:
                    // The picker opens unless getCoupon has written the no-coupon text; it
                    // receives the current total as price and returns with result code 400.
                    if (!tvYhq.getText().toString().equals("暂无可用优惠券")) {
                        startActivityForResult(new Intent(SubmitOrderAct.this, SelectCouponAct.class).
                                putExtra("ggId", "").
                                putExtra("type", "0").
                                putExtra("price", total), 400);
                    }
                    break;
            }
        }
    }

    /**
     * 时间点展开
     */
    public void showTimeWindow() {
        // Builds a new full-screen dialog on each call and reassigns recyTime, mgvTime and pbWait.
        // initDatas must come after these are set, because setWeek shows pbWait and the later
        // callbacks set adapters on recyTime and mgvTime.
        penDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_time_query, null);
        recyTime = (RecyclerView) dialogView.findViewById(R.id.recylview_time);
        mgvTime = (GridView) dialogView.findViewById(R.id.gv_time);
        pbWait = (ProgressBar) dialogView.findViewById(R.id.pb_time_wait);
        Button btnSure = (Button) dialogView.findViewById(R.id.btn_sure);
        ImageView ivColose = (ImageView) dialogView.findViewById(R.id.iv_colse);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyTime.setLayoutManager(linearLayoutManager);
        initDatas(temPosition);
        // setViewData replaces this adapter once the count arrives; until then the strip shows the
        // dates with the preselected one highlighted.
        mAdapter = new GalleryAdapter(this, mDatas);
        recyTime.setAdapter(mAdapter);
        Window window = penDialog.getWindow();
        // Bottom gravity, no decor padding and match-parent size make the dialog fill the screen
        // and enter with the dialogStyle animation.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle); // 添加动画
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        penDialog.setContentView(dialogView);
        penDialog.show();
        ivColose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                penDialog.dismiss();
            }
        });

        mgvTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps count only after getNum has succeeded and only on a slot with isChecked.
                // The previous pick is cleared first so that at most one slot is selected, and
                // tvTime then shows the date plus the slot.
                if (isSuccess) {
                    if (childData.get(position).isChecked()) {//可点击
                        //把选中的都置为false;
                        for (int j = 0; j < childData.size(); j++) {
                            childData.get(j).setSelected(false);
                        }
                        rcTime = childData.get(position).time;
                        childData.get(position).setSelected(true);
                        mTimeChildAdapter.notifyDataSetChanged();
                        tvTime.setText(rcDate + " " + rcTime);
                    }
                } else {
                    showToast("获取医师预约次数失败，请检查网络后重试");
                }
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sure button closes the dialog only when a slot is picked; the close icon
                // closes it regardless and leaves any earlier pick in place.
                if (isSelect()) {
                    penDialog.dismiss();
                } else {
                    showToast("请选择预约时间");
                }
            }
        });
    }

    /**
     * 判断是否选择了时间
     */
    private boolean isSelect() {
        // Returns true at the first selected slot; null or empty childData, as before any count
        // has loaded, gives false.
        boolean isSelect = false;
        if (childData != null && childData.size() > 0) {
            for (int i = 0; i < childData.size(); i++) {
                if (childData.get(i).isSelected()) {//有一个是选中的--》就是true
                    isSelect = true;
                    return isSelect;
                }
            }
        } else {
            isSelect = false;
        }
        return isSelect;
    }

    /**
     * 设置日期列表的数据,
     *
     * @param temPosition--》要提前选中的位置
     */
    private void initDatas(int temPosition) {
        // Rebuilds the date strip. Each yyyy-MM-dd date becomes a label from its month and day
        // digits, parsed as ints so leading zeros drop: "03" and "05" give "3月5日". The entry at
        // temPosition is marked checked, its date becomes rcDate, and setWeek sets tempTime for
        // it.
        dateList = DateUtils.get7date();//获取到日期
        weekList = DateUtils.get7week();
        mDatas = new ArrayList();
        for (int i = 0; i < dateList.size(); i++) {//获取到周
            String strDate = dateList.get(i);//yyyy-MM-dd
            Integer.parseInt(strDate.substring(0, 4));
            int month = Integer.parseInt(strDate.substring(5, 7));
            int day = Integer.parseInt(strDate.substring(8, 10));
            String tempDate = month + "月" + day + "日";
            TimeBean bean = new TimeBean();
            bean.setDate(tempDate);
            bean.setWeek(weekList.get(i));
            if (i == temPosition) {
                rcDate = dateList.get(i);
                Log.e("i==", i + "");
                setWeek(temPosition);
                bean.setChecked(true);
            } else {
                bean.setChecked(false);
            }
            mDatas.add(bean);
        }
        // Clearing isSuccess and syNum before getNum makes grid taps show the retry toast until
        // the new date's count arrives.
        isSuccess = false;
        syNum = "0";
        getNum();
    }

    /**
     * 获取医师可预约次数
     */
    private void getNum() {
        // Captures tempTime at send time. If the user moves to another date before the reply, date
        // no longer equals tempTime and the reply is dropped, so only the latest date fills the
        // grid. On success syNum is stored and setViewData runs; on an error code or network
        // failure isSuccess stays false.
        final String date = tempTime;
        AjaxParams param = new AjaxParams();
        param.put("info", doctor_id);//医生id
        param.put("date", tempTime);//时间戳
        Log.e("date", tempTime);
        param = AjaxParamsUtils.getParams(this, param);
        FinalHttp fh = new FinalHttp();
        fh.post("https://portal.clinic.example/api/json?x=users&y=doctor&z=residue", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("医师剩余预约次数返回结果:", t.toString());
                if (!date.equals(tempTime)) {
                    return;
                }
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    isSuccess = true;
                    JSONObject jsonObject = JSON.parseObject(t.toString());
                    JSONObject objct = jsonObject.getJSONObject("data");
                    syNum = objct.getString("residue_degree");//0为没有预约次数
                    setViewData();//获取已被预约的时间
                } else {
                    showToast(res.getMessage());
                    isSuccess = false;
                }
                pbWait.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                pbWait.setVisibility(View.GONE);
                isSuccess = false;
            }
        });
    }

    /**
     * Puts a new GalleryAdapter on the strip so the newly checked date shows, and gives the grid a
     * new empty childData, which clears the previous date's slots and pick. A count of "0" lists
     * every slot from DateUtils.getDDTimeData as unpickable. Any other non-empty count defers to
     * getSyTime, which appends to this same list. A null or empty count leaves the grid empty.
     */
    private void setViewData() {
        mAdapter = new GalleryAdapter(this, mDatas);
        recyTime.setAdapter(mAdapter);
        childData = new ArrayList();
        mTimeChildAdapter = new TimeChildAdapter(this, childData);
        mgvTime.setAdapter(mTimeChildAdapter);
        List<String> timeData = DateUtils.getDDTimeData();
        if (isSuccess) {
            if (syNum != null && !"".equals(syNum)) {
                if (syNum.equals("0")) {//当天的预约次数为0的时候
                    for (int i = 0; i < timeData.size(); i++) {
                        TimeChildBean tempBean = new TimeChildBean();
                        tempBean.setChecked(false);
                        tempBean.setTime(timeData.get(i));
                        tempBean.setSelected(false);
                        childData.add(tempBean);
                    }
                    mTimeChildAdapter = new TimeChildAdapter(this, childData);
                    mgvTime.setAdapter(mTimeChildAdapter);
                } else {
                    getSyTime();
                }
            }
        }
    }

    /**
     * 获取剩余可预约时间
     */
    private void getSyTime() {
        // Uses the same stale-date check as getNum, so a reply for an abandoned date never adds
        // slots to the current list.
        final String date = tempTime;
        AjaxParams params = new AjaxParams();
        params.put("info", doctor_id);
        params.put("date", tempTime);//时间戳
        params = AjaxParamsUtils.getParams(this, params);
        FinalHttp fh = new FinalHttp();
        fh.post("https://portal.clinic.example/api/json?x=users&y=doctor&z=visited", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("剩余预约时间", t.toString());
                if (!date.equals(tempTime)) {
                    return;
                }
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                String code = res.getCode();
                // Code "0" lists every slot from getDDTimeData and then marks the booked ones
                // unpickable. Code "11" lists every slot as unpickable. Any other code leaves the
                // grid empty.
                if (code.equals("0")) {
                    JSONArray dateGroup = JSON.parseObject(t.toString()).getJSONArray("data");//已经预约的时间
                    List<String> timeData = DateUtils.getDDTimeData();//需要预约的时间段
                    //判断选择的时间与当前系统时间的比较
                    String currentTime = TimeUtils.getSystemMillies();
                    // When the chosen date is today, only slots that TimeUtils.compareHHmmTime
                    // accepts against the current HH:mm are pickable; on any other date every slot
                    // starts pickable.
                    if (TimeUtils.formatWZYearMonthDay(tempTime).equals(TimeUtils.formatWZYearMonthDay(currentTime))) {
                        for (int i = 0; i < timeData.size(); i++) {
                            if (TimeUtils.compareHHmmTime(TimeUtils.formatHHMM(currentTime), timeData.get(i))) {
                                //大于当前时间的可以选的
                                TimeChildBean tempBean = new TimeChildBean();
                                tempBean.setChecked(true);
                                tempBean.setTime(timeData.get(i));
                                tempBean.setSelected(false);
                                childData.add(tempBean);
                            } else {
                                TimeChildBean tempBean = new TimeChildBean();
                                tempBean.setChecked(false);
                                tempBean.setTime(timeData.get(i));
                                tempBean.setSelected(false);
                                childData.add(tempBean);
                            }
                        }
                    } else {//预约日期不是当天--》所有的都可以选
                        for (int i = 0; i < timeData.size(); i++) {
                            TimeChildBean tempBean = new TimeChildBean();
                            tempBean.setChecked(true);
                            tempBean.setTime(timeData.get(i));
                            tempBean.setSelected(false);
                            childData.add(tempBean);
                        }
                    }
                    // Booked timestamps are formatted to HH:mm and compared with each slot label,
                    // and a match clears isChecked. The local tempTime inside this loop shadows
                    // the field only there.
                    if (dateGroup != null) {
                        List<String> yyTime = (List) dateGroup;
                        if (yyTime.size() > 0) {//已经预约的时间--》设置不可点击
                            //判断循环比较
                            for (int i = 0; i < childData.size(); i++) {
                                TimeChildBean baseBean = childData.get(i);
                                for (int j = 0; j < yyTime.size(); j++) {
                                    String timeStr = yyTime.get(j);
                                    String tempTime = TimeUtils.formatHHMM(timeStr);
                                    if (baseBean.getTime().equals(tempTime)) {
                                        baseBean.setChecked(false);
                                    }
                                }
                            }
                        }
                    }
                    mTimeChildAdapter = new TimeChildAdapter(SubmitOrderAct.this, childData);
                    mgvTime.setAdapter(mTimeChildAdapter);
                } else if (code.equals("11")) {
                    List<String> timeData = DateUtils.getDDTimeData();
                    for (int i = 0; i < timeData.size(); i++) {
                        TimeChildBean tempBean = new TimeChildBean();
                        tempBean.setChecked(false);
                        tempBean.setTime(timeData.get(i));
                        tempBean.setSelected(false);
                        childData.add(tempBean);
                    }
                    mTimeChildAdapter = new TimeChildAdapter(SubmitOrderAct.this, childData);
                    mgvTime.setAdapter(mTimeChildAdapter);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // On failure the grid keeps what setViewData left, which is an empty list.
                showToast("网络出现状况，请检查网络");
            }
        });
    }

    /**
     * 设置周
     */
    private void setWeek(int position) {
        // Maps the weekday label to "1" for 周一 through "7" for 周天; an unmatched label leaves
        // tempWeek at its previous value. Only getTime sends tempWeek.
        if (weekList.get(position).equals("周一")) {
            tempWeek = "1";
        } else if (weekList.get(position).equals("周二")) {
            tempWeek = "2";
        } else if (weekList.get(position).equals("周三")) {
            tempWeek = "3";
        } else if (weekList.get(position).equals("周四")) {
            tempWeek = "4";
        } else if (weekList.get(position).equals("周五")) {
            tempWeek = "5";
        } else if (weekList.get(position).equals("周六")) {
            tempWeek = "6";
        } else if (weekList.get(position).equals("周天")) {
            tempWeek = "7";
        }
        String date = dateList.get(position);
        Log.e("date:", date);
        // tempTime comes from TimeUtils.getTime2 on the yyyy-MM-dd date, and it is the value that
        // getNum and getSyTime send and compare against.
        tempTime = TimeUtils.getTime2(date);
        // pbWait is null if this runs before showTimeWindow has inflated the dialog.
        if (pbWait != null) {
            pbWait.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取日期对应的时间,找出已经被预约的时间段
     */
    private void getTime() {
        // Posts doctor, date and week, then edits the existing childData in place. Booked times,
        // formatted to HH:mm, get isChecked set to true; rest periods, compared as raw strings,
        // get it set to false, and the first match ends each slot's inner loop. childData and
        // mTimeChildAdapter must already exist, since this only calls notifyDataSetChanged.
        AjaxParams param = new AjaxParams();
        param.put("info", doctor_id);//医生id
        Log.e("info:", doctor_id);
        param.put("date", tempTime);
        Log.e("datek:", tempTime);
        param.put("week", tempWeek);
        Log.e("week:", tempWeek);
        param = AjaxParamsUtils.getParams(this, param);
        FinalHttp fh = new FinalHttp();
        fh.post("https://portal.clinic.example/api/json?x=users&y=therapist&z=calendar", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("不可预约时间返回结果:", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    TimeCheckBean tempBean = gson.fromJson(t.toString(), TimeCheckBean.class);
                    Object bespeak_time = tempBean.data.bespeak_time;
                    Object period_recess = tempBean.data.period_recess;
                    if (bespeak_time != null) {
                        List<String> yyTime = (List<String>) bespeak_time;
                        if (yyTime.size() > 0) {
                            //判断循环比较
                            for (int i = 0; i < childData.size(); i++) {
                                TimeChildBean baseBean = childData.get(i);
                                for (int j = 0; j < yyTime.size(); j++) {
                                    String timeStr = yyTime.get(j);
                                    String tempTime = TimeUtils.formatHHMM(timeStr);
                                    if (baseBean.getTime().equals(tempTime)) {
                                        baseBean.setChecked(true);
                                    }
                                }
                            }
                        }
                    }
                    if (period_recess != null) {//休息时间
                        List<String> xxTime = (List<String>) period_recess;
                        if (xxTime.size() > 0) {//休息时间--》设置不可点击
                            //判断循环比较
                            for (int i = 0; i < childData.size(); i++) {
                                TimeChildBean baseBean = childData.get(i);
                                for (int j = 0; j < xxTime.size(); j++) {
                                    String timeStr = xxTime.get(j);
                                    Log.e("timeStr1:", timeStr);
                                    Log.e("baseBean.getTime():", baseBean.getTime());
                                    if (baseBean.getTime().equals(timeStr)) {
                                        baseBean.setChecked(false);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    mTimeChildAdapter.notifyDataSetChanged();
                } else {
                    showToast(res.getMessage());
                }
                if (pbWait != null)
                    pbWait.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (pbWait != null)
                    pbWait.setVisibility(View.GONE);
                showToast("网络出现状况，请检查网络");
            }
        });

    }

    /**
     * 获取优惠券
     */
    private void getCoupon() {
        // Asks for the member's usable coupons (type "0") only to decide whether the picker is
        // offered. An empty list or a code other than "0" writes the no-coupon text that the
        // coupon row's handler checks. A network failure leaves tvYhq unchanged.
        AjaxParams param = new AjaxParams();
        param.put("user", getMemberId());
        param.put("type", "0");//0可用优惠券
        param = AjaxParamsUtils.getParams(this, param);
        FinalHttp fh = new FinalHttp();
        fh.post("https://portal.clinic.example/api/json?x=users&y=coupon&z=service", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("选择优惠券返回结果:", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    SelectCouponBean tempBean = gson.fromJson(t.toString(), SelectCouponBean.class);
                    if (tempBean.data == null || tempBean.data.size() <= 0) {
                        tvYhq.setText("暂无可用优惠券");
                    }
                } else {
                    tvYhq.setText("暂无可用优惠券");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * Horizontal date strip in the time dialog. The checked date is drawn in red (236, 88, 78)
     * with the iv_anim image shown; other dates are dark grey (46, 46, 46) without it.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<TimeBean> datats;

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }

            TextView tvDate;
            AutoLinearLayout allyRoot;
            TextView tvXq;
            ImageView mImg;
        }

        public GalleryAdapter(Context context, List<TimeBean> datats) {
            mInflater = LayoutInflater.from(context);
            this.datats = datats;
        }

        @Override
        public int getItemCount() {
            return datats.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_week, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.tvDate = (TextView) view.findViewById(R.id.tv_date);
            viewHolder.tvXq = (TextView) view.findViewById(R.id.tv_xq);
            viewHolder.mImg = (ImageView) view.findViewById(R.id.iv_anim);
            viewHolder.allyRoot = (AutoLinearLayout) view.findViewById(R.id.ally_week_root);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.tvDate.setText(datats.get(position).date);
            holder.tvXq.setText(datats.get(position).week);
            if (mDatas.get(position).isChecked()) {
                holder.mImg.setVisibility(View.VISIBLE);
                holder.tvDate.setTextColor(Color.rgb(236, 88, 78));
                holder.tvXq.setTextColor(Color.rgb(236, 88, 78));
            } else {
                holder.tvDate.setTextColor(Color.rgb(46, 46, 46));
                holder.tvXq.setTextColor(Color.rgb(46, 46, 46));
                holder.mImg.setVisibility(View.GONE);
            }
            holder.allyRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap reruns initDatas for this position, which rebuilds the dates, moves
                    // rcDate and tempTime, and starts a new count request; setViewData redraws the
                    // strip and the grid when that reply arrives.
                    initDatas(position);
                }
            });
        }
    }
}
