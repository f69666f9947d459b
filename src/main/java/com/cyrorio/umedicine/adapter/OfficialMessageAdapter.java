/*
 * Binds OfficialMessageBean.OfficialMessage entries to item_official_message rows with a picture,
 * a formatted time and a title. The FinalBitmap created in the constructor loads each row's image
 * from a fixed base address joined with message_image. getView reuses recycled rows through the
 * ViewHodler kept in the view's tag.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.OfficialMessageBean;
import com.cyrorio.umedicine.utils.TimeUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class OfficialMessageAdapter extends BaseAdapter {

    private Context context;
    private List<OfficialMessageBean.OfficialMessage> tempData;
    private FinalBitmap bitmap;

    public OfficialMessageAdapter(Context context, List<OfficialMessageBean.OfficialMessage> tepmData) {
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
            view = View.inflate(context, R.layout.item_official_message, null);
            holder = new ViewHodler();
            holder.tvTime = (TextView) view.findViewById(R.id.tv_off_msg_time);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.ivPicture = (ImageView) view.findViewById(R.id.iv_picture);
            view.setTag(holder);
        } else {
            holder = (ViewHodler) view.getTag();
        }

        // The image is requested on every bind, so a recycled ImageView is pointed at this row's
        // image. message_image is appended as-is to the base address, with no separator added.
        bitmap.display(holder.ivPicture, "https://images.example/" + tempData.get(position).message_image);
        // The time text is whatever TimeUtils.format returns for datetime_created.
        holder.tvTime.setText(TimeUtils.format(tempData.get(position).datetime_created));
        holder.tvTitle.setText(tempData.get(position).message_name);
        return view;
    }

    public static class ViewHodler {
        public TextView tvTime;
        public TextView tvTitle;
        public ImageView ivPicture;
    }
}
