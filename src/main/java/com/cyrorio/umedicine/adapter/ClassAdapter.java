/*
 * Fills a grid of at most eight disease categories, each with a name and an icon loaded from the
 * server. When there are more than eight categories, the first seven show normally. The eighth
 * cell is replaced by a fixed "more" tile with a local icon.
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
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ClassAdapter extends BaseAdapter{
    private Context context;
    private FinalBitmap bitmap;
    private List<ClassBean.DiseaseClass> tempData;
    public ClassAdapter(Context context, List<ClassBean.DiseaseClass> tempData){
        this.context=context;
        this.tempData=tempData;
        bitmap = FinalBitmap.create(context);
    }

    @Override
    public int getCount() {
        // Caps the count at 8, so positions stay within 0 to 7. With 5 entries it returns 5; with
        // 12 it returns 8.
        return tempData.size()<=8?tempData.size():8;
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
            holder.allyRoot= (AutoLinearLayout) convertView.findViewById(R.id.ally_class_root);
            convertView.setTag(holder);
        } else {
            holder=(ViewHodler) convertView.getTag();
        }

        // With more than 8 entries the last cell becomes a "more" entry
        if(tempData.size()>8){
            holder.tvName.setText(tempData.get(position).disease_name);
            String icon=tempData.get(position).disease_icon;
            // With 12 entries, positions 0 to 6 show categories one to seven and position 7 shows
            // the more tile. In that case the name set just above is overwritten.
            if(position<=6){
                bitmap.display(holder.ivIcon, "https://server.example/" + icon);
            }else{
                holder.ivIcon.setBackgroundResource(R.mipmap.icon_gengduobushi);
                holder.tvName.setText("更多不适");
            }
        }else{
            holder.tvName.setText(tempData.get(position).disease_name);
            // With eight or fewer entries, every cell shows its own icon from the server root plus
            // disease_icon.
            String icon=tempData.get(position).disease_icon;
            bitmap.display(holder.ivIcon, "https://server.example/" + icon);
        }

        return convertView;
    }
    public static class ViewHodler {
        public TextView tvName;
        public ImageView ivIcon;
        public AutoLinearLayout allyRoot;
    }
}
