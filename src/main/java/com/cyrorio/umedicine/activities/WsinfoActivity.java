/*
 * Collects nickname, gender, birthday and avatar for the member named by the "memberId" extra,
 * saves them and then signs in. Birthday and portrait are set only by the date picker and the
 * avatar upload. Confirm submits only once the nickname is non-blank and the other three values
 * are set. Tapping the avatar checks camera and storage permissions, then opens a single-image
 * gallery with square crop. The listener registered in onCreate uploads the cropped file, and the
 * server path it returns becomes portrait, which updateUserInfo sends. A "0" reply hands the same
 * values to LoginAct.signIn.
 */
package com.cyrorio.umedicine.activities;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.BaseResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.qqtheme.framework.picker.DatePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.nohttp.rest.Response;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.http.HttpAPI;
import com.cyrorio.umedicine.http.HttpCallBack;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.SignUtils;
import com.cyrorio.umedicine.utils.TimeUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.SortedMap;
import java.util.TreeMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 完善资料：昵称、性别、生日、头像，保存后登录
 */
public class WsinfoActivity extends BaseActivity {

    private EditText etNick;
    private RadioGroup rgGender;
    private TextView tvBirthday;
    private ImageView ivHead;
    private String memberId;
    /**
     * Set only by the date picker; null means not chosen yet and blocks submission.
     */
    private String birthday;
    /**
     * Holds the server path from a successful upload, not the local file; null until an upload
     * succeeds.
     */
    private String portrait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wsinfo);
        memberId = getIntent().getStringExtra("memberId");
        etNick = (EditText) findViewById(R.id.et_nick);
        rgGender = (RadioGroup) findViewById(R.id.rg_gender);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        ivHead = (ImageView) findViewById(R.id.iv_user_head);
        ((TextView) findViewById(R.id.tv_title)).setText("完善资料");
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissions();
            }
        });
        tvBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and only the first missing value's toast is shown; e.g.
                // with a blank nickname and no avatar, only the nickname prompt appears.
                if (etNick.getText().toString().trim().isEmpty()) {
                    showToast("请输入昵称");
                } else if (getGender() == null) {
                    showToast("请选择性别");
                } else if (birthday == null) {
                    showToast("请选择生日");
                } else if (portrait == null) {
                    showToast("请上传头像");
                } else {
                    // updateUserInfo closes this dialog only on a non-zero code or a network
                    // failure; on success this code leaves it open.
                    showDialog();
                    updateUserInfo();
                }
            }
        });
        // The listener is set on a shared instance, and cropAfter receives the cropped image as a
        // File whose path goes straight to upload.
        RxGalleryListener.getInstance().setRadioImageCheckedListener(new IRadioImageCheckedListener() {
            @Override
            public void cropAfter(Object t) {
                upload(((File) t).getAbsolutePath());
            }

            @Override
            public boolean isActivityFinish() {
                return true;
            }
        });
    }

    /**
     * 性别：2男 1女，与用户信息页一致
     */
    private String getGender() {
        // Returns "2" for male, "1" for female and null when neither is checked, which the confirm
        // check treats as missing.
        int id = rgGender.getCheckedRadioButtonId();
        if (id == R.id.rb_male) {
            return "2";
        } else if (id == R.id.rb_female) {
            return "1";
        }
        return null;
    }

    private void showDatePicker() {
        DatePicker datePicker = new DatePicker(this);
        datePicker.setTextColor(Color.rgb(0, 0, 0));
        // Only years from 1949 to 2050 can be picked.
        datePicker.setRange(1949, 2050);
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The parts are joined with hyphens in year, month, day order, exactly as the
                // picker delivers them.
                birthday = year + "-" + month + "-" + day;
                tvBirthday.setText(birthday);
            }
        });
        datePicker.show();
    }

    private void checkPermissions() {
        RxPermissions rxPermission = new RxPermissions(this);
        // If both permissions are already granted, the gallery opens at once with no request.
        if (rxPermission.isGranted(Manifest.permission.CAMERA) && rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openGallery();
            return;
        }
        rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        // A denial does nothing, so the gallery simply does not open.
                        if (granted) {
                            openGallery();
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

    private void openGallery() {
        RxGalleryFinal.with(this)
                .image()
                .radio()
                .crop()
                .imageLoader(ImageLoaderType.GLIDE)
                .cropWithAspectRatio(1, 1)
                .subscribe(new RxBusResultDisposable<BaseResultEvent>() {
                    // The event is left unused because the cropped file is handled by the listener
                    // registered in onCreate.
                    @Override
                    protected void onEvent(BaseResultEvent baseResultEvent) throws Exception {
                    }
                })
                .openGallery();
    }

    /**
     * 上传头像，返回的data.file为头像路径
     */
    private void upload(String path) {
        // A TreeMap keeps keys sorted, so the signature is computed over device, time and type in
        // alphabetical key order.
        SortedMap<String, String> data = new TreeMap<>();
        data.put("device", CacheUtils.getString(this, "device", ""));
        data.put("time", TimeUtils.getSystemMillies());
        data.put("type", "image");
        // createSign runs before "signature" is inserted, so the signature is not part of its own
        // input.
        data.put("signature", SignUtils.createSign("utf-8", data, this));
        HttpAPI.upLoadFile(this, path, data, new HttpCallBack<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("上传头像", response.get());
                JSONObject jsonObject = JSON.parseObject(response.get());
                // Only a "0" code updates portrait and the preview; any other code keeps the
                // earlier portrait, if any.
                if (jsonObject.getString("code").equals("0")) {
                    portrait = jsonObject.getJSONObject("data").getString("file");
                    // The returned path is relative, so a server host is put before it for display
                    // while portrait keeps the bare path.
                    Glide.with(WsinfoActivity.this).load("https://server.example/" + portrait).into(ivHead);
                } else {
                    showToast(jsonObject.getString("message"));
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // A failed upload leaves portrait unchanged, so an earlier successful upload still
                // counts.
                showToast("网络出现状况");
            }
        });
    }

    private void updateUserInfo() {
        // Nick and gender are captured once so the values sent match the ones later passed to
        // signIn.
        final String nick = etNick.getText().toString().trim();
        final String gender = getGender();
        AjaxParams params = new AjaxParams();
        params.put("user", memberId);
        params.put("nick", nick);
        params.put("gender", gender);
        params.put("birthday", birthday);
        params.put("portrait", portrait);
        params = AjaxParamsUtils.getParams(this, params);
        new FinalHttp().post("https://server.example/api/json?x=users&y=personal&z=update", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("完善资料返回结果", t.toString());
                HttpResult res = new Gson().fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    // On success the same member id, nick, birthday, gender and portrait that were
                    // sent are handed to the sign-in flow.
                    LoginAct.signIn(WsinfoActivity.this, memberId, nick, birthday, gender, portrait);
                } else {
                    cancleDialog();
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
}
