/*
 * Lists ActivePackageBean offers as item_project_active rows, each with a description built from
 * the package price and project name and a checkbox that mirrors the item's checked flag. Taps on
 * the checkbox or anywhere on the row root go to the ProjectActiveInterface set through
 * setProjectActiveInterface, with the position and the opposite of the stored flag. The adapter
 * never writes checked itself, so the callback has to update the list and refresh the view for the
 * checkbox to stay in step.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.ActivePackageBean;
import com.cyrorio.umedicine.utils.TextUtils;
import com.cyrorio.umedicine.view.LoadingDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class ProjectActiveAdapter extends BaseAdapter {

    private Context context;
    private List<ActivePackageBean> tempData;
    private ProjectActiveInterface projectActiveInterface;
    private LoadingDialog dialog;

    public ProjectActiveAdapter(Context context, List<ActivePackageBean> tepmData) {
        this.context = context;
        this.tempData = tepmData;
    }

    /**
     * Must be set before any row is tapped, since both click handlers call it without a null
     * check.
     */
    public void setProjectActiveInterface(ProjectActiveInterface projectActiveInterface) {
        this.projectActiveInterface = projectActiveInterface;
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
            view = View.inflate(context, R.layout.item_project_active, null);
            holder = new ViewHodler();
            holder.tvDesc = (TextView) view.findViewById(R.id.tv_active_des);
            holder.ckSelect = (CheckBox) view.findViewById(R.id.ck_select);
            holder.allyRoot = (AutoLinearLayout) view.findViewById(R.id.ally_active_root);
            view.setTag(holder);
        } else {
            holder = (ViewHodler) view.getTag();
        }
        // If TextUtils.format returns 9.9 for package_price and project_name is X, the row reads
        // 9.9元可得X一次.
        holder.tvDesc.setText(TextUtils.format(tempData.get(position).package_price) + "元可得" + tempData.get(position).project_name + "一次");
        boolean checked = tempData.get(position).checked;
        // Both branches set the box because a recycled row may still carry the previous item's
        // check state.
        if (checked) {
            holder.ckSelect.setChecked(true);
        } else {
            holder.ckSelect.setChecked(false);
        }
        holder.ckSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice comes from the stored flag, not the CheckBox, which Android has
                // already toggled on click before this listener runs; an item stored as checked
                // reports false.
                if (tempData.get(position).checked) {
                    projectActiveInterface.updateUI(position, false);
                } else {
                    projectActiveInterface.updateUI(position, true);
                }
            }
        });

        holder.allyRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tempData.get(position).checked) {
                    projectActiveInterface.updateUI(position, false);
                } else {
                    projectActiveInterface.updateUI(position, true);
                }
            }
        });
        return view;
    }

    public interface ProjectActiveInterface {
        void updateUI(int position, boolean isCheck);
    }

    public static class ViewHodler {
        public TextView tvDesc;
        public CheckBox ckSelect;
        public AutoLinearLayout allyRoot;
    }
}
