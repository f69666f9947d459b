/*
 * Shows selectable coupons as rows with a title, amount, condition text and expiry date. getView
 * inflates item_coupon and caches its views in a CouponAdapter.ViewHodler, or reuses a recycled
 * row's holder, then writes the coupon at that position. The expiry date comes from
 * TimeUtils.formatYearMonthDay and is rebuilt by slicing at fixed character offsets.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.SelectCouponBean;
import com.cyrorio.umedicine.utils.TimeUtils;

import java.util.List;

public class SelectCouponAdapter extends BaseAdapter {

    private Context context;
    private List<SelectCouponBean.SelectCoupon> relatedData;
    /**
     * Stored from the constructor; getView does not read it.
     */
    private String type;
    public SelectCouponAdapter(Context context, List<SelectCouponBean.SelectCoupon> relatedData,String type) {
        this.context = context;
        this.relatedData = relatedData;
        this.type = type;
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
        // Rows use CouponAdapter's holder type, so a recycled view must have been tagged with a
        // CouponAdapter.ViewHodler or the cast fails.
        CouponAdapter.ViewHodler hodler;
        if(convertView==null){
            convertView = View.inflate(context, R.layout.item_coupon,null);
            hodler=new CouponAdapter.ViewHodler();
            hodler.tvTitle=(TextView)convertView.findViewById(R.id.tv_title);
            hodler.tvCondition=(TextView)convertView.findViewById(R.id.tv_condition);
            hodler.tvPrice=(TextView)convertView.findViewById(R.id.tv_coupon_price);
            hodler.tvDate=(TextView)convertView.findViewById(R.id.tv_date);
            convertView.setTag(hodler);
        }else{
            hodler=(CouponAdapter.ViewHodler)convertView.getTag();
        }
        // The date colour is set on every bind, not only at inflation, so every row shows the same
        // red-toned colour.
        hodler.tvDate.setTextColor(Color.rgb(236,88,78));
        hodler.tvTitle.setText(relatedData.get(position).coupon_name);
        hodler.tvPrice.setText(relatedData.get(position).coupon_money);
        // A null slogan is written as empty text so that a recycled row does not keep the previous
        // coupon's condition.
        if(relatedData.get(position).coupon_slogan!=null){
            hodler.tvCondition.setText(relatedData.get(position).coupon_slogan);
        }else{
            hodler.tvCondition.setText("");
        }
        String tempTime = TimeUtils.formatYearMonthDay(relatedData.get(position).datetime_finish);
        // The slices assume a YYYY?MM?DD prefix with one separator character at index 4 and one at
        // index 7. For example, "YYYY-MM-DD" becomes "有效期至：YYYY/MM/DD". A null string or one
        // shorter than 10 characters blanks the date instead.
        if(tempTime!=null&&tempTime.length()>=10){
        String year = tempTime.substring(0,4);
        String month = tempTime.substring(5,7);
        String day = tempTime.substring(8,10);
        hodler.tvDate.setText("有效期至："+year+"/"+month+"/"+day);}else{
        hodler.tvDate.setText("");}
        return convertView;
    }
    public static class ViewHodler {
        public TextView tvPrice,tvDate,tvCondition,tvTitle;
    }
}
