/*
 * Binds a list of member orders to list rows, showing doctor, option, two formatted dates, address
 * and a summed price, and picks which action buttons appear from each order's state code and
 * review flag. Button taps either open another activity with the order's details as intent extras,
 * or pass through a confirmation dialog to a form POST that cancels the order (state "5") or
 * deletes it. One wait dialog field is shared by both requests; it is created on first use and
 * dismissed in every request callback. On a server code of "0" the adapter leaves its list alone
 * and reports the tapped row position through DdorderInterface, so the host must set that listener
 * before a cancel or delete can finish.
 */
package com.cyrorio.umedicine.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.activities.EvaluateAct;
import com.cyrorio.umedicine.activities.PaySuccessAct;
import com.cyrorio.umedicine.activities.SelectPayAct;
import com.cyrorio.umedicine.entity.TnllBean;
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

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class DdAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Backing list, read both when binding and again inside each click handler, so a tap acts on
	 * whatever entry sits at that position at click time; the adapter itself never adds or removes
	 * entries.
	 */
	private List<TnllBean.MemberOrder> tempData;
	/**
	 * Shared loading dialog, built lazily by either confirmation dialog and dismissed by both
	 * request callbacks on success and on failure.
	 */
	private WaitDialog dialog;

	public DdAdapter(Context context, List<TnllBean.MemberOrder> tempData) {
		this.context = context;
		this.tempData = tempData;
	}

	/**
	 * Host callbacks, fired only after the server answers with code "0"; each receives the tapped
	 * row position, and the host is expected to change the list and refresh the adapter.
	 */
	public interface DdorderInterface {
		public void ddCancleOrder(int index);
		public void ddDeleteOrder(int index);
	}

	public DdorderInterface ddorderInterface;

	public void setDdorderInterface(DdorderInterface ddorderInterface) {
		this.ddorderInterface = ddorderInterface;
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
		// The row id is simply the position, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler holder = null;
		// A new row inflates the layout once and caches its views in a holder stored as the tag; a
		// recycled row reuses that holder, so every field bound below must be set again for the
		// new position.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_ddjz, null);
			holder = new ViewHodler();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_ddname);
			holder.tvProject = (TextView) convertView.findViewById(R.id.tv_project);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvAddr = (TextView) convertView.findViewById(R.id.tv_addr);
			holder.tvTime2 = (TextView) convertView.findViewById(R.id.tv_time2);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tvRefund = (TextView) convertView.findViewById(R.id.tv_refund);
			holder.tvCode = (TextView) convertView.findViewById(R.id.tv_code);
			holder.tvEvalue = (TextView) convertView.findViewById(R.id.tv_evalue);
			holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
			holder.tvTopay = (TextView) convertView.findViewById(R.id.tv_topay);
			holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
			holder.allyTools = (AutoLinearLayout) convertView.findViewById(R.id.ally_ddjz_tools);
			convertView.setTag(holder);
		} else {
			holder = (ViewHodler) convertView.getTag();
		}
		holder.tvName.setText(tempData.get(position).doctor_name);
		holder.tvProject.setText(tempData.get(position).option_name);
		holder.tvTime.setText(TimeUtils.formatZMYearMonthDay(tempData.get(position).datetime_created));
		holder.tvAddr.setText(tempData.get(position).hospital_address);
		holder.tvTime2.setText(TimeUtils.formatZMYearMonthDay(tempData.get(position).member_leisure));
		//价格
		String orders_moeny = tempData.get(position).orders_money;
		String money_balance = tempData.get(position).money_balance;
		// The shown price is orders_money plus money_balance, each parsed as a double; for example
		// "30.5" and "20" give 50.5, which reaches TextUtils.format as the string "50.5".
		Double total =  Double.valueOf(orders_moeny) + Double.valueOf(money_balance);
		holder.tvPrice.setText("￥"+ TextUtils.format(total +""));

		//订单状态
		//0：待支付（有退款、无验证码、无评价、有去支付、无删除）
		// 1: 待接单（有退款、有验证码、无评价、无去支付、无删除）
		// 2: 待服务（退款视预约时间而定、有验证码、无评价、无去支付、无删除）
		// 3 ：进行中（无退款、有验证码、无评价、无去支付、无删除）
		// 4：已完成（无退款、无验证码、有评价、无去支付、有删除）
		// 5：已取消（无退款、无验证码、无评价、无去支付、有删除）
		String status = tempData.get(position).orders_state;
		// Each state branch sets the visibility of every action button, so a recycled row does not
		// keep the buttons of the order it showed before.
		if (status.equals("0")) {
			holder.tvStatus.setText("待支付");
			holder.tvRefund.setVisibility(View.VISIBLE);
			holder.tvCode.setVisibility(View.GONE);
			holder.tvEvalue.setVisibility(View.GONE);
			holder.tvTopay.setVisibility(View.VISIBLE);
			holder.tvDelete.setVisibility(View.GONE);
		} else if (status.equals("1")) {
			holder.tvStatus.setText("待接单");
			holder.tvRefund.setVisibility(View.VISIBLE);
			holder.tvCode.setVisibility(View.VISIBLE);
			holder.tvEvalue.setVisibility(View.GONE);
			holder.tvTopay.setVisibility(View.GONE);
			holder.tvDelete.setVisibility(View.GONE);
		} else if (status.equals("2")) {
			holder.tvStatus.setText("待服务");
			//不管是否过了预约时间都显示验证码
			holder.tvCode.setVisibility(View.VISIBLE);
			holder.tvEvalue.setVisibility(View.GONE);
			holder.tvTopay.setVisibility(View.GONE);
			holder.tvDelete.setVisibility(View.GONE);
			//预约时间
			String check_state =  tempData.get(position).check_state;
			String jzDate = tempData.get(position).member_leisure;
			String yyTime = TimeUtils.formatYMDHMS(jzDate);
			Log.e("预约时间", yyTime);
			//当前时间
			String  currentTime = TimeUtils.formatYMDHMS(TimeUtils.getSystemMillies());
			Log.e("当前时间", currentTime);
			try {
				if(check_state != null && check_state.equals("0")) {
					if(TimeUtils.getTimeSlot(currentTime,yyTime)){
						holder.tvRefund.setVisibility(View.VISIBLE);
					}else{
						holder.tvRefund.setVisibility(View.GONE);
					}
				}else{
					holder.tvRefund.setVisibility(View.GONE);
				}
			}catch (Exception e){
			}
		} else if (status.equals("3")) {
			holder.tvStatus.setText("进行中");
			holder.tvRefund.setVisibility(View.GONE);
			holder.tvCode.setVisibility(View.VISIBLE);
			holder.tvEvalue.setVisibility(View.GONE);
			holder.tvTopay.setVisibility(View.GONE);
			holder.tvDelete.setVisibility(View.GONE);
		} else if (status.equals("4")) {
			holder.tvStatus.setText("已完成");
			holder.tvRefund.setVisibility(View.GONE);
			holder.tvCode.setVisibility(View.GONE);
			holder.tvEvalue.setVisibility(View.VISIBLE);
			holder.tvTopay.setVisibility(View.GONE);
			holder.tvDelete.setVisibility(View.VISIBLE);
		} else if (status.equals("5")) {
			holder.tvStatus.setText("已取消");
			holder.tvRefund.setVisibility(View.GONE);
			holder.tvCode.setVisibility(View.GONE);
			holder.tvEvalue.setVisibility(View.GONE);
			holder.tvTopay.setVisibility(View.GONE);
			holder.tvDelete.setVisibility(View.VISIBLE);
		}

		//判断评论状态
		String discuss_state = tempData.get(position).discuss_state;
		// This runs after the state branches so that a reviewed order (discuss_state "1") hides
		// the evaluate button even in state 4, where the branch above just made it visible.
		if(discuss_state != null && discuss_state.equals("1")){
			//已评论则隐藏评价按钮
			holder.tvEvalue.setVisibility(View.GONE);
		}

		//退款按钮
		holder.tvRefund.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//预约时间
				String jzDate = tempData.get(position).member_leisure;
				String yyTime = TimeUtils.formatYMDHMS(jzDate);
				Log.e("预约时间", yyTime);
				//当前时间
				String  currentTime = TimeUtils.formatYMDHMS(TimeUtils.getSystemMillies());
				Log.e("当前时间", currentTime);
				try {
					// For state 2 the time window is checked again at tap time, since its result
					// can change between binding and the tap; any other state goes straight to the
					// confirmation dialog.
					String orderStatus = tempData.get(position).orders_state;
					if(orderStatus != null && orderStatus.equals("2"))// 2: 待服务
					{
						if(TimeUtils.getTimeSlot(currentTime,yyTime)) {
							String order_id = tempData.get(position).orders_id;
							cancleOrderDialog(order_id, position);
						}else{
							CustomToast.showToast(context,"该订单不可取消", 1500);
						}
					}else{
						String order_id = tempData.get(position).orders_id;
						cancleOrderDialog(order_id, position);
					}

				}catch (Exception e){
				}
			}
		});

		//验证码
		holder.tvCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String member_leisure = tempData.get(position).member_leisure;
				String order_id = tempData.get(position).orders_id;
				String doctor_id = tempData.get(position).doctor_id;
				String check_state = tempData.get(position).check_state;
				if(check_state != null)
				Log.e("check_state", check_state);
				// Opens PaySuccessAct with pay_tag "1" and pay_type "o_dddd" plus order id, doctor
				// id, check state and appointment date; check_state is logged only when it is not
				// null but is passed on either way.
				context.startActivity(new Intent(context, PaySuccessAct.class).putExtra("pay_tag", "1").putExtra("doctor_id", doctor_id).
						putExtra("pay_type", "o_dddd").putExtra("order_id", order_id).putExtra("check_state", check_state).putExtra("date", member_leisure));
			}
		});

		//支付
		holder.tvTopay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String order_id = tempData.get(position).orders_id;
				String option_price = tempData.get(position).option_price;
				String date = tempData.get(position).member_leisure;
				String doctorId = tempData.get(position).doctor_id;
				// Passes option_price as the price, not the summed total shown in the row, along
				// with the tags "dddd" and "orders", the appointment date and the doctor id.
				context.startActivity(new Intent(context, SelectPayAct.class).putExtra("order_id", order_id).
						putExtra("tag", "dddd").putExtra("from", "orders").putExtra("price", option_price).putExtra("date", date)
				.putExtra("doctor_id",doctorId));
			}
		});

		//评价
		holder.tvEvalue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String order_id = tempData.get(position).orders_id;
				String doctor_name = tempData.get(position).doctor_name;
				String doctor_image = tempData.get(position).doctor_image;
				String doctor_addr = tempData.get(position).hospital_address;
				String title_name = tempData.get(position).title_name;
				// title_name is sent under the doctor_tag extra.
				context.startActivity(new Intent(context, EvaluateAct.class).putExtra("order_id", order_id)
						.putExtra("doctor_name",doctor_name).putExtra("doctor_image",doctor_image)
						.putExtra("doctor_addr",doctor_addr).putExtra("doctor_tag",title_name));
			}
		});

		//删除
		holder.tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String order_id = tempData.get(position).orders_id;
				// Deletion never starts directly; it always goes through the confirmation dialog
				// first.
				deleteDialog(order_id, position);
			}
		});


		return convertView;
	}


	public static class ViewHodler {
		public TextView tvName, tvProject, tvTime, tvAddr, tvTime2, tvPrice, tvRefund, tvCode, tvEvalue, tvDelete, tvTopay, tvStatus;
		public AutoLinearLayout allyTools;
	}

	/**
	 * 退款提醒
	 */
	public void cancleOrderDialog(final String order_id, final int position){
		// Builds a confirmation dialog from its own layout; only the confirm button starts the
		// request, after closing the dialog and showing the shared wait dialog, which stays up
		// until a request callback dismisses it.
		View view  = View.inflate(context, R.layout.dialog_hint_refund,null);
		TextView tvYes = (TextView) view.findViewById(R.id.tv_sure);
		TextView tvNo = (TextView) view.findViewById(R.id.tv_cancle);
		final Dialog builder =  new BaseDialog(context);
		builder.setContentView(view);
		builder.show();

		tvYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
				if (dialog == null) {
					dialog = new WaitDialog(context, "正在加载...");
				}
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
	 * @Title: cancleOrder
	 * @Description: 取消订单
	 * @param @param order_id 订单id
	 * @return void 返回类型
	 */
	public void cancleOrder(final String order_id, final int position){
		// member_id comes from the cache with an empty default; the request sends it as user, the
		// order id as info and state "5", the same code getView treats as cancelled.
		String member_id = CacheUtils.getString(context, "member_id", "");
		AjaxParams param = new AjaxParams();
		param.put("user", member_id);
		param.put("info", order_id);
		param.put("state", "5");
		// AjaxParamsUtils.getParams returns the parameter set that is actually posted, so the
		// local variable is replaced with its result.
		param = AjaxParamsUtils.getParams(context, param);
		FinalHttp fh = new FinalHttp();
		fh.post("https://admin.health.example/api/json?x=users&y=orders&z=status",param, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("取消订单返回结果:", t.toString());
				Gson gson = new Gson();
				HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
				// Only code "0" counts as success and notifies the host with the row position; any
				// other code shows the server's message in a toast.
				if (res.getCode().equals("0")) {
					ddorderInterface.ddCancleOrder(position);
				}else {
					CustomToast.showToast(context, res.getMessage(), 1500);
				}
				// The wait dialog is dismissed after either result, so it does not stay on screen
				// once a reply arrives.
				if (dialog != null) {
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo,
								  String strMsg) {
				// On a network failure the wait dialog is closed and a fixed toast is shown; the
				// host is not notified, so the list stays as it was.
				super.onFailure(t, errorNo, strMsg);
				if (dialog != null) {
					dialog.dismiss();
				}
				CustomToast.showToast(context, "网络出现状况，请检查网络", 1500);
			}
		});
	}

	/**
	 * 删除提醒
	 */
	public void deleteDialog(final String order_id, final int position){
		// Same flow as the refund confirmation but with the delete layout; confirming shows the
		// shared wait dialog and calls deleteOrder.
		View view  = View.inflate(context, R.layout.dialog_hint_delete,null);
		TextView tvYes = (TextView) view.findViewById(R.id.tv_sure);
		TextView tvNo = (TextView) view.findViewById(R.id.tv_cancle);
		final Dialog mBuilder =  new BaseDialog(context);
		mBuilder.setContentView(view);
		mBuilder.show();

		tvYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBuilder.dismiss();
				if (dialog == null) {
					dialog = new WaitDialog(context, "正在加载...");
				}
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
	 * @Title: deleteOrder
	 * @Description: 删除订单
	 * @param @param order_id 订单id
	 * @return void 返回类型
	 */
	private void deleteOrder(final String order_id, final int position) {
		// Sends the same user and info fields as the cancel request but no state, posted to the
		// delete endpoint.
		String member_id = CacheUtils.getString(context, "member_id", "");
		AjaxParams param = new AjaxParams();
		param.put("user", member_id);
		param.put("info", order_id);
		param = AjaxParamsUtils.getParams(context, param);
		FinalHttp fh = new FinalHttp();
		fh.post("https://admin.health.example/api/json?x=users&y=orders&z=delete", param,
				new AjaxCallBack<Object>() {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						Log.e("删除订单返回结果:", t.toString());
						Gson gson = new Gson();
						HttpResult res = gson.fromJson(t.toString(),
								HttpResult.class);
						// Success again means code "0" and is reported through ddDeleteOrder;
						// other codes show the server's message.
						if (res.getCode().equals("0")) {
							ddorderInterface.ddDeleteOrder(position);
						} else {
							CustomToast.showToast(context, res.getMessage(),
									1500);
						}
						if (dialog != null) {
							dialog.dismiss();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
										  String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						if (dialog != null) {
							dialog.dismiss();
						}
						CustomToast.showToast(context, "网络出现状况，请检查网络", 1500);
					}
				});
	}

}
