/*
 * Binds ProjectBean.Project items to item_project rows showing a photo, project name, sold count,
 * posture tag, price per duration and follower count. The FinalBitmap created in the constructor
 * loads each photo from the fixed image base address plus project_thumb. getView reuses recycled
 * rows through the ViewHodler kept in the view's tag.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.ProjectBean;
import com.cyrorio.umedicine.utils.TextUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ProjectAdapter extends BaseAdapter {

    private FinalBitmap bitmap;
    private Context context;
    private List<ProjectBean.Project> tempData;

    public ProjectAdapter(Context context, List<ProjectBean.Project> tepmData) {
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
            view = View.inflate(context, R.layout.item_project, null);
            holder = new ViewHodler();
            holder.tvName = (TextView) view.findViewById(R.id.tv_projectname);
            holder.ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
            holder.tvYsnum = (TextView) view.findViewById(R.id.tv_ysnum);
            // This looks up the same view id as tvName, so both fields hold the same TextView, and
            // both setText calls below write project_name into it.
            holder.tvProjectNanme = (TextView) view.findViewById(R.id.tv_projectname);
            holder.tvTag = (TextView) view.findViewById(R.id.tv_tag);
            holder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
            holder.tvGznum = (TextView) view.findViewById(R.id.tv_guanzhu_num);
            view.setTag(holder);
        } else {
            holder = (ViewHodler) view.getTag();
        }
        bitmap.display(holder.ivPhoto, "https://images.example/" + tempData.get(position).project_thumb);
        holder.tvName.setText(tempData.get(position).project_name);
        holder.tvYsnum.setText("已售：" + tempData.get(position).amount_orders);
        holder.tvProjectNanme.setText(tempData.get(position).project_name);
        String setting_posture = tempData.get(position).setting_posture;
        // setting_posture must be non-null because equals is called on it. 0 and 1 map to their
        // own labels, and every other value falls back to the third label.
        if (setting_posture.equals("0")) {
            holder.tvTag.setText("坐");
        } else if (setting_posture.equals("1")) {
            holder.tvTag.setText("卧");
        } else {
            holder.tvTag.setText("躺");
        }
        // If TextUtils.format gives 88 for price_sales and project_minute is 60, this reads
        // ￥88/60min.
        holder.tvPrice.setText("￥" + TextUtils.format(tempData.get(position).price_sales) + "/" + tempData.get(position).project_minute + "min");
        holder.tvGznum.setText(tempData.get(position).amount_follow);
        return view;
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its ProjectAdapter
     * instance.
     */
    public class ViewHodler {
        public ImageView ivPhoto;
        public TextView tvName;
        public TextView tvYsnum;
        public TextView tvProjectNanme;
        public TextView tvTag;
        public TextView tvPrice;
        public TextView tvGznum;
    }
}
