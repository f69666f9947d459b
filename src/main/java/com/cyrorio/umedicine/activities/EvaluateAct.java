/*
 * Lets the member rate an order on three star bars, write a text review, and post it to the
 * server. onCreate binds the views, creates the image loader, reads the order and doctor details
 * from the intent in getParam and shows them, then wires listeners in init. Each rating listener
 * stores the latest rating as text in a field. On submit, commiteEvaluate reads those fields and
 * the review text. A successful post closes the activity.
 */
package com.cyrorio.umedicine.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.view.RatingBar;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class EvaluateAct extends BaseActivity {

    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_commite)
    TextView tvCommite;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_tag)
    TextView tvTag;

    @Bind(R.id.et_content)
    EditText etContent;

    private String order_id;
    /**
     * Image loader created in onCreate and used once to show the doctor's picture.
     */
    private FinalBitmap bitmap;
    @Bind(R.id.star_cp)
    RatingBar rbCp;
    @Bind(R.id.star_fw)
    RatingBar rbFw;
    @Bind(R.id.star_wl)
    RatingBar rbWl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate2);
        ButterKnife.bind(this);
        // Must be created before getParam, which displays the image through it.
        bitmap=FinalBitmap.create(this);
        getParam();
        init();
    }

    private void getParam() {
        // The order id from the intent, sent as "orders" when submitting.
        order_id = getIntent().getStringExtra("order_id");

        String doctor_name= getIntent().getStringExtra("doctor_name");
        String doctor_image= getIntent().getStringExtra("doctor_image");
        getIntent().getStringExtra("doctor_addr");
        String doctor_tag=getIntent().getStringExtra("doctor_tag");
        Log.e("doctor_name",doctor_name);
        tvName.setText(doctor_name);
        tvTag.setText(doctor_tag);
        // The picture URL is the host prefix joined with the path taken from the extra.
        bitmap.display(ivHead,"https://app.example/"+doctor_image);

    }


    private void init() {
        tvTitle.setText("评价");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Stores the rating as float text, for example 3.0f becomes "3.0"; commiteEvaluate sends
        // only its first character.
        rbCp.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                Log.e("rbcP:",ratingCount+"");
                cpStar=ratingCount+"";
            }
        });
        rbFw.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                Log.e("rbfw:",ratingCount+"");
                fwStar=ratingCount+"";
            }
        });
        rbWl.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                Log.e("rbwl:",ratingCount+"");
                wlStar=ratingCount+"";
            }
        });
        tvCommite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty review and one shorter than 10 characters get different toasts; for
                // example, 9 characters are rejected and 10 are accepted. Length counts Java
                // chars.
                if (etContent.getText().toString().equals("")){
                    showToast("请输入评价内容");
                }else if (etContent.getText().toString().length()<10){
                    showToast("评价内容不能少于10个字");
                }else {
                    //commite
                    showDialog();
                    commiteEvaluate();
                }
            }
        });
    }

    /**
     * Each stays null until its bar reports a change, and a null rating is sent as "0".
     */
    private String cpStar;
    private String wlStar;
    private String fwStar;
    private void commiteEvaluate() {
        String url="https://app.example/api/json?x=users&y=discuss&z=create";
        AjaxParams param=new AjaxParams();
        param.put("member",getMemberId());
        param.put("orders",order_id);
        Log.e("order_id",order_id);

        param.put("member",getMemberId());

        if (fwStar!=null){
            // substring(0,1) keeps the leading digit, so "4.0" is sent as "4" and "3.5" as "3".
            param.put("service",fwStar.substring(0,1));
            Log.e("fwStar",fwStar.substring(0,1));
        }else {
            param.put("service","0");
        }
        if (cpStar!=null){
            param.put("project",cpStar.substring(0,1));
            Log.e("cpStar",cpStar.substring(0,1));
        }else {
            param.put("project","0");
        }
        if (wlStar!=null){
            param.put("express",wlStar.substring(0,1));
            Log.e("wlStar",wlStar.substring(0, 1));
        }else {
            param.put("express","0");
            Log.e("wlStar","--"+"0");
        }


        // Sent exactly as typed; init has already checked that it is non-empty and at least 10
        // characters.
        param.put("describe",etContent.getText().toString());

        param= AjaxParamsUtils.getParams(this,param);
        new FinalHttp().post(url, param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("评价返回结果:",t.toString());
                Gson gson=new Gson();
                HttpResult res=gson.fromJson(t.toString(),HttpResult.class);
                // On code "0", shows a toast and finishes; otherwise it shows the server message
                // and stays open so the user can resubmit. cancleDialog runs in both cases.
                if (res.getCode().equals("0")){
                    showToast("评价成功");
                    finish();

                }else {
                    showToast(res.getMessage());
                }
                cancleDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A network failure closes the progress dialog and keeps the screen, with all
                // input, open.
                cancleDialog();
                showToast("网络出现状况，请检查网络");
            }
        });
    }


}
