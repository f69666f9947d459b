/*
 * Binds therapist entries to list rows showing name, title, a remote head image, a star score as
 * both a rating bar and text, and order and follow counts. One FinalBitmap loader is built in the
 * constructor and reused for the image of every row. Rows use the view holder pattern, so each
 * bind overwrites every displayed field.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.HealthyBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 靓丽健康页面  数据适配器
 */
public class HealthyListAdapter extends BaseAdapter {
    private Context context;
    private List<HealthyBean.Healthy> relatedData;
    private FinalBitmap bitmap;

    public HealthyListAdapter(Context context, List<HealthyBean.Healthy> relatedData) {
        this.context = context;
        this.relatedData = relatedData;
        // Created once per adapter, so every row shares one image loader instead of creating one
        // per bind.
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
        ViewHodler holder = null;
        // A new row inflates item_healthy once and caches its views in a holder kept as the tag;
        // recycled rows reuse it.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_healthy, null);
            holder = new ViewHodler();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_healthy_name);//名称
            holder.tvTag = (TextView) convertView.findViewById(R.id.tv_tag);//标签
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_item_healthy_head);//头像
            holder.tvStar = (TextView) convertView.findViewById(R.id.tv_star);//星级
            holder.rbStar = (RatingBar) convertView.findViewById(R.id.rb_star);//星级1
            holder.tvOrderNum = (TextView) convertView.findViewById(R.id.tv_item_healthy_price);//预约量
            holder.tvGzNum = (TextView) convertView.findViewById(R.id.tv_item_healthy_like);//关注人数
            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }
        holder.tvName.setText(relatedData.get(position).therapist_name);
        holder.tvTag.setText(relatedData.get(position).title_name);

        // The entry's image path is appended to a fixed server base address before loading into
        // the head view.
        bitmap.display(holder.ivHead, "https://admin.health.example/" + relatedData.get(position).therapist_image);
        // The star string is parsed for the rating bar and also shown as text; for example "4.5"
        // sets the rating to 4.5 and the text to "4.5" followed by the suffix.
        String star = relatedData.get(position).therapist_star;
        holder.rbStar.setRating(Float.valueOf(star));
        holder.tvStar.setText(star + "分");
        holder.tvOrderNum.setText(relatedData.get(position).amount_orders);
        holder.tvGzNum.setText(relatedData.get(position).amount_follow);
        return convertView;
    }

    public static class ViewHodler {
        public TextView tvName, tvTag, tvStar, tvOrderNum, tvGzNum;
        public ImageView ivHead;
        public RatingBar rbStar;
    }
}
