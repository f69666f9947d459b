/*
 * Lists the member's saved addresses and turns each row's edit, delete and marker buttons into
 * actions. Edit goes straight to the host's UpDateInterface. Delete first asks for confirmation in
 * a BaseDialog, then posts to the delete endpoint, and tapping the marker image posts to the
 * status endpoint. Both requests send the cached member_id and the address id and show one shared
 * WaitDialog while pending. A response code of "0" calls back into the host to change and refresh
 * the list, and any other code shows the server message as a toast. setUpDateInterface must be
 * called before any button is tapped, since the callbacks use flushInterface without a null check.
 */
package com.cyrorio.umedicine.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.AddressBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.BaseDialog;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.CustomToast;
import com.cyrorio.umedicine.utils.WaitDialog;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AddressAdapter extends BaseAdapter{
    private Context context;
    private List<AddressBean.Address> tempData;
    /**
     * Created on the first action that needs it and reused by every later request, so an adapter
     * holds at most one loading dialog.
     */
    private WaitDialog dialog;
    /**
     * Receives the outcome of row actions; the adapter itself never removes or reorders entries in
     * tempData.
     */
    private UpDateInterface flushInterface;

    public AddressAdapter(Context context, List<AddressBean.Address> tempData){
        this.context=context;
        this.tempData=tempData;
    }
    public void setUpDateInterface(UpDateInterface flushInterface){
        this.flushInterface=flushInterface;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_address_manager, null);
            holder=new ViewHodler();
            holder.tvName= (TextView) convertView.findViewById(R.id.tv_addr_name);
            holder.tvMobile= (TextView) convertView.findViewById(R.id.tv_addr_mobile);
            holder.tvAddress= (TextView) convertView.findViewById(R.id.tv_addr);
            holder.tvEdit= (TextView) convertView.findViewById(R.id.tv_edit);
            holder.tvDelete= (TextView) convertView.findViewById(R.id.tv_delete);
            holder.ivDefault= (ImageView) convertView.findViewById(R.id.iv_default);
            convertView.setTag(holder);
        } else {
            holder=(ViewHodler) convertView.getTag();
        }
        holder.tvName.setText(tempData.get(position).member_name);
        holder.tvMobile.setText(tempData.get(position).member_mobile);
        // The address line is district, street and detail joined with no separators.
        holder.tvAddress.setText(tempData.get(position).address_district+
                tempData.get(position).address_street+tempData.get(position).address_content);

        // 第一项为默认地址
        if(position==0){
            holder.ivDefault.setBackgroundResource(R.mipmap.btn_address_moren);
        }else{
            holder.ivDefault.setBackgroundResource(R.mipmap.btn_address_choose);
        }

        // Listeners are attached again on every bind, so a recycled row acts on the position it
        // now shows rather than the one it was inflated for.
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressBean.Address tempBean = tempData.get(position);
                // Hands over both the position and the entry object; the adapter does no network
                // work for edits.
                flushInterface.gotoEditAdds(position,tempBean);
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String addressId=tempData.get(position).address_id;
                showHintDelete(addressId,position);
            }
        });
        // The marker image of every row, including the first, sends a status request for that
        // row's address when tapped.
        holder.ivDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String addressId=tempData.get(position).address_id;
                if(dialog==null){
                    dialog = new WaitDialog(context, "正在加载...");
                }
                dialog.show();
                updateAddsStatus(addressId,position);
            }
        });
        return convertView;
    }
    public static class ViewHodler {
        public TextView tvName;
        public TextView tvMobile;
        public TextView tvAddress;
        public ImageView ivDefault;
        public TextView tvEdit;
        public TextView tvDelete;
    }
    /**
     * Nothing is sent unless the confirm text is tapped; the cancel text only closes the dialog.
     */
    private void showHintDelete(final String addressId,final int position) {
        View view = View.inflate(context, R.layout.item_hint_delete, null);
        TextView tvYes= (TextView) view.findViewById(R.id.tv_sure);
        TextView tvNo= (TextView) view.findViewById(R.id.tv_cancle);
        EditText text= (EditText) view.findViewById(R.id.et_code);
        final Dialog builder = new BaseDialog(context);
        builder.setContentView(view);
        builder.show();

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog==null){
                    dialog = new WaitDialog(context, "正在加载...");
                }
                // The wait dialog is shown before the request starts, and it is dismissed in both
                // the success and the failure callback.
                dialog.show();
                deleteAddr(addressId,position);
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
    private void updateAddsStatus(String addressId,final int position) {
        AjaxParams params = new AjaxParams();
        // When no member_id has been cached, an empty string is sent as the user.
        String memeber_id =  CacheUtils.getString(context, "member_id", "");
        params.put("user", memeber_id);
        params.put("info", addressId);
        // The params pass through AjaxParamsUtils.getParams before posting, and the returned
        // object replaces the local one.
        params = AjaxParamsUtils.getParams(context, params);
        FinalHttp finalHttp = new FinalHttp();

        finalHttp.post("https://server.example/api/json?x=users&y=address&z=status", params,new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("设置地址返回结果", t.toString());
                Gson gson = new Gson();
                // The response text is parsed into HttpResult, and only the code string "0" counts
                // as success.
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    // The position captured at bind time is handed back, so it names the tapped
                    // row as long as the list has not changed in between.
                    flushInterface.updateAddsStatus(position);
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
                // A network failure shows a fixed message and leaves the list untouched.
                CustomToast.showToast(context, "网络出现状况，请检查网络", 1500);
            }
        });
    }
    private void deleteAddr(String addressId,final int position) {
        AjaxParams params = new AjaxParams();
        String memeber_id =  CacheUtils.getString(context, "member_id", "");
        params.put("user", memeber_id);
        params.put("info", addressId);
        params = AjaxParamsUtils.getParams(context, params);
        FinalHttp finalHttp = new FinalHttp();

        finalHttp.post("https://server.example/api/json?x=users&y=address&z=delete", params,new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("删除地址返回结果", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    // On success, removing the row is left to the host through updateUI.
                    flushInterface.updateUI(position);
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
     * Implemented by the screen that owns the list. updateUI is called after a successful delete,
     * gotoEditAdds when the edit button is tapped, and updateAddsStatus after a successful status
     * change.
     */
    public interface UpDateInterface{
        void updateUI(int position);
        void gotoEditAdds(int position,AddressBean.Address tempBean);
        void updateAddsStatus(int position);
    }
}
