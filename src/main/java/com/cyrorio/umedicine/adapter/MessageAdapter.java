/*
 * Turns a list of MessageBean.Message entries into item_fragment_message rows showing doctor name,
 * title, complaint text, creation date and an order status label. The constructor loads two status
 * icons once and gives them bounds. Every getView call then shares those two Drawable instances
 * across rows instead of loading them per bind. getView reuses recycled rows through the
 * ViewHodler stored in the view tag and picks the status text, colour and icon from orders_state.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.MessageBean;
import com.cyrorio.umedicine.utils.TimeUtils;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private Context context;
    private List<MessageBean.Message> tempData;
    /**
     * These are shared by all rows. setCompoundDrawables only draws a drawable whose bounds are
     * set, which is why the constructor sizes each icon to its minimum width and height.
     */
    Drawable drawableGray, drawableRed;

    public MessageAdapter(Context context, List<MessageBean.Message> tepmData) {
        this.context = context;
        this.tempData = tepmData;
        drawableGray = context.getResources().getDrawable(R.mipmap.icon_not_reached);
        drawableGray.setBounds(0, 0, drawableGray.getMinimumWidth(), drawableGray.getMinimumHeight());
        drawableRed = context.getResources().getDrawable(R.mipmap.icon_arrived);
        drawableRed.setBounds(0, 0, drawableRed.getMinimumWidth(), drawableRed.getMinimumHeight());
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
            view = View.inflate(context, R.layout.item_fragment_message, null);
            holder = new ViewHodler();
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.tvSex = (TextView) view.findViewById(R.id.tv_sex);
            holder.tvTag = (TextView) view.findViewById(R.id.tv_tag);
            holder.tvSymptom = (TextView) view.findViewById(R.id.tv_symptom);
            holder.tvDate = (TextView) view.findViewById(R.id.tv_date);
            holder.tvStatus = (TextView) view.findViewById(R.id.tv_status);
            view.setTag(holder);
        } else {
            holder = (ViewHodler) view.getTag();
        }

        holder.tvName.setText(tempData.get(position).doctor_name);
        holder.tvTag.setText(tempData.get(position).title_name);
        // The complaint gets a fixed label in front of it; because this is string concatenation, a
        // null symptom_describe shows as the word null.
        holder.tvSymptom.setText("[主诉症状]：" + tempData.get(position).symptom_describe);
        holder.tvDate.setText(TimeUtils.formatYearMonthDaySF(tempData.get(position).datetime_created));

        // orders_state is compared as a string. 2 and 3 both read as in progress with the arrived
        // icon, but 2 is grey (102,102,102) and 3 is red (236,88,78). 4 and 5 use the grey
        // not-reached icon with different labels. A null state, or any other value, sets none of
        // the text, colour or icon.
        String status = tempData.get(position).orders_state;
        if (status != null) {
            if (status.equals("2")) {
                holder.tvStatus.setText("进行中");
                holder.tvStatus.setTextColor(Color.rgb(102, 102, 102));
                holder.tvStatus.setCompoundDrawables(drawableRed, null, null, null);
            } else if (status.equals("3")) {
                holder.tvStatus.setText("进行中");
                holder.tvStatus.setTextColor(Color.rgb(236, 88, 78));
                holder.tvStatus.setCompoundDrawables(drawableRed, null, null, null);
            } else if (status.equals("4")) {
                holder.tvStatus.setText("已结束");
                holder.tvStatus.setTextColor(Color.rgb(102, 102, 102));
                holder.tvStatus.setCompoundDrawables(drawableGray, null, null, null);
            } else if (status.equals("5")) {
                holder.tvStatus.setText("已完成");
                holder.tvStatus.setTextColor(Color.rgb(102, 102, 102));
                holder.tvStatus.setCompoundDrawables(drawableGray, null, null, null);
            }
        }

        return view;
    }

    public static class ViewHodler {
        public TextView tvName;
        public TextView tvSex;
        public TextView tvTag;
        public TextView tvSymptom;
        public TextView tvDate;
        public TextView tvStatus;
    }
}
