/*
 * Lists the add-on herbal items shown during treatment, one item_condition_ycname row per
 * ConditionYc with its name and a price prefixed by ￥. Recycled rows keep their two TextViews in a
 * ViewHodler stored in the view tag.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.ConditionYcBean;

import java.util.List;

/**
 * 治疗中-附加项目adapter
 */
public class ConditionYcAdapter extends BaseAdapter {
    private Context context;
    private List<ConditionYcBean.ConditionYc> tempData;

    public ConditionYcAdapter(Context context, List<ConditionYcBean.ConditionYc> tempData) {
        this.context = context;
        this.tempData = tempData;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_condition_ycname, null);
            holder = new ViewHodler();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_ycname);//名字
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_ycprice);//价格

            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }

        // Both fields are set on every call, so a reused row never keeps the previous item's name
        // or price; a herbal_price of 30 shows as ￥30.
        holder.tvName.setText(tempData.get(position).herbal_name);
        holder.tvPrice.setText("￥" + tempData.get(position).herbal_price);


        return convertView;
    }

    public static class ViewHodler {
        public TextView tvName, tvPrice;
    }
}
