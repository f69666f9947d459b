/*
 * Adapts a list of order options into list rows, each showing an option name and its amount with a
 * gram suffix. getView builds a row only when no recycled view is passed, and stores the looked-up
 * TextViews in a tag holder. Rows that are reused take that holder back instead of searching the
 * layout again.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.PurchasePeiFangBean;

import java.util.List;

public class PurchasePeiFangAdapter extends BaseAdapter {

	protected Context context;
	/**
	 * Read on every getCount, getItem and getView call, so changes to this list only appear in the
	 * rows after the adapter is told to refresh.
	 */
	private List<PurchasePeiFangBean.PurchasePeiFang.OrderOptions> tempData;
	public PurchasePeiFangAdapter(Context context,List<PurchasePeiFangBean.PurchasePeiFang.OrderOptions> tempData) {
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
        // A null convertView means no row can be recycled, so the layout is inflated once and its
        // TextViews are cached. Any other view must carry a ViewHodler tag set by this branch.
        if (convertView == null) {  
            convertView = View.inflate(context, R.layout.item_purchase_peifang,null);
            holder = new ViewHodler();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_peifang_name);  
            holder.tvWeight = (TextView) convertView.findViewById(R.id.tv_peifang_weight);  
            convertView.setTag(holder);  
        }else {  
            holder = (ViewHodler) convertView.getTag(); 
        }
		holder.tvName.setText(tempData.get(position).option_name);
		// The amount is joined to the unit by string concatenation, so an option_amount of 15 is
		// shown as "15g".
		holder.tvWeight.setText(tempData.get(position).option_amount+"g");
		return convertView;
	}
    /**
     * Holds the row's two TextViews so a recycled row skips findViewById.
     */
    public static class ViewHodler {  
    	public TextView tvName,tvWeight;
    }
}
