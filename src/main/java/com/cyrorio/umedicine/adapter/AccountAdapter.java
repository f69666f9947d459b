/*
 * Shows a list of account entries, one image per row, backed by the list handed to the
 * constructor. getView reuses recycled row views through a holder stored as the view tag. Image
 * loading goes to FinalBitmap, which fetches each picture from the server root joined with the
 * entry's relative path.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.AccountBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class AccountAdapter extends BaseAdapter{
    private Context context;
    private FinalBitmap bitmap;
    /**
     * Kept by reference, so changes the caller makes to this list show up once the list view is
     * told the data changed.
     */
    private List<AccountBean.Account> tempData;
    public AccountAdapter(Context context, List<AccountBean.Account> tempData){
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
        ViewHodler holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // image view is cached in the tag; later calls read the holder back instead of searching
        // the view tree again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_account, null);
            holder=new ViewHodler();
            holder.ivDefault= (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder=(ViewHodler) convertView.getTag();
        }

        // Entries without recharge_image show no image; others load from the server root plus that
        // relative path.
        if(tempData.get(position).recharge_image!=null) {
            bitmap.display(holder.ivDefault, "https://server.example/" + tempData.get(position).recharge_image);
        } else {
            // Clearing the drawable keeps a recycled row from still showing the image of the entry
            // it held before.
            holder.ivDefault.setImageDrawable(null);
        }
        return convertView;
    }
    public static class ViewHodler {
        public ImageView ivDefault;
    }
}
