/*
 * Renders LLOrderInfoBean.LLOrderInfo.OrderOptions items as item_order_details rows: a thumbnail
 * loaded by FinalBitmap plus labelled name, price, duration and quantity lines. getView reuses
 * recycled rows through the ViewHodler kept in the view's tag. Every bind rewrites the image and
 * all four texts, so no value carries over from the row's previous item.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.LLOrderInfoBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class OrderDetailsAdapter extends BaseAdapter {
    private Context context;
    private List<LLOrderInfoBean.LLOrderInfo.OrderOptions> tempData;
    private FinalBitmap bitmap;

    public OrderDetailsAdapter(Context context, List<LLOrderInfoBean.LLOrderInfo.OrderOptions> tepmData) {
        this.context = context;
        this.tempData = tepmData;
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHodler holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_order_details, null);
            holder = new ViewHodler();
            holder.ivHead = (ImageView) view.findViewById(R.id.iv_head);
            holder.tvProjectName = (TextView) view.findViewById(R.id.tv_project_name);
            holder.tvProjectPrice = (TextView) view.findViewById(R.id.tv_project_price);
            holder.tvProjectTime = (TextView) view.findViewById(R.id.tv_project_time);
            holder.tvProjectNum = (TextView) view.findViewById(R.id.tv_project_num);
            view.setTag(holder);
        } else {
            holder = (ViewHodler) view.getTag();
        }

        // The thumbnail address is the fixed image base followed directly by option_image;
        // FinalBitmap loads it into the recycled ImageView on each bind.
        bitmap.display(holder.ivHead, "https://images.example/" + tempData.get(position).option_image);
        holder.tvProjectName.setText("项目：" + tempData.get(position).option_name);
        // Each text is a fixed label plus the raw field. For example, an option_price of 98 shows
        // as 价格：￥98, and an option_attach of 45 shows as 时长：45min.
        holder.tvProjectPrice.setText("价格：￥" + tempData.get(position).option_price);
        holder.tvProjectTime.setText("时长：" + tempData.get(position).option_attach + "min");
        // option_amount is printed as given, with no formatting.
        holder.tvProjectNum.setText("数量：" + tempData.get(position).option_amount);
        return view;
    }

    public static class ViewHodler {
        public ImageView ivHead;
        public TextView tvProjectName;
        public TextView tvProjectPrice;
        public TextView tvProjectTime;
        public TextView tvProjectNum;
    }
}
