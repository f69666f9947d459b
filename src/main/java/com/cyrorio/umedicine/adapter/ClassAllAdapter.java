/*
 * Shows the full list of disease categories with no eight-item limit. Each row has its name and an
 * icon loaded from the server root plus disease_icon, using the same item_class layout and
 * recycled-holder pattern as the grid version.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.ClassBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ClassAllAdapter extends BaseAdapter{
    private Context context;
    private FinalBitmap bitmap;
    private List<ClassBean.DiseaseClass> tempData;
    public ClassAllAdapter(Context context, List<ClassBean.DiseaseClass> tempData){
        this.context=context;
        this.tempData=tempData;
        bitmap = FinalBitmap.create(context);
    }

    @Override
    public int getCount() {
        // Every entry gets a row, unlike the capped count in the grid version.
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
            convertView = View.inflate(context, R.layout.item_class, null);
            holder=new ViewHodler();
            holder.tvName= (TextView) convertView.findViewById(R.id.tv_class_name);
            holder.ivIcon= (ImageView) convertView.findViewById(R.id.iv_class_logo);
            convertView.setTag(holder);
        } else {
            holder=(ViewHodler) convertView.getTag();
        }

        holder.tvName.setText(tempData.get(position).disease_name);
        // The URL is rebuilt on every bind, so a recycled image view is pointed at the icon of the
        // entry it now shows.
        bitmap.display(holder.ivIcon, "https://server.example/" + tempData.get(position).disease_icon);
        return convertView;
    }
    public static class ViewHodler {
        public TextView tvName;
        public ImageView ivIcon;
    }
}
