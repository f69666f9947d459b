/*
 * Feeds a list of followed treatment projects, binding each CollectProject's thumbnail, name,
 * posture label and price per duration into a recycled item_project row. Rows are reused through a
 * ViewHodler kept in the view tag. The follow-count and minimum-order views are hidden on every
 * row.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.CollectProjectBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 我的关注-项目adapter
 */
public class CollectProjectAdapter extends BaseAdapter {
    private Context context;
    private List<CollectProjectBean.CollectProject> tempData;
    private FinalBitmap bitmap;

    public CollectProjectAdapter(Context context, List<CollectProjectBean.CollectProject> tempData) {
        this.context = context;
        this.tempData = tempData;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        if (convertView == null) {
            // Only a fresh inflation does the view lookups; recycled rows take their holder back
            // from the tag instead.
            convertView = View.inflate(context, R.layout.item_project, null);
            holder = new ViewHodler();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_projectname);//名字
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);//图片
            holder.tvYsnum = (TextView) convertView.findViewById(R.id.tv_ysnum);//起订1单
            holder.tvProjectNanme = (TextView) convertView.findViewById(R.id.tv_projectname);//项目名字
            holder.tvTag = (TextView) convertView.findViewById(R.id.tv_tag);//标签
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);//价格
            holder.tvGznum = (TextView) convertView.findViewById(R.id.tv_guanzhu_num);//关注量

            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }

        //加载图片
        bitmap.display(holder.ivPhoto, "https://images.sample-clinic.example/" + tempData.get(position).project_thumb);
        //名字
        holder.tvName.setText(tempData.get(position).project_name);
        //项目名称
        holder.tvProjectNanme.setText(tempData.get(position).project_name);

        //标签
        String setting_posture = tempData.get(position).setting_posture;
        // setting_posture maps "0" to 坐 and "1" to 卧, and any other value falls through to 躺. A
        // null value makes equals throw.
        if (setting_posture.equals("0")) {
            holder.tvTag.setText("坐");
        } else if (setting_posture.equals("1")) {
            holder.tvTag.setText("卧");
        } else {
            holder.tvTag.setText("躺");
        }

        //价格
        holder.tvPrice.setText("￥" + tempData.get(position).price_sales + "/" + tempData.get(position).project_minute + "min");
        //关注量
        holder.tvGznum.setVisibility(View.GONE);
        //起订量
        holder.tvYsnum.setVisibility(View.GONE);

        // By this point the price text joins price_sales and project_minute, so 98 and 60 show as
        // ￥98/60min, and both counter views are hidden.
        return convertView;
    }

    /**
     * Holds the row's child views found at inflation; tvName and tvProjectNanme both receive
     * project_name.
     */
    public static class ViewHodler {
        public ImageView ivPhoto;
        public TextView tvName, tvYsnum, tvProjectNanme, tvTag, tvPrice, tvGznum;

    }
}
