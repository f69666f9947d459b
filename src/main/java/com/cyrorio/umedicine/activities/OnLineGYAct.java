/*
 * Builds a herb prescription and submits it for review. Each herb is entered as a name and a gram
 * amount and collected in herbData, which the adapter displays and which updateUI shrinks when the
 * adapter reports a delete. The pharmacy dialog loads dosage forms into the left list, preselects
 * the first, and loads that form's pharmacies into the right list. Confirming a checked pharmacy
 * stores its pill and pharmacy ids in ytId and yfId. submit requires at least one herb and both
 * ids, sends the herbs as JSON, and opens the review screen on success.
 */
package com.cyrorio.umedicine.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.MedicalOneAdapter;
import com.cyrorio.umedicine.adapter.MedicalTwoAdapter;
import com.cyrorio.umedicine.adapter.OnLineGYAdapter;
import com.cyrorio.umedicine.entity.HttpReqOnlineGyBean;
import com.cyrorio.umedicine.entity.MedicalOneBean;
import com.cyrorio.umedicine.entity.MedicalTwoBean;
import com.cyrorio.umedicine.entity.OnLineGYBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 在线购药：录入处方药材（名称+克数）、选择药房药态，提交审核
 */
public class OnLineGYAct extends BaseActivity implements OnLineGYAdapter.DeleteYcnameInterface {

    private EditText etName;
    private EditText etWeight;
    private TextView tvYfyt;
    /**
     * The adapter shares this list, so every change must be followed by notifyDataSetChanged.
     */
    private List<OnLineGYBean> herbData = new ArrayList<>();
    private OnLineGYAdapter herbAdapter;
    /**
     * yfId and ytId are set together, only when the dialog is confirmed with a checked pharmacy,
     * and submit refuses while either is null.
     */
    private String yfId;
    private String ytId;
    /**
     * This is the name of the dosage form last tapped or preselected, and it is used in the label.
     */
    private String ytName;
    private ListView lvOne;
    private MyListView mlvTwo;
    /**
     * These are the dosage forms from the latest getGroupData, and left-list positions index into
     * them.
     */
    private List<MedicalOneBean.MedicalGroupBean> groupData;
    private MedicalOneAdapter medicalOneAdapter;
    /**
     * These are the pharmacies for the current form. The list is reset to null each time the
     * dialog opens, so an earlier list cannot be confirmed.
     */
    private List<MedicalTwoBean.MedicalChildBean> childData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_line_gy);
        ((TextView) findViewById(R.id.tv_title)).setText("在线购药");
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etName = (EditText) findViewById(R.id.et_ycname);
        etWeight = (EditText) findViewById(R.id.et_ycweight);
        tvYfyt = (TextView) findViewById(R.id.tv_yfyt);
        herbAdapter = new OnLineGYAdapter(this, herbData);
        herbAdapter.setDeleteYcnameInterface(this);
        ((ListView) findViewById(R.id.lv_online_gy)).setAdapter(herbAdapter);
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString().trim();
                String weight = etWeight.getText().toString().trim();
                if (name.isEmpty()) {
                    showToast("请输入药材名称");
                } else if (weight.isEmpty() || Integer.valueOf(weight) <= 0) {
                    showToast("请输入药材克数");
                } else {
                    OnLineGYBean bean = new OnLineGYBean();
                    bean.name = name;
                    bean.weight = weight;
                    herbData.add(bean);
                    herbAdapter.notifyDataSetChanged();
                    // The inputs are cleared only after a successful add, so a rejected entry
                    // stays in place for correction.
                    etName.setText("");
                    etWeight.setText("");
                }
            }
        });
        findViewById(R.id.ally_medical_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMedical();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (herbData.isEmpty()) {
                    showToast("请添加处方药材");
                } else if (yfId == null || ytId == null) {
                    showToast("请选择药房药态");
                } else {
                    showDialog();
                    submit();
                }
            }
        });
    }

    @Override
    public void updateUI(int position) {
        // The adapter calls this through DeleteYcnameInterface with the row position, and
        // notifying afterwards keeps the list and the adapter in step.
        herbData.remove(position);
        herbAdapter.notifyDataSetChanged();
    }

    /**
     * 提交处方审核
     */
    private void submit() {
        HttpReqOnlineGyBean req = new HttpReqOnlineGyBean();
        req.setUser(getMemberId());
        // Gson turns the whole herb list into one JSON array string for the herbal field.
        req.setHerbal(new Gson().toJson(herbData));
        req.setTag("1");
        req.setPharmacy(yfId);
        req.setPill(ytId);
        req.setFuncName("recipel&z=create");
        // genParams runs after every field is set, and the request then posts to whatever
        // getFuncName returns.
        req.genParams();
        AjaxParams params = AjaxParamsUtils.getParams(this, req);
        new FinalHttp().post(req.getFuncName(), params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("上传处方返回结果", t.toString());
                cancleDialog();
                HttpResult res = new Gson().fromJson(t.toString(), HttpResult.class);
                // On success this screen is replaced by ToExamineActivity.
                if (res.getCode().equals("0")) {
                    startActivity(new Intent(OnLineGYAct.this, ToExamineActivity.class));
                    finish();
                } else {
                    showToast(res.getMessage());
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
     * 选择药房药态
     */
    private void selectMedical() {
        final Dialog penDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_medical, null);
        lvOne = (ListView) dialogView.findViewById(R.id.lv_one);
        mlvTwo = (MyListView) dialogView.findViewById(R.id.mlv_two);
        // With childData cleared, confirming before a pharmacy list arrives shows the prompt
        // instead of reusing a previous selection.
        childData = null;
        getGroupData();
        Window window = penDialog.getWindow();
        // Bottom gravity, zero decor padding and MATCH_PARENT in both dimensions make the dialog
        // fill the window from the bottom.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        penDialog.setContentView(dialogView);
        penDialog.show();
        dialogView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                penDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MedicalTwoBean.MedicalChildBean checked = null;
                if (childData != null) {
                    // The loop keeps the last checked child, and the child click handler leaves at
                    // most one checked.
                    for (MedicalTwoBean.MedicalChildBean child : childData) {
                        if (child.isChecked()) {
                            checked = child;
                        }
                    }
                }
                if (checked != null) {
                    ytId = checked.pill_id;
                    yfId = checked.pharmacy_id;
                    // The label joins the form name and the pharmacy, so form "A" with pharmacy
                    // "B" reads "A(B)".
                    tvYfyt.setText(ytName + "(" + checked.pharmacy_name + ")");
                    penDialog.dismiss();
                } else {
                    showToast("请选择药房");
                }
            }
        });
        lvOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The left list works as a single choice: every group is unchecked, the tapped one
                // is checked, and then its pharmacies are requested.
                for (MedicalOneBean.MedicalGroupBean group : groupData) {
                    group.setChecked(false);
                }
                groupData.get(position).setChecked(true);
                medicalOneAdapter.notifyDataSetChanged();
                ytName = groupData.get(position).type_name;
                getChildData(groupData.get(position).type_id);
            }
        });
        mlvTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Tapping the checked pharmacy unchecks it, and any other tap makes the tapped row
                // the only checked one. Tapping row 2 twice therefore leaves nothing checked.
                boolean wasChecked = childData.get(position).isChecked();
                for (MedicalTwoBean.MedicalChildBean child : childData) {
                    child.setChecked(false);
                }
                childData.get(position).setChecked(!wasChecked);
                ((MedicalTwoAdapter) mlvTwo.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    private void getGroupData() {
        AjaxParams params = AjaxParamsUtils.getParams(this, new AjaxParams());
        new FinalHttp().post("https://admin.example/api/json?x=doct&y=solution&z=pill", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("药态返回结果", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    MedicalOneBean baseBean = gson.fromJson(t.toString(), MedicalOneBean.class);
                    // A missing or empty list leaves groupData unchanged, and no pharmacies are
                    // loaded.
                    if (baseBean.data != null && baseBean.data.size() > 0) {
                        groupData = baseBean.data;
                        // The first form is preselected and its pharmacies loaded, just as if row
                        // 0 had been tapped.
                        groupData.get(0).setChecked(true);
                        medicalOneAdapter = new MedicalOneAdapter(OnLineGYAct.this, groupData);
                        lvOne.setAdapter(medicalOneAdapter);
                        ytName = groupData.get(0).type_name;
                        getChildData(groupData.get(0).type_id);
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

    private void getChildData(String type_id) {
        AjaxParams params = new AjaxParams();
        // The form's type_id is sent as the "info" field.
        params.put("info", type_id);
        params = AjaxParamsUtils.getParams(this, params);
        new FinalHttp().post("https://admin.example/api/json?x=doct&y=solution&z=relation", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("药房返回结果", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    MedicalTwoBean baseBean = gson.fromJson(t.toString(), MedicalTwoBean.class);
                    // A missing data list becomes an empty list, so the confirm and click loops
                    // never iterate over null.
                    childData = baseBean.data != null ? baseBean.data : new ArrayList<MedicalTwoBean.MedicalChildBean>();
                    mlvTwo.setAdapter(new MedicalTwoAdapter(OnLineGYAct.this, childData));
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
