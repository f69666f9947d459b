/*
 * Shows a pull-to-refresh list of the member's course records fetched from a server endpoint.
 * onCreate binds the views, turns the spinner on and starts getLck; each later pull calls
 * onRefresh, which sends the same request again. The asynchronous callback stops the spinner,
 * parses the reply twice with Gson, first as a generic result to read the status code and then as
 * the list bean. The adapter is rebuilt only when the list has rows, and server or network errors
 * are shown as toasts.
 */
package com.cyrorio.umedicine.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.HomeLckAdapter;
import com.cyrorio.umedicine.entity.HomeLckBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class HomeLckAcitvity extends BaseActivity implements OnRefreshListener {

    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.swipe_target)
    ListView lvLck;

    /**
     * Replaced wholesale by each non-empty reply; rows are never appended.
     */
    private List<HomeLckBean.HomeLck> homeLckData;
    private HomeLckAdapter lckAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_lck_acitvity);
        ButterKnife.bind(this);
        // The spinner is turned on before the listener is attached, and the first load is started
        // directly by the getLck call at the end of onCreate.
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);

        //初始化界面
        tvTitle.setText("疗程卡");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getLck();
    }

    @Override
    public void onRefresh() {
        Log.e("请求：","请求");
        getLck();
    }

    private void getLck(){
        AjaxParams param = new AjaxParams();
        param.put("user", getMemberId());
        // The object returned by getParams replaces param, so the request posts whatever getParams
        // builds from the user entry.
        param = AjaxParamsUtils.getParams(HomeLckAcitvity.this,param);

        new FinalHttp().post("https://admin.example/api/json?x=users&y=course", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("疗程卡列表返回结果:", t.toString());
                // The binder's unbind sets swipeHot to null, so the callback checks it before
                // stopping the spinner.
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                // Only code "0" leads to parsing the list; any other code shows the server's
                // message instead.
                if (res.getCode().equals("0")) {
                    HomeLckBean tempBean = gson.fromJson(t.toString(), HomeLckBean.class);
                    // A missing or empty list leaves the previous adapter and rows on screen, so a
                    // refresh that returns nothing does not clear the list.
                    if (tempBean.data != null && tempBean.data.size() > 0) {
                        homeLckData = tempBean.data;

                        lckAdapter = new HomeLckAdapter(HomeLckAcitvity.this,homeLckData);
                        lvLck.setAdapter(lckAdapter);


                    }
                } else {
                    showToast(res.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
                showToast("网络出现状况，请检查网络");
            }
        });
    }
}
