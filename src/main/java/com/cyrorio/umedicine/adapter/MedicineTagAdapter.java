/*
 * Displays a list of strings as item_medicine_tag rows, one TextView per string, for an
 * AdapterView. getView inflates a row only when no recycled view is passed, and otherwise reuses
 * the ViewHodler kept in the view's tag. The caller's list is held by reference, so changes to it
 * appear once the view redraws.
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

public class MedicineTagAdapter extends BaseAdapter {

    private Context context;
    private List<String> tempData;
    private FinalBitmap bitmap;

    public MedicineTagAdapter(Context context, List<String> tepmData) {
        this.context = context;
        this.tempData = tepmData;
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHodler holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_medicine_tag, null);
            holder = new ViewHodler();
            holder.tvName = (TextView) view.findViewById(R.id.tv_tag1);
            view.setTag(holder);
        } else {
            holder = (ViewHodler) view.getTag();
        }

        // Every bind overwrites the text, so a recycled row never keeps the previous tag's string.
        holder.tvName.setText(tempData.get(position));
        return view;
    }

    public static class ViewHodler {
        public TextView tvName;
    }
}
