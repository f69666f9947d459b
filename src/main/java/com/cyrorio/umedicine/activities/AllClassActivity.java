/*
 * Screen that lists every disease category in a grid. onCreate binds the views, sets the title and
 * back button, shows a progress dialog and posts a request for the list. A successful, non-empty
 * response is stored in classData and given to ClassAllAdapter. Tapping a cell opens
 * DiseaseDitailsAct with the id, name and description of the category at that position.
 */
package com.cyrorio.umedicine.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.ClassAllAdapter;
import com.cyrorio.umedicine.entity.ClassBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AllClassActivity extends BaseActivity {

    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.gv_pop_class)
    GridView gvAllClass;

    /**
     * Null until a successful, non-empty response arrives. The adapter is built from this same
     * list, so grid positions index it directly.
     */
    private List<ClassBean.DiseaseClass> classData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_class);
        ButterKnife.bind(this);
        viewInit();

        showDialog();
        getClassData();

        // A transparent selector removes the grid's default highlight when a cell is pressed.
        gvAllClass.setSelector(new ColorDrawable(Color.TRANSPARENT));//去除默认的背景选中状态

        gvAllClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Cells exist only after the adapter is set, which also sets classData, so the
                // list is filled whenever a click arrives. The extras go out under the keys
                // "bzId", "title" and "content".
                String bzId = classData.get(i).disease_id;
                String title = classData.get(i).disease_name;
                String content = classData.get(i).disease_describe;
                startActivity(new Intent(AllClassActivity.this, DiseaseDitailsAct.class).putExtra("bzId", bzId).putExtra("title", title).putExtra("content", content));
            }
        });

    }

    private void viewInit() {
        tvTitle.setText("全部分类");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }




    /**
     * 请求病症列表
     */
    private void getClassData() {
        AjaxParams param = new AjaxParams();
        // The request sends no fields of its own, only whatever AjaxParamsUtils.getParams adds to
        // the empty params.
        param = AjaxParamsUtils.getParams(this, param);

        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.service.example/api/json?x=users&y=disease", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("病症列表返回结果:", o.toString());

                Gson gson = new Gson();
                HttpResult res = gson.fromJson(o.toString(), HttpResult.class);
                // The response is parsed twice: first as HttpResult to read the code, then as
                // ClassBean to read the list.
                if (res.getCode().equals("0")) {
                    ClassBean tempBean = gson.fromJson(o.toString(), ClassBean.class);
                    // Code "0" with a missing or empty list still counts as no data. It shows the
                    // server message and leaves the grid without an adapter.
                    if(tempBean.data ==null||tempBean.data.size() <=0){
                        showToast(res.getMessage());
                    }else{
                        classData = tempBean.data;
                        ClassAllAdapter mClassAdapter = new ClassAllAdapter(AllClassActivity.this, classData);
                        gvAllClass.setAdapter(mClassAdapter);
                    }
                } else {
                    showToast(res.getMessage());
                }
                // Reached on every success path, so the progress dialog closes whether or not the
                // grid was filled.
                cancleDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // On a network failure the grid stays empty, and a generic network message is
                // shown.
                cancleDialog();
                showToast("网络出现状况，请检查网络");
            }
        });
    }


}
