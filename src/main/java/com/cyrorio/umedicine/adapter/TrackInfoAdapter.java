/*
 * Shows the tracking steps of a TrackInfoBean as a vertical timeline, one row per Track, with its
 * context text as the status and ftime as the date. getView recycles rows through a ViewHodler
 * kept in the view tag. It picks the connector color, point icon and text color from the row's
 * place in the list rather than from the track's data.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.TrackInfoBean;

import java.util.List;

public class TrackInfoAdapter extends BaseAdapter{
	private List<TrackInfoBean.Track> tempData;
	private Context context;
	
	public TrackInfoAdapter(Context context, List<TrackInfoBean.Track> tempData) {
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
			convertView = View.inflate(context, R.layout.item_track_info, null);
			holder = new ViewHodler();
			
			holder.tvStatus=(TextView) convertView.findViewById(R.id.tv_status);
			holder.tvDate=(TextView) convertView.findViewById(R.id.tv_date);
			holder.viewTop=convertView.findViewById(R.id.view_top);
			holder.ivPoint=(ImageView) convertView.findViewById(R.id.iv_point);

			convertView.setTag(holder);
		}else {
			holder=(ViewHodler) convertView.getTag();
		}
		
		holder.tvStatus.setText(tempData.get(position).context);
		holder.tvDate.setText(tempData.get(position).ftime);
		
		// The first row's top connector is track_gray and all others are pink. The last row gets
		// the location icon and red text, while earlier rows get the arrived icon and dark text.
		// With a single track, position 0 is also the last, so that row gets both the gray
		// connector and the location icon.
		if(position == 0){
			holder.viewTop.setBackgroundResource(R.color.track_gray);
		}else {
			holder.viewTop.setBackgroundResource(R.color.pink);
		}
		
		if(position == tempData.size()-1){
			holder.ivPoint.setBackgroundResource(R.mipmap.icon_location);
			holder.tvStatus.setTextColor(Color.rgb(236, 88, 78));
			holder.tvDate.setTextColor(Color.rgb(236, 88, 78));
		}else{
			holder.ivPoint.setBackgroundResource(R.mipmap.icon_arrived);
			holder.tvStatus.setTextColor(Color.rgb(46, 46, 46));
			holder.tvDate.setTextColor(Color.rgb(46, 46, 46));
		}
		
		
		return convertView;
	}

	public static class ViewHodler{
		public ImageView ivPoint;
		public TextView tvStatus,tvDate;
		public View viewTop;
	}
}
