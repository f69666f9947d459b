/*
 * Lists OnLineGYBean entries as item_online_gy rows showing a name and a weight in grams, each
 * with a delete icon. The adapter removes nothing itself: tapping the icon hands the row position
 * to the DeleteYcnameInterface registered through setDeleteYcnameInterface. Since the adapter
 * holds the caller's list by reference, any removal and refresh happen in that callback.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.OnLineGYBean;

import java.util.List;

public class OnLineGYAdapter extends BaseAdapter {
    private Context context;
    private List<OnLineGYBean> tempData;
    private DeleteYcnameInterface deleteYcnameInterface;

    public OnLineGYAdapter(Context context, List<OnLineGYBean> tepmData) {
        this.context = context;
        this.tempData = tepmData;
    }

    /**
     * Must be called before any delete icon is tapped, because the click handler calls the
     * listener without a null check.
     */
    public void setDeleteYcnameInterface(DeleteYcnameInterface deleteYcnameInterface) {
        this.deleteYcnameInterface = deleteYcnameInterface;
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
        if (view == null) {
            view = View.inflate(context, R.layout.item_online_gy, null);
            holder = new ViewHodler();
            holder.tvYcname = (TextView) view.findViewById(R.id.tv_ycname);
            holder.tvWeight = (TextView) view.findViewById(R.id.tv_ycweight);
            holder.ivDelete = (ImageView) view.findViewById(R.id.iv_ycdelete);
            view.setTag(holder);
        } else {
            holder = (ViewHodler) view.getTag();
        }
        holder.tvYcname.setText(tempData.get(position).name);
        // The weight gets a g suffix, so 30 shows as 30g.
        holder.tvWeight.setText(tempData.get(position).weight + "g");
        // A new listener is attached on each bind, so a recycled row reports its current position,
        // not the one it was created for.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteYcnameInterface.updateUI(position);
            }
        });
        return view;
    }

    public interface DeleteYcnameInterface {
        void updateUI(int position);
    }

    public static class ViewHodler {
        public TextView tvYcname;
        public TextView tvWeight;
        public ImageView ivDelete;
    }
}
