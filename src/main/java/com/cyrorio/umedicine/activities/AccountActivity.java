/*
 * Shows the user's balance and a paged list of recharge cards, and lets the user redeem a code for
 * credit. onCreate binds the views, hooks the swipe layout's refresh and load-more callbacks, then
 * runs init and getData. Those callbacks and the redeem path all end in asynchronous posts whose
 * handlers update the list, the balance, the loading indicators and the progress dialog. The field
 * last is the paging cursor shared by getData, onRefresh and onLoadMore: null or empty means the
 * first page, and any other value means the next page. Tapping a card opens SelectPayAct for that
 * card.
 */
package com.cyrorio.umedicine.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.AccountAdapter;
import com.cyrorio.umedicine.entity.AccountBean;
import com.cyrorio.umedicine.entity.UserInfoBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.BaseDialog;
import com.cyrorio.umedicine.utils.CustomToast;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AccountActivity extends BaseActivity implements OnRefreshListener,OnLoadMoreListener{
	@Bind(R.id.swipe_hot)
	SwipeToLoadLayout swipeHot;
	@Bind(R.id.ib_back)
	ImageButton ibBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.iv_right)
	ImageView ivRight;
	@Bind(R.id.tv_balance)
	TextView tvBalance;
	@Bind(R.id.swipe_target)
	ListView lvAccount;

	private AccountAdapter accountAdapter;
	/**
	 * Rows behind accountAdapter: replaced by each first-page load and appended to by each later
	 * page.
	 */
	private List<AccountBean.Account> tempData;
	/**
	 * member_finance holds the balance text from the last successful getUserInfo. last holds the
	 * recharge_id of the final row loaded so far.
	 */
	private String member_finance,last;
	private List<AccountBean.Account> moreData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		ButterKnife.bind(this);
		// The indicator is started by hand because getData below is called directly, not through
		// onRefresh; its response handler stops it, since last is still null.
		swipeHot.setRefreshing(true);
		swipeHot.setOnRefreshListener(this);
		swipeHot.setOnLoadMoreListener(this);
		init();
		getData();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		getUserInfo();
	}

	@Override
	public void onLoadMore() {
		// With no cursor no next page is known, so the load-more spinner is only stopped. This
		// also covers a first page that came back empty, which leaves last unset.
		if(last==null||"".equals(last)){
			if (swipeHot != null) {
				swipeHot.setLoadingMore(false);
			}
		}else{
			getData();	
			getUserInfo();	
		}
	}

	@Override
	public void onRefresh() {
		// Clearing the cursor makes getData omit 'last' and makes its response handler replace the
		// list and stop the refresh indicator, not the load-more one.
		last = "";
		getData();
		getUserInfo();		
	}
	
	
	private void init(){
		tvTitle.setText("我的账户");
		ivRight.setBackgroundResource(R.mipmap.btn_duihuan);
		ivRight.setVisibility(View.VISIBLE);
		ibBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		ivRight.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				showdHDialog();
			}
			
		});
		// member_finance is set only in getUserInfo's callback, so on the call from onCreate this
		// branch fetches the balance.
		if(member_finance!=null&&!"".equals(member_finance)){
			tvBalance.setText(member_finance);
		}else{
			getUserInfo();
		}
		lvAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// position indexes tempData directly, the same list the adapter was built from, so
				// the tapped row and the sent id and price match.
				String price = tempData.get(position).recharge_money;
				String order_id = tempData.get(position).recharge_id;				
				startActivity(new Intent(AccountActivity.this, SelectPayAct.class)
				.putExtra("from", "recharge").putExtra("order_id", order_id)
				.putExtra("price", price).putExtra("tag", "account"));
			}
			
		});
	}
	
	/**
	 * 调接口获取充值卡列表
	 */
	private void getData(){
		AjaxParams param = new AjaxParams();
		param.put("user", getMemberId());
		// The cursor is sent only when set; leaving 'last' out requests the first page.
		if(last!=null&&!"".equals(last)){
			param.put("last", last);
		}
		// The post uses the object returned here, so every parameter must be added before this
		// line.
		param = AjaxParamsUtils.getParams(this, param);
		FinalHttp http = new FinalHttp();
		http.post("https://server.example/api/json?x=users&y=recharge", param, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("充值卡列表返回结果:", t.toString());
				// last is read when the response arrives: a non-empty cursor means this was a
				// load-more, so only that indicator is stopped.
				if(last!=null&&!"".equals(last)){
					if (swipeHot != null) {
						swipeHot.setLoadingMore(false);
					}
				}else{
					if (swipeHot != null) {
						swipeHot.setRefreshing(false);
					}
				}
				Gson gson = new Gson();
				HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
				if (res.getCode().equals("0")) {
					AccountBean bean = gson.fromJson(t.toString(), AccountBean.class);
					if (bean.data != null&& bean.data.size()>0) {
						if(last!=null&&!"".equals(last)){
							moreData = bean.data;
							tempData.addAll(moreData);
							// Moves the cursor to the final appended row; for example, if a page
							// appends rows with ids 7 and 8, the next load-more sends last=8.
							last = tempData.get(tempData.size()-1).recharge_id;
							accountAdapter.notifyDataSetChanged();
						}else{
							// First page: the list is replaced and a new adapter is attached,
							// dropping any earlier pages.
							tempData = bean.data;
							last = tempData.get(tempData.size()-1).recharge_id;
							accountAdapter = new AccountAdapter(AccountActivity.this, tempData);
							lvAccount.setAdapter(accountAdapter);
							}
					}else{
						// An empty or missing page leaves last unchanged, so a further load-more
						// sends the same request again.
						if(last!=null&&!"".equals(last)){
							showToast("没有更多数据");
						}else{
							showToast("暂无数据");
						}
					}
				}else{
					showToast(res.getMessage());
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo,
					String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if(last!=null&&!"".equals(last)){
						if (swipeHot != null) {
							swipeHot.setLoadingMore(false);
						}
					}else{
						if (swipeHot != null) {
							swipeHot.setRefreshing(false);
						}
					}
				showToast("网络出现状况，请检查网络");
			}

		});

	}
	class onclick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			v.getId();
		}
		
	}
	
	/**
	 * 兑换码输入dialog
	 */
	public void showdHDialog() {
		// An empty code keeps the dialog open and shows a toast. Otherwise the progress dialog is
		// shown, recharge runs, and this dialog is dismissed.
		View view = View.inflate(this, R.layout.item_coupon_duihuan, null);
		final TextView tvYes = (TextView) view.findViewById(R.id.tv_sure);
		final TextView tvNo = (TextView) view.findViewById(R.id.tv_cancle);
		final EditText edtMsg = (EditText) view.findViewById(R.id.et_code);
		final Dialog builder = new BaseDialog(this);
		builder.setContentView(view);
		builder.show();
		tvYes.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (edtMsg.getText().toString().equals("")) {
					showToast("请填写兑换码");
				}else{
					// This progress dialog is closed by cancleDialog in recharge's failure paths
					// or, on success, in the getUserInfo callback that recharge starts.
					showDialog();
					recharge(edtMsg.getText().toString());
					builder.dismiss();
				}
			}
			
		});
		
		tvNo.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
			
		});
	}
	
	/**
	 * 将兑换码发到服务器
	 * @param code
	 */
	private void recharge(String code){
		AjaxParams param = new AjaxParams();
		param.put("user", getMemberId());
		param.put("code", code);
		param = AjaxParamsUtils.getParams(this, param);
		FinalHttp http = new FinalHttp();
		http.post("https://server.example/api/json?x=users&y=change&z=recharge", param, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("兑换充值卡返回结果:", t.toString());
				Gson gson = new Gson();
				HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
				// On success the progress dialog stays up until getUserInfo's response closes it,
				// so the new balance and the end of the spinner arrive together.
				if (res.getCode().equals("0")) {
					showToast("兑换成功!请查收余额。");
					getUserInfo();
				}else{
					showToast(res.getMessage());
					cancleDialog();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo,
					String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				cancleDialog();
				showToast("网络出现状况，请检查网络");
			}

		});
	}
	
	/**
	 * 更新账户余额
	 */
	public void getUserInfo(){
		AjaxParams params = new AjaxParams();
		params.put("user", getMemberId());
		params = AjaxParamsUtils.getParams(AccountActivity.this, params);
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post("https://server.example/api/json?x=users&y=personal&z=detail", params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("用户资料返回结果", t.toString());
				Gson gson = new Gson();
				HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
				// A non-zero code leaves the balance text unchanged and shows no message; either
				// way the progress dialog is closed below.
				if (res.getCode().equals("0")) {
					UserInfoBean tempBean = gson.fromJson(t.toString(), UserInfoBean.class);
					member_finance = tempBean.data.member_finance;
					tvBalance.setText(member_finance);
				}
				// This runs on every response, including those for calls from onResume and
				// onRefresh, where no progress dialog was opened.
				cancleDialog();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				cancleDialog();
				CustomToast.showToast(AccountActivity.this, "网络出现状况，请检查网络", 1500);
			}

		});
	}
}
