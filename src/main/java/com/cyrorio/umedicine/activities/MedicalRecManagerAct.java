/*
 * Lets the user create a new medical record or edit an existing one, then posts it to the server.
 * The "tag" extra chooses the mode, and in edit mode a JSON record from the intent fills the form.
 * Clicks go through one dispatcher. The date view opens a picker that sets both tempTime and the
 * displayed text. The photo view checks permissions, opens a one-image gallery and uploads the
 * pick, which sets file. Save runs yzInfo and then the create or update post. file, tempTime and
 * medical_id are the state shared between these steps, and a result code is set only when the
 * server answers success.
 */
package com.cyrorio.umedicine.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.qqtheme.framework.picker.DatePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.nohttp.rest.Response;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.DzMedicineBean;
import com.cyrorio.umedicine.http.HttpAPI;
import com.cyrorio.umedicine.http.HttpCallBack;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.CustomToast;
import com.cyrorio.umedicine.utils.SignUtils;
import com.cyrorio.umedicine.utils.TimeUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.SortedMap;
import java.util.TreeMap;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MedicalRecManagerAct extends BaseActivity {
    private static final String TAG = "MedicalRecManagerAct";
    private final int REQUEST_CODE_GALLERY = 1001;
    @Bind(R.id.ib_back)
    ImageButton ibBack;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.iv_add_photo)
    ImageView ivPhoto;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.et_hospital)
    EditText etHospital;
    @Bind(R.id.et_doctor)
    EditText etDoctor;
    @Bind(R.id.et_result)
    EditText etResult;
    @Bind(R.id.et_desc)
    EditText etDesc;

    private static final int FLAG_MODIFY_FINISH = 7;
    private FinalBitmap bitmap;
    private Context context;
    //传过来的
    private String tag;
    /**
     * Server-relative image path, taken from the record in edit mode or from the upload response.
     * It is appended to the host for display, and yzInfo requires it before saving.
     */
    private String file;
    /**
     * Set only in edit mode and sent as the "info" parameter of the update request.
     */
    private String medical_id;

    /**
     * Date sent to the server, with hyphens between year, month and day. Edit mode starts it at the
     * record's date and the date picker sets it; tvTime holds the separate display form.
     */
    String tempTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_rec_manager);
        // Must follow setContentView, since the views are looked up in the inflated layout, and
        // init reads them right after.
        ButterKnife.bind(this);
        context = this;
        bitmap = FinalBitmap.create(this);
        init();
    }

    private void init() {
        tag = getIntent().getStringExtra("tag");
        if (tag.equals("edit")){
            Gson gson = new Gson();
            String tempJson = getIntent().getStringExtra("tempJson");
            // Gson fills DzMedicine's fields from the JSON passed by the caller; the fields read
            // below come from that object.
            DzMedicineBean.DzMedicine tempBean = gson.fromJson(tempJson, DzMedicineBean.DzMedicine.class);
            medical_id = tempBean.medical_id;
            etDoctor.setText(tempBean.attending_doctor);//医生
            etDesc.setText(tempBean.disease_describe);//症状
            etResult.setText(tempBean.diagnosis_result);//诊断结果
            etHospital.setText(tempBean.visiting_hospital);//医院地址
            tvTime.setText(tempBean.visiting_date);
            // Starting tempTime at the record's date means saving without reopening the picker
            // sends the original date again; tvTime shows the same raw string until the picker
            // replaces it.
            tempTime = tempBean.visiting_date;
            file = tempBean.medical_image;
            bitmap.display(ivPhoto, "https://admin.medapp.example/" + file);
            btnSave.setText("完成");
        }
        tvTitle.setText("病历管理");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Each view gets its own onclick instance, but they all act on the activity's shared
        // fields and choose their action from the clicked view's id.
        btnSave.setOnClickListener(new onclick());
        ivPhoto.setOnClickListener(new onclick());
        tvTime.setOnClickListener(new onclick());
    }

    //验证信息
    private boolean yzInfo(){
        // Checks run in a fixed order and only the first empty field gets a toast. For example,
        // with both hospital and doctor empty, only the hospital message appears. The date check
        // reads the displayed text, not tempTime.
        if (tvTime.getText().toString().equals("")){
            showToast("请选择时间");
        }else if (etHospital.getText().toString().equals("")){
            showToast("请填写医院地址");
        }else if (etDoctor.getText().toString().equals("")){
            showToast("请填写医生名称");
        }else if (etResult.getText().toString().equals("")){
            showToast("请填写诊断结果");
        }else if (etDesc.getText().toString().equals("")){
            showToast("请填写症状描述");
        }else if (file == null || "".equals(file)){
            showToast("请上传电子病历照片");
        }else {
            return true;
        }
        return false;
    }

    //创建电子病历
    private void createMedical(){
        AjaxParams params = new AjaxParams();
        params.put("user",getMemberId());
        params.put("date",tempTime);
        params.put("image",file);
        params.put("doctor",etDoctor.getText().toString());
        params.put("result",etResult.getText().toString());
        params.put("hospital",etHospital.getText().toString());
        params.put("describe",etDesc.getText().toString());
        // The object returned by getParams replaces the one built above, so the post sends
        // whatever that call returns.
        params = AjaxParamsUtils.getParams(context,params);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post("https://admin.medapp.example/api/json?x=users&y=medical&z=create", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                Log.e("添加电子病历返回结果",content.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(content.toString(), HttpResult.class);
                // The check treats code "0" as success; any other code shows the server's message.
                // The dialog is dismissed on both branches, and onFailure dismisses it too.
                if (res.getCode().equals("0")){
                    // 300 marks a completed create to the calling screen, distinct from the 600
                    // that the edit path sets.
                    setResult(300);
                    finish();
                    showToast("添加成功");
                }else {
                    CustomToast.showToast(context, res.getMessage(), 1500);
                }
                cancleDialog();
            }

            @Override
            public void onFailure(Throwable cause, int errorNo, String strMsg) {
                super.onFailure(cause, errorNo, strMsg);
                cancleDialog();
                CustomToast.showToast(context, "网络出现状况，请检查网络", 1500);
            }
        });
    }

    //编辑电子病历
    private void editMedical(){
        AjaxParams params = new AjaxParams();
        params.put("user",getMemberId());
        // Apart from the endpoint and the result code, this id is the only difference from the
        // create request.
        params.put("info",medical_id);
        params.put("date",tempTime);
        params.put("image",file);
        params.put("doctor",etDoctor.getText().toString());
        params.put("result",etResult.getText().toString());
        params.put("hospital",etHospital.getText().toString());
        params.put("describe",etDesc.getText().toString());
        params = AjaxParamsUtils.getParams(context,params);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post("https://admin.medapp.example/api/json?x=users&y=medical&z=update", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                Log.e("编辑电子病历返回结果",content.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(content.toString(), HttpResult.class);
                if (res.getCode().equals("0")){
                    setResult(600);
                    finish();
                    showToast("编辑成功");
                }else {
                    CustomToast.showToast(context, res.getMessage(), 1500);
                }
                cancleDialog();
            }

            @Override
            public void onFailure(Throwable cause, int errorNo, String strMsg) {
                super.onFailure(cause, errorNo, strMsg);
                cancleDialog();
                CustomToast.showToast(context, "网络出现状况，请检查网络", 1500);
            }
        });
    }

    //时间选择
    private void showEndTimePicker() {
        DatePicker picker = new DatePicker(this);
        picker.setTextColor(Color.rgb(0, 0, 0));
        // Limits the selectable years to 1949 through 2050.
        picker.setRange(1949, 2050);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The same picked values are stored twice: joined with hyphens for the request,
                // and with the Chinese year, month and day characters for display.
                tempTime = year + "-" + month + "-" + day;
                String showTime = year + "年" + month + "月" + day + "日";
                tvTime.setText(showTime);
            }
        });
        picker.show();
    }


    private void checkPermissions() {
        RxPermissions rxPermission = new RxPermissions(this);
        // isGranted returns true when the permission is already held, so the gallery opens
        // directly only when both are granted; otherwise both are requested.
        boolean isNeedCamera = rxPermission.isGranted(Manifest.permission.CAMERA);
        boolean isNeedStorage = rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (isNeedCamera && isNeedStorage) {
            openImageSelectRadioMethod();
        } else {
            addPermission();
        }
    }

    private void addPermission() {
        RxPermissions rxPermission = new RxPermissions(MedicalRecManagerAct.this);
        // RxPermissions emits a single boolean that is true only if every requested permission was
        // granted. A false result does nothing, so the user has to tap the photo again.
        rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean == true) {
                            openImageSelectRadioMethod();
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


    private void openImageSelectRadioMethod() {
        // Opens a single-choice image picker without cropping and using Glide. The chosen image's
        // original local path goes straight to commite for upload.
        RxGalleryFinal
                .with(MedicalRecManagerAct.this)
                .image()
                .crop(false)
                .maxSize(1)
                .radio()
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        Log.e(TAG, "onEvent: " + new Gson().toJson(imageRadioResultEvent));
                        commite(imageRadioResultEvent.getResult().getOriginalPath());
                    }
                })
                .openGallery();
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void commite(String path){
        // A TreeMap keeps the keys sorted, so createSign always sees the fields in the same order.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("type", "image");
        map.put("device", CacheUtils.getString(this, "device", ""));
        map.put("time", TimeUtils.getSystemMillies());
        String sign = SignUtils.createSign("utf-8", map, MedicalRecManagerAct.this);
        // The signature is added only after it is computed, so it is not part of its own input.
        map.put("signature", sign);
        HttpAPI.upLoadFile(MedicalRecManagerAct.this, path, map, new HttpCallBack<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("上传", response.get());
                JSONObject object = JSON.parseObject(response.get());
                // On success, file becomes the server path from data.file and the preview reloads
                // from the server. A later save therefore sends that server path, not the local
                // one.
                if (object.getString("code").equals("0")) {
                    file = object.getJSONObject("data").getString("file");
                    bitmap.display(ivPhoto, "https://admin.medapp.example/" + file);
                } else {
                    showToast(object.getString("message"));
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                showToast("网络出现状况");
            }
        });
    }

    /**
     * Dispatches by view id among the date, photo and save views; any other id is ignored.
     */
    class onclick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.tv_time:
                    showEndTimePicker();
                    break;
                case R.id.iv_add_photo:
                    checkPermissions();
                    break;
                case R.id.btn_save:
                    // showDialog runs before the request, and each request callback calls
                    // cancleDialog, so the dialog stays up only while the request is in flight.
                    if (yzInfo()){
                        if (tag.equals("edit")){//编辑
                            showDialog();
                            editMedical();
                        }else {//创建
                            showDialog();
                            createMedical();
                        }
                    }
                    break;
            }
        }
    }
}
