/*
 * Builds an order for one service option: it shows the option's price and lets the user fill in
 * booker, address, time, technician, coupon or course card before posting the order. onCreate
 * binds views and reads cached member data, then getParam fills the option either from a
 * re-booking JSON or from project and package JSON, and three requests check coupons and course
 * cards and fetch a default address. Picks made in other screens come back through
 * onActivityResult into shared fields such as doctor, address, couponPrice and lckId, and coupon
 * or card changes rerun currentPrice. The time dialog builds a row of days with a slot grid, marks
 * booked and rest slots from the server as unavailable, and stores the chosen timestamp in
 * leisure, which the technician picker requires. commiteOrder sends the collected fields and
 * routes to payment or success depending on the response code.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.OrderProjectAdapter;
import com.cyrorio.umedicine.adapter.ProjectActiveAdapter;
import com.cyrorio.umedicine.adapter.SelectLckAct;
import com.cyrorio.umedicine.adapter.TimeChildAdapter;
import com.cyrorio.umedicine.entity.ActivePackageBean;
import com.cyrorio.umedicine.entity.AddressBean;
import com.cyrorio.umedicine.entity.LLOrderInfoBean;
import com.cyrorio.umedicine.entity.LckBean;
import com.cyrorio.umedicine.entity.ProjectDetailsBean;
import com.cyrorio.umedicine.entity.SelectCouponBean;
import com.cyrorio.umedicine.entity.TempActiveBean;
import com.cyrorio.umedicine.entity.TimeBean;
import com.cyrorio.umedicine.entity.TimeCheckBean;
import com.cyrorio.umedicine.entity.TimeChildBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.DateUtils;
import com.cyrorio.umedicine.utils.TimeUtils;
import com.cyrorio.umedicine.view.MyListView;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 提交订单页
 */
public class CreateOrderAct extends BaseActivity {
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.mlv_project)
    MyListView mlvProject;
    @Bind(R.id.ally_yyname)
    AutoLinearLayout allyName;
    @Bind(R.id.tv_yyname)
    TextView tvName;
    @Bind(R.id.ally_addr)
    AutoLinearLayout allyAddr;
    @Bind(R.id.tv_addr)
    TextView tvAddr;
    @Bind(R.id.ally_date)
    AutoLinearLayout allyDate;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.ally_lls)
    AutoLinearLayout allyLls;
    @Bind(R.id.tv_lls)
    TextView tvLls;
    @Bind(R.id.ally_coupon)
    AutoLinearLayout allyCoupon;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.ally_lck)
    AutoLinearLayout allyLck;
    @Bind(R.id.tv_lck)
    TextView tvLck;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.tv_order_commite)
    TextView tvCommite;
    @Bind(R.id.iv_photo)
    ImageView ivProjectPhoto;
    @Bind(R.id.tv_project_name)
    TextView tvProjectName;
    @Bind(R.id.tv_project_price)
    TextView tvProjectPrice;
    @Bind(R.id.tv_project_time)
    TextView tvProjectTime;
    @Bind(R.id.tv_project_num)
    TextView tvProjectNum;
    @Bind(R.id.tv_daizhifu)
    TextView tvDaizhifu;
    @Bind(R.id.tv_project_tag)
    TextView tvProjectTag;
    @Bind(R.id.iv_coupon_delete)
    ImageView ivCouponDel;
    @Bind(R.id.iv_lck_delete)
    ImageView ivLckDelete;
    /**
     * Booker name and phone: seeded from the cached member profile in onCreate, replaced by result
     * 600, and sent as name and mobile on submit.
     */
    private String yyName;
    private String mobile;
    private FinalBitmap bitmap;
    /**
     * Package selection sent as the package parameter; read from the intent on a normal order and
     * set to an empty string on re-booking.
     */
    private String tagGroup;
    /**
     * Option id: sent as info on submit and on the coupon and course-card queries, and passed to
     * the technician, coupon and card pickers.
     */
    private String ggId;
    /**
     * Quantity kept as text; currentPrice parses it with Integer.valueOf, so it must hold a whole
     * number.
     */
    private String amount;
    private String address;
    DecimalFormat df;
    /**
     * Timestamp of the chosen slot from TimeUtils.getTime3; it stays unset until the time dialog
     * is confirmed, and the technician row refuses to open the picker before that.
     */
    private String leisure;
    private String project;
    /**
     * Technician id, preset from the intent or set by result 300; used for the calendar query and
     * the order post.
     */
    private String doctor;
    private String address_id;
    private List<ActivePackageBean> activeData;
    private OrderProjectAdapter opAdapter;
    /**
     * Id of the chosen coupon, sent as coupon; cleared when a course card is picked or the coupon
     * is removed.
     */
    private String receive_id;
    /**
     * Id of the chosen course card, sent as course; while it is non-empty currentPrice charges one
     * unit less.
     */
    private String lckId;
    private String therapist_type;
    /**
     * Result of TimeUtils.getTime2 for the day picked in the dialog; sent as the calendar date,
     * compared by day with now plus one hour, and used to drop stale calendar responses.
     */
    private String tempTime; //预约日期
    /**
     * Index of the day checked when the dialog opens; starts at 0, the first day.
     */
    private int temPosition = 0;
    private Dialog penDialog;
    RecyclerView recyTime;
    /**
     * Slot text tapped in the grid; combined with rcDate for the leisure timestamp and the date
     * row.
     */
    private String rcTime;
    ProgressBar pbWait;
    TimeChildAdapter mTimeChildAdapter;
    GridView mgvTime;
    /**
     * Coupon amount as text; null or empty means no coupon in currentPrice.
     */
    private String couponPrice;
    /**
     * Amount due from currentPrice; also formatted and passed to the payment screen.
     */
    double total = 0;
    /**
     * Technician name from the intent; when non-empty, each selected day triggers a calendar
     * query.
     */
    private String nameTag;
    private String price;
    /**
     * Weekday number 1 to 7 set by setWeek; sent only for therapist type 0.
     */
    private String tempWeek;
    /**
     * Raw date text of the checked day from DateUtils, used with rcTime when confirming.
     */
    private String rcDate;
    private ProjectActiveAdapter tempAdapter;
    private String projectName;
    /**
     * Parallel lists filled by initDatas; index i of both describes the same day, which setWeek
     * relies on.
     */
    private List<String> dateList;
    private List<String> weekList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        ButterKnife.bind(this);
        bitmap = FinalBitmap.create(this);
        df = new DecimalFormat("0.00");
        mobile = CacheUtils.getString(this, "member_mobile", "");
        yyName = CacheUtils.getString(this, "member_nick", "");
        // The name row stays empty unless both cached values are non-empty, in which case
        // vertifyInfo asks for a name.
        if (!"".equals(mobile) && !"".equals(yyName)) {
            tvName.setText(yyName + "  " + mobile);
        }
        // The cursor stays hidden until the remark box is tapped.
        etRemark.setCursorVisible(false);
        etRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etRemark.setCursorVisible(true);
            }
        });
        // initTitle must come before getParam: setOnClickListener marks a view clickable, so the
        // setClickable(false) that getParam applies for a preset technician would be undone if
        // listeners were attached afterwards. getParam in turn sets ggId before the coupon and
        // card queries read it.
        initTitle();
        getParam();
        getCoupon();
        getLckData();
        getAddrData();
    }

    /**
     * Reads the launch intent and fills the option card along one of two paths chosen by the tag
     * extra, which must be present because equals is called on it.
     */
    private void getParam() {
        tvProjectTag.setVisibility(View.GONE);
        String tag = getIntent().getStringExtra("tag");
        nameTag = getIntent().getStringExtra("name");
        therapist_type = getIntent().getStringExtra("therapist_type");
        String therapist_id = getIntent().getStringExtra("therapist_id");
        // A technician passed with name, id and type all non-empty is fixed for this order: doctor
        // is set, the name is shown and the technician row is disabled.
        if (nameTag != null && !"".equals(nameTag) && therapist_id != null && !"".equals(therapist_id)
                && therapist_type != null && !"".equals(therapist_type)) {
            doctor = therapist_id;
            tvLls.setText(nameTag);
            allyLls.setClickable(false);
        }
        // The value lldd selects re-booking from a previous order's option JSON; any other tag
        // reads ggId, package, quantity and the project and package JSON.
        if (tag.equals("lldd")) {//再次预约
            String tempGson = getIntent().getStringExtra("tempJson");
            project = getIntent().getStringExtra("project");
            assignAgainOrder(tempGson);
        } else {//普通下单
            ggId = getIntent().getStringExtra("ggId");
            tagGroup = getIntent().getStringExtra("tagGroup");
            amount = getIntent().getStringExtra("num");
            tvProjectNum.setText("x" + amount);
            String projectJson = getIntent().getStringExtra("projectJson");
            String activeDataJson = getIntent().getStringExtra("activeDataJson");
            // Without projectJson the card stays blank and currentPrice is not run at this point.
            if (projectJson != null) {
                assignUi(projectJson, activeDataJson);
            }
        }
    }

    /**
     * 再次预约赋值
     *
     * @param tempJson
     */
    private void assignAgainOrder(String tempJson) {
        // Parses an OrderOptions JSON into the same fields assignUi fills. No packages are
        // attached on this path, so activeData stays null and currentPrice adds nothing for them.
        Gson gson = new Gson();
        LLOrderInfoBean.LLOrderInfo.OrderOptions baseBean = gson.fromJson(tempJson, LLOrderInfoBean.LLOrderInfo.OrderOptions.class);
        ggId = baseBean.option_id;
        projectName = baseBean.option_name;
        tagGroup = "";
        amount = baseBean.option_amount;
        tvProjectNum.setText("x" + amount);
        String project_image = baseBean.option_image;
        price = baseBean.option_price;
        // This local shadows the projectName field assigned above; both hold the same value.
        String projectName = baseBean.option_name;
        String minute = baseBean.option_attach;
        if (project_image != null) {
            // The image is given as a path and appended to the server's base address.
            bitmap.display(ivProjectPhoto, "https://admin.clinic.example/" + project_image);
        }
        if (price != null) {
            tvProjectPrice.setText("￥" + price);
        }
        if (projectName != null) {
            tvProjectName.setText(projectName);
        }
        if (minute != null) {
            tvProjectTime.setText("项目时长：" + minute + "min");
        }
        // price and amount must both be numeric text here, because currentPrice parses them.
        currentPrice();
    }

    private void initTitle() {
        tvTitle.setText("提交订单");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Every row shares the same dispatcher class, which switches on the clicked view's id.
        allyName.setOnClickListener(new onclick());
        allyAddr.setOnClickListener(new onclick());
        allyCoupon.setOnClickListener(new onclick());
        allyDate.setOnClickListener(new onclick());
        allyLck.setOnClickListener(new onclick());
        allyLls.setOnClickListener(new onclick());
        tvCommite.setOnClickListener(new onclick());
        ivCouponDel.setOnClickListener(new onclick());
        ivLckDelete.setOnClickListener(new onclick());
    }

    /**
     * 赋值
     *
     * @param projectJson
     * @param activeDataJson
     */
    private void assignUi(String projectJson, String activeDataJson) {
        // Fills the card from a ProjectDetailsBean. activeData first takes the project's own
        // package list, then is replaced by the TempActiveBean list when activeDataJson is given,
        // and only in that case does the package list view get an adapter.
        Gson gson = new Gson();
        ProjectDetailsBean baseBean = gson.fromJson(projectJson, ProjectDetailsBean.class);
        projectName = baseBean.data.project_name;
        project = baseBean.data.project_id;
        Log.e("projectName正常下单", projectName);
        String project_image = baseBean.data.project_image;
        price = baseBean.data.price_sales;
        String projectName = baseBean.data.project_name;
        String minute = baseBean.data.project_minute;
        activeData = baseBean.data.project_package;
        if (project_image != null) {
            bitmap.display(ivProjectPhoto, "https://admin.clinic.example/" + project_image);
        }
        if (price != null) {
            tvProjectPrice.setText("￥" + price);
        }
        if (projectName != null) {
            tvProjectName.setText(projectName);
        }
        if (minute != null) {
            tvProjectTime.setText("项目时长：" + minute + "min");
        }
        if (activeDataJson != null) {
            TempActiveBean tempBean = gson.fromJson(activeDataJson, TempActiveBean.class);
            activeData = tempBean.data;
            opAdapter = new OrderProjectAdapter(this, activeData);
            mlvProject.setAdapter(opAdapter);
        }
        //计算待支付金额并显示
        currentPrice();
    }

    /**
     * 计算待支付金额并显示
     */
    private void currentPrice() {
        // With a course card one unit is covered: price 100 and amount 3 give 100 × 2 = 200, while
        // without a card the same inputs give 300. total is reassigned on each call, so repeated
        // calls do not accumulate.
        if (lckId != null && !"".equals(lckId)) {
            total = 0;
            int tempNum = Integer.valueOf(amount) - 1;
            total = Double.valueOf(price) * tempNum;
        } else {
            total = Double.valueOf(price) * Integer.valueOf(amount);
        }
        // A coupon is subtracted next but never takes the total below zero: 200 with coupon 30
        // becomes 170, and with coupon 500 it becomes 0.00.
        if (couponPrice != null && !"".equals(couponPrice)) {
            if (total > Double.valueOf(couponPrice)) {
                total -= Double.valueOf(couponPrice);
            } else {
                total = 0.00;
            }
        }
        // Package prices are added after the coupon, so the coupon never reduces them: 170 plus
        // packages 20 and 15 gives 205, shown as 205.00 by the 0.00 pattern.
        if (activeData != null && activeData.size() > 0) {
            for (int i = 0; i < activeData.size(); i++) {
                String activePrice = activeData.get(i).package_price;
                total += Double.valueOf(activePrice);
            }
        }
        tvDaizhifu.setText("待支付：" + df.format(total));
    }

    /**
     * Returns true when ggid equals any element of tag and stops at the first match; an empty
     * array gives false.
     */
    private boolean isShow(String[] tag, String ggid) {
        boolean isShow = false;
        for (int j = 0; j < tag.length; j++) {
            if (ggid.equals(tag[j])) {
                isShow = true;
                break;
            }
        }
        return isShow;
    }

    /**
     * 判断各选项是否选择
     */
    private void vertifyInfo() {
        // Checks the displayed texts in order and reports only the first missing item. Coupon,
        // card and remark are optional; only when all four rows show text does it open the
        // progress dialog and post the order.
        if (tvName.getText().toString().equals("")) {
            showToast("请填写预约人姓名");
        } else if (tvAddr.getText().toString().equals("")) {
            showToast("请填写服务地址");
        } else if (tvDate.getText().toString().equals("")) {
            showToast("请选择服务时间");
        } else if (tvLls.getText().toString().equals("")) {
            showToast("请选择技师");
        } else {
            showDialog();
            commiteOrder();
        }
    }

    /**
     * 提交订单
     */
    private void commiteOrder() {
        // Every collected field is sent. Package, coupon and course fall back to empty strings
        // when unset, so the server receives those keys on every post.
        AjaxParams param = new AjaxParams();
        param.put("user", getMemberId());
        param.put("tag", "android");
        param.put("info", ggId);
        param.put("doctor", doctor);
        param.put("name", yyName);
        param.put("mobile", mobile);
        param.put("address", address);
        param.put("leisure", leisure);
        if (tagGroup != null) {
            param.put("package", tagGroup);
        } else {
            param.put("package", "");
        }
        param.put("amount", amount);
        if (receive_id != null && !"".equals(receive_id)) {
            param.put("coupon", receive_id);
            Log.e("优惠券id", receive_id);
        } else {
            param.put("coupon", "");
            Log.e("优惠券id", "kong");
        }
        if (lckId != null && !"".equals(lckId)) {
            param.put("course", lckId);
            Log.e("疗程卡id", lckId);
        } else {
            param.put("course", "");
            Log.e("疗程卡id", "空");
        }
        param.put("remark", etRemark.getText().toString());
        // The set returned by AjaxParamsUtils.getParams replaces param and is what gets posted.
        param = AjaxParamsUtils.getParams(CreateOrderAct.this, param);
        FinalHttp http = new FinalHttp();
        http.post("https://admin.clinic.example/api/json?x=users&y=trade&z=service", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("健康理疗下单返回结果:", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                String code = res.getCode();
                // Code 0 means the order awaits payment, and its id and total, formatted to two
                // decimals, go to the payment screen. Code 1 opens the pay-success screen
                // directly, and any other code shows the server's message.
                if (code.equals("0")) {//调取支付
                    String order_id = (String) res.data;
                    startActivity(new Intent(CreateOrderAct.this, SelectPayAct.class).putExtra("order_id", order_id)
                            .putExtra("tag", "lldd").putExtra("from", "orders").putExtra("price",
                            String.valueOf(df.format(total))).putExtra("doctor_id", doctor).putExtra("projectName", projectName));
                    finish();
                } else if (code.equals("1")) {//跳转支付成功页面
                    String order_id = JSON.parseObject(t.toString()).getString("data");
                    startActivity(new Intent(CreateOrderAct.this, PaySuccessAct.class).putExtra("pay_type", "lldd")
                            .putExtra("pay_tag", "1").putExtra("order_id", order_id).putExtra("doctor_id", doctor));
                    finish();
                } else {
                    showToast(res.getMessage());
                }
                // The progress dialog is closed on every parsed response, including after finish()
                // on the two routing codes.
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
     * 显示时间
     */
    public void showTimeWindow() {
        // Builds a full-screen bottom dialog with a horizontal day strip and a slot grid. recyTime
        // and mgvTime must be assigned before initDatas runs, because it sets their adapters for
        // the day at temPosition.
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
        mAdapter = new GalleryAdapter(this, mDatas);
        recyTime.setAdapter(mAdapter);
        Window window = penDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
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
        // Only slots still marked available (isChecked) can be picked; the loop clears the
        // previous pick so at most one slot is selected.
        mgvTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                if (childData.get(i).isChecked()) {
                    for (int j = 0; j < childData.size(); j++) {
                        childData.get(j).setSelected(false);
                    }
                    rcTime = childData.get(i).time;
                    childData.get(i).setSelected(true);
                    mTimeChildAdapter.notifyDataSetChanged();
                }
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming needs a selected slot; the combined date and time text is turned into
                // the leisure timestamp and shown in the date row.
                if (isSelect()) {
                    //获取时间戳
                    leisure = TimeUtils.getTime3(rcDate + " " + rcTime);
                    tvDate.setText(rcDate + " " + rcTime);
                    penDialog.dismiss();
                } else {
                    showToast("请选择预约时间");
                }
            }
        });
    }

    /**
     * RecyclerView 的适配器
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        /**
         * Day-strip adapter: each item shows date and weekday, in red with the indicator image
         * when its bean is checked and in dark grey otherwise.
         */
        private LayoutInflater mInflater;
        private List<TimeBean> datats;

        public GalleryAdapter(Context context, List<TimeBean> datats) {
            mInflater = LayoutInflater.from(context);
            this.datats = datats;
        }

        @Override
        public int getItemCount() {
            return datats.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = mInflater.inflate(R.layout.item_week, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.tvDate = (TextView) view.findViewById(R.id.tv_date);
            viewHolder.tvXq = (TextView) view.findViewById(R.id.tv_xq);
            viewHolder.mImg = (ImageView) view.findViewById(R.id.iv_anim);
            viewHolder.allyRoot = (AutoLinearLayout) view.findViewById(R.id.ally_week_root);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            viewHolder.tvDate.setText(datats.get(position).date);
            viewHolder.tvXq.setText(datats.get(position).week);
            // The checked state is read from mDatas, the same list this adapter receives in
            // initDatas.
            if (mDatas.get(position).isChecked()) {
                viewHolder.mImg.setVisibility(View.VISIBLE);
                viewHolder.tvDate.setTextColor(Color.rgb(236, 88, 78));
                viewHolder.tvXq.setTextColor(Color.rgb(236, 88, 78));
            } else {
                viewHolder.tvDate.setTextColor(Color.rgb(46, 46, 46));
                viewHolder.tvXq.setTextColor(Color.rgb(46, 46, 46));
                viewHolder.mImg.setVisibility(View.GONE);
            }
            viewHolder.allyRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a day rebuilds both lists for that index. This clears any slot
                    // picked earlier and, when a technician name came with the intent, sends a new
                    // calendar query.
                    initDatas(position);
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvDate, tvXq;
            ImageView mImg;
            AutoLinearLayout allyRoot;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * mDatas backs the day strip and childData the slot grid; initDatas replaces both on every
     * call.
     */
    private List<TimeBean> mDatas;//时间集合
    private GalleryAdapter mAdapter;
    private List<TimeChildBean> childData;//小时集合


    private void initDatas(int temPosition) {
        // The loop below must run before the slot block, because setWeek, called for the checked
        // day, sets the tempTime that the today check reads.
        dateList = DateUtils.get7date();//日期
        weekList = DateUtils.get7week();//星期
        mDatas = new ArrayList<>();
        //设数据
        for (int i = 0; i < dateList.size(); i++) {
            String strDate = dateList.get(i);
            // Date text is cut by position as yyyy-MM-dd: characters 5–7 give the month and 8–10
            // the day, and integer parsing drops leading zeros, so 03 and 07 display as 3月7日.
            int year = Integer.parseInt(strDate.substring(0, 4));
            int month = Integer.parseInt(strDate.substring(5, 7));
            int day = Integer.parseInt(strDate.substring(8, 10));
            String tempDate = month + "月" + day + "日";
            TimeBean bean = new TimeBean();
            bean.setDate(tempDate);
            bean.setWeek(weekList.get(i));
            if (i == temPosition) {
                rcDate = dateList.get(i);
                setWeek(temPosition);
                bean.setChecked(true);
            } else {
                bean.setChecked(false);
            }
            mDatas.add(bean);
        }
        mAdapter = new GalleryAdapter(this, mDatas);
        recyTime.setAdapter(mAdapter);
        //处理当天时间
        childData = new ArrayList<>();
        List<String> timeData = DateUtils.getTimeData();//时间
        String currentTime = TimeUtils.getSystemMillies();
        // 当前时间一小时后（秒）
        String ctTime = "" + (Integer.valueOf(currentTime) + 3600);
        // When the chosen day is the same calendar day as now plus one hour, each slot is
        // available only if compareHHmmTime accepts it against that time. On any other day every
        // slot starts available, and no slot starts selected.
        if (TimeUtils.formatWZYearMonthDay(tempTime).equals(TimeUtils.formatWZYearMonthDay(ctTime))) {
            for (int i = 0; i < timeData.size(); i++) {
                if (TimeUtils.compareHHmmTime(TimeUtils.formatHHMM(ctTime), timeData.get(i))) {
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
        } else {
            for (int i = 0; i < timeData.size(); i++) {
                TimeChildBean tempBean = new TimeChildBean();
                tempBean.setChecked(true);
                tempBean.setTime(timeData.get(i));
                tempBean.setSelected(false);
                childData.add(tempBean);
            }
        }
        mTimeChildAdapter = new TimeChildAdapter(this, childData);
        mgvTime.setAdapter(mTimeChildAdapter);
    }

    /**
     * 判断是否选中
     *
     * @return
     */
    private boolean isSelect() {
        // Returns true when any slot in childData is selected; a null or empty childData gives
        // false.
        boolean isSelect = false;
        if (childData != null && childData.size() > 0) {
            for (int i = 0; i < childData.size(); i++) {
                if (childData.get(i).isSelected()) {
                    isSelect = true;
                    break;
                }
            }
        } else {
            isSelect = false;
        }
        return isSelect;
    }

    /**
     * 设置星期
     *
     * @param position
     */
    private void setWeek(int position) {
        // Maps the weekday label to 1 to 7, Monday first; a label matching none leaves tempWeek at
        // its previous value.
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
        // The day's date becomes tempTime via TimeUtils.getTime2; the calendar is queried only
        // when a technician name arrived with the intent.
        tempTime = TimeUtils.getTime2(date);
        //根据星期及技师id查询不可预约时间
        if (nameTag != null && !"".equals(nameTag)) {
            getTime();
        }
    }

    /**
     * 查询不可预约时间
     */
    private void getTime() {
        // Captures the requested date so that a response for a day the user has since left can be
        // recognised.
        final String date = tempTime;
        AjaxParams param = new AjaxParams();
        param.put("info", doctor);
        param.put("date", tempTime);
        // The week number is sent only for therapist type 0.
        if (therapist_type.equals("0")) {
            param.put("week", tempWeek);
        }
        param = AjaxParamsUtils.getParams(this, param);
        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.clinic.example/api/json?x=users&y=therapist&z=calendar", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("查询不可预约时间返回结果:", t.toString());
                // Stale responses are dropped, since tempTime changes whenever another day is
                // tapped.
                if (!date.equals(tempTime)) {
                    return;
                }
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    TimeCheckBean tempBean = gson.fromJson(t.toString(), TimeCheckBean.class);
                    Object bespeak_time = tempBean.data.bespeak_time;
                    Object period_recess = tempBean.data.period_recess;
                    List<String> yyTime;//预约时间
                    List<String> xxTime;//休息时间
                    // Booked entries are converted with formatHHMM before they are compared with
                    // slot text, while rest entries below are compared as given; a match in either
                    // list marks the slot unavailable.
                    if (bespeak_time != null) {
                        yyTime = (List<String>) bespeak_time;
                        if (yyTime.size() > 0) {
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
                    if (period_recess != null) {
                        xxTime = (List<String>) period_recess;
                        if (xxTime.size() > 0) {
                            for (int i = 0; i < childData.size(); i++) {
                                TimeChildBean baseBean = childData.get(i);
                                for (int j = 0; j < xxTime.size(); j++) {
                                    String timeStr = xxTime.get(j);
                                    if (baseBean.getTime().equals(timeStr)) {
                                        baseBean.setChecked(false);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (mTimeChildAdapter != null) {
                        mTimeChildAdapter.notifyDataSetChanged();
                    }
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
     * 点击事件
     */
    class onclick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // One listener serves all rows; each picker screen is started with its own request
            // code from 100 to 600.
            switch (view.getId()) {
                case R.id.ally_addr://地址
                    startActivityForResult(new Intent(CreateOrderAct.this, AddrManagerAct.class)
                            .putExtra("tag", "create_orer"), 100);
                    break;
                case R.id.ally_yyname://预约人姓名
                    startActivityForResult(new Intent(CreateOrderAct.this, AppointmentNameAct.class)
                            .putExtra("yyName", yyName).putExtra("yyMobile", mobile), 600);
                    break;
                case R.id.ally_date://日期
                    showTimeWindow();
                    break;
                case R.id.ally_lls://技师
                    // The technician picker needs the chosen time and the address id; a null or
                    // empty project is sent as an empty string.
                    if (leisure != null && !"".equals(leisure)) {
                        if (project != null && !"".equals(project)) {
                            startActivityForResult(new Intent(CreateOrderAct.this, SelectJsActivity.class)
                                    .putExtra("leisure", leisure).putExtra("address_id", address_id).
                                            putExtra("service", ggId).putExtra("project", project), 300);
                        } else {
                            startActivityForResult(new Intent(CreateOrderAct.this, SelectJsActivity.class)
                                    .putExtra("leisure", leisure).putExtra("address_id", address_id)
                                    .putExtra("service", ggId).putExtra("project", ""), 300);
                        }
                    } else {
                        showToast("请先选择预约时间");
                    }
                    break;
                case R.id.ally_coupon://优惠券
                    // The coupon picker opens unless getCoupon wrote its placeholder text. It
                    // receives price times quantity, without packages or card discount, formatted
                    // to two decimals.
                    if (!tvCoupon.getText().toString().equals("暂无可用优惠券")) {
                        Double tempTotal = Double.valueOf(price) * Integer.valueOf(amount);
                        startActivityForResult(new Intent(CreateOrderAct.this, SelectCouponAct.class)
                                .putExtra("ggId", ggId).putExtra("type", "2").
                                        putExtra("price", String.valueOf(df.format(tempTotal))), 400);
                    }
                    break;
                // Removing the coupon clears its amount and id before the total is recomputed.
                case R.id.iv_coupon_delete:
                    couponPrice = "";
                    receive_id = "";
                    tvCoupon.setText("");
                    tvCoupon.setHint("请选择");
                    //再次更新待支付金额
                    currentPrice();
                    ivCouponDel.setVisibility(View.GONE);
                    break;
                case R.id.ally_lck://疗程卡
                    if (!tvLck.getText().toString().equals("暂无可用疗程卡")) {
                        startActivityForResult(new Intent(CreateOrderAct.this, SelectLckAct.class)
                                .putExtra("ggId", ggId), 500);
                    }
                    break;
                // Removing the card also clears couponPrice, then recomputes the total.
                case R.id.iv_lck_delete:
                    lckId = "";
                    tvLck.setText("");
                    tvLck.setHint("请选择");
                    couponPrice = "";
                    currentPrice();
                    ivLckDelete.setVisibility(View.GONE);
                    break;
                case R.id.tv_order_commite://提交订单
                    vertifyInfo();
                    break;
            }
        }
    }

    /**
     * 返回Activity
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode, so each picker must return the same code it was started with.
        // data is read without a null check and must be present for these codes.
        switch (resultCode) {
            case 100://地址
                String addrJson = data.getStringExtra("addrJson");
                Gson gson = new Gson();
                AddressBean.Address tempBean = gson.fromJson(addrJson, AddressBean.Address.class);
                // The displayed and submitted address is district, street and content joined with
                // no separator.
                address = tempBean.address_district + tempBean.address_street + tempBean.address_content;
                address_id = tempBean.address_id;
                tvAddr.setText(address);
                break;
            case 300://技师
                doctor = data.getStringExtra("doctor");
                String name = data.getStringExtra("name");
                tvLls.setText(name);
                break;
            case 400://优惠券
                String couponJson = data.getStringExtra("couponJson");
                Gson couponGson = new Gson();
                SelectCouponBean.SelectCoupon couponBean = couponGson.fromJson(couponJson, SelectCouponBean.SelectCoupon.class);
                String couponName = couponBean.coupon_name;
                couponPrice = couponBean.coupon_money;
                receive_id = couponBean.receive_id;
                tvCoupon.setText(couponName);
                // Coupon and course card exclude each other: picking a coupon drops any card, and
                // the card row keeps its placeholder text when no cards exist.
                lckId = "";
                if (!tvLck.getText().toString().equals("暂无可用疗程卡")) {
                    tvLck.setText("");
                }
                ivLckDelete.setVisibility(View.GONE);
                ivCouponDel.setVisibility(View.VISIBLE);
                //再次更新待支付金额
                currentPrice();
                break;
            case 500://疗程卡
                String clkJson = data.getStringExtra("lckJson");
                Gson lckGson = new Gson();
                LckBean.Lck lckBean = lckGson.fromJson(clkJson, LckBean.Lck.class);
                lckId = lckBean.receive_id;
                String lckName = lckBean.course_name;
                tvLck.setText(lckName);
                // The reverse of the coupon case: picking a card clears the coupon amount and id,
                // and the coupon row keeps its placeholder when no coupons exist.
                couponPrice = "";
                receive_id = "";
                if (!tvCoupon.getText().toString().equals("暂无可用优惠券")) {
                    tvCoupon.setText("");
                }
                ivLckDelete.setVisibility(View.VISIBLE);
                ivCouponDel.setVisibility(View.GONE);
                //再次更新待支付金额
                currentPrice();
                break;
            case 600://更改预约人姓名
                yyName = data.getStringExtra("name");
                mobile = data.getStringExtra("mobile");
                tvName.setText(yyName + "  " + mobile);
                break;
        }
    }

    /**
     * 选择优惠券
     */
    private void getCoupon() {
        // Only detects whether coupons exist. An empty list or non-zero code writes the
        // placeholder text that later blocks the coupon picker, and a failed request leaves the
        // row unchanged.
        AjaxParams param = new AjaxParams();
        param.put("user", getMemberId());
        param.put("type", "2");
        if (!ggId.isEmpty()) {
            param.put("info", ggId);
        }
        param = AjaxParamsUtils.getParams(CreateOrderAct.this, param);
        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.clinic.example/api/json?x=users&y=coupon&z=service", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("选择优惠券返回结果:", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    SelectCouponBean tempBean = gson.fromJson(t.toString(), SelectCouponBean.class);
                    if (tempBean.data == null || tempBean.data.size() <= 0) {
                        tvCoupon.setText("暂无可用优惠券");
                    }
                } else {
                    tvCoupon.setText("暂无可用优惠券");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }


    /**
     * 查询疗程卡
     */
    private void getLckData() {
        // Mirrors getCoupon for course cards, but a failed request also closes the progress dialog
        // and shows the network toast.
        AjaxParams param = new AjaxParams();
        param.put("user", getMemberId());
        param.put("info", ggId);
        param = AjaxParamsUtils.getParams(this, param);
        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.clinic.example/api/json?x=users&y=course&z=service", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("选择疗程卡列表返回结果:", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    LckBean tempBean = gson.fromJson(t.toString(), LckBean.class);
                    if (tempBean.data == null || tempBean.data.size() <= 0) {
                        tvLck.setText("暂无可用疗程卡");
                    }
                } else {
                    tvLck.setText("暂无可用疗程卡");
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


    /**
     * 查询地址列表
     */
    private void getAddrData() {
        // Preselects the first address returned for sort 1, filling address, address_id and the
        // row. An empty list or non-zero code leaves them unset until the user picks one.
        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        params.put("sort", "1");
        params = AjaxParamsUtils.getParams(this, params);
        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.clinic.example/api/json?x=users&y=address", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("地址列表返回结果", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    AddressBean baseBean = gson.fromJson(t.toString(), AddressBean.class);
                    if (baseBean.data != null && baseBean.data.size() > 0) {
                        address = baseBean.data.get(0).address_district + baseBean.data.get(0).address_street
                                + baseBean.data.get(0).address_content;
                        address_id = baseBean.data.get(0).address_id;
                        tvAddr.setText(address);
                    }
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
