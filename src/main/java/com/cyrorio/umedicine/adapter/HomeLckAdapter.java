/*
 * Backs a list of purchasable courses: each row shows a course's name, image and price, and its
 * buy button opens SelectPayAct with that course's id and price. getView reuses a recycled row's
 * ViewHodler from the view tag, so the findViewById lookups run only when a row is first inflated.
 * The list given to the constructor is read on every call and is not copied here, so it serves as
 * the adapter's data.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.activities.SelectPayAct;
import com.cyrorio.umedicine.entity.HomeLckBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class HomeLckAdapter extends BaseAdapter {
    private Context context;
    private List<HomeLckBean.HomeLck> tempData;
    private FinalBitmap bitmap;

    public HomeLckAdapter(Context context, List<HomeLckBean.HomeLck> tempData) {
        this.context = context;
        this.tempData = tempData;
        // One image loader is created per adapter and shared by every row's display call below.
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
        // The row position doubles as the id, so an id follows the slot, not the course, if the
        // list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        // Inflate and look up views only for a brand-new row; a recycled row already carries its
        // holder in its tag.
        if(convertView==null){
            convertView = View.inflate(context, R.layout.item_home_lck,null);
            holder = new ViewHodler();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvBuy = (TextView) convertView.findViewById(R.id.tv_buy);
            holder.ivPicture = (ImageView) convertView.findViewById(R.id.iv_picture);
            convertView.setTag(holder);
        }else{
            holder = (ViewHodler) convertView.getTag();
        }
        holder.tvTitle.setText(tempData.get(position).course_name);
        // The stored image path is appended to a fixed base address to form the full image URL.
        bitmap.display(holder.ivPicture,"https://admin.clinic-portal.example/"+tempData.get(position).course_image);
        // Price is shown with a ￥ prefix, e.g. course_money "99" displays as ￥99.
        holder.tvPrice.setText("￥"+tempData.get(position).course_money);
        // A new listener is set on every bind so a recycled button acts on the current position,
        // not the one the row was first built for.
        holder.tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String order_id = tempData.get(position).course_id;
                String total = tempData.get(position).course_money;
                // course_id is sent under the key order_id, and both tag and from are "course";
                // the price string is passed unchanged as price.
                context.startActivity(new Intent(context, SelectPayAct.class)
                        .putExtra("order_id", order_id)
                        .putExtra("tag", "course")
                        .putExtra("from", "course").putExtra("price", total));
            }
        });
        return convertView;
    }

    /**
     * Caches a row's looked-up views so rebinding a recycled row skips findViewById.
     */
    public static class ViewHodler{
        public TextView tvTitle ;
        public ImageView ivPicture ;
        public TextView tvPrice ;
        public TextView tvBuy ;
    }
}
