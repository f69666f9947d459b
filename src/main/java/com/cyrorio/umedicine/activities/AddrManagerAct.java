/*
 * Lists the user's saved addresses and lets the user add or edit one in AddressEditAct. When
 * opened with a tag of create_orer or online_topay, it returns the tapped address as JSON. Every
 * load goes through getAddrData, which rebuilds the adapter from the server response. That load
 * runs at start, on pull-to-refresh, after a child screen returns result 100, and when the adapter
 * reports a status change. The adapter calls back through UpDateInterface to edit, to remove a
 * row, or to report a status change.
 */
package com.cyrorio.umedicine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.cyrorio.umedicine.adapter.AddressAdapter;
import com.cyrorio.umedicine.entity.AddressBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AddrManagerAct extends BaseActivity implements OnRefreshListener,AddressAdapter.UpDateInterface {
	
	@Bind(R.id.swipe_hot)
	SwipeToLoadLayout swipeHot;
	@Bind(R.id.ib_back)
	ImageButton ibBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_add)
	TextView tvAdd;
	@Bind(R.id.swipe_target)
	ListView lvAddr;
	@Bind(R.id.ally_add_root)
	AutoLinearLayout allyAddRoot;
	
	private AddressAdapter addrAdapter;
	private List<AddressBean.Address> tempData;
	/**
	 * The caller's purpose, from the 'tag' extra; when it is null or any other value, item taps do
	 * nothing.
	 */
	private String tag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addr_manager);
		ButterKnife.bind(this);
		swipeHot.setRefreshing(true);
		swipeHot.setOnRefreshListener(this);	
		tag = getIntent().getStringExtra("tag");
		init();
		getAddrData();
	}

	@Override
	public void onRefresh() {
		getAddrData();
	}
	
	
	private void init(){
		tvTitle.setText("常用地址管理");
		ibBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AddrManagerAct.this.finish();
			}
		});
		
		tvAdd.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Request code 100; onActivityResult ignores the request code and reloads only
				// when the result code is 100.
				startActivityForResult(new Intent(AddrManagerAct.this, AddressEditAct.class)
				.putExtra("tag", "add"), 100);
			}
			
		});
		
		allyAddRoot.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(AddrManagerAct.this, AddressEditAct.class)
				.putExtra("tag", "add"), 100);
			}
			
		});
		
		//选择地址
		lvAddr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The two modes differ only in the result code: 100 for create_orer and 2000 for
				// online_topay, each carrying the serialized address under 'addrJson'.
				if(tag!=null&&tag.equals("create_orer")){
					Gson gson = new Gson();
					AddressBean.Address tempBean = tempData.get(position);
					String addrJson = gson.toJson(tempBean);
					Intent intent = new Intent();
					intent.putExtra("addrJson",addrJson);
					AddrManagerAct.this.setResult(100, intent);
					AddrManagerAct.this.finish();
				}else if(tag!=null&&tag.equals("online_topay")){
					Gson gson = new Gson();
					AddressBean.Address tempBean = tempData.get(position);
					String addrJson = gson.toJson(tempBean);
					Intent intent = new Intent();
					intent.putExtra("addrJson",addrJson);
					AddrManagerAct.this.setResult(2000, intent);
					AddrManagerAct.this.finish();
				}
				
			}
			
		});
	}
	
	private void getAddrData() {
		AjaxParams params = new AjaxParams();
		params.put("user", getMemberId());
		params.put("sort", "1");
		params = AjaxParamsUtils.getParams(AddrManagerAct.this, params);
		FinalHttp http = new FinalHttp();
		http.post("https://server.example/api/json?x=users&y=address", params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("地址列表返回结果", t.toString());
				if (swipeHot != null) {
					swipeHot.setRefreshing(false);
				}
				Gson gson = new Gson();
				HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
				if (res.getCode().equals("0")) {
					AddressBean baseBean = gson.fromJson(t.toString(), AddressBean.class);
					// A missing data array leaves the old list and adapter in place. Otherwise
					// both are replaced and the adapter's callback is set again, since each load
					// creates a new adapter.
					if (baseBean.data != null) {
						tempData = baseBean.data;
						addrAdapter = new AddressAdapter(AddrManagerAct.this, tempData);
						addrAdapter.setUpDateInterface(AddrManagerAct.this);
						lvAddr.setAdapter(addrAdapter);
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo,
					String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (swipeHot != null) {
					swipeHot.setRefreshing(false);
				}
				showToast("网络出现状况，请检查网络");
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code 100 reloads the list, whichever of the add or edit requests started the
		// child screen.
		if(resultCode == 100){
			swipeHot.setRefreshing(true);
			getAddrData();
		}
	}


	@Override
	public void gotoEditAdds(int position,AddressBean.Address tempBean) {
		Gson gson = new Gson();
		String tempJson = gson.toJson(tempBean);
		// Edit mode passes the whole address as JSON under 'tempJson' and uses the same request
		// code 100, so a saved edit reloads the list just as an add does.
		startActivityForResult(new Intent(AddrManagerAct.this, AddressEditAct.class)
		.putExtra("tag", "edit").putExtra("tempJson", tempJson), 100);
	}


	@Override
	public void updateUI(int position) {
		// Removes the row locally without a server reload; position must index tempData the same
		// way the adapter does.
		tempData.remove(position);
		addrAdapter.notifyDataSetChanged();
	}


	@Override
	public void updateAddsStatus(int position) {
		// A status change is not applied locally; the full list is fetched again and the refresh
		// indicator is shown until the response arrives.
		swipeHot.setRefreshing(true);
		getAddrData();
	}
}
