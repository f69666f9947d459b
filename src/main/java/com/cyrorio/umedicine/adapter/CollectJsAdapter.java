/*
 * Feeds a list of followed therapists from a list of CollectJs entries that the adapter holds by
 * reference, not as a copy. getView reuses recycled rows through a ViewHodler kept in the row's
 * tag, then fills in the name, title, avatar, star rating and order and follow counts for that
 * position.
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
import com.cyrorio.umedicine.entity.CollectJsBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 我的关注-技师adapter
 */
public class CollectJsAdapter extends BaseAdapter {
    private Context context;
    private List<CollectJsBean.CollectJs> relatedData;
    /**
     * One FinalBitmap per adapter, created from the context, loads each row's avatar from the
     * image host prefix plus therapist_image.
     */
    private FinalBitmap bitmap;

    public CollectJsAdapter(Context context, List<CollectJsBean.CollectJs> relatedData) {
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
        // The row id is just the position, so ids are not stable when entries are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        if (convertView == null) {
            // Inflation and the findViewById lookups happen only when no recycled row is passed
            // in; the holder stored in the tag carries the found views to later calls.
            convertView = View.inflate(context, R.layout.item_healthy, null);
            holder = new ViewHodler();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_healthy_name);//名字
            holder.tvTag = (TextView) convertView.findViewById(R.id.tv_tag);//标签
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_item_healthy_head);//头像
            holder.tvStar = (TextView) convertView.findViewById(R.id.tv_star);//评分
            holder.rbStar = (RatingBar) convertView.findViewById(R.id.rb_star);//星星
            holder.tvOrderNum = (TextView) convertView.findViewById(R.id.tv_item_healthy_price);//订单量
            holder.tvGzNum = (TextView) convertView.findViewById(R.id.tv_item_healthy_like);//关注量

            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }

        //名字
        holder.tvName.setText(relatedData.get(position).therapist_name);
        //标签
        holder.tvTag.setText(relatedData.get(position).title_name);
        //加载头像
        bitmap.display(holder.ivHead, "https://images.sample-clinic.example/" + relatedData.get(position).therapist_image);
        //评分
        String star = relatedData.get(position).therapist_star;
        // therapist_star feeds both the rating bar and the label. For example, "4.5" gives a 4.5
        // rating and the text "4.5分"; a null or non-numeric string makes Float.valueOf throw.
        holder.rbStar.setRating(Float.valueOf(star));
        holder.tvStar.setText(star + "分");
        //订单量
        holder.tvOrderNum.setText(relatedData.get(position).amount_orders);
        //关注量
        holder.tvGzNum.setText(relatedData.get(position).amount_follow);

        return convertView;
    }

    public static class ViewHodler {
        public TextView tvName, tvTag, tvStar, tvOrderNum, tvGzNum;
        public ImageView ivHead;
        public RatingBar rbStar;
    }
}
