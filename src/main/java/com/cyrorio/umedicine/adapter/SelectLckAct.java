/*
 * Screen for choosing a treatment course card. onCreate binds views, reads the "ggId" extra,
 * attaches the course adapter, shows a progress dialog and requests the card list. A successful
 * reply with code "0" and at least one card fills tempData and the adapter, and the dialog is
 * hidden on success or failure. Tapping a row turns that card into JSON with Gson and returns it
 * to the caller under "lckJson" with result code 500, then closes the screen.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.LckBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.TimeUtils;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class SelectLckAct extends BaseActivity {

    @Bind(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Taken from the launching Intent and sent as the "info" request parameter; it is null if the
     * extra was not supplied.
     */
    private String ggId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_lck);
        ButterKnife.bind(this);
        tvTitle.setText("选择疗程卡");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ggId = getIntent().getStringExtra("ggId");
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectLckAct.this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // baseQuickAdapter is created by its field initializer before onCreate runs, so it is
        // already non-null when attached here.
        mRecyclerView.setAdapter(baseQuickAdapter);
        showDialog();
        getLckData();
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener(){
                                                                          @Override
                                                                          public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                                              // tempData is the list that was handed to the
                                                                              // adapter, so row positions index the same cards
                                                                              // that are on screen.
                                                                              LckBean.Lck tempBean = tempData.get(position);
                                                                              Gson gson = new Gson();
                                                                              String lckJson = gson.toJson(tempBean);
                                                                              Intent intent = new Intent();
                                                                              intent.putExtra("lckJson",lckJson);
                                                                              // Callers must read "lckJson" from the result Intent
                                                                              // and expect result code 500 rather than RESULT_OK.
                                                                              setResult(500,intent);
                                                                              finish();
                                                                          }
                                                                      }

        );
    }

    /**
     * Posts the member id and ggId. The params are replaced by whatever AjaxParamsUtils.getParams
     * returns for them before sending.
     */
    private void getLckData() {
        AjaxParams param=new AjaxParams();
        param.put("user",getMemberId());
        param.put("info", ggId);
        param = AjaxParamsUtils.getParams(this, param);
        FinalHttp fh= new FinalHttp();
        fh.post("https://admin.medsvc.example/api/json?x=users&y=course&z=service",param, new AjaxCallBack<Object>() {

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("选择疗程卡列表返回结果:",t.toString());
                Gson gson = new Gson();
                // The body is first read as an HttpResult only to check its code and message. It
                // is then parsed a second time as LckBean to get the card list.
                HttpResult  res = gson.fromJson(t.toString(), HttpResult.class);
                if(res.getCode().equals("0")){
                    LckBean tempBean = gson.fromJson(t.toString(), LckBean.class);
                    // Null or empty data leaves tempData and the list unchanged, so the screen
                    // stays empty without a message.
                    if(tempBean.data!=null&&tempBean.data.size()>0){
                        tempData = tempBean.data;
                        baseQuickAdapter.setNewData(tempData);
                    }
                }else{
                    showToast(res.getMessage());
                }
                // Runs after both the success and the error-code branches so the dialog opened in
                // onCreate is always dismissed here.
                cancleDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Any transport failure hides the dialog and shows a generic network-error toast;
                // no retry is made.
                cancleDialog();
                showToast("网络出现状况，请检查网络");
            }
        });

    }


    /**
     * Null until the first successful load. Because the adapter has no rows before that, the click
     * handler never reads it while it is null.
     */
    List<LckBean.Lck> tempData;
    /**
     * Inflates item_lck for each card. convert fills in the course name, the remaining usable
     * count and a start–finish validity range formatted by TimeUtils.
     */
    private BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<LckBean.Lck, BaseViewHolder>(R.layout.item_lck) {
        @Override
        protected void convert(BaseViewHolder helper, LckBean.Lck item) {
            TextView tvYxq = helper.getView(R.id.tv_yxq);
            TextView tvContent = helper.getView(R.id.tv_content);
            TextView tvTitle =helper.getView(R.id.tv_title);
            tvTitle.setText(item.course_name);
            tvContent.setText("剩余体验次数"+item.amount_usable+"次");
            tvYxq.setText("体验有效期："+ TimeUtils.formatWZYearMonthDay(item.datetime_start)+"-"+TimeUtils.formatWZYearMonthDay(item.datetime_finish));
        }
    };

}
