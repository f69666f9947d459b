/*
 * Fills a list of recommended doctors: each row shows a photo, name, title, a follower line and up
 * to four disease tags. getView inflates item_home_hot only when no recycled row is supplied and
 * otherwise reads the ViewHodler from the row's tag, then binds the item at that position. The
 * photo is loaded with Glide from a fixed base address plus the stored image path and passed
 * through GlideTransformation. All tag views are hidden first, then one is shown per disease,
 * capped at four.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.YsRecommendBean;
import com.cyrorio.umedicine.view.GlideTransformation;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class HomeTjAdapter extends BaseAdapter {
    private Context context;
    private List<YsRecommendBean.RecommendBean> tempData;

    public HomeTjAdapter(Context context, List<YsRecommendBean.RecommendBean> tempData) {
        this.context = context;
        this.tempData = tempData;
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
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        // Inflate and look up views only for a new row; a recycled row carries its holder in its
        // tag.
        if(convertView==null){
            convertView = View.inflate(context, R.layout.item_home_hot,null);
            holder = new ViewHodler();
            holder.allyRoot = (AutoLinearLayout) convertView.findViewById(R.id.ally_home_root);
            holder. mImg = (ImageView) convertView.findViewById(R.id.iv_item_home_head);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_home_name);
            holder.tvTag = (TextView) convertView.findViewById(R.id.tv_item_home_majorName);
            holder.tvLike = (TextView) convertView.findViewById(R.id.tv_like);
            holder.tvTag1 = (TextView) convertView.findViewById(R.id.tv_tag1);
            holder.tvTag2 = (TextView) convertView.findViewById(R.id.tv_tag2);
            holder.tvTag3 = (TextView) convertView.findViewById(R.id.tv_tag3);
            holder.tvTag4 = (TextView) convertView.findViewById(R.id.tv_tag4);
            convertView.setTag(holder);
        }else{
            holder = (ViewHodler) convertView.getTag();
        }
        Log.e("name:",tempData.get(position).doctor_name);
        // Glide cancels any earlier load bound to the same ImageView, so a reused row does not end
        // up showing the previous doctor's photo.
        Glide.with(context)
                .load("https://admin.clinic-portal.example/"+tempData.get(position).doctor_image)
                .transform(new GlideTransformation(context))
                .into(holder.mImg);
        holder.tvName.setText(tempData.get(position).doctor_name);
        Log.e("推荐name:", tempData.get(position).doctor_name);
        Log.e("name:","1111");
        holder.tvTag.setText(tempData.get(position).title_name);
        // The follower count is followed by a fixed Chinese suffix meaning people follow him, e.g.
        // 12 gives 12人关注了他.
        holder.tvLike.setText(tempData.get(position).amount_follow+"人关注了他");
        // doctor_disease is typed as Object; when present it is treated as a list of strings, and
        // null leaves all four tags hidden by the reset below.
        Object doctor_disease = tempData.get(position).doctor_disease;
        // Reset tags so a recycled row does not keep the previous item's tags
        holder.tvTag1.setVisibility(View.GONE);
        holder.tvTag2.setVisibility(View.GONE);
        holder.tvTag3.setVisibility(View.GONE);
        holder.tvTag4.setVisibility(View.GONE);
        if(doctor_disease!=null){
            // This local reuses the field's name, so inside this block tempData means the disease
            // list, not the adapter's doctor list.
            List<String> tempData = (List<String>) doctor_disease;
            // More than three diseases fills all four tags with the first four entries; e.g. six
            // diseases show entries 0 to 3 and the rest are not displayed.
            if(tempData.size()>3){
                holder.tvTag1.setVisibility(View.VISIBLE);
                holder.tvTag2.setVisibility(View.VISIBLE);
                holder.tvTag3.setVisibility(View.VISIBLE);
                holder.tvTag4.setVisibility(View.VISIBLE);
                holder.tvTag1.setText(tempData.get(0));
                holder.tvTag2.setText(tempData.get(1));
                holder.tvTag3.setText(tempData.get(2));
                holder.tvTag4.setText(tempData.get(3));
            }else if(tempData.size()==3){
                holder.tvTag1.setVisibility(View.VISIBLE);
                holder.tvTag2.setVisibility(View.VISIBLE);
                holder.tvTag3.setVisibility(View.VISIBLE);
                holder.tvTag4.setVisibility(View.GONE);
                holder.tvTag1.setText(tempData.get(0));
                holder.tvTag2.setText(tempData.get(1));
                holder.tvTag3.setText(tempData.get(2));
            }else if(tempData.size()==2){
                holder.tvTag1.setVisibility(View.VISIBLE);
                holder.tvTag2.setVisibility(View.VISIBLE);
                holder.tvTag3.setVisibility(View.GONE);
                holder.tvTag4.setVisibility(View.GONE);
                holder.tvTag1.setText(tempData.get(0));
                holder.tvTag2.setText(tempData.get(1));
            }else if(tempData.size()==1){
                holder.tvTag1.setVisibility(View.VISIBLE);
                holder.tvTag2.setVisibility(View.GONE);
                holder.tvTag3.setVisibility(View.GONE);
                holder.tvTag4.setVisibility(View.GONE);
                holder.tvTag1.setText(tempData.get(0));
            }
        }
        return convertView;
    }

    /**
     * Holds a row's looked-up views so rebinding a recycled row skips findViewById.
     */
    public static class ViewHodler{
        ImageView mImg;
        TextView tvName;
        TextView tvTag;
        TextView tvLike ;
        TextView tvTag1;
        TextView tvTag2 ;
        TextView tvTag3 ;
        TextView tvTag4 ;
        TextView mTxt;
        AutoLinearLayout allyRoot;
    }
}
