/*
 * Shows the signed-in member's medical records fetched from the server, and lets the user add,
 * edit, preview or delete them. onCreate binds the views, wires the listeners in init, then shows
 * a progress dialog and calls getData. getData's callback fills tempData and tempJson and passes
 * the list to the adapter. Item clicks and long presses index into tempData, the preview button
 * sends tempJson, and a delete removes the record from tempData and rebuilds tempJson. Results
 * coming back from the add screen (300) or the edit screen (600) reload the list.
 */
package com.cyrorio.umedicine.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.DzMedicineBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.BaseDialog;
import com.cyrorio.umedicine.utils.CustomToast;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Description : 电子病历列表
 */
public class DzMedicalRecordAct extends BaseActivity {
    /**
     * Holds the activity itself, set in onCreate, so that inner listeners and HTTP callbacks can
     * build dialogs, intents and toasts.
     */
    private Context context;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @Bind(R.id.ally_add)
    AutoLinearLayout allyAdd;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    /**
     * Each row shows a record's disease description and visiting date; the list stays empty until
     * getData calls setNewData.
     */
    private BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<DzMedicineBean.DzMedicine, BaseViewHolder>(R.layout.item_dzmedical_record) {
        @Override
        protected void convert(BaseViewHolder helper, DzMedicineBean.DzMedicine item) {
            helper.setText(R.id.tv_medicine_name,item.disease_describe);
            helper.setText(R.id.tv_date,item.visiting_date);
        }
    };
    /**
     * JSON text of the current list, handed to the preview screen; null before loading, after an
     * empty result, or once the last record is deleted.
     */
    private String tempJson;
    /**
     * The list the adapter shows; click positions index straight into it, so it must stay the same
     * list passed to setNewData.
     */
    List<DzMedicineBean.DzMedicine> tempData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dz_medical_record);
        // Must follow setContentView so the views exist, and precede init, which uses every bound
        // field.
        ButterKnife.bind(this);
        context=this;
        init();
        // Each showDialog is matched by cancleDialog in both the success and failure callbacks of
        // the request that follows.
        showDialog();
        getData();

    }

    private void init() {
        tvTitle.setText("电子病历");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The title bar's right image acts as the preview button, handled by the onclick class.
        ivRight.setBackgroundResource(R.mipmap.btn_medical_preview);
        ivRight.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(baseQuickAdapter);
        // Both views share the onclick class, which dispatches on view id; it holds no state, so
        // separate instances behave alike.
        allyAdd.setOnClickListener(new onclick());
        ivRight.setOnClickListener(new onclick());
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Serializes the tapped record and opens the editor with tag "edit" and request
                // code 600, so returning with result 600 reloads the list.
                if (adapter.getItem(position)!=null){
                    Gson gson=new Gson();
                    DzMedicineBean.DzMedicine tempBean=DzMedicalRecordAct.this.tempData.get(position);
                    String tempJson=gson.toJson(tempBean);
                    DzMedicalRecordAct.this.startActivityForResult(new Intent(DzMedicalRecordAct.this.context,MedicalRecManagerAct.class).putExtra("tempJson",tempJson).putExtra("tag","edit"),600);
                }
            }
        });
        baseQuickAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter, which shows tempData, so the same index
                // picks the record to delete.
                String medical_id=tempData.get(position).medical_id;
                showBaseDialog(medical_id,position);
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    /**
     * Asks for confirmation; only the confirm button shows progress and deletes, while both
     * buttons dismiss the dialog.
     */
    private void showBaseDialog(final String medical_id, final int position) {
        View view=View.inflate(context,R.layout.dialog_delete,null);
        TextView tvYes=(TextView) view.findViewById(R.id.tv_sure);
        TextView tvNo=(TextView) view.findViewById(R.id.tv_cancle);
        final Dialog builder=new BaseDialog(context);
        builder.setContentView(view);
        builder.show();
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                showDialog();
                deleteMedical(medical_id,position);
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });


    }

    /**
     * Deletes on the server, then on code "0" updates the local list instead of fetching it again.
     * Example: with three records, deleting position 1 leaves two in tempData, and tempJson is
     * rebuilt from them; deleting the only record leaves an empty list, tempJson becomes null, and
     * preview shows "暂无病历".
     */
    private void deleteMedical(String medical_id, final int position) {
        String url="https://app.example/api/json?x=users&y=medical&z=delete";
        AjaxParams params=new AjaxParams();
        params.put("user",getMemberId());
        params.put("info",medical_id);
        // The request is sent with the params object that getParams returns, not with the one
        // built above.
        params= AjaxParamsUtils.getParams(context,params);
        new FinalHttp().post(url, params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("删除病历返回结果",t.toString());
                Gson gson=new Gson();
                // The body is first read as a generic HttpResult to get the code and message; "0"
                // means success.
                HttpResult res=gson.fromJson(t.toString(),HttpResult.class);
                if (res.getCode().equals("0")){
                    //重新显示数据
                    //上一步骤已经删除网络数据，这里只需要移除本地数据，再刷新即可
                    tempData.remove(position);
                    baseQuickAdapter.notifyDataSetChanged();
                    DzMedicineBean tempBean=new DzMedicineBean();
                    tempBean.data=tempData;
                    // Rebuilt in the same wrapper shape (an object with a data list) that getData
                    // stores from the raw response, so preview receives one format either way.
                    tempJson=tempData.isEmpty()?null:gson.toJson(tempBean);
                }else {
                    CustomToast.showToast(context,res.getMessage(),1500);
                }
                cancleDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                cancleDialog();
                CustomToast.showToast(context,"网络出现状况，请检查网络",1500);
            }
        });
    }

    /**
     * Posts the member id. On code "0" with a non-empty list, it stores the raw response and the
     * list. A missing or empty list clears both fields and the adapter. Any other code shows the
     * server message and keeps the previous data.
     */
    private void getData() {
        String url="https://app.example/api/json?x=users&y=medical";
        AjaxParams params=new AjaxParams();
        params.put("user",getMemberId());
        params=AjaxParamsUtils.getParams(context,params);
        new FinalHttp().post(url, params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("电子病历列表返回结果",t.toString());
                Gson gson=new Gson();
                HttpResult res=gson.fromJson(t.toString(),HttpResult.class);
                if (res.getCode().equals("0")){
                    // The same body is parsed a second time, now into the full bean with its data
                    // list.
                    DzMedicineBean tempBean=gson.fromJson(t.toString(),DzMedicineBean.class);
                    if (tempBean.data!=null&&tempBean.data.size()>0){
                        // Keeps the whole response text, not just the list, as the JSON for
                        // preview.
                        tempJson=t.toString();
                        tempData=tempBean.data;
                        //显示数据
                        baseQuickAdapter.setNewData(tempData);
                    }else {
                        tempJson=null;
                        tempData=null;
                        baseQuickAdapter.setNewData(null);
                    }
                }else {
                    CustomToast.showToast(context,res.getMessage(),1500);
                }
                cancleDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                cancleDialog();
                CustomToast.showToast(context,"网络出现状况，请检查网络",1500);
            }
        });
    }

    /**
     * The request code is not checked; only result codes 300 (added) and 600 (edited or deleted)
     * reload. Any other result, such as returning with back, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==300){
            showDialog();
            getData();
        }else if (resultCode==600){
            //删除或修改都需要刷新
            showDialog();
            getData();
        }
    }
    class onclick implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.ally_add:
                    // Request code 300 here and result code 300 in onActivityResult drive the
                    // reload after adding.
                    startActivityForResult(new Intent(DzMedicalRecordAct.this,MedicalRecManagerAct.class).putExtra("tag","add"),300);
                    break;
                case R.id.iv_right:
                    // Preview opens only when tempJson is set; otherwise a toast says there are no
                    // records.
                    if (tempJson!=null){
                        startActivity(new Intent(DzMedicalRecordAct.this,MedicalPreviewAct.class).putExtra("tempJson",tempJson));
                    }else {
                        showToast("暂无病历");
                    }
                    break;
            }
        }
    }
}
