/*
 * Screen for creating or editing a delivery address. onCreate binds the views and calls init,
 * which reads the "tag" extra: "add" starts empty, and any other value fills the form from the
 * JSON in "tempJson". Picking an area, or editing the street once an area is set, starts an
 * asynchronous geocode of area plus street, and onGeocodeSearched stores the resulting coordinates
 * in address_latitude and address_longitude. Save runs verificationInfo, which checks each field
 * and the coordinates and then posts to the create or the update endpoint. A server code of "0"
 * sets result code 100 and finishes the screen.
 */
package com.cyrorio.umedicine.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.AddressBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.BaseDialog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AddressEditAct extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvSave;

    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.et_street)
    EditText etStreet;
    @Bind(R.id.et_addr_details)
    EditText etDelAddress;

    @Bind(R.id.tb_jpush_off_on)
    ToggleButton tbSwitch;

    /**
     * Sent as the "type" parameter. It is "1" while the switch is checked and "0" otherwise, and
     * new addresses start at "1".
     */
    String address_type = "1";

    /**
     * Looked up only when the area field is clicked, and used there to hide the soft keyboard.
     */
    private InputMethodManager imm;
    private String tag;

    /**
     * Set only in edit mode, from the incoming address, and sent as the "info" parameter of the
     * update request.
     */
    String addressId;

    /**
     * Kept as strings because they are posted as request parameters. Edit mode loads them from the
     * stored address, and geocode results overwrite them later.
     */
    private String address_latitude;
    private String address_longitude;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        ButterKnife.bind(this);
        // The watcher is added before init fills the form. In edit mode the area is set before the
        // street, so filling in the street already geocodes the stored address.
        etStreet.addTextChangedListener(new EditChangedListener());
        init();
    }

    private void init() {
        tag = getIntent().getStringExtra("tag");
        // The caller must pass a "tag" extra. Any value other than "add" means edit mode, which
        // reads an AddressBean.Address from the "tempJson" extra.
        if (tag.equals("add")) {
            tvTitle.setText("添加新地址");
        } else {
            tvTitle.setText("编辑地址");
            String tempJson = getIntent().getStringExtra("tempJson");
            Gson gson = new Gson();
            AddressBean.Address tempBean = gson.fromJson(tempJson, AddressBean.Address.class);
            address_latitude = tempBean.address_latitude;
            address_longitude = tempBean.address_longitude;
            addressId = tempBean.address_id;

            etName.setText(tempBean.member_name);
            etMobile.setText(tempBean.member_mobile);
            tvArea.setText(tempBean.address_district);
            etStreet.setText(tempBean.address_street);
            etDelAddress.setText(tempBean.address_content);
            address_type = tempBean.address_type;
            // Only "0" leaves the switch off; every other stored type shows it as on.
            if (address_type.equals("0")) {
                tbSwitch.setChecked(false);
            } else {
                tbSwitch.setChecked(true);
            }
        }

        // By the time onClick runs, the toggle has already flipped its own checked state. The
        // handler copies that state into address_type, for example checked becomes "1", and
        // setting the same state again changes nothing visible.
        tbSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tbSwitch.isChecked()){
                    address_type = "1";
                    tbSwitch.setChecked(true);
                }else{
                    address_type = "0";
                    tbSwitch.setChecked(false);
                }
            }
        });

        tvSave.setText("保存");
        tvSave.setVisibility(View.VISIBLE);

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //保存
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verificationInfo();
            }
        });

        tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏键盘
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden through the clicked view's window token before the picker
                // opens, so the picker is not covered by the keyboard.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                selectArea();
            }
        });
    }


    /**
     * 验证书写地址信息是否正确
     */
    private void verificationInfo() {
        // The checks run in order, and the first one that fails shows its message and stops. The
        // coordinate check comes before the length check, so an address with a failed geocode
        // shows the hint dialog even if its details are short.
        if (etName.getText().toString().equals("")) {
            showToast("请填写收件人");
        } else if (etMobile.getText().toString().equals("")) {
            showToast("请填写手机号");
        } else if ((tvArea.getText().toString()).equals("")) {
            showToast("请选择地区");
        } else if ((etStreet.getText().toString()).equals("")) {
            showToast("请填写街道名称");
        } else if ((etDelAddress.getText().toString()).equals("")) {
            showToast("请填写详细地址");
        } else if ("".equals(address_latitude) || "".equals(address_longitude)) {
            showdHDialog();
        }else if(etDelAddress.getText().toString().length() < 5){
            showToast("请输入不少于5个汉子地址");
        } else {
            // A progress dialog is shown before either request, and both request callbacks close
            // it with cancleDialog.
            if (tag.equals("add")) {
                showDialog();
                addAddress();
            } else {
                showDialog();
                editAddress();
            }
        }
    }

    /**
     * 修改地址
     */
    private void editAddress() {
        // Sends the same fields as addAddress, plus "info" carrying the id of the address being
        // updated.
        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        params.put("info", addressId);
        params.put("name", etName.getText().toString());
        params.put("longitude", address_longitude);
        params.put("latitude", address_latitude);
        params.put("type", address_type);
        params.put("mobile", etMobile.getText().toString());
        params.put("street", etStreet.getText().toString());
        params.put("content", etDelAddress.getText().toString());
        params.put("district", tvArea.getText().toString());

        // The object returned by AjaxParamsUtils.getParams replaces the local params, and that
        // returned object is what gets posted.
        params = AjaxParamsUtils.getParams(this, params);

        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.service.example/api/json?x=users&y=address&z=update", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                Log.e("编辑地址返回结果", response.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(response.toString(), HttpResult.class);
                // Code "0" means success. Result code 100 reports the change back to the screen
                // that started this one, and finish closes the editor. Any other code shows the
                // server's message and keeps the form open for another try.
                if (res.getCode().equals("0")) {
                    showToast("编辑成功");
                    setResult(100);
                    finish();
                } else {
                    showToast(res.getMessage());
                }
                // Runs on both branches, so the progress dialog closes even after a failed save or
                // a finished screen.
                cancleDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // On a network failure the form stays as it was, and only a generic network
                // message is shown.
                cancleDialog();
                showToast("网络出现状况，请检查网络");
            }
        });
    }


    /**
     * 添加地址
     */
    private void addAddress() {
        AjaxParams params = new AjaxParams();
        params.put("user", getMemberId());
        params.put("name", etName.getText().toString());
        params.put("longitude", address_longitude);
        params.put("latitude", address_latitude);
        params.put("type", address_type);
        params.put("mobile", etMobile.getText().toString());
        params.put("street", etStreet.getText().toString());
        params.put("content", etDelAddress.getText().toString());
        params.put("district", tvArea.getText().toString());

        // As in editAddress, the params returned by AjaxParamsUtils.getParams replace the local
        // ones before the post.
        params = AjaxParamsUtils.getParams(this, params);

        FinalHttp fh = new FinalHttp();
        fh.post("https://admin.service.example/api/json?x=users&y=address&z=create", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                Log.e("添加地址返回结果", response.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(response.toString(), HttpResult.class);
                // Same handling as the update: code "0" sets result 100 and closes the screen, and
                // any other code shows the server message.
                if (res.getCode().equals("0")) {
                    showToast("添加完成");
                    setResult(100);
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

    /**
     * 选择地区
     */
    private void selectArea() {
        // The picker opens with Beijing City and Chaoyang District preselected. Only the province
        // wheel wraps around, and seven rows are visible.
        CityPicker cityPicker = new CityPicker.Builder(AddressEditAct.this)
                .textSize(18)
                .title("地址选择")
                .backgroundPop(0xa0000000)
                .titleBackgroundColor("#ffffff")
                .titleTextColor("#2e2e2e")
                .backgroundPop(0xa0000000)
                .confirTextColor("#2e2e2e")
                .cancelTextColor("#2e2e2e")
                .province("北京市")
                .city("北京市")
                .district("朝阳区")
                .textColor(Color.parseColor("#2e2e2e"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();
        //监听选择点击事件及返回结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //省份
                String province = citySelected[0];
                //城市
                String city = citySelected[1];
                //区县
                String district = citySelected[2];
                String code = citySelected[3];
                //为TextView赋值
                tvArea.setText(province + " " + city + " " + district);

                // A geocode runs only when a street is already entered. The query is the area text
                // followed by the street, with no separator.
                if (!etStreet.getText().toString().equals("")) {
                    getLatLonPoint(tvArea.getText().toString() + etStreet.getText().toString());
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }


    //经纬度匹配失败时弹框提示
    public void showdHDialog() {
        // Inflates the hint layout into a BaseDialog whose confirm button only dismisses it. The
        // coordinates stay empty until the area or the street changes and a new geocode succeeds.
        View dl = View.inflate(AddressEditAct.this, R.layout.dialog_address_hint, null);
        TextView tvYes = (TextView) dl.findViewById(R.id.tv_sure);
        final BaseDialog dialog = new BaseDialog(AddressEditAct.this);
        dialog.setContentView(dl);
        dialog.show();

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //获取经纬度
    private void getLatLonPoint(String name) {
        //地理位置搜索
        GeocodeSearch geocodeSearch = new GeocodeSearch(AddressEditAct.this);
        geocodeSearch.setOnGeocodeSearchListener(AddressEditAct.this);
        // The empty second argument leaves the city unset. The query string already carries the
        // province, city and district from the area text.
        GeocodeQuery query = new GeocodeQuery(name,"");
        //发送异步请求
        geocodeSearch.getFromLocationNameAsyn(query);

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        //定位服务出错(如无法访问)时不作判断，地址照常保存
        if (i != AMapException.CODE_AMAP_SUCCESS) {
            return;
        }
        //未匹配到地址时清空经纬度，保存时再提示
        if (geocodeResult == null || geocodeResult.getGeocodeAddressList() == null
                || geocodeResult.getGeocodeAddressList().isEmpty()) {
            address_latitude = "";
            address_longitude = "";
            return;
        }
        // Only the first match is used, converted to strings through String.valueOf.
        LatLonPoint latLonPoint = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint();
        address_latitude = String.valueOf(latLonPoint.getLatitude());
        address_longitude = String.valueOf(latLonPoint.getLongitude());
        if(geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().equals("")){
            address_latitude="";
            address_longitude="";
            showdHDialog();
        }

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    /**
     * Of the three callbacks, only afterTextChanged acts. It runs after every edit of the street,
     * including text set from code.
     */
    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable edt) {

            // No geocode is started until an area has been picked. After that, each street change
            // queries the area and street joined together.
            if (!tvArea.getText().toString().equals("")) {
                getLatLonPoint(tvArea.getText().toString() + etStreet.getText().toString());
            }
        }
    }
}
