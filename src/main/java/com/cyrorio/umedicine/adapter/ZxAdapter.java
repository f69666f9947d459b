/*
 * Lists a member's consultation orders (TnllBean.MemberOrder) and drives the actions each order
 * allows. getView binds the doctor, option, date, coupon and summed price, then shows or hides the
 * pay, refund, chat, evaluate and delete buttons from orders_state. Refund and delete go through a
 * confirm dialog and then a POST carrying the cached member_id. On a success code the adapter
 * hands the row position to the ZxorderInterface listener, which must be set beforehand. One
 * WaitDialog field is shared by both requests and is dismissed on either outcome.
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
import com.cyrorio.umedicine.activities.DiseaseInfoAct;
import com.cyrorio.umedicine.activities.EvaluateAct;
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

import io.rong.imkit.RongIM;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ZxAdapter extends BaseAdapter {
	private List<TnllBean.MemberOrder> tempData;
	private Context context;

	public ZxAdapter(Context context, List<TnllBean.MemberOrder> tempData) {
		this.context = context;
		this.tempData = tempData;
	}

	/**
	 * Callback for confirmed server-side changes; both methods receive the adapter position of the
	 * order that was cancelled or deleted.
	 */
	public interface ZxorderInterface {
		void zxCancleOrder(int position);

		void zxDeleteOrder(int position);
	}

	/**
	 * Stays null until setZxorderInterface is called; a success response arriving before then
	 * throws NullPointerException when the callback is invoked.
	 */
	public ZxorderInterface zxorderInterface;

	public void setZxorderInterface(ZxorderInterface zxorderInterface) {
		this.zxorderInterface = zxorderInterface;
	}

	public int getCount() {
		return tempData.size();
	}

	public Object getItem(int position) {
		return tempData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * position is final so the click listeners below can capture it. Each listener reads tempData
	 * at click time, so it acts on whatever order sits at that index when tapped.
	 */
	public View getView(final int position, View convertView, ViewGroup parents) {
		ViewHodler holder = null;
		// A row's eleven text views are looked up once and kept in the ViewHodler tag, so recycled
		// rows skip findViewById.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_consultation,
					null);
			holder = new ViewHodler();

			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_zxname);
			holder.tvProject = (TextView) convertView
					.findViewById(R.id.tv_project);
			holder.tvZx = (TextView) convertView.findViewById(R.id.tv_tozx);
			holder.tvRefund = (TextView) convertView
					.findViewById(R.id.tv_refund);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvCoupon = (TextView) convertView
					.findViewById(R.id.tv_coupon);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tvTopay = (TextView) convertView.findViewById(R.id.tv_topay);
			holder.tvDelete = (TextView) convertView
					.findViewById(R.id.tv_delete);
			holder.tvEvalue = (TextView) convertView
					.findViewById(R.id.tv_evalue);
			holder.tvStatus = (TextView) convertView
					.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHodler) convertView.getTag();
		}

		holder.tvName.setText(tempData.get(position).doctor_name);
		holder.tvProject.setText(tempData.get(position).option_name);
		holder.tvTime.setText(TimeUtils.formatYearMonthDaySF(tempData.get(position).datetime_created));
		holder.tvCoupon.setText("￥"+TextUtils.format(tempData.get(position).money_coupon));
		String orders_moeny=tempData.get(position).orders_money;
		String money_balance=tempData.get(position).money_balance;
		// The shown price is the order money plus the balance used, parsed as doubles. For
		// example, "100" and "20.5" give 120.5, and the string "120.5" is passed to
		// TextUtils.format before the yuan sign is added. A null or non-numeric amount makes
		// Double.valueOf throw.
		Double total=Double.valueOf(orders_moeny)+Double.valueOf(money_balance);
		holder.tvPrice.setText("￥"+TextUtils.format(""+total));

		String orders_answer = tempData.get(position).orders_answer;
		String status = tempData.get(position).orders_state;

		// orders_state picks the label and buttons. 0 (awaiting payment) shows pay and refund; 1
		// (awaiting acceptance) and 2 (awaiting service) show refund only; 3 (in progress) shows
		// chat; 4 (completed) shows evaluate and delete; 5 (cancelled) shows delete only. Any
		// other value leaves the recycled row's label and buttons as they were, and a null status
		// throws.
		if (status.equals("0")) {
			holder.tvStatus.setText("待支付");
			holder.tvRefund.setVisibility(View.VISIBLE);
			holder.tvZx.setVisibility(View.GONE);
			holder.tvEvalue.setVisibility(View.GONE);
			holder.tvTopay.setVisibility(View.VISIBLE);

			holder.tvDelete.setVisibility(View.GONE);

		} else if (status.equals("1")) {
			holder.tvStatus.setText("待接单");
			holder.tvRefund.setVisibility(View.VISIBLE);
			holder.tvZx.setVisibility(View.GONE);
			holder.tvEvalue.setVisibility(View.GONE);
			holder.tvTopay.setVisibility(View.GONE);

			holder.tvDelete.setVisibility(View.GONE);
		} else if (status.equals("2")) {
			holder.tvStatus.setText("待服务");
			holder.tvRefund.setVisibility(View.VISIBLE);
			holder.tvZx.setVisibility(View.GONE);
			holder.tvEvalue.setVisibility(View.GONE);
			holder.tvTopay.setVisibility(View.GONE);

			holder.tvDelete.setVisibility(View.GONE);
		} else if (status.equals("3")) {
			holder.tvStatus.setText("进行中");
			String symptom_state=tempData.get(position).symptom_state;
			// In progress, refund is offered only while orders_answer is "0" and symptom_state is
			// "0". The reversed equals tolerates a null symptom_state, but orders_answer must be
			// non-null.
			if (orders_answer.equals("0")&&"0".equals(symptom_state)) {
				holder.tvRefund.setVisibility(View.VISIBLE);
			}else {
				holder.tvRefund.setVisibility(View.GONE);
			}
			holder.tvZx.setVisibility(View.VISIBLE);
			holder.tvEvalue.setVisibility(View.GONE);
			holder.tvTopay.setVisibility(View.GONE);

			holder.tvDelete.setVisibility(View.GONE);
		} else if (status.equals("4")) {
			holder.tvStatus.setText("已完成");
			holder.tvRefund.setVisibility(View.GONE);
			holder.tvZx.setVisibility(View.GONE);
			holder.tvEvalue.setVisibility(View.VISIBLE);
			holder.tvTopay.setVisibility(View.GONE);

			holder.tvDelete.setVisibility(View.VISIBLE);
		} else if (status.equals("5")) {
			holder.tvStatus.setText("已取消");
			holder.tvRefund.setVisibility(View.GONE);
			holder.tvZx.setVisibility(View.GONE);
			holder.tvEvalue.setVisibility(View.GONE);
			holder.tvTopay.setVisibility(View.GONE);

			holder.tvDelete.setVisibility(View.VISIBLE);
		}

		String discuss_state=tempData.get(position).discuss_state;
		// An already evaluated order (discuss_state "1") has its evaluate button hidden after the
		// status branch, overriding state 4. A null discuss_state leaves the button as the branch
		// set it.
		if (discuss_state!=null&&discuss_state.equals("1")) {
			holder.tvEvalue.setVisibility(View.GONE);
		}
		
		// Listeners are reassigned on every bind, replacing those of the row's previous item.
		holder.tvZx.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String symptom_state=tempData.get(position).symptom_state;
				String doctor_name=tempData.get(position).doctor_name;
				// 医生的聊天用户id
				String hxId="doctor"+tempData.get(position).doctor_id;
				String doctor_image=tempData.get(position).doctor_image;
				String order_id=tempData.get(position).orders_id;
				String order_status=tempData.get(position).orders_state;
				CacheUtils.putString(context, "doctor_image", doctor_image);
				
				// A symptom_state other than "0" opens a private chat with the id
				// "doctor"+doctor_id, after caching the order id, status and position under fixed
				// keys. "0" opens DiseaseInfoAct with the same id and order id instead. The doctor
				// image is cached in both cases, and a null symptom_state throws.
				if(!symptom_state.equals("0")){
					//聊天
					if (RongIM.getInstance() != null) {
						/*保存当前咨询订单id*/
						CacheUtils.putString(context, "_order_id", order_id);
						CacheUtils.putString(context, "_order_status", order_status);
						CacheUtils.putString(context, "c_position", position+"");
						RongIM.getInstance().startPrivateChat(context, hxId,doctor_name);
					} else {
						CustomToast.showToast(context, "链接融云失败", 1500);
					}
					
				}else {
					CacheUtils.putString(context, "_order_id",order_id);
					CacheUtils.putString(context, "c_position", position+"");
					//跳转到问诊
					context.startActivity(new Intent(context,DiseaseInfoAct.class).putExtra("name", doctor_name).putExtra("doc_id", hxId).putExtra("order_id", order_id).putExtra("type", "order"));
				}
				
			}
		});
		// 退款
		holder.tvRefund.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String order_id = tempData.get(position).orders_id;

				cancleOrderDialog(order_id, position);
			}
		});

		// 删除订单
		holder.tvDelete.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String order_id = tempData.get(position).orders_id;

				deleteDialog(order_id, position);
			}
		});

		// 去支付
		holder.tvTopay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String doctor_id = tempData.get(position).doctor_id;
				String doctor_name = tempData.get(position).doctor_name;
				String order_id = tempData.get(position).orders_id;
				String total = tempData.get(position).orders_money;

				// Only orders_money is passed as the price, not the sum with money_balance that
				// the row displays.
				context.startActivity(new Intent(context, SelectPayAct.class)
						.putExtra("order_id", order_id).putExtra("tag", "zxdd")
						.putExtra("from", "orders").putExtra("price", total)
						.putExtra("doctor_id", doctor_id)
						.putExtra("doctor_name", doctor_name));
			}
		});

		// 评价
		holder.tvEvalue.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String order_id = tempData.get(position).orders_id;
				String doctor_name = tempData.get(position).doctor_name;
				String doctor_image = tempData.get(position).doctor_image;
				String doctor_addr = tempData.get(position).hospital_address;
				String doctor_tag = tempData.get(position).title_name;

				context.startActivity(new Intent(context, EvaluateAct.class)
						.putExtra("order_id", order_id)
						.putExtra("doctor_name", doctor_name)
						.putExtra("doctor_image", doctor_image)
						.putExtra("doctor_addr", doctor_addr)
						.putExtra("doctor_tag", doctor_tag));
			}
		});

		return convertView;
	}

	/**
	 * Shared by the cancel and delete flows. It is created on the first confirm, reused after
	 * that, and dismissed when either request succeeds or fails.
	 */
	private WaitDialog dialog;

	// 取消订单
	public void cancleOrderDialog(final String order_id, final int position) {
		// Shows the refund confirmation. Either button dismisses it first, and only the confirm
		// button shows the wait dialog and starts the cancel request.
		View view = View.inflate(context, R.layout.dialog_hint_refund, null);
		TextView tvYes = (TextView) view.findViewById(R.id.tv_sure);
		TextView tvNo = (TextView) view.findViewById(R.id.tv_cancle);

		final Dialog builder = new BaseDialog(context);
		builder.setContentView(view);
		builder.show();

		tvYes.setOnClickListener(new View.OnClickListener() {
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

			public void onClick(View v) {
				builder.dismiss();
			}
		});
	}

	// 取消订单
	public void cancleOrder(final String order_id, final int position) {
		// Cancelling is a status update to "5", the value getView renders as cancelled. user and
		// info carry the cached member id (empty if none is cached) and the order id. The set
		// returned by AjaxParamsUtils.getParams is what gets posted.
		String member_id = CacheUtils.getString(context, "member_id", "");

		AjaxParams param = new AjaxParams();
		param.put("user", member_id);
		param.put("info", order_id);
		param.put("state", "5");

		param = AjaxParamsUtils.getParams(context, param);
		FinalHttp fh = new FinalHttp();

		fh.post("https://admin.clinic-api.example/api/json?x=users&y=orders&z=status", param, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("取消订单返回结果:", t.toString());

				Gson gson = new Gson();
				HttpResult res = gson.fromJson(t.toString(), HttpResult.class);

				// A code of "0" counts as success and passes the position to the listener; any
				// other code toasts the server message. The wait dialog is dismissed in both
				// cases, after the callback returns.
				if (res.getCode().equals("0")) {
					zxorderInterface.zxCancleOrder(position);

				} else {
					CustomToast.showToast(context, res.getMessage(), 1500);
				}
				if (dialog != null) {
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (dialog != null) {
					dialog.dismiss();
				}
				CustomToast.showToast(context, "网络出现状况，请检查网络", 1500);
			}
		});
	}

	// 删除订单
	public void deleteDialog(final String order_id, final int position) {
		// Same confirm-then-request flow as cancleOrderDialog, using the delete hint layout and
		// ending in deleteOrder.
		View view = View.inflate(context, R.layout.dialog_hint_delete, null);
		TextView tvYes = (TextView) view.findViewById(R.id.tv_sure);
		TextView tvNo = (TextView) view.findViewById(R.id.tv_cancle);

		final Dialog mBuilder = new BaseDialog(context);
		mBuilder.setContentView(view);
		mBuilder.show();

		tvYes.setOnClickListener(new View.OnClickListener() {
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
			public void onClick(View v) {
				mBuilder.dismiss();
			}
		});
	}

	private void deleteOrder(final String order_id, final int position) {
		// Posts only the member id and order id. The response is handled as in cancleOrder, but
		// success is reported through zxDeleteOrder.
		String member_id = CacheUtils.getString(context, "member_id", "");

		AjaxParams param = new AjaxParams();
		param.put("user", member_id);
		param.put("info", order_id);

		param = AjaxParamsUtils.getParams(context, param);
		FinalHttp fh = new FinalHttp();

		fh.post("https://admin.clinic-api.example/api/json?x=users&y=orders&z=delete", param, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("删除订单返回结果:", t.toString());

				Gson gson = new Gson();
				HttpResult res = gson.fromJson(t.toString(), HttpResult.class);

				if (res.getCode().equals("0")) {
					zxorderInterface.zxDeleteOrder(position);
				} else {
					CustomToast.showToast(context, res.getMessage(), 1500);
				}
				if (dialog != null) {
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (dialog != null) {
					dialog.dismiss();
				}
				CustomToast.showToast(context, "网络出现状况，请检查网络", 1500);
			}
		});
	}

	public static class ViewHodler {
		public TextView tvName, tvProject, tvZx, tvRefund;
		public TextView tvTime, tvCoupon, tvPrice, tvTopay;
		public TextView tvDelete, tvEvalue, tvStatus;
	}
}
