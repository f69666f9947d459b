/*
 * On start, this screen requests two lists: disease categories for a grid and doctors for a list.
 * Tapping an item opens a detail screen. Each reply is first parsed as HttpResult to check for
 * code "0", then the same text is parsed again into its specific bean. classData and medicineData
 * keep the loaded lists, so the click handlers can map a position back to an item. Doctor details
 * require a member id; without one the user is sent to LoginAct.
 */
package com.cyrorio.umedicine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.ClassAdapter;
import com.cyrorio.umedicine.adapter.ClassMedicineAdapter;
import com.cyrorio.umedicine.entity.ClassBean;
import com.cyrorio.umedicine.entity.ClassMedicineBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.view.MyGridView;
import com.cyrorio.umedicine.view.MyListView;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 中医问诊：按病症分类找医师、推荐医师
 */
public class ChineseMedicineAct extends BaseActivity {

    private MyGridView gvClass;
    private MyListView lvMedicine;
    /**
     * This is set only by a successful category reply, and grid positions index straight into it.
     */
    private List<ClassBean.DiseaseClass> classData;
    /**
     * This is set only by a successful doctor reply, and list positions index straight into it.
     */
    private List<ClassMedicineBean.Medicine> medicineData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chinese_medicine);
        ((TextView) findViewById(R.id.tv_title)).setText("中医问诊");
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gvClass = (MyGridView) findViewById(R.id.gv_class);
        lvMedicine = (MyListView) findViewById(R.id.lv_medicine);
        findViewById(R.id.tv_all_class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChineseMedicineAct.this, AllClassActivity.class));
            }
        });
        findViewById(R.id.tv_all_medicine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChineseMedicineAct.this, AllMedicineActivity.class));
            }
        });
        gvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 超过8个分类时第8格为"更多不适"
                if (classData.size() > 8 && position == 7) {
                    startActivity(new Intent(ChineseMedicineAct.this, AllClassActivity.class));
                } else {
                    // The category's id, name and description are passed as the extras "bzId",
                    // "title" and "content".
                    ClassBean.DiseaseClass item = classData.get(position);
                    startActivity(new Intent(ChineseMedicineAct.this, DiseaseDitailsAct.class).putExtra("bzId", item.disease_id)
                            .putExtra("title", item.disease_name).putExtra("content", item.disease_describe));
                }
            }
        });
        lvMedicine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty member id from BaseActivity's getMemberId is taken to mean no one is
                // logged in.
                if (!TextUtils.isEmpty(getMemberId())) {
                    startActivity(new Intent(ChineseMedicineAct.this, MedicineDetailsAct.class)
                            .putExtra("id", medicineData.get(position).doctor_id));
                } else {
                    startActivity(new Intent(ChineseMedicineAct.this, LoginAct.class));
                }
            }
        });
        // The dialog opened here is closed only by the category request, on either success or
        // failure.
        showDialog();
        // The two requests are issued back to back, and their callbacks can arrive in either
        // order.
        getClassData();
        getMedicineData();
    }

    /**
     * 病症分类
     */
    private void getClassData() {
        AjaxParams param = new AjaxParams();
        param = AjaxParamsUtils.getParams(this, param);
        new FinalHttp().post("https://admin.medapp.example/api/json?x=users&y=disease", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("病症列表返回结果:", t.toString());
                cancleDialog();
                Gson gson = new Gson();
                // HttpResult supplies the code and message, and the second parse into ClassBean
                // supplies the data list.
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    ClassBean tempBean = gson.fromJson(t.toString(), ClassBean.class);
                    // A null data list leaves both classData and the grid unchanged.
                    if (tempBean.data != null) {
                        classData = tempBean.data;
                        gvClass.setAdapter(new ClassAdapter(ChineseMedicineAct.this, classData));
                    }
                } else {
                    // For any code other than "0", the server's message is shown instead of data.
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
     * 医师列表（第一页）
     */
    private void getMedicineData() {
        AjaxParams params = new AjaxParams();
        params = AjaxParamsUtils.getParams(this, params);
        new FinalHttp().post("https://admin.medapp.example/api/json?x=users&y=doctor", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("医师列表返回结果", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    // This is the same two-pass parse as the category request, here into
                    // ClassMedicineBean.
                    ClassMedicineBean tempBean = gson.fromJson(t.toString(), ClassMedicineBean.class);
                    // A null list leaves the doctor list empty and medicineData unchanged.
                    if (tempBean.data != null) {
                        medicineData = tempBean.data;
                        lvMedicine.setAdapter(new ClassMedicineAdapter(ChineseMedicineAct.this, medicineData));
                    }
                }
            }

            // Failures are not reported here, because the category callback owns the dialog and
            // the network toast.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }
}
