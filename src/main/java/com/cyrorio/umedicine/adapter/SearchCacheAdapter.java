/*
 * Feeds search-history entries to a list, one row per entry showing its name. Rows reuse
 * convertView and are inflated from item_search_hot. That layout's root is cast straight to
 * TextView, so the root must be a TextView.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.SearchCacheBean;

import java.util.List;

//搜索历史
public class SearchCacheAdapter extends BaseAdapter {

    private Context context;
    private List<SearchCacheBean> tempData;

    public SearchCacheAdapter(Context context, List<SearchCacheBean> tempData) {
        this.context = context;
        this.tempData = tempData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return tempData == null ? 0 : tempData.size();
    }

    @Override
    public Object getItem(int position) {
        return tempData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_hot, parent, false);
        }
        ((TextView) convertView).setText(tempData.get(position).getName());
        return convertView;
    }
}
