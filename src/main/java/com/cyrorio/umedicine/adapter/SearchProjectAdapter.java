/*
 * Binds project search results to list rows showing a thumbnail, name, posture tag, price per
 * duration and follow count. Row views are built and cached in a ViewHodler on the first
 * inflation, then taken back from the tag when a row is recycled. A FinalBitmap created in the
 * constructor loads each thumbnail from the server by its relative path.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.KeywordSearchBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SearchProjectAdapter extends BaseAdapter {

    private Context context;
    private List<KeywordSearchBean.ProjectBean> tempData;
    private FinalBitmap bitmap;
    public SearchProjectAdapter(Context context, List<KeywordSearchBean.ProjectBean> tempData){
        this.context=context;
        this.tempData=tempData;
        bitmap= FinalBitmap.create(context);//初始化FinalBitmap模块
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
        ViewHodler hodler;
        if(convertView==null){
            convertView = View.inflate(context, R.layout.item_project_keyword,null);
            hodler=new ViewHodler();
            // tvName and tvProjectNanme are both looked up by R.id.tv_projectname, so they point
            // at the same TextView.
            hodler.tvName=(TextView)convertView.findViewById(R.id.tv_projectname);
            hodler.ivPhoto=(ImageView)convertView.findViewById(R.id.iv_photo);
            hodler.tvProjectNanme=(TextView)convertView.findViewById(R.id.tv_projectname);
            hodler.tvTag=(TextView)convertView.findViewById(R.id.tv_tag);
            hodler.tvPrice=(TextView)convertView.findViewById(R.id.tv_price);
            hodler.tvGznum=(TextView)convertView.findViewById(R.id.tv_guanzhu_num);
            convertView.setTag(hodler);
        }else{
            hodler=(ViewHodler)convertView.getTag();
        }
        //执行网络请求获取图片,使用load url
        bitmap.display(hodler.ivPhoto, "https://admin.medsvc.example/"+tempData.get(position).project_thumb);
        hodler.tvName.setText(tempData.get(position).project_name);
        hodler.tvProjectNanme.setText(tempData.get(position).project_name);
        String setting_posture = tempData.get(position).setting_posture;
        // setting_posture must be non-null because equals is called on it. "0" maps to the first
        // label and "1" to the second. Every other value, including an empty string, falls to the
        // third label.
        if(setting_posture.equals("0")){
            hodler.tvTag.setText("坐");
        }else if(setting_posture.equals("1")){
            hodler.tvTag.setText("卧");
        }else{
            hodler.tvTag.setText("躺");
        }
        // Price and duration are concatenated, so price_sales 98 and project_minute 60 give
        // "￥98/60min".
        hodler.tvPrice.setText("￥"+tempData.get(position).price_sales+"/"+tempData.get(position).project_minute+"min");
        hodler.tvGznum.setText(tempData.get(position).amount_follow);
        return convertView;
    }
    /**
     * Caches a row's TextViews and thumbnail ImageView; two of the TextView fields refer to one
     * view.
     */
    public static class ViewHodler {
        public TextView tvName,tvTag,tvProjectNanme,tvPrice,tvGznum;
        public ImageView ivPhoto;

    }
}
