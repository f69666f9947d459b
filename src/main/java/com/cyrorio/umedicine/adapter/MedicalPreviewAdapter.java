/*
 * Shows a list of medical records, one DzMedicine per row, with the diagnosis, visit date,
 * hospital, description and a photo loaded through FinalBitmap. Every field is set on each bind,
 * so recycled rows always show the current record.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.DzMedicineBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MedicalPreviewAdapter extends BaseAdapter {
    private Context context;
    private List<DzMedicineBean.DzMedicine> relatedData;
    /**
     * Created once in the constructor and reused to load every row's image.
     */
    private FinalBitmap bitmap;

    public MedicalPreviewAdapter(Context context, List<DzMedicineBean.DzMedicine> relatedData) {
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
        // Subviews are looked up only when a row is inflated; the holder kept in the tag serves
        // recycled rows.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_medical_preview, null);
            holder = new ViewHodler();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);    //首先诊断为
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);    //就诊时间
            holder.tvHospName = (TextView) convertView.findViewById(R.id.tv_hospitol_name);    //就诊医院
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);    //诊断简述
            holder.tvResult = (TextView) convertView.findViewById(R.id.tv_result_desc);    //诊断结果
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }

        // The name line and the result line both show diagnosis_result.
        holder.tvName.setText(relatedData.get(position).diagnosis_result);
        holder.tvDate.setText(relatedData.get(position).visiting_date);
        holder.tvHospName.setText(relatedData.get(position).visiting_hospital);
        holder.tvDesc.setText(relatedData.get(position).disease_describe);
        holder.tvResult.setText(relatedData.get(position).diagnosis_result);
        // The record's image path is appended to the server host to form the photo URL.
        bitmap.display(holder.ivPhoto, "https://admin.app-host.example/" + relatedData.get(position).medical_image);
        return convertView;
    }

    public static class ViewHodler {
        public TextView tvName, tvDate, tvHospName, tvDesc, tvResult;
        public ImageView ivPhoto;
    }
}
