/*
 * Lets the user pick a city from a server list and stores the pick in the cache under "cityId" and
 * "cityName". onCreate shows the cached name, or a placeholder when it is missing or empty, wires
 * the row click and loads the list through getCity. getCity marks the entry whose district_id
 * equals getCityId() and builds the adapter over cityData. The click handler works on that same
 * list and adapter: it clears every mark, checks the tapped row, writes both cache keys and closes
 * the screen.
 */
package com.cyrorio.umedicine.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.CityAdapter;
import com.cyrorio.umedicine.entity.CityBean;
import com.cyrorio.umedicine.http.HttpRequest;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 选择城市：选中的城市存入缓存cityId/cityName，首页返回时读取
 */
public class SelectCityAct extends BaseActivity {

    private ListView lvCity;
    /**
     * Filled only by a "0" reply with non-null data; click positions index into it directly
     * because the adapter is built over this same list.
     */
    private List<CityBean.City> cityData;
    /**
     * Created together with cityData in getCity; the click handler calls notifyDataSetChanged on
     * it after moving the check mark.
     */
    private CityAdapter cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ((TextView) findViewById(R.id.tv_title)).setText("选择城市");
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String cityName = CacheUtils.getString(this, "cityName", "");
        ((TextView) findViewById(R.id.tv_current_city)).setText("当前城市：" + (cityName == null || cityName.isEmpty() ? "未选择" : cityName));
        lvCity = (ListView) findViewById(R.id.lv_city);
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag first leaves exactly the tapped city checked; without it the
                // city marked at load time would stay checked as well.
                for (CityBean.City city : cityData) {
                    city.isCheck = false;
                }
                CityBean.City city = cityData.get(position);
                city.isCheck = true;
                cityAdapter.notifyDataSetChanged();
                // Id and name are written as a pair from the same row, e.g. tapping position 2
                // stores that row's district_id and district_name together.
                CacheUtils.putString(SelectCityAct.this, "cityId", city.district_id);
                CacheUtils.putString(SelectCityAct.this, "cityName", city.district_name);
                finish();
            }
        });
        showDialog();
        getCity();
    }

    private void getCity() {
        AjaxParams params = new AjaxParams();
        // Only the fields that getParams adds are sent; the city list request puts no fields of
        // its own.
        params = AjaxParamsUtils.getParams(this, params);
        new FinalHttp().post(HttpRequest.ADDRESS_URL, params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("城市列表返回结果", t.toString());
                cancleDialog();
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    CityBean tempBean = gson.fromJson(t.toString(), CityBean.class);
                    // With null data the list stays empty and no message is shown.
                    if (tempBean.data != null) {
                        cityData = tempBean.data;
                        // Each flag is recomputed against this id, so the city matching it opens
                        // checked; entries sharing that id would all be checked.
                        String cityId = getCityId();
                        for (CityBean.City city : cityData) {
                            city.isCheck = cityId.equals(city.district_id);
                        }
                        cityAdapter = new CityAdapter(SelectCityAct.this, cityData);
                        lvCity.setAdapter(cityAdapter);
                    }
                } else {
                    // A non-zero code leaves the list empty and shows only the server message.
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
