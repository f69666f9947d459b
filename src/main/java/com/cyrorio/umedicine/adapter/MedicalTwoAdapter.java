/*
 * Feeds a list of MedicalTwoBean.MedicalChildBean rows to an AdapterView, one item_medical_two row
 * per element, with positions doubling as item IDs. The adapter keeps the caller's list by
 * reference, so count and bound values follow whatever that list holds when the view asks again.
 * getView reuses a recycled row through the ViewHodler stored in its tag. It then writes the name,
 * price and notice text and shows or hides the check mark from the element's checked flag.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.MedicalTwoBean;

import java.util.List;

public class MedicalTwoAdapter extends BaseAdapter {

    private Context context;
    private List<MedicalTwoBean.MedicalChildBean> tempData;

    public MedicalTwoAdapter(Context context, List<MedicalTwoBean.MedicalChildBean> tepmData) {
        this.context = context;
        this.tempData = tepmData;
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
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHodler holder;
        // A null view means no row is available for recycling, so one is inflated and its four
        // child views are cached in a holder; later binds skip the findViewById lookups.
        if (view == null) {
            view = View.inflate(context, R.layout.item_medical_two, null);
            holder = new ViewHodler();
            holder.tvName = (TextView) view.findViewById(R.id.tv_child_name);
            holder.tvPrice = (TextView) view.findViewById(R.id.tv_child_price);
            holder.tvRemark = (TextView) view.findViewById(R.id.tv_child_remark);
            holder.ivChecked = (ImageView) view.findViewById(R.id.iv_checked);
            view.setTag(holder);
        } else {
            holder = (ViewHodler) view.getTag();
        }

        // Each text field shows its value, or is cleared when the value is null.
        if (tempData.get(position).getPharmacy_name() != null) {
            holder.tvName.setText(tempData.get(position).getPharmacy_name());
        } else {
            holder.tvName.setText("");
        }
        if (tempData.get(position).getPharmacy_price() != null) {
            // The price is wrapped in a fixed prefix and suffix, so a price of 12.5 shows as
            // 药价12.5元.
            holder.tvPrice.setText("药价" + tempData.get(position).getPharmacy_price() + "元");
        } else {
            holder.tvPrice.setText("");
        }
        if (tempData.get(position).getPharmacy_notice() != null) {
            holder.tvRemark.setText(tempData.get(position).getPharmacy_notice());
        } else {
            holder.tvRemark.setText("");
        }

        if (tempData.get(position).isChecked()) {
            // Visibility is set in both branches because a recycled row may still show the check
            // mark of the element it held before.
            holder.ivChecked.setVisibility(View.VISIBLE);
        } else {
            holder.ivChecked.setVisibility(View.GONE);
        }

        return view;
    }

    public static class ViewHodler {
        public TextView tvName;
        public TextView tvPrice;
        public TextView tvRemark;
        public ImageView ivChecked;
    }
}
