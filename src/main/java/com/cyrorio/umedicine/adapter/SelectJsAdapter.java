package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.SelectJsBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Lists therapists for selection, with a name, title, avatar, star rating as both a RatingBar and
 * text, and an order count. Rows are inflated from item_healthy once and then reused through a
 * ViewHodler tag. Each bind writes all fields for the item at that position. A single FinalBitmap
 * created in the constructor loads avatars from a fixed server prefix plus the item's image path.
 */
public class SelectJsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing list indexed by position in every adapter method; it must be non-null for getCount.
     */
    private List<SelectJsBean.JsBean> relatedData;
    private FinalBitmap bitmap;
    public SelectJsAdapter(Context context, List<SelectJsBean.JsBean> relatedData){
        this.context=context;
        this.relatedData=relatedData;
        bitmap= FinalBitmap.create(context);//初始化FinalBitmap模块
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
        ViewHodler hodler;
        if(convertView==null){
            convertView = View.inflate(context, R.layout.item_healthy,null);
            hodler=new ViewHodler();
            hodler.tvName=(TextView)convertView.findViewById(R.id.tv_item_healthy_name);
            hodler.tvTag=(TextView)convertView.findViewById(R.id.tv_tag);
            hodler.ivHead=(ImageView)convertView.findViewById(R.id.iv_item_healthy_head);
            hodler.tvStar=(TextView)convertView.findViewById(R.id.tv_star);
            hodler.rbStar=(RatingBar)convertView.findViewById(R.id.rb_star);
            // The order count is shown in the view with id tv_item_healthy_price.
            hodler.tvOrderNum=(TextView)convertView.findViewById(R.id.tv_item_healthy_price);
            hodler.tvGzNum=(TextView)convertView.findViewById(R.id.tv_item_healthy_like);
            convertView.setTag(hodler);
        }else{
            hodler=(ViewHodler)convertView.getTag();
        }
        hodler.tvName.setText(relatedData.get(position).therapist_name);
        hodler.tvTag.setText(relatedData.get(position).title_name);
        //执行网络请求获取图片,使用load url
        bitmap.display(hodler.ivHead, "https://admin.medsvc.example/"+relatedData.get(position).therapist_image);
        // therapist_star is a string parsed with Float.valueOf. "4.5" sets the bar to 4.5 and the
        // text to "4.5分". A null value throws a NullPointerException, and non-numeric text throws
        // a NumberFormatException.
        String star = relatedData.get(position).therapist_star;
        hodler.rbStar.setRating(Float.valueOf(star));
        hodler.tvStar.setText(star+"分");
        hodler.tvOrderNum.setText(relatedData.get(position).amount_orders);
        // The follow-count view is hidden on every row, so it never shows in this list.
        hodler.tvGzNum.setVisibility(View.GONE);
        return convertView;
    }
    /**
     * Caches the row's text views, avatar ImageView and RatingBar.
     */
    public static class ViewHodler {
        public TextView tvName,tvTag,tvStar,tvOrderNum,tvGzNum;
        public ImageView ivHead;
        public RatingBar rbStar;
    }
}
