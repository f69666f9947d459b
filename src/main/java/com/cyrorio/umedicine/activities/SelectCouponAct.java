/*
 * Lists coupons for the current member and returns the tapped one to the caller. onCreate reads
 * the "ggId" and "type" extras, which getCoupon sends along with getMemberId(). A reply with at
 * least one coupon is stored in tempData and bound to the adapter. Tapping a row serialises the
 * coupon at that position with Gson and finishes with result code 400, putting the JSON under
 * "couponJson". The back button finishes without setting a result.
 */
package com.cyrorio.umedicine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.SelectCouponAdapter;
import com.cyrorio.umedicine.entity.SelectCouponBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 选择优惠券：选中的优惠券以couponJson返回（resultCode 400）
 */
public class SelectCouponAct extends BaseActivity {

    private ListView lvCoupon;
    private TextView tvEmpty;
    /**
     * Optional; sent as "info" only when it is non-null and non-empty.
     */
    private String ggId;
    /**
     * Sent to the server with "0" as default when missing, but passed to the adapter exactly as
     * read, so a null type reaches the adapter as null.
     */
    private String type;
    /**
     * Set only when the reply holds at least one coupon; click positions match because the adapter
     * wraps this same list.
     */
    private List<SelectCouponBean.SelectCoupon> tempData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_coupon);
        ((TextView) findViewById(R.id.tv_title)).setText("选择优惠券");
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvCoupon = (ListView) findViewById(R.id.lv_coupon);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        ggId = getIntent().getStringExtra("ggId");
        type = getIntent().getStringExtra("type");
        lvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller receives the whole coupon as JSON and can turn it back into
                // SelectCouponBean.SelectCoupon with Gson.
                String couponJson = new Gson().toJson(tempData.get(position));
                // The caller must check for result code 400 to tell a chosen coupon apart from a
                // plain back press.
                setResult(400, new Intent().putExtra("couponJson", couponJson));
                finish();
            }
        });
        showDialog();
        getCoupon();
    }

    private void getCoupon() {
        AjaxParams param = new AjaxParams();
        param.put("user", getMemberId());
        param.put("type", type == null ? "0" : type);
        // An empty ggId leaves "info" out of the request entirely rather than sending a blank
        // value.
        if (ggId != null && !ggId.isEmpty()) {
            param.put("info", ggId);
        }
        param = AjaxParamsUtils.getParams(this, param);
        new FinalHttp().post("https://admin.clinic.example/api/json?x=users&y=coupon&z=service", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("选择优惠券返回结果:", t.toString());
                cancleDialog();
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    SelectCouponBean tempBean = gson.fromJson(t.toString(), SelectCouponBean.class);
                    if (tempBean.data != null && tempBean.data.size() > 0) {
                        tempData = tempBean.data;
                        lvCoupon.setAdapter(new SelectCouponAdapter(SelectCouponAct.this, tempData, type));
                    } else {
                        // A successful reply without coupons shows the empty text and no toast.
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-zero code shows both the empty text and the server message.
                    tvEmpty.setVisibility(View.VISIBLE);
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
