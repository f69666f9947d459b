/*
 * Shows the member's followed items in one grid with three tabs, and each tab has its own request,
 * list and adapter. tag picks the tab, and last holds the paging cursor: the id of the final
 * loaded item, where an empty value means the first page. Tab taps, onResume and pull-to-refresh
 * clear last and reload the current tab, while onLoadMore reuses last to fetch the next page. Each
 * request remembers the cursor it sent, and its success callback drops the answer if tag or last
 * has changed since then.
 */
package com.cyrorio.umedicine.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.CollectJsAdapter;
import com.cyrorio.umedicine.adapter.CollectProjectAdapter;
import com.cyrorio.umedicine.adapter.CollectYsAdapter;
import com.cyrorio.umedicine.adapter.DdAdapter;
import com.cyrorio.umedicine.adapter.ZxAdapter;
import com.cyrorio.umedicine.entity.CollectJsBean;
import com.cyrorio.umedicine.entity.CollectProjectBean;
import com.cyrorio.umedicine.entity.CollectYsBean;
import com.cyrorio.umedicine.entity.TnllBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CustomToast;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 关注
 *
 */
public class CollectActivity extends BaseActivity implements
		OnRefreshListener, OnLoadMoreListener {
	@Bind(R.id.swipe_hot)
	SwipeToLoadLayout swipeHot;
	@Bind(R.id.ib_back)
	ImageButton ibBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	
	// 保健商品
	@Bind(R.id.tv_ll)
	TextView tvLl;
	@Bind(R.id.view_ll)
	View viewll;
	// 保健技师
	@Bind(R.id.tv_zx)
	TextView tvZx;
	@Bind(R.id.view_zx)
	View viewZx;
	// 健康专家
	@Bind(R.id.tv_dd)
	TextView tvDd;
	@Bind(R.id.view_dd)
	View viewDd;

	@Bind(R.id.swipe_target)
	GridView mGridView;
	private Context context;
	private DdAdapter ddAdapter;
	private ZxAdapter zxAdapter;
	private List<TnllBean.MemberOrder> ddData;
	private List<TnllBean.MemberOrder> consultData;
	private List<TnllBean.MemberOrder> loadMoreData;
	private CollectJsAdapter jsAdapter;
	private CollectProjectAdapter projectAdapter;
	private CollectYsAdapter ysAdapter;
	/**
	 * Current list for tab 1. Load-more pages are appended to it in place, and item clicks index
	 * into it by position.
	 */
	private List<CollectProjectBean.CollectProject> projectData,projectMoreData;
	private List<CollectJsBean.CollectJs> jsData,jsMoreData;
	private List<CollectYsBean.CollectYs> ysData,ysMoreData;
	//三个页面切换的标签 1,保健商品 2,保健技师 3.健康专家
	private String tag = "1";
	/**
	 * Paging cursor. When it is null or empty the next request asks for the first page. Otherwise
	 * it holds the collect_id or follow_id of the last item shown and is sent as the last
	 * parameter.
	 */
	private String last;
	
	/**
	 * ButterKnife.bind must come before the swipeHot calls, because the fields are null until it
	 * fills them. The spinner is started here, but the first request is sent from onResume, which
	 * runs after onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
		context = this;
		ButterKnife.bind(this);
		swipeHot.setRefreshing(true);
		swipeHot.setOnRefreshListener(this);
		swipeHot.setOnLoadMoreListener(this);
		initTitle();
		initData();
	}

	/**
	 * Reloads the active tab from its first page every time the screen becomes visible, for
	 * example when returning from a detail screen. Clearing last also makes any answer still in
	 * flight fail its check.
	 */
	@Override
	public void onResume() {
		super.onResume();
		last = "";
		if (tag.equals("1"))
			collectProject();
		else if (tag.equals("2"))
			collectJs();
		else
			collectYs();
	}

	/**
	 * With no cursor there is nothing to page from, because the first page is not loaded or was
	 * empty. In that case only the footer spinner is stopped.
	 */
	@Override
	public void onLoadMore() {
		if(this.last != null && !"".equals(this.last)){
			if (tag.equals("1")){
				this.swipeHot.setRefreshing(true);
				collectProject();
			}else if (tag.equals("2")){
				this.swipeHot.setRefreshing(true);
				collectJs();
			}else{
				this.swipeHot.setRefreshing(true);
				collectYs();
			}
		} else {
			if(this.swipeHot != null){
				this.swipeHot.setLoadingMore(false);
			}
		}
	}

	/**
	 * Same first-page reload as onResume, started by pull-to-refresh.
	 */
	@Override
	public void onRefresh() {
		last = "";
		if (tag.equals("1"))
			collectProject();
		else if (tag.equals("2"))
			collectJs();
		else
			collectYs();
	}

	private void initTitle() {
		tvTitle.setText("关注");
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Each tab label gets its own onclick instance, and all of them share the switch in onclick,
	 * which branches on the view id.
	 */
	public void initData() {
		tvLl.setOnClickListener(new onclick());
		tvDd.setOnClickListener(new onclick());
		tvZx.setOnClickListener(new onclick());

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Position i indexes the list of the tab that is shown, which is the list the
				// current adapter was built on. tag and that list must therefore stay in step.
				if (tag.equals("1")){//商品详情
					String ggId=  projectData.get(i).service_id;
					CollectActivity.this.startActivity(new Intent(CollectActivity.this,ProjectDetailsAct.class).putExtra("ggId",ggId));
				} else if (tag.equals("2")){

					String therapist_id=jsData.get(i).therapist_id;//技师id
					String orderNum=jsData.get(i).amount_orders;//预约数量
					String follwoNum=jsData.get(i).amount_follow;//关注数量
					CollectActivity.this.startActivity(new Intent(CollectActivity.this,HealthyDetaileActivity.class)
							.putExtra("therapist_id",therapist_id)
							.putExtra("orderNum",orderNum)
							.putExtra("follwoNum",follwoNum)
					);
				}else {
				String doctor_id=ysData.get(i).doctor_id ;
					CollectActivity.this.startActivity(new Intent(CollectActivity.this,MedicineDetailsAct.class).putExtra("id",doctor_id));
				}
			}
		});
	}

	/**
	 * Fetches one page of tab 1 items and shows them in two columns with 20 px padding. The user
	 * id is always sent, the cursor only when paging, and AjaxParamsUtils then adds its common
	 * parameters.
	 */
	private void collectProject() {
	    this.mGridView.setNumColumns(2);
		this.mGridView.setPadding(20,20,20,20);
		AjaxParams params =new AjaxParams();
		params.put("user",this.getMemberId());
		if(this.last != null && !"".equals(this.last)){
			params.put("last",this.last);
		}
		params = AjaxParamsUtils.getParams(this.context, params);
		// Snapshot of the cursor this request carries, compared with last when the answer arrives.
		final String sent = last;
		FinalHttp fh = new FinalHttp();
		fh.post("https://admin.medapp.example/api/json?x=users&y=collect", params, new AjaxCallBack<Object>() {

			
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("收藏商品列表返回结果", t.toString());
				// A tab tap, refresh or return to this screen since this request was sent has made
				// its answer stale.
				if(!tag.equals("1") || !TextUtils.equals(sent, last)){
					// Example: a load-more sent with "17" whose answer arrives after a refresh has
					// set last to "" fails TextUtils.equals and is dropped. TextUtils.equals
					// treats two nulls as equal.
					return;
				}
				// last still equals the sent cursor here, so it shows whether this was a page load
				// or a first-page load and which indicator to stop. This check must run before
				// last is advanced below.
				if(last != null && !"".equals(last)){
					if(swipeHot != null){
						swipeHot.setLoadingMore(false);
					}
				}else{
					if(swipeHot != null){
						swipeHot.setRefreshing(false);
					}
				}
				Gson gson = new Gson();
				HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
				// Code "0" is treated as success. Any other code hides the grid and shows the
				// server's message.
				if(res.getCode().equals("0")){
					CollectProjectBean tempBean =gson.fromJson(t.toString(),CollectProjectBean.class);
					if(tempBean.data!=null&&tempBean.data.size()>0){
						mGridView.setVisibility(View.VISIBLE);
						if(last != null && !"".equals(last)){//加载更多
							projectMoreData=tempBean.data;
							projectData.addAll(projectMoreData);
							// Moves the cursor to the final item's collect_id. For example, if the
							// appended page ends with collect_id "35", the next load-more sends
							// last=35.
							last=projectData.get(projectData.size()-1).collect_id;
							projectAdapter.notifyDataSetChanged();
						}else{
							projectData=tempBean.data;
							last=projectData.get(projectData.size()-1).collect_id;
							// A first page replaces the list and builds a new adapter, discarding
							// whatever was shown before.
							projectAdapter=new CollectProjectAdapter(CollectActivity.this,projectData);
							mGridView.setAdapter(projectAdapter);
						}
					}else{
						// An empty later page keeps the current list and leaves last unchanged, so
						// another load-more resends the same cursor. An empty first page hides the
						// grid instead.
						if(last != null&& !"".equals(last)){//无更多数据
							CollectActivity.this.showToast("没有更多数据");
						}else{
							CollectActivity.this.showToast("暂无数据");
							mGridView.setVisibility(View.GONE);
						}
					}
				}else{
					mGridView.setVisibility(View.GONE);
					CustomToast.showToast(CollectActivity.this.context, res.getMessage(), 1500);
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (last != null && !"".equals(last)) {
					if (swipeHot != null) {
						swipeHot.setLoadingMore(false);
					}
				} else {
					if (swipeHot != null) {
						swipeHot.setRefreshing(false);
					}
				}
				mGridView.setVisibility(View.GONE);
				CustomToast.showToast(CollectActivity.this.context, "网络出现状况，请检查网络", 1500);
			}
		});
	}
	/**
	 * Same flow as collectProject for tab 2, but with one column, 30 px padding, and follow_id as
	 * the cursor.
	 */
	private void collectJs() {
		this.mGridView.setNumColumns(1);
		this.mGridView.setPadding(30,30,30,30);
		AjaxParams params =new AjaxParams();
		params.put("user",this.getMemberId());
		if(this.last != null && !"".equals(this.last)){
			params.put("last",this.last);
		}
		params = AjaxParamsUtils.getParams(this.context, params);
		final String sent = last;
		FinalHttp fh = new FinalHttp();
		fh.post("https://admin.medapp.example/api/json?x=users&y=follow", params, new AjaxCallBack<Object>() {


			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("收藏技师列表返回结果", t.toString());
				// Drops the answer once the user has left tab 2 or the cursor has moved since
				// sending.
				if(!tag.equals("2") || !TextUtils.equals(sent, last)){
					return;
				}
				if(last != null && !"".equals(last)){
					if(swipeHot != null){
						swipeHot.setLoadingMore(false);
					}
				}else{
					if(swipeHot != null){
						swipeHot.setRefreshing(false);
					}
				}
				Gson gson = new Gson();
				HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
				if(res.getCode().equals("0")) {
					CollectJsBean tempBean = gson.fromJson(t.toString(),CollectJsBean.class);

					if(tempBean.data!=null&&tempBean.data.size()>0){
						mGridView.setVisibility(View.VISIBLE);
						if(last != null && !"".equals(last)){//加载更多
							jsMoreData=tempBean.data;
							jsData.addAll(jsMoreData);
							// Advances the cursor to the follow_id of the last technician row now
							// in the list.
							last=jsData.get(jsData.size()-1).follow_id;
							jsAdapter.notifyDataSetChanged();
						}else{
							jsData=tempBean.data;
							last=jsData.get(jsData.size()-1).follow_id;
							jsAdapter=new CollectJsAdapter(CollectActivity.this,jsData);
							mGridView.setAdapter(jsAdapter);
						}
					}else{
						if(last != null && !"".equals(last)){//无更多数据
							CollectActivity.this.showToast("没有更多数据");
						}else{
							CollectActivity.this.showToast("暂无数据");
							mGridView.setVisibility(View.GONE);
						}
					}
				}else{
					mGridView.setVisibility(View.GONE);
					CustomToast.showToast(CollectActivity.this.context, res.getMessage(), 1500);
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				mGridView.setVisibility(View.GONE);
				if(last != null && !"".equals(last)){
					if(swipeHot != null){
						swipeHot.setLoadingMore(false);
					}
				}else{
					if(swipeHot != null){
						swipeHot.setRefreshing(false);
					}
				}
				CustomToast.showToast(CollectActivity.this.context, "网络出现状况，请检查网络", 1500);
			}
		});
	}

	/**
	 * Tab 3 counterpart, using tab 2's one-column layout and follow_id cursor but a different
	 * endpoint and bean type.
	 */
	private void collectYs() {
		this.mGridView.setNumColumns(1);
		this.mGridView.setPadding(30,30,30,30);
		AjaxParams params =new AjaxParams();
		params.put("user",this.getMemberId());
		if(this.last != null && !"".equals(this.last)){
			params.put("last",this.last);
		}
		params = AjaxParamsUtils.getParams(this.context, params);
		final String sent = last;
		FinalHttp fh = new FinalHttp();
		fh.post("https://admin.medapp.example/api/json?x=users&y=follow&z=doctor", params, new AjaxCallBack<Object>() {

			
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("收藏医师列表返回结果", t.toString());
				// Drops the answer once the user has left tab 3 or the cursor has moved since
				// sending.
				if(!tag.equals("3") || !TextUtils.equals(sent, last)){
					return;
				}
				if(last != null && !"".equals(last)){
					if(swipeHot != null){
						swipeHot.setLoadingMore(false);
					}
				}else{
					if(swipeHot != null){
						swipeHot.setRefreshing(false);
					}
				}
				
				Gson gson = new Gson();
				HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
				if(res.getCode().equals("0")){
					CollectYsBean tempBean =gson.fromJson(t.toString(),CollectYsBean.class);
					if(tempBean.data!=null&&tempBean.data.size()>0){
						mGridView.setVisibility(View.VISIBLE);
						if(last != null && !"".equals(last)){//加载更多
							ysMoreData=tempBean.data;
							ysData.addAll(ysMoreData);
							// Advances the cursor to the follow_id of the last row now in ysData.
							last=ysData.get(ysData.size()-1).follow_id;
							ysAdapter.notifyDataSetChanged();
						}else{
							ysData=tempBean.data;
							last=ysData.get(ysData.size()-1).follow_id;
							ysAdapter=new CollectYsAdapter(CollectActivity.this,ysData);
							mGridView.setAdapter(ysAdapter);
						}
					}else{
						if(last != null && !"".equals(last)){//无更多数据
							CollectActivity.this.showToast("没有更多数据");
						}else{
							mGridView.setVisibility(View.GONE);
							//暂无数据
							CollectActivity.this.showToast("暂无数据");
						}
					}
				}else{
					mGridView.setVisibility(View.GONE);
					CustomToast.showToast(CollectActivity.this.context, res.getMessage(), 1500);
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				mGridView.setVisibility(View.GONE);
				if(last != null && !"".equals(last)){
					if(swipeHot != null){
						swipeHot.setLoadingMore(false);
					}
				}else{
					if(swipeHot != null){
						swipeHot.setRefreshing(false);
					}
				}
				CustomToast.showToast(CollectActivity.this.context, "网络出现状况，请检查网络", 1500);
			}
		});
	}
	
	/**
	 * Handles the three tab labels. Each case clears last and sets tag before requesting, which
	 * restarts paging and makes any in-flight answer for the previous tab fail its check. Only the
	 * chosen tab's underline is shown, its text gets colour 236,88,78 and the other two get
	 * 46,46,46. The grid stays hidden until a successful non-empty answer makes it visible.
	 */
	class onclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_ll:
				last = "";
				tag = "1";
				viewll.setVisibility(View.VISIBLE);
				viewDd.setVisibility(View.GONE);
				viewZx.setVisibility(View.GONE);
				tvLl.setTextColor(Color.rgb(236, 88, 78));
				tvDd.setTextColor(Color.rgb(46, 46, 46));
				tvZx.setTextColor(Color.rgb(46, 46, 46));
				swipeHot.setRefreshing(true);
				mGridView.setVisibility(View.GONE);
				collectProject();
				break;
			case R.id.tv_zx:
				last = "";
				tag = "2";
				viewll.setVisibility(View.GONE);
				viewDd.setVisibility(View.GONE);
				viewZx.setVisibility(View.VISIBLE);
				tvLl.setTextColor(Color.rgb(46, 46, 46));
				tvDd.setTextColor(Color.rgb(46, 46, 46));
				tvZx.setTextColor(Color.rgb(236, 88, 78));
				swipeHot.setRefreshing(true);
				mGridView.setVisibility(View.GONE);
				collectJs();
				break;
			case R.id.tv_dd:
				last = "";
				tag = "3";
				viewll.setVisibility(View.GONE);
				viewDd.setVisibility(View.VISIBLE);
				viewZx.setVisibility(View.GONE);
				tvLl.setTextColor(Color.rgb(46, 46, 46));
				tvDd.setTextColor(Color.rgb(236, 88, 78));
				tvZx.setTextColor(Color.rgb(46, 46, 46));
				swipeHot.setRefreshing(true);
				mGridView.setVisibility(View.GONE);
				collectYs();
				break;

			default:
				break;
			}
		}
	}
}
