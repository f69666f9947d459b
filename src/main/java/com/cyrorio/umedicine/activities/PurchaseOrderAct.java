/*
 * Shows the member's medicine purchase orders in a list with pull-to-refresh and load-more, and
 * each row lets the user pay for, cancel, track, confirm receipt of or delete an order. getData
 * posts a paged query, and the cursor last, which is the orders_id of the final loaded row,
 * decides whether a reply replaces the list or appends to it. tempData is one list object shared
 * by the activity and the adapter. Row buttons open confirmation dialogs. Their confirm handlers
 * show a shared wait dialog and post a status or delete request, then change tempData in place and
 * notify the adapter.
 */
package com.cyrorio.umedicine.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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
import com.cyrorio.umedicine.entity.ConditionListBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.BaseDialog;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.CustomToast;
import com.cyrorio.umedicine.utils.TextUtils;
import com.cyrorio.umedicine.utils.TimeUtils;
import com.cyrorio.umedicine.utils.WaitDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Implements both swipe listeners, so the SwipeToLoadLayout calls onRefresh and onLoadMore on this
 * activity directly.
 */
public class PurchaseOrderAct extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

	@Bind(R.id.ib_back)
	ImageButton ibBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.swipe_hot)
	SwipeToLoadLayout swipeHot;
	@Bind(R.id.swipe_target)
	ListView mRecyclerView;

	private Context context;
	/**
	 * Rows shown by the list. The adapter is built over this same object, so adding, removing or
	 * clearing here and then notifying the adapter changes the screen. It stays null until a first
	 * non-empty page arrives.
	 */
	private List<ConditionListBean.Condition> tempData;
	/**
	 * Paging cursor. Null or empty requests the first page and makes the next success replace the
	 * rows; any other value is sent as "last" and the next success appends. After each non-empty
	 * page it becomes the orders_id of the final row.
	 */
	private String last;
	private List<ConditionListBean.Condition> loadMoreData;
	private PurchaseAdapter purchaseAdapter;
	/**
	 * Shared progress dialog. Whichever confirm handler runs first creates it lazily, and the
	 * delete, status and cancel callbacks dismiss it.
	 */
	private WaitDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_order);
		ButterKnife.bind(this);
		context = this;
		// The refresh spinner is started by hand because the first getData runs with last null,
		// and its callbacks then stop the refresh indicator rather than the load-more one.
		swipeHot.setRefreshing(true);
		swipeHot.setOnRefreshListener(this);
		swipeHot.setOnLoadMoreListener(this);
		init();
		getData();
	}

	@Override
	public void onLoadMore() {
		// Without a cursor there is no page to continue from, so only the load-more indicator is
		// stopped. This also covers a first page that came back empty.
		if (last != null && !"".equals(last)) getData();
		else if (swipeHot != null) swipeHot.setLoadingMore(false);
	}

	@Override
	public void onRefresh() {
		// Clearing the cursor makes getData request the first page and makes its success replace
		// tempData instead of appending.
		last = "";
		getData();
	}

	/**
	 * Posts the order-list query for the current member with type "1". Which indicator gets
	 * stopped and whether rows replace or append both depend on the value of last when the reply
	 * arrives.
	 */
	private void getData() {
		AjaxParams params = new AjaxParams();
		params.put("user", getMemberId());
		params.put("type", "1");
		if (last != null && !"".equals(last)) {
			params.put("last", last);
		}
		// The request is posted with the object AjaxParamsUtils returns, not with the one filled
		// above.
		params = AjaxParamsUtils.getParams(context, params);
		FinalHttp fh = new FinalHttp();
		fh.post("https://admin.service.example/api/json?x=users&y=recipel", params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("购药订单列表返回结果", t.toString());
				// Stops the indicator matching this request: load-more when a cursor is set, the
				// refresh spinner otherwise.
				if (last != null && !"".equals(last)) {
					if (swipeHot != null) swipeHot.setLoadingMore(false);
				} else {
					if (swipeHot != null) swipeHot.setRefreshing(false);
				}
				Gson gson = new Gson();
				HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
				// A code of "0" marks success. The same body is then parsed a second time as
				// ConditionListBean to reach the rows.
				if (res.getCode().equals("0")) {
					ConditionListBean tempBean = gson.fromJson(t.toString(), ConditionListBean.class);
					if (tempBean.data != null && tempBean.data.size() > 0) {
						// Append path, for example: with 10 rows held and 10 more returned,
						// tempData grows to 20 and last becomes the 20th row's orders_id, which
						// the next load-more sends.
						if (last != null && !"".equals(last)) {
							loadMoreData = tempBean.data;
							tempData.addAll(loadMoreData);
							last = tempData.get(tempData.size() - 1).orders_id;
							purchaseAdapter.notifyDataSetChanged();
						} else {
							// Replace path: a new adapter is built over the returned list, so from
							// here on tempData and the adapter's list are the same object.
							tempData = tempBean.data;
							last = tempData.get(tempData.size() - 1).orders_id;
							purchaseAdapter = new PurchaseAdapter(PurchaseOrderAct.this, tempData);
							mRecyclerView.setAdapter(purchaseAdapter);
						}
					} else {
						// An empty page during load-more keeps the rows and the cursor. An empty
						// first page clears any rows already shown, and the adapter exists
						// whenever tempData is non-null.
						if (last != null && !"".equals(last)) {
							showToast("没有更多数据");
						} else {
							showToast("暂无数据");
							if (tempData != null) {
								tempData.clear();
								purchaseAdapter.notifyDataSetChanged();
							}
						}
					}
				} else {
					CustomToast.showToast(context, res.getMessage(), 1500);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// On failure the same cursor test picks which indicator to stop before the network
				// toast is shown.
				if (last != null && !"".equals(last)) {
					if (swipeHot != null) swipeHot.setLoadingMore(false);
				} else {
					if (swipeHot != null) swipeHot.setRefreshing(false);
				}
				CustomToast.showToast(context, "网络出现状况，请检查网络", 1500);
			}
		});
	}

	private void init() {
		tvTitle.setText("购药订单");
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name;
				if (tempData.get(position).doctor_name != null && !"".equals(tempData.get(position).doctor_name)) {
					name = tempData.get(position).doctor_name;
				} else {
					name = tempData.get(position).recipel_admin;
				}
				String money_amount = tempData.get(position).money_amount;
				String oid = tempData.get(position).orders_id;
				// Opens the order details for the tapped row, passing its orders_id and
				// money_amount with tag "order" under request code 500.
				startActivityForResult(new Intent(PurchaseOrderAct.this, PurchaseDetailsAct.class)
						.putExtra("order_id", oid).putExtra("tag", "order").putExtra("money_amount", money_amount), 500);
			}
		});
	}

	/**
	 * Confirm-receipt dialog opened by a row's tvSure button. Confirming shows the wait dialog and
	 * sends state "4" through the three-argument deleteOrder, which marks the row as completed on
	 * success.
	 */
	public void showShDialog(final String od_id, final int position) {
		View view = View.inflate(this, R.layout.dialog_qrsh, null);
		TextView tvYes = (TextView) view.findViewById(R.id.tv_sure);
		TextView tvNo = (TextView) view.findViewById(R.id.tv_cancle);
		final Dialog builder = new BaseDialog(this);
		builder.setContentView(view);
		builder.show();
		tvYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog == null)
					dialog = new WaitDialog(context, "正在加载...");
				dialog.show();
				deleteOrder(od_id, position, "4");
				builder.dismiss();
			}
		});
		tvNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
	}

	/**
	 * Same flow as showShDialog but built with the delete-hint layout, and the dialog is dismissed
	 * before the request is sent.
	 */
	public void showFinishDialog(final String order_id, final int position) {
		View view = View.inflate(context, R.layout.dialog_hint_delete, null);
		TextView tvYes = (TextView) view.findViewById(R.id.tv_sure);
		TextView tvNo = (TextView) view.findViewById(R.id.tv_cancle);
		final Dialog mBuilder = new BaseDialog(context);
		mBuilder.setContentView(view);
		mBuilder.show();
		tvYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBuilder.dismiss();
				if (dialog == null)
					dialog = new WaitDialog(context, "正在加载...");
				dialog.show();
				deleteOrder(order_id, position, "4");
			}
		});
		tvNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBuilder.dismiss();
			}
		});
	}


	/**
	 * Delete confirmation opened by a row's tvDelete button. Confirming calls the two-argument
	 * deleteOrder, which removes the order on the server and then drops the row locally.
	 */
	public void showDialog(final String order_id, final int position) {
		View view = View.inflate(context, R.layout.dialog_hint_delete, null);
		TextView tvYes = (TextView) view.findViewById(R.id.tv_sure);
		TextView tvNo = (TextView) view.findViewById(R.id.tv_cancle);
		final Dialog mBuilder = new BaseDialog(context);
		mBuilder.setContentView(view);
		mBuilder.show();
		tvYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBuilder.dismiss();
				if (dialog == null)
					dialog = new WaitDialog(context, "正在加载...");
				dialog.show();
				deleteOrder(order_id, position);
			}
		});
		tvNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBuilder.dismiss();
			}
		});
	}

	/**
	 * Posts the delete request. On success the row at position is removed from tempData, so
	 * position must still point at the same order when the reply arrives.
	 */
	private void deleteOrder(String order_id, final int position) {
		String member_id = CacheUtils.getString(context, "member_id", "");
		AjaxParams param = new AjaxParams();
		param.put("user", member_id);
		param.put("info", order_id);
		param = AjaxParamsUtils.getParams(context, param);
		FinalHttp fh = new FinalHttp();
		fh.post("https://admin.service.example/api/json?x=users&y=orders&z=delete", param, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("删除订单返回结果:", t.toString());
				Gson gson = new Gson();
				HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
				if (res.getCode().equals("0")) {
					tempData.remove(position);
					purchaseAdapter.notifyDataSetChanged();
				} else {
					CustomToast.showToast(context, res.getMessage(), 1500);
				}
				// The wait dialog closes whether the server accepted or rejected the delete.
				if (dialog != null)
					dialog.dismiss();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (dialog != null)
					dialog.dismiss();
				CustomToast.showToast(context, "网络出现状况，请检查网络", 1500);
			}
		});
	}

	/**
	 * Posts a status change with type as the new state. On success, type "9" drops the row, and
	 * any other type sets the row's orders_state to "4", which getView shows as completed with
	 * only the delete button.
	 */
	private void deleteOrder(String order_id, final int position, final String type) {
		String member_id = CacheUtils.getString(context, "member_id", "");
		AjaxParams param = new AjaxParams();
		param.put("user", member_id);
		param.put("info", order_id);
		param.put("state", type);
		param = AjaxParamsUtils.getParams(context, param);
		FinalHttp fh = new FinalHttp();
		fh.post("https://admin.service.example/api/json?x=users&y=orders&z=status", param, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("设置完成订单返回结果:", t.toString());
				Gson gson = new Gson();
				HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
				if (res.getCode().equals("0")) {
					if (type.equals("9")) {
						tempData.remove(position);
						purchaseAdapter.notifyDataSetChanged();
					} else {
						tempData.get(position).setOrders_state("4");
					}
					purchaseAdapter.notifyDataSetChanged();
				} else {
					CustomToast.showToast(context, res.getMessage(), 1500);
				}
				if (dialog != null)
					dialog.dismiss();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (dialog != null)
					dialog.dismiss();
				CustomToast.showToast(context, "网络出现状况，请检查网络", 1500);
			}
		});
	}

	/**
	 * Cancel confirmation that reuses the delete-hint layout with its title text replaced.
	 * Confirming shows the wait dialog and calls cancleOrder.
	 */
	public void cancleOrderDialog(final String order_id, final int position) {
		View view = View.inflate(context, R.layout.dialog_hint_delete, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvTitle.setText("确认取消订单吗？");
		TextView tvYes = (TextView) view.findViewById(R.id.tv_sure);
		TextView tvNo = (TextView) view.findViewById(R.id.tv_cancle);
		final Dialog builder = new BaseDialog(context);
		builder.setContentView(view);
		builder.show();
		tvYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
				if (dialog == null)
					dialog = new WaitDialog(context, "正在加载...");
				dialog.show();
				cancleOrder(order_id, position);
			}
		});
		tvNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
	}


	/**
	 * Sends state "5" for the order. On success it sets the row's orders_state to "5", so getView
	 * shows the row as cancelled with only the delete button.
	 */
	public void cancleOrder(String order_id, final int position) {
		String member_id = CacheUtils.getString(context, "member_id", "");
		AjaxParams param = new AjaxParams();
		param.put("user", member_id);
		param.put("info", order_id);
		param.put("state", "5");
		param = AjaxParamsUtils.getParams(context, param);
		FinalHttp fh = new FinalHttp();
		fh.post("https://admin.service.example/api/json?x=users&y=orders&z=status", param, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("取消订单返回结果:", t.toString());
				Gson gson = new Gson();
				HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
				if (res.getCode().equals("0")) {
					tempData.get(position).setOrders_state("5");
					purchaseAdapter.notifyDataSetChanged();
				} else {
					CustomToast.showToast(context, res.getMessage(), 1500);
				}
				if (dialog != null)
					dialog.dismiss();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (dialog != null)
					dialog.dismiss();
				CustomToast.showToast(context, "网络出现状况，请检查网络", 1500);
			}
		});
	}

	/**
	 * Inner class, so its row buttons can call the activity's dialog methods and startActivity. It
	 * reads the list object handed to its constructor.
	 */
	public class PurchaseAdapter extends BaseAdapter {
		private List<ConditionListBean.Condition> tempData;
		private Context context;
		private FinalBitmap bitmap;

		public PurchaseAdapter(Context context, List<ConditionListBean.Condition> tempData) {
			this.context = context;
			this.tempData = tempData;
			bitmap = FinalBitmap.create(context);
		}

		@Override
		public int getCount() {
			return tempData.size();
		}

		@Override
		public Object getItem(int position) {
			return tempData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply list positions.
			return position;
		}

		/**
		 * Row views are recycled through a ViewHodler stored as the view tag. Text, button
		 * visibility and click handlers are set again for each non-null row, because a recycled
		 * view still holds what the previous row left on it.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHodler holder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_purchase_order, null);
				holder = new ViewHodler();
				holder.tvOrderGz = (TextView) convertView.findViewById(R.id.tv_order_gz);
				holder.tvOrderNum = (TextView) convertView.findViewById(R.id.tv_order_number);
				holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_purchase_status);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
				holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);

				holder.tvSure = (TextView) convertView.findViewById(R.id.tv_sure); // 确认收货
				holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
				holder.tvCancle = (TextView) convertView.findViewById(R.id.tv_cancle);
				holder.tvTopay = (TextView) convertView.findViewById(R.id.tv_order_topay);
				holder.allyTools = (AutoLinearLayout) convertView.findViewById(R.id.ally_root);

				convertView.setTag(holder);
			} else {
				holder = (ViewHodler) convertView.getTag();
			}
			final ConditionListBean.Condition item = tempData.get(position);
			if (item != null) {
				holder.tvOrderNum.setText(item.orders_no);
				// Visibility is decided in two passes. payment_state and express_state choose the
				// first set of buttons and status text, then orders_state overrides them. For
				// example, payment_state "1", express_state "1" and orders_state "4" first shows
				// tracking and confirm-receipt, then the second pass hides both and shows delete.
				if (item.payment_state.equals("0")) {
					holder.tvStatus.setText("待支付");
					holder.tvTopay.setVisibility(View.VISIBLE);
					holder.tvCancle.setVisibility(View.VISIBLE);
					holder.tvDelete.setVisibility(View.GONE);
					holder.tvOrderGz.setVisibility(View.GONE);
					holder.tvSure.setVisibility(View.GONE);
				} else {
					String express_state = item.express_state;
					if (express_state.equals("0")) {
						holder.tvTopay.setVisibility(View.GONE);
						holder.tvDelete.setVisibility(View.GONE);
						holder.tvCancle.setVisibility(View.VISIBLE);
						holder.tvOrderGz.setVisibility(View.GONE);
						holder.tvSure.setVisibility(View.GONE);
						holder.tvStatus.setText("未发货");
					} else if (express_state.equals("1")) {
						holder.tvTopay.setVisibility(View.GONE);
						holder.tvDelete.setVisibility(View.GONE);
						holder.tvCancle.setVisibility(View.GONE);
						holder.tvOrderGz.setVisibility(View.VISIBLE);
						holder.tvSure.setVisibility(View.VISIBLE);
						holder.tvStatus.setText("已发货");
					} else {
						holder.tvTopay.setVisibility(View.GONE);
						holder.tvDelete.setVisibility(View.VISIBLE);
						holder.tvCancle.setVisibility(View.GONE);
						holder.tvOrderGz.setVisibility(View.GONE);
						holder.tvSure.setVisibility(View.GONE);
						holder.tvStatus.setText("已完成");
					}
				}
				String orders_state = item.orders_state;
				// Only states "4" and "5" change buttons here. "0" and "1" replace just the status
				// text, and any other state leaves the first pass as it is.
				if (orders_state.equals("0")) {
					holder.tvStatus.setText("待支付");
				} else if (orders_state.equals("1")) {
					holder.tvStatus.setText("待接单");
				} else if (orders_state.equals("2") || orders_state.equals("3")) {
					// states 2 and 3 keep the status and buttons set above
				} else if (orders_state.equals("4")) {
					holder.tvStatus.setText("已完成");
					holder.tvOrderGz.setVisibility(View.GONE);
					holder.tvSure.setVisibility(View.GONE);
					holder.tvDelete.setVisibility(View.VISIBLE);
				} else if (orders_state.equals("5")) {
					holder.tvStatus.setText("已取消");
					holder.tvTopay.setVisibility(View.GONE);
					holder.tvDelete.setVisibility(View.VISIBLE);
					holder.tvCancle.setVisibility(View.GONE);
					holder.tvOrderGz.setVisibility(View.GONE);
					holder.tvSure.setVisibility(View.GONE);
				}
				// The name falls back to recipel_admin when doctor_name is null or empty.
				if (item.doctor_name != null && !"".equals(item.doctor_name)) {
					holder.tvName.setText(item.doctor_name);
				} else if (item.recipel_admin != null) {
					holder.tvName.setText(item.recipel_admin);
				}
				// The price gets the yuan sign in front of TextUtils.format's output, and the date
				// comes from TimeUtils.formatZMYearMonthDay.
				holder.tvPrice.setText("￥" + TextUtils.format(item.money_amount));
				holder.tvDate.setText(TimeUtils.formatZMYearMonthDay(item.datetime_created));

				// Handlers are reassigned on every bind and read tempData at the captured position
				// when clicked, so they act on whatever row holds that index at that moment.
				holder.tvCancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String order_id = tempData.get(position).orders_id;
						cancleOrderDialog(order_id, position);
					}
				});
				holder.tvDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String o_id = tempData.get(position).orders_id;
						showDialog(o_id, position);
					}
				});
				holder.tvTopay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String order_id = tempData.get(position).orders_id;
						String total = tempData.get(position).orders_money;
						// Pay opens SelectPayAct with the order id, orders_money as price, and
						// fixed tag and from extras.
						context.startActivity(new Intent(context, SelectPayAct.class)
								.putExtra("order_id", order_id)
								.putExtra("tag", "gydd")
								.putExtra("from", "orders")
								.putExtra("price", total));
					}
				});
				holder.tvOrderGz.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String express_code = tempData.get(position).express_code;
						// Tracking passes express_code, not orders_id, to OrderTrackingAct.
						startActivity(new Intent(PurchaseOrderAct.this, OrderTrackingAct.class).putExtra("orderNum", express_code));
					}
				});
				holder.tvSure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String od_id = tempData.get(position).orders_id;
						showShDialog(od_id, position);
					}
				});
			}
			return convertView;
		}
	}

	/**
	 * Holds one row's looked-up views, so getView searches the layout only when it inflates a new
	 * row.
	 */
	public static class ViewHodler {
		public TextView tvOrderGz; // 订单跟踪
		public TextView tvOrderNum; // 订单编号
		public TextView tvStatus; // 状态
		public TextView tvName;
		public TextView tvPrice; // 价格
		public TextView tvDate; // 日期

		public TextView tvSure; // 确认收货
		public TextView tvDelete; // 删除
		public TextView tvCancle; // 取消
		public TextView tvTopay;
		public AutoLinearLayout allyTools;
	}
}
