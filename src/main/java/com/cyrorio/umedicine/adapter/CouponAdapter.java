/*
 * Lists coupons in one of two styles chosen by the type string given at construction. A type of
 * "0" gets a dark title, a red date and the normal background, and any other value gets grey text
 * and a grey background. Each row shows the coupon name, formatted amount, usage condition and an
 * expiry line built from datetime_finish. Rows are recycled through a ViewHodler in the view tag.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.CouponBean;
import com.cyrorio.umedicine.utils.TextUtils;
import com.cyrorio.umedicine.utils.TimeUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

/**
 * 优惠券adapter
 */
public class CouponAdapter extends BaseAdapter {
    private Context context;
    /**
     * Compared with "0" on every getView call, so a null value makes that comparison throw.
     */
    private String type;//判断使用还是失效的优惠券
    private List<CouponBean.Coupon> relatedData;

    public CouponAdapter(Context context, List<CouponBean.Coupon> relatedData, String type) {
        this.type = type;
        this.context = context;
        this.relatedData = relatedData;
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
        ViewHodler holder;
        if (convertView == null) {
            // Lookups run only for a newly inflated row; recycled rows read the holder from their
            // tag.
            convertView = View.inflate(context, R.layout.item_coupon, null);
            holder = new ViewHodler();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);//标题
            holder.tvCondition = (TextView) convertView.findViewById(R.id.tv_condition);//使用条件
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);//日期
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_coupon_price);//价格
            holder.allyBgroot = (AutoLinearLayout) convertView.findViewById(R.id.ally_coupon_bgroot);//背景图
            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }

        if (type.equals("0")) {
            holder.tvTitle.setTextColor(Color.rgb(46, 46, 46));
            holder.tvDate.setTextColor(Color.rgb(236, 88, 78));
            holder.allyBgroot.setBackgroundResource(R.mipmap.bg_youhuiquan);
        } else {
            holder.tvTitle.setTextColor(Color.rgb(153, 153, 153));
            holder.tvCondition.setTextColor(Color.rgb(153, 153, 153));
            holder.tvDate.setTextColor(Color.rgb(153, 153, 153));
            holder.allyBgroot.setBackgroundResource(R.mipmap.bg_youhuiquan_hui);
        }

        holder.tvTitle.setText(relatedData.get(position).coupon_name);//优惠券名称
        holder.tvPrice.setText(TextUtils.format(relatedData.get(position).coupon_money));//优惠券价格
        holder.tvCondition.setText(relatedData.get(position).coupon_slogan);//使用条件
        // The formatted time is cut at fixed offsets: characters 0–3 give the year, 5–6 the month
        // and 8–9 the day. The characters at 4 and 7 are skipped and replaced by /, and a result
        // shorter than ten characters throws StringIndexOutOfBoundsException.
        String tempTime = TimeUtils.formatYearMonthDay(relatedData.get(position).datetime_finish);
        String year = tempTime.substring(0, 4);
        String month = tempTime.substring(5, 7);
        String day = tempTime.substring(8, 10);
        holder.tvDate.setText("有效期至：" + year + "/" + month + "/" + day);//日期
        return convertView;
    }

    /**
     * Holds the row's texts and the AutoLinearLayout whose background switches between the normal
     * and grey coupon images.
     */
    public static class ViewHodler {
        public TextView tvTitle, tvCondition, tvDate, tvPrice;
        public AutoLinearLayout allyBgroot;
    }
}
