/*
 * Lets the user view and edit their profile: nickname, birthday, gender, allergy and medical
 * history, habits and portrait. The profile JSON either arrives in the "userJson" extra or is
 * fetched from the server. analyJson then fills the views, the shared fields (gmsStr, jwbsStr,
 * nameGroup, file, gender, tempTime) and the local cache. Clicks route through onclick to pickers,
 * a text-edit screen, a habit grid dialog, or the portrait flow (permission check, single-image
 * cropping gallery, upload in commite). Saving posts the fields in updateUserInfo, and on success
 * caches them and closes the screen.
 */
package com.cyrorio.umedicine.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.BaseResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.nohttp.rest.Response;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.HabitAdapter;
import com.cyrorio.umedicine.entity.HabitBean;
import com.cyrorio.umedicine.entity.UserInfoBean;
import com.cyrorio.umedicine.http.HttpAPI;
import com.cyrorio.umedicine.http.HttpCallBack;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.CustomToast;
import com.cyrorio.umedicine.utils.SignUtils;
import com.cyrorio.umedicine.utils.TimeUtils;
import com.cyrorio.umedicine.view.LoadingDialog;
import com.zhy.autolayout.AutoLinearLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class UserInfoAct extends BaseActivity implements HabitAdapter.UpdateUserInfoInterface {
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvSave;
    @Bind(R.id.iv_user_head)
    ImageView ivHead;
    @Bind(R.id.ally_birthday)
    AutoLinearLayout allyBirthday;
    @Bind(R.id.ally_sex)
    AutoLinearLayout allySex;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_gms)
    TextView tvGms;
    @Bind(R.id.tv_jwbs)
    TextView tvJwbs;
    @Bind(R.id.tv_habit)
    TextView tvHabit;
    @Bind(R.id.ally_habit_root)
    AutoLinearLayout allyHabitRoot;
    private final int REQUEST_CODE_GALLERY = 1001;
    /**
     * Request code whose result carries a "path" extra, which is uploaded as the portrait.
     */
    private static final int FLAG_MODIFY_FINISH = 7;
    private Dialog penDialog;
    private ProgressBar pbWait;
    /**
     * Birthday in the year-month-day form that is sent to the server. It is kept apart from
     * tvDate, which may show the 年/月/日 display form.
     */
    private String tempTime;
    /**
     * Server-relative portrait path. It is appended to the site root for display and sent as
     * "portrait" on save.
     */
    private String file;
    private String userJson;
    /**
     * Gender code sent on save: "2" for 男, "1" for 女, "0" otherwise.
     */
    private String gender;
    private static final String TAG = "UserInfoAct";
    private LoadingDialog dialog;
    private String gmsStr;
    private String jwbsStr;
    /**
     * Rebuilt each time the habit dialog opens. The adapter callback updates its checked flags,
     * and the 完成 handler reads them.
     */
    private List<HabitBean> habitData;
    GridView gvAllClass;
    private HabitAdapter tempAdapter;
    /**
     * Comma-joined names of the chosen habits, e.g. "常抽烟,常饮酒". It is also used to pre-check the
     * grid by substring matching.
     */
    String nameGroup = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        // Null when the caller passed no profile; init then fetches it from the server.
        userJson = getIntent().getStringExtra("userJson");
        init();
    }


    private void init() {
        tvTitle.setText("用戶信息");
        tvSave.setText("保存");
        tvSave.setVisibility(View.VISIBLE);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivHead.setOnClickListener(new onclick());
        allyBirthday.setOnClickListener(new onclick());
        allySex.setOnClickListener(new onclick());
        tvHabit.setOnClickListener(new onclick());
        tvSave.setOnClickListener(new onclick());
        tvGms.setOnClickListener(new onclick());
        tvJwbs.setOnClickListener(new onclick());
        tvName.setOnClickListener(new onclick());
        allyHabitRoot.setOnClickListener(new onclick());
        // With a passed profile the views fill at once. Otherwise a loading dialog stays up until
        // getUserInfo's callback dismisses it.
        if (userJson != null) {
            analyJson(userJson);
        } else {
            showDialog();

            getUserInfo();
        }
        // Registers a gallery-wide listener. Once the cropped image is ready, its File path is
        // uploaded by commite.
        RxGalleryListener.getInstance().setRadioImageCheckedListener(new IRadioImageCheckedListener() {
            @Override
            public void cropAfter(Object t) {
                commite(((File) t).getAbsolutePath());
            }

            @Override
            public boolean isActivityFinish() {
                return true;
            }
        });
    }

    /**
     * Parses the same JSON twice: first as HttpResult to read the status code, where "0" means
     * success, then as UserInfoBean for the profile data. Each non-null value is shown on screen.
     * Nick, birthday, gender and portrait are also written to CacheUtils under member_* keys. Any
     * other code only shows the server message as a toast.
     */
    private void analyJson(String userJson) {
        Gson gson = new Gson();
        HttpResult res = gson.fromJson(userJson, HttpResult.class);
        if (res.getCode().equals("0")) {
            UserInfoBean tempBean = gson.fromJson(userJson, UserInfoBean.class);
            String member_nick = tempBean.data.member_nick;
            String member_gender = tempBean.data.member_gender;
            String member_birthday = tempBean.data.member_birthday;
            gmsStr = tempBean.data.allergic_history;
            jwbsStr = tempBean.data.medical_history;
            nameGroup = tempBean.data.habits_customs;
            if (nameGroup != null) {
                tvHabit.setText(nameGroup);
            }
            file = tempBean.data.member_portrait;
            if (jwbsStr != null) {
                tvJwbs.setText(jwbsStr);
            }
            if (gmsStr != null) {
                tvGms.setText(gmsStr);
            }
            if (member_nick != null) {
                tvName.setText(member_nick);
                CacheUtils.putString(UserInfoAct.this, "member_nick", member_nick);
            }
            if (member_birthday != null) {
                CacheUtils.putString(UserInfoAct.this, "member_birthday", member_birthday);
                tempTime = member_birthday;
                tvDate.setText(member_birthday);
            }
            if (member_gender != null) {
                CacheUtils.putString(UserInfoAct.this, "member_gender", member_gender);
                // Server gender codes map to labels: "2" to 男, "1" to 女. Any other value shows 保密
                // and sets gender to "0", so a later save sends "0".
                if (member_gender.equals("2")) {
                    tvSex.setText("男");
                    gender = "2";
                } else if (member_gender.equals("1")) {
                    tvSex.setText("女");
                    gender = "1";
                } else {
                    tvSex.setText("保密");
                    gender = "0";
                }
            }
            if (file != null) {
                // Loads the portrait as a bitmap, center-crops it, and draws it in ivHead as a
                // circular drawable. commite repeats the same chain after an upload.
                Glide.with(UserInfoAct.this)
                        .load("https://admin.app.example/" + file)
                        .asBitmap()
                        .centerCrop()
                        .into(new BitmapImageViewTarget(ivHead) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                ivHead.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                CacheUtils.putString(UserInfoAct.this, "member_portrait", file);

            }
        } else {
            showToast(res.getMessage());
        }
    }

    /**
     * One dispatcher class serves every clickable view by switching on the clicked view's id. A
     * new clickable view therefore needs both a listener in init and a case here.
     */
    class onclick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_user_head:
                    checkPermissions();
                    break;
                case R.id.ally_birthday:
                    showEndTimePicker();
                    break;
                case R.id.ally_sex:
                    showGender();
                    break;
                // The three text rows open UpdateStringAct with their current text. Each passes
                // 600, 300 or 500 both as the CODE extra and as the request code, and
                // onActivityResult branches on result codes with these same values.
                case R.id.tv_name:
                    startActivityForResult(new Intent(UserInfoAct.this, UpdateStringAct.class)
                            .putExtra(UpdateStringAct.CODE, "600")
                            .putExtra(UpdateStringAct.TITLE, "修改姓名")
                            .putExtra(UpdateStringAct.CONTENT, tvName.getText().toString()), 600);
                    break;
                case R.id.tv_gms:
                    startActivityForResult(new Intent(UserInfoAct.this, UpdateStringAct.class)
                            .putExtra(UpdateStringAct.CODE, "300")
                            .putExtra(UpdateStringAct.TITLE, "过敏史")
                            .putExtra(UpdateStringAct.CONTENT, gmsStr), 300);
                    break;
                case R.id.tv_jwbs:
                    startActivityForResult(new Intent(UserInfoAct.this, UpdateStringAct.class)
                            .putExtra(UpdateStringAct.CODE, "500")
                            .putExtra(UpdateStringAct.TITLE, "既往病史")
                            .putExtra(UpdateStringAct.CONTENT, jwbsStr), 500);
                    break;
                case R.id.ally_habit_root:
                    showHabitWindow();
                    break;
                case R.id.tv_habit:
                    showHabitWindow();
                    break;
                // Shows the loading dialog that updateUserInfo's callbacks dismiss.
                case R.id.tv_right:
                    showDialog();
                    updateUserInfo();
                    break;

            }
        }
    }

    /**
     * Opens the gallery straight away only when camera and external-storage write are both already
     * granted. Otherwise it requests them first.
     */
    private void checkPermissions() {
        RxPermissions rxPermission = new RxPermissions(this);
        boolean granted = rxPermission.isGranted(Manifest.permission.CAMERA);
        boolean storageGranted = rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (granted && storageGranted) {
            openImageSelectRadioMethod();
        } else {
            addPermission();
        }
    }

    /**
     * 開啟權限
     */
    private void addPermission() {
        // The request emits one Boolean for the pair, true only when both are granted. The gallery
        // opens only on true; a denial or an error does nothing visible.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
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

    /**
     * 单选图片
     */
    private void openImageSelectRadioMethod() {
        // Single selection with a mandatory 1:1 crop. The result is not handled in onEvent but by
        // the crop listener registered in init, which uploads the file.
        RxGalleryFinal.with(this)
                .image()
                .radio()
                .crop()
                .imageLoader(ImageLoaderType.GLIDE)
                .cropWithAspectRatio(1, 1)
                .subscribe(new RxBusResultDisposable<BaseResultEvent>() {
                    @Override
                    protected void onEvent(BaseResultEvent baseResultEvent) throws Exception {
                    }
                })
                .openGallery();
    }

    /**
     * Posts the member id to the detail endpoint, with extra parameters added by AjaxParamsUtils.
     * On success the raw response goes to analyJson, then the loading dialog is dismissed. On
     * failure the dialog is dismissed and a network toast is shown.
     */
    public void getUserInfo() {
        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        params = AjaxParamsUtils.getParams(UserInfoAct.this, params);
        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.app.example/api/json?x=users&y=personal&z=detail", params, new AjaxCallBack<Object>() {

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("用户资料返回结果", t.toString());
                analyJson(t.toString());
                cancleDialog();
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                cancleDialog();
                CustomToast.showToast(UserInfoAct.this, "网络出现状况，请检查网络", 1500);
            }
        });
    }

    /**
     * Builds a full-screen dialog anchored to the bottom that holds the habit grid. getHabitData
     * fills the grid synchronously, so the progress bar is hidden again before the dialog appears.
     */
    public void showHabitWindow() {
        penDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_allclass, null);
        gvAllClass = (GridView) view.findViewById(R.id.gv_pop_class);
        pbWait = (ProgressBar) view.findViewById(R.id.pb_allclass_wait);
        TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
        tvCancle.setText("完成");
        pbWait.setVisibility(View.VISIBLE);
        getHabitData();
        Window window = penDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        penDialog.setContentView(view);
        penDialog.show();
        // The button labelled 完成 joins the checked habit names in list order with commas; e.g.
        // checked items 0 and 7 give "用眼过度,常抽烟". If none is checked, it restores the previous
        // nameGroup, shows "至少选择一项" and keeps the dialog open.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String oldGroup = nameGroup;
                nameGroup = null;
                if (habitData != null && habitData.size() > 0) {
                    for (int i = 0; i < habitData.size(); i++) {
                        if (habitData.get(i).isChecked()) {
                            if (nameGroup != null) {
                                nameGroup = nameGroup + "," + habitData.get(i).name;
                            } else {
                                nameGroup = habitData.get(i).name;
                            }
                        }
                    }
                }
                if (nameGroup != null) {
                    Log.e("nameGroup：", nameGroup);
                    tvHabit.setText(nameGroup);
                    penDialog.dismiss();
                } else {
                    nameGroup = oldGroup;
                    showToast("至少选择一项");
                }

            }
        });
    }

    /**
     * Rebuilds the fixed list of fifteen habits on each call and pre-checks those whose name
     * appears in nameGroup. It then attaches a new HabitAdapter, which reports toggles back
     * through updateHabitList.
     */
    private void getHabitData() {
        habitData = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            HabitBean tempBean = new HabitBean();
            if (i == 0) {
                tempBean.setName("用眼过度");
                setCheck("用眼过度", tempBean);
            } else if (i == 1) {
                tempBean.setName("睡眠不足");
                setCheck("睡眠不足", tempBean);
            } else if (i == 2) {
                tempBean.setName("久坐久站");
                setCheck("久坐久站", tempBean);
            } else if (i == 3) {
                tempBean.setName("肠胃不适");
                setCheck("肠胃不适", tempBean);
            } else if (i == 4) {
                tempBean.setName("暴饮暴食");
                setCheck("暴饮暴食", tempBean);
            } else if (i == 5) {
                tempBean.setName("嗜食生冷辛辣");
                setCheck("嗜食生冷辛辣", tempBean);
            } else if (i == 6) {
                tempBean.setName("嗜食油腻");
                setCheck("嗜食油腻", tempBean);
            } else if (i == 7) {
                tempBean.setName("常抽烟");
                setCheck("常抽烟", tempBean);
            } else if (i == 8) {
                tempBean.setName("常饮酒");
                setCheck("常饮酒", tempBean);
            } else if (i == 9) {
                tempBean.setName("经常发火");
                setCheck("经常发火", tempBean);
            } else if (i == 10) {
                tempBean.setName("爱生闷气");
                setCheck("爱生闷气", tempBean);
            } else if (i == 11) {
                tempBean.setName("脊椎病");
                setCheck("脊椎病", tempBean);
            } else if (i == 12) {
                tempBean.setName("过于劳累");
                setCheck("过于劳累", tempBean);
            } else if (i == 13) {
                tempBean.setName("过多行走");
                setCheck("过多行走", tempBean);
            } else if (i == 14) {
                tempBean.setName("思虑过度");
                setCheck("思虑过度", tempBean);
            }
            habitData.add(tempBean);
        }
        Log.e("tempDate.size=", habitData.size() + "");
        pbWait.setVisibility(View.GONE);
        tempAdapter = new HabitAdapter(this, habitData);
        tempAdapter.setUpdateUserInfoInterface(this);
        gvAllClass.setAdapter(tempAdapter);
    }

    /**
     * Uses contains, so a name matches anywhere in the comma-joined string. A null nameGroup
     * leaves every item unchecked.
     */
    private void setCheck(String name, HabitBean tempBean) {
        if (nameGroup != null && nameGroup.contains(name)) {
            tempBean.setChecked(true);
        }
    }

    /**
     * HabitAdapter calls this when an item is toggled. It records the flag in habitData, which the
     * 完成 handler reads, then redraws the grid.
     */
    @Override
    public void updateHabitList(int position, boolean checked) {
        habitData.get(position).setChecked(checked);
        tempAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned image path is uploaded as the new portrait only on RESULT_OK with data
        // present.
        if (requestCode == FLAG_MODIFY_FINISH) {
            if (resultCode == RESULT_OK && data != null) {
                String path = data.getStringExtra("path");
                Log.e("path", path);
                commite(path);
            }
        }
        // These branches key on resultCode rather than requestCode, matching the codes handed to
        // UpdateStringAct. They change only the shown text and the kept strings; nothing reaches
        // the server until save, and the name result sets only tvName, which updateUserInfo reads.
        if (resultCode == 300) {
            gmsStr = data.getStringExtra(UpdateStringAct.CONTENT);
            tvGms.setText(gmsStr);
        }
        if (resultCode == 500) {
            jwbsStr = data.getStringExtra(UpdateStringAct.CONTENT);
            tvJwbs.setText(jwbsStr);
        }
        if (resultCode == 600) {
            String name = data.getStringExtra(UpdateStringAct.CONTENT);
            tvName.setText(name);
        }
    }

    /**
     * Signs and uploads an image. The TreeMap keeps the keys sorted (device, time, type) while
     * SignUtils builds the signature, and the signature is added afterwards, so it is not part of
     * its own input. On code "0" the returned data.file path replaces file and is shown as the
     * circular portrait. The new path reaches the profile only on the next save, as "portrait".
     */
    private void commite(String path) {
        SortedMap<String, String> data = new TreeMap<>();
        data.put("device", CacheUtils.getString(this, "device", ""));
        data.put("time", TimeUtils.getSystemMillies());
        data.put("type", "image");
        data.put("signature", SignUtils.createSign("utf-8", data, this));
        HttpAPI.upLoadFile(this, path, data, new HttpCallBack<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("上传", response.get());
                JSONObject jsonObject = JSON.parseObject(response.get());
                if (jsonObject.getString("code").equals("0")) {
                    file = jsonObject.getJSONObject("data").getString("file");
                    Glide.with(UserInfoAct.this)
                            .load("https://admin.app.example/" + file)
                            .asBitmap()
                            .centerCrop()
                            .into(new BitmapImageViewTarget(ivHead) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    ivHead.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                } else {
                    showToast(jsonObject.getString("message"));
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                showToast("网络出现状况");
            }
        });
    }

    /**
     * Limits the picker to years 1949–2050. Picking 1990, 05, 12 sets tempTime to "1990-05-12" for
     * upload, while tvDate shows "1990年05月12日".
     */
    private void showEndTimePicker() {
        DatePicker datePicker = new DatePicker(this);
        datePicker.setTextColor(Color.rgb(0, 0, 0));
        datePicker.setRange(1949, 2050);
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                tempTime = year + "-" + month + "-" + day;
                String tempDate = year + "年" + month + "月" + day + "日";
                tvDate.setText(tempDate);
            }
        });
        datePicker.show();
    }

    /**
     * Offers only 男 and 女. The picked label is shown, and gender becomes "2" or "1" to match it.
     */
    private void showGender() {
        List<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        OptionPicker optionPicker = new OptionPicker(this, list);
        optionPicker.setCycleDisable(true);
        optionPicker.setTitleText("请选择性别");
        optionPicker.setTextSize(15);
        optionPicker.setSubmitTextColor(getResources().getColor(R.color.black));
        optionPicker.setCancelTextColor(getResources().getColor(R.color.black));
        optionPicker.setTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.textColor));
        WheelView.LineConfig tempConfig = new WheelView.LineConfig();
        tempConfig.setColor(getResources().getColor(R.color.resume_line));
        tempConfig.setRatio(0f);
        optionPicker.setLineConfig(tempConfig);
        optionPicker.show();
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int i, String s) {
                tvSex.setText(s);
                if (s.equals("男")) {
                    gender = "2";
                } else if (s.equals("女")) {
                    gender = "1";
                } else {
                    gender = "0";
                }
            }
        });


    }

    /**
     * Adds each field only when its view text is non-empty; gender and portrait are added only
     * when set. Birthday sends tempTime rather than the shown text. Habits send nameGroup, or ""
     * when it is null while tvHabit still has text.
     */
    private void updateUserInfo() {
        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        if (!tvName.getText().toString().isEmpty()) {
            params.put("nick", tvName.getText().toString());
        }
        if (!tvGms.getText().toString().isEmpty()) {
            params.put("allergic", tvGms.getText().toString());
        }
        if (gender != null && !gender.isEmpty()) {
            params.put("gender", gender);
        }
        if (!tvHabit.getText().toString().isEmpty()) {
            if (nameGroup != null) {
                params.put("habits", nameGroup);
            } else {
                params.put("habits", "");
            }
        }
        if (!tvJwbs.getText().toString().isEmpty()) {
            params.put("medical", tvJwbs.getText().toString());
        }
        if (file != null && !file.isEmpty()) {
            params.put("portrait", file);
        }
        if (!tvDate.getText().toString().isEmpty()) {
            params.put("birthday", tempTime);
        }
        params = AjaxParamsUtils.getParams(UserInfoAct.this, params);
        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.app.example/api/json?x=users&y=personal&z=update", params, new AjaxCallBack<Object>() {

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("修改用户资料返回结果", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                // On code "0", caches the values and closes the screen. member_birthday is cached
                // from tvDate's text, which can be in the 年月日 form rather than tempTime's form.
                // The loading dialog is dismissed after either branch.
                if (res.getCode().equals("0")) {
                    CacheUtils.putString(UserInfoAct.this, "member_nick", tvName.getText().toString());
                    CacheUtils.putString(UserInfoAct.this, "member_birthday", tvDate.getText().toString());
                    CacheUtils.putString(UserInfoAct.this, "member_gender", gender);
                    CacheUtils.putString(UserInfoAct.this, "member_portrait", file);
                    showToast("修改成功");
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
}
