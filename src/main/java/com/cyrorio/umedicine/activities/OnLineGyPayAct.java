/*
 * Screen for buying a herbal prescription online: it shows the herbs with their prices, a delivery
 * address, a dose count, a pharmacy and pill form, then submits the order and moves on to payment.
 * The intent extra "tag" picks the mode: "0" builds the screen from JSON passed in the intent
 * (getConditionDel, then conAssignUi), and any other value loads details from the server with
 * pull-to-refresh (getPeiFangData, then assignUi). Both paths end in getAycf, which recomputes the
 * totals from pfData, the dose count text and express_money and stores the result in total. Paying
 * requires isPay, an address, and both yfId and ytId, which come from the data or from the
 * selectMedical dialog, before createOrder posts the order.
 */
package com.cyrorio.umedicine.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.MedicalOneAdapter;
import com.cyrorio.umedicine.adapter.MedicalTwoAdapter;
import com.cyrorio.umedicine.adapter.PurchasePeiFangAdapter;
import com.cyrorio.umedicine.entity.AddressBean;
import com.cyrorio.umedicine.entity.MedicalOneBean;
import com.cyrorio.umedicine.entity.MedicalTwoBean;
import com.cyrorio.umedicine.entity.PurchasePeiFangBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.BaseDialog;
import com.cyrorio.umedicine.utils.CustomToast;
import com.cyrorio.umedicine.utils.WaitDialog;
import com.cyrorio.umedicine.view.MyGridView;
import com.cyrorio.umedicine.view.MyListView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.DecimalFormat;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class OnLineGyPayAct extends BaseActivity implements OnRefreshListener {

    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.ally_addr)
    AutoLinearLayout allyAddr;
    @Bind(R.id.tv_newaddress)
    TextView tvNewAddr;
    @Bind(R.id.arly_top_root)
    AutoRelativeLayout arlyTopRoot;
    @Bind(R.id.ally_bottom_root)
    AutoLinearLayout allyBottomRoot;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_yf)
    TextView tvYf;
    @Bind(R.id.tv_ycf)
    TextView tvYcf;
    @Bind(R.id.tv_sfk)
    TextView tvSfk;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.tv_yfnum)
    TextView tvYfNum;
    @Bind(R.id.mgv_peifang)
    MyGridView mgvPeifang;
    @Bind(R.id.tv_ycf_del)
    TextView tvYcfxq;
    @Bind(R.id.ally_number_root)
    AutoRelativeLayout allyNumberRoot;
    @Bind(R.id.tv_reduce)
    TextView tvReduce;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.tv_dfk)
    TextView tvTopay;
    @Bind(R.id.tv_topay_price)
    TextView tvTotal;
    @Bind(R.id.tv_shenhe_status)
    TextView tvStatus;
    @Bind(R.id.tv_yfyt)
    TextView tvYfyt;
    @Bind(R.id.ally_medical_status)
    AutoLinearLayout allyMedicalStatus;

    private Context context;
    /**
     * Herb lines of the prescription; each entry's option_price and option_amount feed getAycf,
     * and it is filled from orders_options on the server path or recipel_herbal on the JSON path.
     */
    private List<PurchasePeiFangBean.PurchasePeiFang.OrderOptions> pfData;
    private PurchasePeiFangAdapter tempAdapter;
    /**
     * Pill-form types for the left list of the selection dialog; at most one entry is kept
     * checked.
     */
    private List<MedicalOneBean.MedicalGroupBean> groupData;
    private MedicalOneAdapter medicalOneAdapter;
    /**
     * Pharmacies for the currently chosen pill-form type; the confirm button reads the checked
     * entry from this list.
     */
    private List<MedicalTwoBean.MedicalChildBean> childData;
    private MedicalTwoAdapter medicalTwoAdapter;
    private ListView lvOne;
    private MyListView mlvTwo;
    private Dialog penDialog;
    /**
     * Shipping fee as text, parsed with Double.valueOf in getAycf; null means no fee is added.
     */
    private String express_money;
    private WaitDialog dialog;
    /**
     * Final amount formatted to two decimals by getAycf and passed on as the price or money to the
     * payment screens.
     */
    private String total;
    /**
     * yfId is the pharmacy id and ytId the pill id; both must be non-null before vertifyInfo
     * allows an order.
     */
    private String yfId;
    private String ytId;
    private boolean isPay = false;//详情获取成功后才能去支付
    /**
     * "0" selects the intent-JSON mode; "1" also shows the abandon button and enforces the review
     * check in assignUi.
     */
    private String tag;
    /**
     * Order id from the intent; in "0" mode createOrder replaces it with the id the server
     * returns.
     */
    private String order_id;
    private String userName;
    private String doctor_id;
    /**
     * Name of the last tapped pill-form type, used as the prefix of the tvYfyt label when a
     * pharmacy is confirmed.
     */
    private String ytName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_line_gy_pay);
        ButterKnife.bind(this);
        context=this;
        // tag must be read before init, which decides from it whether the abandon button is shown.
        tag = getIntent().getStringExtra("tag");
        init();
        order_id = getIntent().getStringExtra("order_id");
        // In "0" mode the prescription comes from the tempJson extra, so no detail request is made
        // and no refresh listener is registered.
        if (tag.equals("0")) {
            doctor_id=getIntent().getStringExtra("doctor_id");
            Log.e("doctor_id",doctor_id);
            String tempJson = getIntent().getStringExtra("tempJson");
            getConditionDel(tempJson);
        } else {
            // Shows the spinner right away; getPeiFangData stops it in both its success and
            // failure callbacks.
            swipeHot.setRefreshing(true);
            swipeHot.setOnRefreshListener(this);
            getPeiFangData();
        }
        // The default address is loaded in both modes.
        getAddrData();
    }

    /**
     * Pull-to-refresh reloads details and address; the else branch only stops the spinner, since
     * the listener is registered only outside "0" mode.
     */
    @Override
    public void onRefresh() {
        if (!tag.equals("0")) {
            getPeiFangData();
            getAddrData();
        }else{
            if (swipeHot!=null){
                swipeHot.setRefreshing(false);
            }
        }
    }

    private void init() {
        tvTitle.setText("在线购药");
        // The null check keeps this line alone from failing, while onCreate and the click handler
        // call tag.equals directly.
        if (tag!=null&&tag.equals("1")) {
            tvRight.setText("放弃购药");
            tvRight.setVisibility(View.VISIBLE);
        }
        ibBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        // All tappable views share one listener class that dispatches on the view id.
        allyAddr.setOnClickListener(new onclick());
        tvAdd.setOnClickListener(new onclick());
        tvReduce.setOnClickListener(new onclick());
        tvTopay.setOnClickListener(new onclick());
        tvRemark.setOnClickListener(new onclick());
        tvRight.setOnClickListener(new onclick());
        allyMedicalStatus.setOnClickListener(new onclick());
    }

    class onclick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_add:
                    add();
                    break;
                // The pharmacy and pill picker is disabled in "0" mode, where the choice comes
                // fixed from the passed JSON.
                case R.id.ally_medical_status:
                    if (!tag.equals("0")) {
                        selectMedical();
                    }
                    break;
                case R.id.tv_remark:
                    // The edited remark comes back in onActivityResult, which matches on result
                    // code 300 rather than on this request code.
                    startActivityForResult(new Intent(OnLineGyPayAct.this, UpdateStringAct.class)
                            .putExtra(UpdateStringAct.CODE, "300")
                            .putExtra(UpdateStringAct.CONTENT, tvRemark.getText().toString())
                            .putExtra(UpdateStringAct.TITLE, "备注"), 300);
                    break;
                case R.id.ally_addr:
                    // The address picker's answer is recognised in onActivityResult by result code
                    // 2000 and carries the address as JSON in "addrJson".
                    startActivityForResult(new Intent(OnLineGyPayAct.this, AddrManagerAct.class)
                            .putExtra("tag", "online_topay"), 2000);
                    break;
                case R.id.tv_reduce:
                    reduce();
                    break;
                // isPay is set only after prescription data has been applied; before that, tapping
                // pay only shows a toast.
                case R.id.tv_dfk:
                    if (isPay) {
                        vertifyInfo();
                    } else {
                        showToast("详情获取失败，请刷新后重试");
                    }

                    break;
                case R.id.tv_right:
                    showHintDialog();
                    break;
            }
        }
    }

    /**
     * 获取配方详情
     */
    public void getPeiFangData() {
        // Sends the member id, the mode tag as type and the order id as info;
        // AjaxParamsUtils.getParams builds the params that are actually posted.
        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        params.put("type", tag);
        params.put("info", order_id);
        params = AjaxParamsUtils.getParams(context, params);
        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.example/api/json?x=users&y=recipel&z=detail", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("在线购药详情返回结果",t.toString());
                if (swipeHot!=null) {
                    swipeHot.setRefreshing(false);
                }
                Gson gson = new Gson();
                // The response is parsed twice: first as HttpResult to read code and message,
                // then, only on code "0", as the full PurchasePeiFangBean.
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    PurchasePeiFangBean tempBeann = gson.fromJson(t.toString(), PurchasePeiFangBean.class);
                    pfData = tempBeann.data.orders_options;
                    // The grid adapter is only replaced for a non-empty list, but assignUi runs
                    // either way and getAycf then prices whatever pfData holds.
                    if (pfData != null && pfData.size() > 0) {
                        Log.e("optionName", pfData.get(0).option_name);
                        tempAdapter = new PurchasePeiFangAdapter(OnLineGyPayAct.this, pfData);
                        mgvPeifang.setAdapter(tempAdapter);
                    }
                    assignUi(tempBeann);
                } else {
                    showToast(res.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (swipeHot!=null) {
                    swipeHot.setRefreshing(false);
                }
                showToast("网络出现状况，请检查网络");
            }
        });
    }

    /**
     * Same flow as the server path, but the herbs come from recipel_herbal in the JSON handed over
     * by the caller, and conAssignUi fills the fields.
     */
    private void getConditionDel(String tempDel) {
        Gson gson = new Gson();
        PurchasePeiFangBean tempBeann = gson.fromJson(tempDel, PurchasePeiFangBean.class);
        pfData = tempBeann.data.recipel_herbal;
        if (pfData != null && pfData.size() > 0) {
            Log.e("调理optionName", pfData.get(0).option_name);
            tempAdapter = new PurchasePeiFangAdapter(OnLineGyPayAct.this, pfData);
            mgvPeifang.setAdapter(tempAdapter);
        }
        conAssignUi(tempBeann);
    }

    /**
     * 获取地址数据
     */
    private void getAddrData() {
        // Requests the member's address list with sort "1" and shows only its first entry.
        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        params.put("sort", "1");
        params = AjaxParamsUtils.getParams(this, params);
        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.example/api/json?x=users&y=address", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("地址列表返回结果", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    AddressBean baseBean = gson.fromJson(t.toString(), AddressBean.class);
                    if (baseBean.data != null) {
                        List<AddressBean.Address> tempData = baseBean.data;
                        // Any other outcome (empty list, null data, error code or network failure)
                        // hides both address blocks and shows the "new address" prompt, which
                        // leaves name, mobile and address empty so vertifyInfo will refuse to pay.
                        if (tempData != null && tempData.size() > 0) {
                            arlyTopRoot.setVisibility(View.VISIBLE);
                            allyBottomRoot.setVisibility(View.VISIBLE);
                            tvNewAddr.setVisibility(View.GONE);
                            String name = tempData.get(0).member_name;
                            String mobile = tempData.get(0).member_mobile;
                            // District, street and detail are joined with no separator, and the
                            // same string is later sent as the order address.
                            String address = tempData.get(0).address_district
                                    + tempData.get(0).address_street
                                    + tempData.get(0).address_content;
                            tvAddress.setText(address);
                            tvMobile.setText(mobile);
                            tvName.setText(name);
                        } else {
                            arlyTopRoot.setVisibility(View.GONE);
                            allyBottomRoot.setVisibility(View.GONE);
                            tvNewAddr.setVisibility(View.VISIBLE);
                        }
                    } else {
                        arlyTopRoot.setVisibility(View.GONE);
                        allyBottomRoot.setVisibility(View.GONE);
                        tvNewAddr.setVisibility(View.VISIBLE);
                    }
                } else {
                    arlyTopRoot.setVisibility(View.GONE);
                    allyBottomRoot.setVisibility(View.GONE);
                    tvNewAddr.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                arlyTopRoot.setVisibility(View.GONE);
                allyBottomRoot.setVisibility(View.GONE);
                tvNewAddr.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 计算药材费用及实付款
     */
    private void getAycf() {
        // Sums price times amount over all herbs for one dose, then scales by the dose count.
        // Example: herbs at "2.5" x 10 and "1.2" x 5 give 31.00 per dose; with tvNum "3" the herb
        // fee is 93.00, and with express_money "8" the total is 101.00. option_amount goes through
        // Integer.valueOf, so a decimal amount such as "10.5" throws NumberFormatException.
        DecimalFormat df = new DecimalFormat("0.00");
        double aYcf = 0;
        if (pfData != null && pfData.size() > 0) {
            for (int i = 0; i < pfData.size(); i++) {
                double doubleValue = Double.valueOf(pfData.get(i).option_price);
                aYcf += Integer.valueOf(pfData.get(i).option_amount) * doubleValue;
            }
        }
        // tvYcfxq shows the per-dose cost next to the dose count, and tvYcf shows the product of
        // the two.
        tvYcfxq.setText(df.format(aYcf) + "元*" + tvNum.getText().toString() + "剂");
        tvYcf.setText("￥" + df.format(Integer.valueOf(tvNum.getText().toString()) * aYcf) + "元");
        double sfk;
        // The shipping fee is added once per order, not per dose.
        if (express_money != null) {
            sfk = Double.valueOf(express_money) + Integer.valueOf(tvNum.getText().toString()) * aYcf;
        } else {
            sfk = aYcf * Integer.valueOf(tvNum.getText().toString());
        }
        total = String.valueOf(df.format(sfk));
        tvSfk.setText("￥" + df.format(sfk));
        tvTotal.setText("共计：￥" + df.format(sfk));
    }

    /**
     * 选择药房药态
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("InflateParams")
    public void selectMedical() {
        // Builds a bottom-anchored, full-screen dialog; getGroupData starts loading the pill-form
        // types before the dialog is shown, and its callback fills lvOne and then loads the
        // pharmacies of the first type.
        penDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_medical, null);
        lvOne = (ListView) dialogView.findViewById(R.id.lv_one);
        mlvTwo = (MyListView) dialogView.findViewById(R.id.mlv_two);
        TextView tvCancle = (TextView) dialogView.findViewById(R.id.tv_cancle);
        TextView tvSure = (TextView) dialogView.findViewById(R.id.tv_sure);
        getGroupData();
        Window window = penDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle); // 添加动画
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT; // 设置宽度
        lp.height = WindowManager.LayoutParams.FILL_PARENT; // 设置高度
        window.setAttributes(lp);
        penDialog.setContentView(dialogView);
        penDialog.show();
        // Takes the checked pharmacy (the last checked one if several were), sets the label to
        // "type name (pharmacy)" and stores pill_id and pharmacy_id from that pharmacy entry; with
        // none checked the dialog stays open.
        tvSure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String pharmacy_name = null;
                String pill_id = null;
                String pharmacy_id = null;
                if (childData != null) {
                    for (int i = 0; i < childData.size(); i++) {
                        if (childData.get(i).isChecked()) {
                            pharmacy_name = childData.get(i).pharmacy_name;
                            pill_id = childData.get(i).pill_id;
                            pharmacy_id = childData.get(i).pharmacy_id;
                        }
                    }
                }
                if (pill_id != null && pharmacy_id != null && pharmacy_name != null) {
                    tvYfyt.setText(ytName + "(" + pharmacy_name + ")");
                    ytId = pill_id;
                    yfId = pharmacy_id;
                    penDialog.dismiss();
                } else {
                    showToast("请选择药房");
                }

            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                penDialog.dismiss();
            }
        });

        // Single-select on the left list: clears every type, checks the tapped one and reloads
        // pharmacies for it; ytName changes at once, but it is only shown after a pharmacy is
        // confirmed.
        lvOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                for (int i = 0; i < groupData.size(); i++) {
                    groupData.get(i).setChecked(false);
                }
                groupData.get(position).setChecked(true);
                medicalOneAdapter.notifyDataSetChanged();
                String type_id = groupData.get(position).type_id;
                ytName = groupData.get(position).type_name;
                getChildData(type_id);
            }
        });
        // Tapping the checked pharmacy unchecks it, leaving none selected; tapping another
        // unchecks all and checks only that one.
        mlvTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (childData.get(position).isChecked()) {
                    childData.get(position).setChecked(false);
                } else {
                    for (int i = 0; i < childData.size(); i++) {
                        childData.get(i).setChecked(false);
                    }
                    childData.get(position).setChecked(true);
                }
                medicalTwoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Posts only the common params; on a non-empty result it preselects the first type and chains
     * getChildData, while an empty or null list leaves the dialog lists unchanged.
     */
    private void getGroupData() {
        AjaxParams params = new AjaxParams();
        params = AjaxParamsUtils.getParams(this, params);
        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.example/api/json?x=doct&y=solution&z=pill", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("病态返回结果", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    MedicalOneBean baseBean = gson.fromJson(t.toString(), MedicalOneBean.class);
                    if (baseBean.data != null) {
                        if (baseBean.data.size() > 0) {
                            groupData = baseBean.data;
                            groupData.get(0).setChecked(true);
                            medicalOneAdapter = new MedicalOneAdapter(OnLineGyPayAct.this, groupData);
                            lvOne.setAdapter(medicalOneAdapter);
                            String type_id = groupData.get(0).type_id;
                            ytName = groupData.get(0).type_name;
                            getChildData(type_id);
                        }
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
     * Loads the pharmacies for one pill-form type, passed as info.
     */
    private void getChildData(String type_id) {
        AjaxParams params = new AjaxParams();
        params.put("info", type_id);
        params = AjaxParamsUtils.getParams(this, params);
        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.example/api/json?x=doct&y=solution&z=relation", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("药房返回结果", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    MedicalTwoBean baseBean = gson.fromJson(t.toString(), MedicalTwoBean.class);
                    if (baseBean.data != null && baseBean.data.size() > 0) {
                        // A fresh adapter is created on each non-empty answer, which also drops
                        // any earlier check marks.
                        childData = baseBean.data;
                        medicalTwoAdapter = new MedicalTwoAdapter(OnLineGyPayAct.this, childData);
                        mlvTwo.setAdapter(medicalTwoAdapter);
                    } else {
                        // On an empty answer the old list is cleared in place, so the confirm
                        // button cannot pick a pharmacy of the previously chosen type.
                        if (childData != null) {
                            childData.clear();
                        }

                        if (medicalTwoAdapter != null) {
                            medicalTwoAdapter.notifyDataSetChanged();
                        }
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
     * Confirmation dialog for abandoning the purchase; only the yes button triggers cancleOrder,
     * after showing a wait dialog that is created once and reused.
     */
    private void showHintDialog() {
        View view = View.inflate(this, R.layout.dialog_hint_cancleorder, null);
        TextView tvYes = (TextView) view.findViewById(R.id.tv_sure);
        TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
        final Dialog mBuilder = new BaseDialog(this);
        mBuilder.setContentView(view);
        mBuilder.show();
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.dismiss();
                if (dialog == null) {
                    dialog = new WaitDialog(context, "正在加载...");
                }
                dialog.show();
                cancleOrder();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBuilder.dismiss();
            }
        });
    }

    /**
     * Posts the order id with state "5"; on code "0" it shows a toast and closes the screen,
     * otherwise it shows the server message, and the wait dialog is dismissed in every outcome.
     */
    public void cancleOrder() {
        AjaxParams param = new AjaxParams();
        param.put("user", getMemberId());
        Log.e("user", getMemberId());
        param.put("info", order_id);
        Log.e("info", order_id);
        param.put("state", "5");
        param = AjaxParamsUtils.getParams(context, param);
        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.example/api/json?x=users&y=orders&z=status", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("取消订单返回结果:", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    showToast("操作成功");
                    finish();
                } else {
                    CustomToast.showToast(context, res.getMessage(), 1500);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (dialog != null) {
                    dialog.dismiss();
                }
                CustomToast.showToast(context, "网络出现状况，请检查网络", 1500);
            }
        });
    }

    /**
     * 验证信息
     */
    private void vertifyInfo() {
        // Name, mobile and address are filled only by getAddrData or the address picker, so empty
        // text means no address was chosen; the pharmacy and pill ids are checked after that.
        if (!tvName.getText().toString().equals("") && !tvMobile.getText().toString().equals("")
                && !tvAddress.getText().toString().equals("")) {
            if (ytId != null && yfId != null) {
                showDialog();
                createOrder();
            } else {
                showToast("请选择药房药态");
            }
        } else {
            showToast("请选择收货地址");
        }
    }

    /**
     * 创建订单
     */
    private void createOrder() {
        // "0" mode posts to the solution-trade action and also sends the doctor id; other modes
        // post to the recipel-update action.
        String urlName;
        if (tag.equals("0")) {
            urlName = "trade&z=solution";
        } else {
            urlName = "recipel&z=update";
        }
        AjaxParams param = new AjaxParams();
        param.put("user", getMemberId());
        // The dose count and the contact fields are read straight from the TextViews, so the order
        // uses exactly what the screen shows.
        param.put("gyjs", tvNum.getText().toString());
        param.put("member", tvName.getText().toString());
        param.put("mobile", tvMobile.getText().toString());
        param.put("address", tvAddress.getText().toString());
        param.put("describe", tvRemark.getText().toString());
        param.put("info", order_id);
        param.put("pharmacy", yfId);
        param.put("pill", ytId);
        Log.e("pill", ytId + "--" + yfId);
        if (tag.equals("0")) {
            param.put("doctor", doctor_id);
        }
        param = AjaxParamsUtils.getParams(this, param);
        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.example/api/json?x=users&y=" + urlName, param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("在线购药去支付返回结果:", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                String code = res.getCode();
                // Code "0" goes to SelectPayAct, and in "0" mode the server's data becomes the
                // order id first. Code "1" skips that screen and opens PaySuccessAct with the id
                // taken from "data". Any other code only shows the message.
                if (code.equals("0")) {
                    if (tag.equals("0")) {
                        order_id = String.valueOf(res.data);
                    }
                    Log.e("结算的order_id", order_id);
                    context.startActivity(new Intent(context, SelectPayAct.class)
                            .putExtra("order_id", order_id)
                            .putExtra("tag", "gydd")
                            .putExtra("from", "orders")
                            .putExtra("price", total));
                    finish();
                } else if (code.equals("1")) {
                    // This local order_id shadows the field, so the field keeps its earlier value.
                    String order_id = JSON.parseObject(t.toString()).getString("data");
                    startActivity(new Intent(OnLineGyPayAct.this, PaySuccessAct.class)
                            .putExtra("pay_type", "gydd")
                            .putExtra("pay_tag", "1")
                            .putExtra("order_id", order_id)
                            .putExtra("money", "" + total));
                    finish();
                } else {
                    showToast(res.getMessage());
                }
                // Runs after every branch, including the ones that already called finish.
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
     * 减
     */
    private void reduce() {
        // Keeps the dose count at least 1; at 1 a toast is shown and nothing changes. Otherwise
        // both count labels are updated and the prices recomputed.
        int tempNum = Integer.valueOf(tvNum.getText().toString());
        if (tempNum <= 1) {
            showToast("不能再减了");
        } else {
            tempNum--;
            tvNum.setText("" + tempNum);
            tvYfNum.setText("剂数：" + tempNum);
            getAycf();
        }
    }

    /**
     * 加
     */
    private void add() {
        // Caps the dose count at 10 per order. Example: at 10 a toast is shown; at 9 the count
        // becomes 10 and getAycf rescales the herb fee and total.
        int tempNum = Integer.valueOf(tvNum.getText().toString());
        if (tempNum >= 10) {
            showToast("一次订单最多可购买10剂药方");
        } else {
            tempNum += 1;
            tvNum.setText("" + tempNum);
            tvYfNum.setText("剂数：" + tempNum);
            getAycf();
        }
    }

    /**
     * Applies JSON-mode data: it always enables paying and takes the pharmacy and pill ids from
     * the data when both names are present, so in this mode an order can go out without opening
     * the picker.
     */
    private void conAssignUi(PurchasePeiFangBean tempBean) {
        isPay = true;
        if (tempBean.data.pharmacy_name != null && tempBean.data.pill_name != null) {
            tvYfyt.setText(tempBean.data.pill_name + "(" + tempBean.data.pharmacy_name + ")");
            yfId = tempBean.data.pharmacy_id;
            ytId = tempBean.data.pill_id;
        }

        tvStatus.setVisibility(View.GONE);
        // A missing dose count defaults to "1".
        String solution_gyjs = tempBean.data.solution_gyjs;

        if (solution_gyjs == null) {
            solution_gyjs = "1";
        }
        tvNum.setText(solution_gyjs);
        tvYfNum.setText("剂数：" + solution_gyjs);
        // When pill and pharmacy are both present they overwrite the label set just above; the
        // stored ids stay the same.
        if (tempBean.data.pill != null && tempBean.data.pharmacy != null) {
            String yfytStr = tempBean.data.pill + "(" + tempBean.data.pharmacy + ")";
            tvYfyt.setText(yfytStr);
        }
        // Shipping is fixed at "0" in this mode, so the null check always passes and the total
        // equals the herb fee times the dose count.
        express_money = "0";
        if (express_money != null) {
            tvYf.setText("￥" + express_money + "元");
        }
        if (tempBean.data.solution_bcsm != null) {
            tvRemark.setText(tempBean.data.solution_bcsm);
        }
        getAycf();
    }

    /**
     * Applies server data. In tag "1" mode an unapproved prescription (recipel_verify "0") opens
     * ToExamineActivity and finishes this screen, though the rest of the method still runs.
     * Otherwise paying is enabled, and the review status is visible only in tag "1" mode.
     */
    private void assignUi(PurchasePeiFangBean tempBean) {
        if (tag.equals("1")) {
            if (tempBean.data.recipel_verify.equals("0")) {
                isPay = false;
                startActivity(new Intent(this,ToExamineActivity.class));
                finish();
            }else{
                isPay = true;
                tvStatus.setVisibility(View.VISIBLE);
            }
        } else {
            isPay = true;
            tvStatus.setVisibility(View.GONE);
        }

        String recipel_fyjs = tempBean.data.recipel_gyjs;
        // A dose count that is null or "0" is shown as 1.
        if (recipel_fyjs == null || recipel_fyjs.equals("0")) {
            tvNum.setText("1");
            tvYfNum.setText("剂数：" + 1);
        } else {
            tvNum.setText(recipel_fyjs);
            tvYfNum.setText("剂数：" + recipel_fyjs);
        }
        // Only the label is filled here; yfId and ytId stay unset, so the user must confirm a
        // pharmacy in selectMedical before vertifyInfo lets the order through.
        if (tempBean.data.pill != null && tempBean.data.pharmacy != null) {
            String yfytStr = tempBean.data.pill + "(" + tempBean.data.pharmacy + ")";
            tvYfyt.setText(yfytStr);
        }
        // The shipping fee comes from the server and may be null, in which case getAycf adds no
        // fee.
        express_money = tempBean.data.express_money;
        if (express_money != null) {
            tvYf.setText("￥" + express_money + "元");
        }
        if (tempBean.data.recipel_bcsm != null) {
            tvRemark.setText(tempBean.data.recipel_bcsm);
        }
        getAycf();
    }

    /**
     * Dispatches on resultCode rather than requestCode: 2000 carries a chosen address as JSON and
     * 300 carries the edited remark. Any other result, such as a cancel, is ignored, so data is
     * read only in these two branches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2000) {
            // A picked address always shows the address blocks and hides the "new address" prompt,
            // whatever getAddrData showed before.
            allyBottomRoot.setVisibility(View.VISIBLE);
            arlyTopRoot.setVisibility(View.VISIBLE);
            tvNewAddr.setVisibility(View.GONE);
            String addrJson = data.getStringExtra("addrJson");
            Gson gson = new Gson();
            AddressBean.Address tempBean = gson.fromJson(addrJson, AddressBean.Address.class);
            String address = tempBean.address_district + tempBean.address_street + tempBean.address_content;
            String mobile = tempBean.member_mobile;
            String name = tempBean.member_name;
            tvAddress.setText(address);
            tvName.setText(name);
            tvMobile.setText(mobile);
        } else if (resultCode == 300) {
            String content = data.getStringExtra(UpdateStringAct.CONTENT);
            tvRemark.setText(content);
        }
    }
}
