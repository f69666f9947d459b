/*
 * Lists medical record groups, showing each group's type name on a white background when the
 * group's bean is checked and on gray otherwise. The highlight reflects only the bean's isChecked
 * value at the moment the row is bound.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.MedicalOneBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class MedicalOneAdapter extends BaseAdapter {
    private Context context;
    private List<MedicalOneBean.MedicalGroupBean> tempData;

    public MedicalOneAdapter(Context context, List<MedicalOneBean.MedicalGroupBean> tempData) {
        this.context = context;
        this.tempData = tempData;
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
        ViewHodler holder;
        // The holder is created along with the view and stored as its tag, so later binds reuse
        // it.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_medical_one, null);
            holder = new ViewHodler();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_group_name);
            holder.allyRoot = (AutoLinearLayout) convertView.findViewById(R.id.ally_group_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }
        holder.tvName.setText(tempData.get(position).getType_name());

        // Both branches set a background, so a recycled row never keeps the previous group's
        // highlight.
        if (tempData.get(position).isChecked()) {
            holder.allyRoot.setBackgroundResource(R.color.white);
        } else {
            holder.allyRoot.setBackgroundResource(R.color.gray);
        }
        return convertView;
    }

    public static class ViewHodler {
        public TextView tvName;
        public AutoLinearLayout allyRoot;
    }
}
