/*
 * Shows a list of habits as toggle-style labels: unchecked ones get red text on an outlined
 * background, checked ones white text on a solid background. A tap never flips the checked flag
 * here; it calls updateHabitList with the row position and true to select or false to deselect.
 * The host owns the flag and must update the list and refresh the adapter before the row's style
 * changes.
 */
package com.cyrorio.umedicine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.HabitBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

/**
 * 习惯
 */
public class HabitAdapter extends BaseAdapter {
    private Context context;
    private List<HabitBean> tempData;

    public HabitAdapter(Context context, List<HabitBean> tempData) {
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

    /**
     * The first argument receives the tapped row position; the second is true when the habit is
     * currently unchecked.
     */
    public interface UpdateUserInfoInterface {
        public void updateHabitList(int type, boolean isAdd);
    }

    /**
     * Must be set before any tap, since both click handlers call it directly.
     */
    private UpdateUserInfoInterface updateUserInfoInterface;

    public void setUpdateUserInfoInterface(UpdateUserInfoInterface updateUserInfoInterface) {
        this.updateUserInfoInterface = updateUserInfoInterface;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_habit, null);
            holder = new ViewHodler();
            holder.tvHabit = (TextView) convertView.findViewById(R.id.tv_item_habit);
            holder.allyHabit = (AutoLinearLayout) convertView.findViewById(R.id.ally_habit_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }
        holder.tvHabit.setText(tempData.get(position).name);

        // Text color and background are both set in each branch so a recycled row never keeps the
        // previous habit's look; for example a checked habit gets white text on tv_title_solid.
        boolean checked = tempData.get(position).checked;
        if (!checked) {
            holder.tvHabit.setTextColor(Color.rgb(236, 88, 78));
            holder.tvHabit.setBackgroundResource(R.drawable.tv_title);
        } else {
            holder.tvHabit.setTextColor(Color.rgb(255, 255, 255));
            holder.tvHabit.setBackgroundResource(R.drawable.tv_title_solid);
        }

        // The label and its row get the same handler: once the label has a click listener it takes
        // taps on its own area, so the row listener covers the rest of the row.
        holder.tvHabit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checked is read again at tap time, and the call asks for the opposite value.
                boolean checked = tempData.get(position).checked;
                if (!checked) {
                    updateUserInfoInterface.updateHabitList(position, true);
                } else {
                    updateUserInfoInterface.updateHabitList(position, false);
                }

            }
        });

        holder.allyHabit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = tempData.get(position).checked;
                if (!checked) {
                    updateUserInfoInterface.updateHabitList(position, true);
                } else {
                    updateUserInfoInterface.updateHabitList(position, false);
                }
            }
        });
        return convertView;
    }

    public static class ViewHodler {
        public TextView tvHabit;
        public AutoLinearLayout allyHabit;
    }

}
