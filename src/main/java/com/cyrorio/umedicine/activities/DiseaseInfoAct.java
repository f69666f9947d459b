/*
 * Collects a symptom description and its duration for an order, posts them to the server, and on
 * success opens a private chat with the doctor named in the Intent. onCreate reads type, doctor
 * id, name and order_id from the Intent and wires the two buttons. Tapping upload checks that
 * neither field is empty before calling updaloadWzd. When the server accepts the post, the order
 * id and a status may be written through CacheUtils, the IS_SEND key is set to "1", and the screen
 * closes once the chat starts.
 */
package com.cyrorio.umedicine.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.CustomToast;

import io.rong.imkit.RongIM;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class DiseaseInfoAct extends BaseActivity {

    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvUpload;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.et_time)
    EditText etTime;

    private String type;
    private String doctorId;
    private String doctorName;
    /**
     * 是否已发送的缓存键
     */
    public static final String IS_SEND = "is_send";
    private String order_id;

    /**
     * 初始化函数
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_info);
        ButterKnife.bind(this);
        // type later decides whether the order is written to cache: any value other than "order"
        // writes it.
        type = this.getIntent().getStringExtra("type");
        tvTitle.setText("病症信息");
        tvUpload.setText("上传");
        tvUpload.setVisibility(View.VISIBLE);
        doctorId = getIntent().getStringExtra("doc_id");
        doctorName = getIntent().getStringExtra("name");
        Log.e("doctorName",doctorName);
        Log.e("doctorId",doctorId);
        order_id = getIntent().getStringExtra("order_id");


        //点击左上角返回按钮事件
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiseaseInfoAct.this.finish();
            }
        });
        //上传问诊内容点击事件
        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, so only the first empty field is reported. Text made
                // only of spaces passes, since it is compared to the empty string as typed.
                if (etContent.getText().toString().equals("")){
                    showToast("请填写问诊内容");
                }else if (etTime.getText().toString().equals("")){
                    showToast("请填写持续时间");
                }else{
                    updaloadWzd();
                }
            }
        });
    }

    /**
     * 上传问诊内容
     */
    private void updaloadWzd(){

        AjaxParams param = new AjaxParams();
        // user comes from getMemberId and info carries the order_id from the Intent; the two field
        // values are sent as typed.
        param.put("user", getMemberId());
        param.put("info", order_id);
        param.put("describe",etContent.getText().toString());
        param.put("duration", etTime.getText().toString());
        param = AjaxParamsUtils.getParams(this,param);
        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.medapp.example/api/json?x=users&y=symptom&z=create", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("添加主诉返回结果:", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);

                // "0" is the success code. Any other code shows the server's message and keeps the
                // screen open.
                if (res.getCode().equals("0")) {

                    //来源类型不是 order 时
                    if (!type.equals("order")){
                        //订单号存入缓存
                        CacheUtils.putString(DiseaseInfoAct.this, "_order_id", order_id);
                        //订单状态存入缓存
                        CacheUtils.putString(DiseaseInfoAct.this, "_order_status", "3");
                    }
                    //开始私聊
                    if (RongIM.getInstance() != null) {
                        // finish runs only when RongIM returned an instance, so a failed
                        // connection keeps the screen and the entered text.
                        RongIM.getInstance().startPrivateChat(DiseaseInfoAct.this, doctorId, doctorName);
                        finish();
                    }else{
                        CustomToast.showToast(DiseaseInfoAct.this, "链接融云失败", 1500);
                    }
                    // The sent flag is written whenever the server accepted the post, whether or
                    // not the chat could be started.
                    CacheUtils.putString(DiseaseInfoAct.this,IS_SEND,"1");
                } else {
                    showToast(res.getMessage());
                }
                // The loading dialog is closed on every success path here and again in onFailure.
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
