/*
 * Shows plain strings as tag-style rows using the item_medicine_tag layout, one string per
 * position, with the usual recycled-view holder kept in the view tag.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrorio.umedicine.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class AllMedicineAdapter extends BaseAdapter{
    private Context context;
    private FinalBitmap bitmap;
    private List<String> tempData;
    public AllMedicineAdapter(Context context, List<String> tempData){
        this.context=context;
        this.tempData=tempData;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder type is MedicineTagAdapter's nested ViewHodler rather than the one declared
        // below. Rows inflated here cache that type in their tag, and the cast on reuse depends on
        // it.
        MedicineTagAdapter.ViewHodler holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_medicine_tag, null);
            holder=new MedicineTagAdapter.ViewHodler();
            holder.tvName= (TextView) convertView.findViewById(R.id.tv_tag1);
            convertView.setTag(holder);
        } else {
            holder=(MedicineTagAdapter.ViewHodler) convertView.getTag();
        }

        // The row text is the string at that index and is set on every bind, so recycled rows
        // never keep their old text.
        holder.tvName.setText(tempData.get(position));
        return convertView;
    }
    public static class ViewHodler {
        public TextView tvName;
    }
}
