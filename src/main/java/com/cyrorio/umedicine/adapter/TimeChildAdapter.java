/*
 * Lists time slots from a list of TimeChildBean, one row per slot, using the item_childtime
 * layout. getView inflates a row only when no recycled view is passed in, keeps its views in a
 * ViewHodler stored in the view tag, and then styles the row from the bean's checked and selected
 * flags.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.TimeChildBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class TimeChildAdapter extends BaseAdapter{
	private List<TimeChildBean> tempData;
	private Context context;
	
	public TimeChildAdapter(Context context, List<TimeChildBean> tempData) {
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

	public View getView(int position, View convertView, ViewGroup parents) {
		ViewHodler holder= null;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_childtime, null);
			holder = new ViewHodler();
			holder.tvTag=(TextView) convertView.findViewById(R.id.tv_appoint);
			holder.tvTime=(TextView) convertView.findViewById(R.id.tv_time);
			holder.allyRoot=(AutoLinearLayout) convertView.findViewById(R.id.ally_childtime_root);
			convertView.setTag(holder);
		}else {
			holder=(ViewHodler) convertView.getTag();
		}

		holder.tvTime.setText(tempData.get(position).time);
		
		// Two flags set the row's look. Unchecked shows a gray background, dark text and the
		// tv_appoint tag. Checked and selected shows time_selector with white text, and checked
		// but not selected shows time_title with red text. Every branch sets background, text
		// color and tag visibility, so a recycled row never keeps the previous item's styling.
		if(tempData.get(position).isChecked()){
			if(tempData.get(position).isSelected()){
				holder.allyRoot.setBackgroundResource(R.drawable.time_selector);
				holder.tvTime.setTextColor(Color.rgb(255, 255, 255));
				holder.tvTag.setVisibility(View.GONE);
			}else{
				holder.allyRoot.setBackgroundResource(R.drawable.time_title);
				holder.tvTime.setTextColor(Color.rgb(236, 88, 78));
				holder.tvTag.setVisibility(View.GONE);
			}
		}else{
			holder.allyRoot.setBackgroundResource(R.drawable.time_gray);
			holder.tvTime.setTextColor(Color.rgb(46, 46, 46));
			holder.tvTag.setVisibility(View.VISIBLE);
		}
		
		
		return convertView;
	}

	public static class ViewHodler{
		public AutoLinearLayout allyRoot;
		public TextView tvTime,tvTag;
	}
}
