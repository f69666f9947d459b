/*
 * Lists doctors for a category. Each row has a name, title, consultation price, follow count, up
 * to three disease tags and a photo from the server. Rows are recycled through a holder kept in
 * the view tag. Every bind sets each field and each tag's visibility, so nothing carries over from
 * the entry the row showed before.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.ClassMedicineBean;
import com.cyrorio.umedicine.utils.TextUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ClassMedicineAdapter extends BaseAdapter {
    private Context context;
    private List<ClassMedicineBean.Medicine> relatedData;
    private FinalBitmap bitmap;

    public ClassMedicineAdapter(Context context, List<ClassMedicineBean.Medicine> relatedData) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_class_medicine, null);
            holder = new ViewHodler();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_class_name);
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_item_healthy_head);
            holder.tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvLike = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tvMark1 = (TextView) convertView.findViewById(R.id.tv_mark1);
            holder.tvMark2 = (TextView) convertView.findViewById(R.id.tv_mark2);
            holder.tvMark3 = (TextView) convertView.findViewById(R.id.tv_mark3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }
        holder.tvName.setText(relatedData.get(position).doctor_name);
        holder.tvTag.setText(relatedData.get(position).title_name);
        // The fee passes through TextUtils.format before the per-visit unit suffix is appended.
        holder.tvPrice.setText(TextUtils.format(relatedData.get(position).money_consult) + "元/次");
        holder.tvLike.setText(relatedData.get(position).amount_follow);
        // doctor_disease is declared as Object and cast to a list of strings here; no more than
        // the first three items are ever shown.
        Object doctor_disease = relatedData.get(position).doctor_disease;
        if(doctor_disease!=null) {
            List<String> tempData = (List<String>) doctor_disease;
            // Tag slots follow the list size. Five items show the first three. Two items show two
            // and hide the third, and one item shows only the first. An empty list hides all
            // three.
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
                holder.tvMark1.setVisibility(View.GONE);
                holder.tvMark2.setVisibility(View.GONE);
                holder.tvMark3.setVisibility(View.GONE);
            }
        }else{
            // A null field is handled like the empty-list case, with all three tags hidden.
            holder.tvMark1.setVisibility(View.GONE);
            holder.tvMark2.setVisibility(View.GONE);
            holder.tvMark3.setVisibility(View.GONE);
        }

        // The photo URL is the server root joined with doctor_image, set on every bind so a
        // recycled row loads the current doctor's photo.
        bitmap.display(holder.ivPhoto, "https://server.example/" + relatedData.get(position).doctor_image);
        return convertView;
    }

    /**
     * tvMark1 to tvMark3 are the three tag slots filled in order from doctor_disease.
     */
    public static class ViewHodler {
        public TextView tvName;
        public TextView tvMark1;
        public TextView tvMark2;
        public TextView tvMark3;
        public TextView tvTag;
        public TextView tvPrice;
        public TextView tvLike;
        public ImageView ivPhoto;
    }
}
