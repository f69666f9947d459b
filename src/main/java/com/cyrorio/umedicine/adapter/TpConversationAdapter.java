/*
 * Backs a list of TpConversationBean with rows inflated from item_temp_conversation, one row per
 * list element, with the position used as the item id.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.TpConversationBean;

import java.util.List;

public class TpConversationAdapter extends BaseAdapter {
	private List<TpConversationBean> tempData;
	private Context context;
	
	public TpConversationAdapter(Context context, List<TpConversationBean> tempData) {
		this.context=context;
		this.tempData=tempData;
	}

	public int getCount() {
		return tempData.size();
	}

	public Object getItem(int position) {
		return tempData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are inflated once and then recycled through the ViewHodler kept in the tag. Nothing in
	 * the row is bound to the item, so every row shows the layout exactly as inflated, whatever
	 * its position.
	 */
	public View getView(int position, View convertView, ViewGroup parents) {
		ViewHodler holder= null;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_temp_conversation, null);
			holder = new ViewHodler();
			convertView.setTag(holder);
		}else {
			holder=(ViewHodler) convertView.getTag();
		}
		
		return convertView;
	}

	public static class ViewHodler{
		public TextView tvTime;
	}
}
