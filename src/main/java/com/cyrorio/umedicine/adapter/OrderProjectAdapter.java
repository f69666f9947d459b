/*
 * Shows ActivePackageBean items as item_order_project rows with a photo, project name, package
 * price, duration and a quantity. getView reuses recycled rows through the ViewHodler stored in
 * the tag. The photo is fetched by the FinalBitmap created in the constructor, from the fixed
 * image base address joined with project_thumb.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.ActivePackageBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class OrderProjectAdapter extends BaseAdapter {
    private Context context;
    private List<ActivePackageBean> tempData;
    private FinalBitmap bitmap;

    public OrderProjectAdapter(Context context, List<ActivePackageBean> tepmData) {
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
            view = View.inflate(context, R.layout.item_order_project, null);
            holder = new ViewHodler();
            holder.tvName = (TextView) view.findViewById(R.id.tv_project_name);
            holder.ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
            holder.tvPrice = (TextView) view.findViewById(R.id.tv_project_price);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_project_time);
            holder.tvNum = (TextView) view.findViewById(R.id.tv_project_num);
            view.setTag(holder);
        } else {
            holder = (ViewHodler) view.getTag();
        }
        holder.tvName.setText(tempData.get(position).project_name);
        // The price shown is package_price with the yuan sign in front. The duration line reads
        // 项目时长：60min when project_minute is 60.
        holder.tvPrice.setText("￥" + tempData.get(position).package_price);
        holder.tvTime.setText("项目时长：" + tempData.get(position).project_minute + "min");
        // The quantity is the literal x1 whatever the item holds.
        holder.tvNum.setText("x1");
        // The photo is requested on every bind, after the texts, so a recycled row gets this
        // item's photo.
        bitmap.display(holder.ivPhoto,"https://images.example/" + tempData.get(position).project_thumb);
        return view;
    }

    public static class ViewHodler {
        public ImageView ivPhoto;
        public TextView tvName;
        public TextView tvPrice;
        public TextView tvTime;
        public TextView tvNum;
    }
}
