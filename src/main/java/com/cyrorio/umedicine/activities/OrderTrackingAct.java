/*
 * Shows the tracking entries for one order. onCreate reads the "orderNum" extra, shows it in the
 * header, opens the loading dialog and calls getTrack, which posts the number and fills the list
 * from the reply. Both callbacks close the dialog opened in onCreate. The list is filled only when
 * the code is "0" and data holds at least one entry. An empty list or a non-zero code reveals the
 * empty-state text instead, while a network failure only shows a toast.
 */
package com.cyrorio.umedicine.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.TrackInfoAdapter;
import com.cyrorio.umedicine.entity.TrackInfoBean;
import com.cyrorio.umedicine.http.HttpRequest;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 物流跟踪
 */
public class OrderTrackingAct extends BaseActivity {

    private ListView lvTrack;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tracking);
        ((TextView) findViewById(R.id.tv_title)).setText("物流跟踪");
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvTrack = (ListView) findViewById(R.id.lv_track);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        // A missing extra gives null, which is displayed here and sent in getTrack as an empty
        // string, never as the text "null".
        String orderNum = getIntent().getStringExtra("orderNum");
        ((TextView) findViewById(R.id.tv_order_num)).setText("运单编号：" + (orderNum == null ? "" : orderNum));
        // The dialog opened here is closed by cancleDialog in whichever getTrack callback runs, on
        // success or failure.
        showDialog();
        getTrack(orderNum);
    }

    private void getTrack(String orderNum) {
        AjaxParams params = new AjaxParams();
        params.put("info", orderNum == null ? "" : orderNum);
        // The object returned here replaces params and is what gets posted, so any field must be
        // put before this call.
        params = AjaxParamsUtils.getParams(this, params);
        new FinalHttp().post(HttpRequest.TRACK_URL, params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("物流跟踪返回结果", t.toString());
                cancleDialog();
                Gson gson = new Gson();
                // The same reply is parsed twice: first as HttpResult for code and message, then
                // as TrackInfoBean for the entry list.
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    TrackInfoBean tempBean = gson.fromJson(t.toString(), TrackInfoBean.class);
                    // A null or empty data list gets the same empty-state text as a non-zero code,
                    // without a toast.
                    if (tempBean.data != null && tempBean.data.size() > 0) {
                        lvTrack.setAdapter(new TrackInfoAdapter(OrderTrackingAct.this, tempBean.data));
                    } else {
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                    showToast(res.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // On failure both the list and the empty text stay as they were, so the screen
                // stays blank apart from the toast.
                cancleDialog();
                showToast("网络出现状况，请检查网络");
            }
        });
    }
}
