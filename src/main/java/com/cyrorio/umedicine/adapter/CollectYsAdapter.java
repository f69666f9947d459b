/*
 * Feeds a list of followed doctors, filling each recycled item_class_medicine row with the
 * doctor's name, title, consult price, follower count, avatar and up to three specialty tags. Rows
 * are reused through a ViewHodler in the view tag. Every call therefore sets each tag's visibility
 * and does not rely on the layout's defaults.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.CollectYsBean;
import com.cyrorio.umedicine.utils.TextUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 我的关注-医生adapter
 */
public class CollectYsAdapter extends BaseAdapter {
    private Context context;
    private List<CollectYsBean.CollectYs> relatedData;
    private FinalBitmap bitmap;

    public CollectYsAdapter(Context context, List<CollectYsBean.CollectYs> relatedData) {
        this.context = context;
        this.relatedData = relatedData;
        bitmap = FinalBitmap.create(context);
    }

    @Override
    public int getCount() {
        return relatedData.size();
    }

    @Override
    public Object getItem(int position) {
        return relatedData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        if (convertView == null) {
            // Lookups happen once per inflated row; later calls for the same view read the holder
            // back from its tag.
            convertView = View.inflate(context, R.layout.item_class_medicine, null);
            holder = new ViewHodler();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_class_name);//名字
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_item_healthy_head);//头像
            holder.tvTag = (TextView) convertView.findViewById(R.id.tv_tag);//标签
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);//价格
            holder.tvLike = (TextView) convertView.findViewById(R.id.tv_number);//人数
            holder.tvMark1 = (TextView) convertView.findViewById(R.id.tv_mark1);//特长1
            holder.tvMark2 = (TextView) convertView.findViewById(R.id.tv_mark2);//特长2
            holder.tvMark3 = (TextView) convertView.findViewById(R.id.tv_mark3);//特长3

            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }
        //名字
        holder.tvName.setText(relatedData.get(position).doctor_name);
        //标签
        holder.tvTag.setText(relatedData.get(position).title_name);
        //价格
        holder.tvPrice.setText(TextUtils.format(relatedData.get(position).money_consult) + "元/次");
        //人数
        holder.tvLike.setText(relatedData.get(position).amount_follow + "人关注");

        //特长3个  长度不一要做判断
        Object doctor_disease = relatedData.get(position).doctor_disease;
        // doctor_disease is declared as Object and cast to List<String> without a check. An
        // element of another type fails only when it is read as a String for setText, and a null
        // field hides all three tags.
        if (doctor_disease != null) {
            List<String> tempData = (List<String>) doctor_disease;
            // The first three entries fill the tags in order and the rest are dropped. For
            // example, four specialties show only the first three, and two specialties show two
            // tags and hide the third.
            if (tempData.size() > 2) {
                holder.tvMark1.setVisibility(View.VISIBLE);
                holder.tvMark2.setVisibility(View.VISIBLE);
                holder.tvMark3.setVisibility(View.VISIBLE);
                holder.tvMark1.setText(tempData.get(0));
                holder.tvMark2.setText(tempData.get(1));
                holder.tvMark3.setText(tempData.get(2));
            } else if (tempData.size() == 2) {
                holder.tvMark1.setVisibility(View.VISIBLE);
                holder.tvMark2.setVisibility(View.VISIBLE);
                holder.tvMark3.setVisibility(View.GONE);
                holder.tvMark1.setText(tempData.get(0));
                holder.tvMark2.setText(tempData.get(1));
            } else if (tempData.size() == 1) {
                holder.tvMark1.setVisibility(View.VISIBLE);
                holder.tvMark2.setVisibility(View.GONE);
                holder.tvMark3.setVisibility(View.GONE);
                holder.tvMark1.setText(tempData.get(0));
            } else {
                // An empty list hides all three tags, the same as a null field.
                holder.tvMark1.setVisibility(View.GONE);
                holder.tvMark2.setVisibility(View.GONE);
                holder.tvMark3.setVisibility(View.GONE);
            }
        } else {
            // Every branch sets all three visibilities because a recycled row may still be showing
            // tags from a doctor with more specialties.
            holder.tvMark1.setVisibility(View.GONE);
            holder.tvMark2.setVisibility(View.GONE);
            holder.tvMark3.setVisibility(View.GONE);
        }

        //头像
        bitmap.display(holder.ivPhoto, "https://images.sample-clinic.example/" + relatedData.get(position).doctor_image);

        return convertView;
    }

    /**
     * Holds the row's text views and avatar image, found once when the row is inflated.
     */
    public static class ViewHodler {
        public TextView tvName, tvTag, tvPrice, tvLike, tvMark1, tvMark2, tvMark3;
        public ImageView ivPhoto;
    }
}
