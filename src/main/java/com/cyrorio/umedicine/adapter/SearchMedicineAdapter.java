/*
 * Fills search-result rows for doctors with a name, title, consult price, follow count, photo and
 * up to three disease tags. Each getView call either inflates the row layout and caches its views
 * in a ViewHodler tag, or reuses a recycled row's holder. It then writes every field from the item
 * at that position. FinalBitmap, created once per adapter, loads each photo from a path joined to
 * a fixed server prefix.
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
import com.cyrorio.umedicine.utils.TextUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SearchMedicineAdapter extends BaseAdapter {
    private Context context;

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

    /**
     * Backing list that all four adapter methods read by position; getCount returns its size, so
     * it must not be null.
     */
    private List<KeywordSearchBean.DoctorBean> relatedData;
    /**
     * One FinalBitmap instance is shared by every row this adapter binds.
     */
    private FinalBitmap bitmap;
    public SearchMedicineAdapter(Context context, List<KeywordSearchBean.DoctorBean> relatedData){
        this.context=context;
        this.relatedData=relatedData;
        bitmap= FinalBitmap.create(context);//初始化FinalBitmap模块

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if(convertView==null){
            convertView = View.inflate(context, R.layout.item_class_medicine,null);
            hodler=new ViewHodler();
            hodler.tvName=(TextView)convertView.findViewById(R.id.tv_item_class_name);
            hodler.ivPhoto=(ImageView)convertView.findViewById(R.id.iv_item_healthy_head);
            hodler.tvTag=(TextView)convertView.findViewById(R.id.tv_tag);
            hodler.tvPrice=(TextView)convertView.findViewById(R.id.tv_price);
            hodler.tvLike=(TextView)convertView.findViewById(R.id.tv_number);
            hodler.tvMark1=(TextView)convertView.findViewById(R.id.tv_mark1);
            hodler.tvMark2=(TextView)convertView.findViewById(R.id.tv_mark2);
            hodler.tvMark3=(TextView)convertView.findViewById(R.id.tv_mark3);
            convertView.setTag(hodler);
        }else{
            hodler=(ViewHodler)convertView.getTag();
        }
        hodler.tvName.setText(relatedData.get(position).doctor_name);
        hodler.tvTag.setText(relatedData.get(position).title_name);
        // The consult money goes through TextUtils.format and then gets the per-visit unit suffix
        // appended.
        hodler.tvPrice.setText(TextUtils.format(relatedData.get(position).money_consult)+"元/次");
        hodler.tvLike.setText(relatedData.get(position).amount_follow);
        // doctor_disease is typed as Object and cast unchecked to List<String>, so it must really
        // hold strings, or setText fails with a ClassCastException when an element is read.
        Object list = relatedData.get(position).doctor_disease;
        if(list!=null){
            List<String> tempData = (List<String>) list;
            // At most three tags are shown. A list of 5 shows entries 0 to 2 and drops the rest, 2
            // shows two, and 1 shows one. Each branch also resets visibility, because a recycled
            // row may still show tags from an earlier doctor.
            if(tempData.size()>2){
                hodler.tvMark1.setVisibility(View.VISIBLE);
                hodler.tvMark2.setVisibility(View.VISIBLE);
                hodler.tvMark3.setVisibility(View.VISIBLE);
                hodler.tvMark1.setText(tempData.get(0));
                hodler.tvMark2.setText(tempData.get(1));
                hodler.tvMark3.setText(tempData.get(2));
            }else if (tempData.size()==2){
                hodler.tvMark1.setVisibility(View.VISIBLE);
                hodler.tvMark2.setVisibility(View.VISIBLE);
                hodler.tvMark3.setVisibility(View.GONE);
                hodler.tvMark1.setText(tempData.get(0));
                hodler.tvMark2.setText(tempData.get(1));
            }else if(tempData.size()==1){
                hodler.tvMark1.setVisibility(View.VISIBLE);
                hodler.tvMark2.setVisibility(View.GONE);
                hodler.tvMark3.setVisibility(View.GONE);
                hodler.tvMark1.setText(tempData.get(0));
            }else {
                hodler.tvMark1.setVisibility(View.GONE);
                hodler.tvMark2.setVisibility(View.GONE);
                hodler.tvMark3.setVisibility(View.GONE);
            }
        }else {
            hodler.tvMark1.setVisibility(View.GONE);
            hodler.tvMark2.setVisibility(View.GONE);
            hodler.tvMark3.setVisibility(View.GONE);
        }
        //执行网络请求获取图片,使用load url
        bitmap.display(hodler.ivPhoto, "https://admin.medsvc.example/"+relatedData.get(position).doctor_image);
        // Writes the tags again with the same rules as the first pass. An empty list matches no
        // branch here, so the GONE state set earlier stays as it was.
        if(list!=null){
            List<String> tempData = (List<String>) list;
            if(tempData.size()>2){
                hodler.tvMark1.setVisibility(View.VISIBLE);
                hodler.tvMark2.setVisibility(View.VISIBLE);
                hodler.tvMark3.setVisibility(View.VISIBLE);
                hodler.tvMark1.setText(tempData.get(0));
                hodler.tvMark2.setText(tempData.get(1));
                hodler.tvMark3.setText(tempData.get(2));
            }else if (tempData.size()==2){
                hodler.tvMark1.setVisibility(View.VISIBLE);
                hodler.tvMark2.setVisibility(View.VISIBLE);
                hodler.tvMark3.setVisibility(View.GONE);
                hodler.tvMark1.setText(tempData.get(0));
                hodler.tvMark2.setText(tempData.get(1));
            }else if(tempData.size()==1){
                hodler.tvMark1.setVisibility(View.VISIBLE);
                hodler.tvMark2.setVisibility(View.GONE);
                hodler.tvMark3.setVisibility(View.GONE);
                hodler.tvMark1.setText(tempData.get(0));
            }
        }

        return convertView;
    }
    /**
     * Caches the seven TextViews and the photo ImageView of one row for reuse.
     */
    public static class ViewHodler {
        public TextView tvName,tvTag,tvMark1,tvMark2,tvMark3,tvLike,tvPrice;
        public ImageView ivPhoto;
    }
}
