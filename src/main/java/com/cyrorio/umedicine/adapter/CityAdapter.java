/*
 * Lists districts by name and shows a check mark only on entries whose isCheck flag is set. The
 * adapter only reads the flag; setting it and refreshing the list are up to whoever owns tempData.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.CityBean;

import java.util.List;

public class CityAdapter extends BaseAdapter{
    private Context context;
    private List<CityBean.City> tempData;
    public CityAdapter(Context context, List<CityBean.City> tempData){
        this.context=context;
        this.tempData=tempData;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_city, null);
            holder=new ViewHodler();
            holder.tvCity= (TextView) convertView.findViewById(R.id.tv_city);
            holder.ivIscheck= (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(holder);
        } else {
            holder=(ViewHodler) convertView.getTag();
        }
        holder.tvCity.setText(tempData.get(position).district_name);
        // Both branches set visibility so that a recycled row that showed a check does not keep it
        // for an unchecked entry.
        if(tempData.get(position).isCheck){
            holder.ivIscheck.setVisibility(View.VISIBLE);
        }else{
            holder.ivIscheck.setVisibility(View.GONE);
        }
        return convertView;
    }
    /**
     * Cached as the row tag so that reused rows skip the findViewById lookups.
     */
    public static class ViewHodler {
        public TextView tvCity;
        public ImageView ivIscheck;
    }
}
