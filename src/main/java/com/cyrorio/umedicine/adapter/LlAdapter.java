/*
 * Binds a user's therapy orders (TnllBean.MemberOrder rows) into list rows and drives each order's
 * actions from its row. getView fills the row and uses orders_state to decide which of the pay,
 * cancel, delete, evaluate and rebook buttons are visible. The click handlers either start another
 * activity or go through a confirmation dialog into an HTTP post. Delete and cancel report success
 * back through UpdateOrderInterface with the row position, so the owner must register it with
 * setUpdateOrderInterface before those requests complete. One WaitDialog, created on first use, is
 * shared by the delete, cancel and rebook requests and dismissed in each of their success and
 * failure callbacks.
 */
package com.cyrorio.umedicine.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.activities.CreateOrderAct;
import com.cyrorio.umedicine.activities.EvaluateAct;
import com.cyrorio.umedicine.activities.HealthyDetaileActivity;
import com.cyrorio.umedicine.activities.SelectPayAct;
import com.cyrorio.umedicine.entity.LLOrderInfoBean;
import com.cyrorio.umedicine.entity.TnllBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.pay.utils.WXRechargeUtils;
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

public class LlAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing list, kept as the caller's reference. getView reads it by position, and the click
     * handlers read it again at click time.
     */
    private List<TnllBean.MemberOrder> tempData;
    /**
     * Loading dialog shared by every network flow in this adapter; it stays null until the first
     * rebook click or the first delete or cancel confirmation creates it.
     */
    private WaitDialog dialog;
    /**
     * Image loader created once per adapter and used for every row's photo.
     */
    private FinalBitmap bitmap;
    /**
     * Receives the row position after the server confirms a delete or cancel. It is called without
     * a null check, so it must be set before either request finishes.
     */
    public UpdateOrderInterface updateOrderInterface;

    public LlAdapter(Context context, List<TnllBean.MemberOrder> tempData) {
        this.context = context;
        this.tempData = tempData;
        bitmap = FinalBitmap.create(context);
    }

    public void setUpdateOrderInterface(UpdateOrderInterface updateOrderInterface) {
        this.updateOrderInterface = updateOrderInterface;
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
        // The position doubles as the id, so ids follow list order rather than the order itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new view is inflated and its subviews looked up only once, then the
        // holder is stored as the view's tag and reused on later binds.
        ViewHodler holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_tnll, null);
            holder = new ViewHodler();
            holder.allyToDetail = (AutoLinearLayout) convertView.findViewById(R.id.ally_lls_todetail);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_llsname);
            holder.tvTimeAgain = (TextView) convertView.findViewById(R.id.tv_time_again);//再次预约
            holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);//删除订单
            holder.tvCancle = (TextView) convertView.findViewById(R.id.tv_cancle);//取消订单
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_tnll_status);//状态
            holder.tvProject = (TextView) convertView.findViewById(R.id.tv_project);
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_order_photo);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvTotalPrice = (TextView) convertView.findViewById(R.id.tv_total_price);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvAddr = (TextView) convertView.findViewById(R.id.tv_addr);
            holder.tvTopay = (TextView) convertView.findViewById(R.id.tv_topay);//去支付
            holder.tvEvalue = (TextView) convertView.findViewById(R.id.tv_evalue);//评价
            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }

        // The order's image path is appended to the server host to form the full photo URL.
        bitmap.display(holder.ivPhoto, "https://admin.app-host.example/" + tempData.get(position).option_image);
        holder.tvName.setText(tempData.get(position).therapist_name);
        String optionName = tempData.get(position).option_name;
        // Only the text before the first space is shown; for example an option name of "Massage
        // 60min" displays "Massage".
        if (optionName.contains(" ")) {
            String[] tempName = optionName.split(" ");
            holder.tvProject.setText(tempName[0]);
        } else {
            holder.tvProject.setText(optionName);
        }

        holder.tvPrice.setText("￥" + TextUtils.format(tempData.get(position).option_price));
        holder.tvDate.setText(TimeUtils.formatZMYearMonthDay(tempData.get(position).member_leisure));
        holder.tvAddr.setText(tempData.get(position).member_address);
        // The row total is orders_money plus money_balance, both parsed as doubles; for example
        // "80.5" and "19.5" give 100.0, shown as ￥100.0. Double.valueOf throws if either string is
        // not a decimal number.
        String orders_moeny = tempData.get(position).orders_money;
        String money_balance = tempData.get(position).money_balance;
        Double total = Double.valueOf(orders_moeny) + Double.valueOf(money_balance);
        holder.tvTotalPrice.setText("￥" + total);
        holder.tvTotalPrice.setText("￥" + total);

        // Each branch sets all five buttons explicitly because a recycled row still carries the
        // previous order's visibility. A state other than 0–5 or 9 leaves the text and buttons as
        // the last bound row set them. State "5" is the value cancleOrder posts.
        String status = tempData.get(position).orders_state;
        if (status.equals("0")) {
            holder.tvStatus.setText("待支付");
            holder.tvCancle.setVisibility(View.VISIBLE);
            holder.tvDelete.setVisibility(View.GONE);
            holder.tvEvalue.setVisibility(View.GONE);
            holder.tvTopay.setVisibility(View.VISIBLE);
            holder.tvTimeAgain.setVisibility(View.GONE);
        } else if (status.equals("1")) {
            holder.tvStatus.setText("待接单");
            holder.tvCancle.setVisibility(View.VISIBLE);
            holder.tvDelete.setVisibility(View.GONE);
            holder.tvEvalue.setVisibility(View.GONE);
            holder.tvTopay.setVisibility(View.GONE);
            holder.tvTimeAgain.setVisibility(View.GONE);
        } else if (status.equals("2")) { //医生已经接单，还没有来给我进行服务
            holder.tvStatus.setText("待服务");
            holder.tvCancle.setVisibility(View.VISIBLE);
            holder.tvDelete.setVisibility(View.GONE);
            holder.tvEvalue.setVisibility(View.GONE);
            holder.tvTopay.setVisibility(View.GONE);
            holder.tvTimeAgain.setVisibility(View.GONE);
        } else if (status.equals("3")) { //订单正在进行中
            holder.tvStatus.setText("进行中");
            holder.tvCancle.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.GONE);
            holder.tvEvalue.setVisibility(View.GONE);
            holder.tvTopay.setVisibility(View.GONE);
            holder.tvTimeAgain.setVisibility(View.GONE);
        } else if (status.equals("4")) { //订单已经完成
            holder.tvStatus.setText("已完成");
            holder.tvCancle.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.VISIBLE);
            holder.tvEvalue.setVisibility(View.VISIBLE);
            holder.tvTopay.setVisibility(View.GONE);
            holder.tvTimeAgain.setVisibility(View.VISIBLE);
        } else if (status.equals("5")) { //用户主动取消订单
            holder.tvStatus.setText("已取消");
            holder.tvCancle.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.VISIBLE);
            holder.tvEvalue.setVisibility(View.GONE);
            holder.tvTopay.setVisibility(View.GONE);
            holder.tvTimeAgain.setVisibility(View.VISIBLE);
        } else if (status.equals("9")) {
            holder.tvStatus.setText("已删除");
            holder.tvCancle.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.GONE);
            holder.tvEvalue.setVisibility(View.GONE);
            holder.tvTopay.setVisibility(View.GONE);
            holder.tvTimeAgain.setVisibility(View.GONE);
        }

        // This check runs after the state block so it can hide the evaluate button that state "4"
        // just made visible; a null discuss_state leaves the button as it is.
        String discuss_state = tempData.get(position).discuss_state;
        if (discuss_state != null && discuss_state.equals("1")) {
            holder.tvEvalue.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind so each click uses this row's current position. The
        // detail screen gets the therapist id together with empty order and follow numbers.
        holder.allyToDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, HealthyDetaileActivity.class).putExtra("therapist_id", tempData.get(position).therapist_id)
                        .putExtra("orderNum", "")
                        .putExtra("follwoNum", ""));
            }
        });

        holder.tvEvalue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The evaluation screen receives the order id and the doctor's name, image,
                // hospital address and title.
                String order_id = tempData.get(position).orders_id;
                String doctor_name = tempData.get(position).therapist_name;
                String doctor_image = tempData.get(position).therapist_image;
                String doctor_addr = tempData.get(position).hospital_address;
                String title_name = tempData.get(position).title_name;
                context.startActivity(new Intent(context, EvaluateAct.class)
                                .putExtra("order_id", order_id)
                                .putExtra("doctor_name", doctor_name)
                                .putExtra("doctor_image", doctor_image)
                                .putExtra("doctor_addr", doctor_addr)
                                .putExtra("doctor_tag", title_name)
                );
            }
        });

        holder.tvTimeAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String therapist_name = tempData.get(position).therapist_name;
                String therapist_id = tempData.get(position).therapist_id;
                String therapist_type = tempData.get(position).therapist_type;
                String orderId = tempData.get(position).orders_id;
                // The loading dialog is shown before the request, and both callbacks of
                // getLLOrderInfo dismiss it.
                if (dialog == null) {
                    dialog = new WaitDialog(context, "正在加载...");
                }
                dialog.show();
                getLLOrderInfo(orderId, therapist_name, therapist_id, therapist_type);

            }
        });

        holder.tvTopay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String order_id = tempData.get(position).orders_id;
                // Only orders_money is sent to the payment screen as the price, not the row total
                // that also includes money_balance. Tag "lldd" and from "orders" are sent with it.
                String total = tempData.get(position).orders_money;
                String projectName = tempData.get(position).option_name;
                context.startActivity(new Intent(context, SelectPayAct.class)
                        .putExtra("order_id", order_id)
                        .putExtra("tag", "lldd")
                        .putExtra("from", "orders")
                        .putExtra("price", total)
                        .putExtra("projectName", projectName));
            }
        });

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete and cancel both go through a confirmation dialog first; the position is
                // carried through to the interface callback.
                final String order_id = tempData.get(position).orders_id;
                showDialog(order_id, position);
            }
        });

        holder.tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String order_id = tempData.get(position).orders_id;
                cancleOrderDialog(order_id, position);

            }
        });
        return convertView;
    }

    /**
     * Shows the delete confirmation. Confirming closes it, shows the shared loading dialog and
     * posts the delete; the other button only closes it. Each call builds a new dialog from the
     * layout.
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

    //删除订单
    private void deleteOrder(final String order_id, final int position) {
        // The member id comes from the cached value, defaulting to empty when none is stored. The
        // params are then passed through AjaxParamsUtils.getParams, and its result is what gets
        // posted.
        String member_id = CacheUtils.getString(context, "member_id", "");
        AjaxParams param = new AjaxParams();
        param.put("user", member_id);
        param.put("info", order_id);
        param = AjaxParamsUtils.getParams(context, param);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post("https://admin.app-host.example/api/json?x=users&y=orders&z=delete", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("删除订单返回结果:", t.toString());
                Gson gson = new Gson();
                // Only the code and message are read from the reply. Code "0" passes the position
                // to the owner through deleteUpdate; any other code shows the server message.
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    updateOrderInterface.deleteUpdate(position);
                } else {
                    CustomToast.showToast(context, res.getMessage(), 1500);
                }

                // The loading dialog is dismissed whether or not the server accepted the delete.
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
                // On a network failure a fixed toast is shown instead of a server message.
                CustomToast.showToast(context, "网络出现状况，请检查网络", 1500);
            }
        });
    }

    /**
     * Follows the same flow as showDialog, but it replaces the title text, and confirming calls
     * cancleOrder.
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

    //取消订单
    public void cancleOrder(final String order_id, final int position) {
        String member_id = CacheUtils.getString(context, "member_id", "");
        AjaxParams params = new AjaxParams();
        params.put("user", member_id);
        params.put("info", order_id);
        // Cancelling is sent as a status change to "5", the state getView shows as cancelled with
        // the delete and rebook buttons.
        params.put("state", "5");
        params = AjaxParamsUtils.getParams(context, params);
        FinalHttp http = new FinalHttp();
        http.post("https://admin.app-host.example/api/json?x=users&y=orders&z=status", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("取消订单返回结果:", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    updateOrderInterface.cancleOrder(position);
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

    /**
     * 获取理疗订单的数据，再次预约
     *
     * @param order_id
     */
    private void getLLOrderInfo(final String order_id, final String therapist_name, final String therapist_id, final String therapist_type) {
        AjaxParams params = new AjaxParams();
        // Here the user id comes from WXRechargeUtils, not from the cached member_id that delete
        // and cancel use.
        params.put("user", WXRechargeUtils.getMemberId());
        params.put("info", order_id);
        params = AjaxParamsUtils.getParams(context, params);
        FinalHttp http = new FinalHttp();
        http.post("https://admin.app-host.example/api/json?x=users&y=orders&z=project", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("理疗订单详情返回结果", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                // A nonzero code shows the server message instead.
                if (res.getCode().equals("0")) {
                    // The same response is parsed a second time as LLOrderInfoBean. Only the first
                    // orders_options entry is used, so the list must hold at least one; that entry
                    // is turned back into JSON and sent as the tempJson extra.
                    LLOrderInfoBean tempBean = gson.fromJson(t.toString(), LLOrderInfoBean.class);
                    LLOrderInfoBean.LLOrderInfo.OrderOptions baseBean = tempBean.data.orders_options.get(0);
                    String tempJson = gson.toJson(baseBean);
                    // The create-order screen gets the rebook data, the therapist values captured
                    // when the button was pressed, and an empty project.
                    context.startActivity(new Intent(context, CreateOrderAct.class)
                                    .putExtra("tag", "lldd")
                                    .putExtra("tempJson", tempJson)
                                    .putExtra("name", therapist_name)
                                    .putExtra("therapist_id", therapist_id)
                                    .putExtra("project", "")
                                    .putExtra("therapist_type", therapist_type)
                    );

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

    /**
     * Implemented by the list's owner. Each method receives the adapter position of the row whose
     * order the server just cancelled or deleted.
     */
    public interface UpdateOrderInterface {
        void cancleOrder(int position);

        void deleteUpdate(int position);
    }

    /**
     * Holds one row's subviews so findViewById runs only when a row is first inflated.
     */
    public static class ViewHodler {
        public ImageView ivPhoto;
        public TextView tvName, tvProject, tvPrice, tvDate, tvTopay, tvStatus, tvTotalPrice,
                tvAddr, tvCancle, tvEvalue, tvDelete, tvTimeAgain;
        public AutoLinearLayout allyToDetail;
    }
}
