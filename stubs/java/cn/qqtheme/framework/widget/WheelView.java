// Stand-in for AndroidPicker's cn.qqtheme.framework.widget.WheelView: one scrolling wheel of text items
// (built on NumberPicker).
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {
    private boolean cycleDisable;

    /** Divider style; accepted, the NumberPicker draws its own divider. */
    public static class LineConfig {
        public void setColor(int color) {
        }

        public void setRatio(float ratio) {
        }
    }

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public void setItems(List<String> items, int selectedIndex) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.size() - 1);
        setDisplayedValues(items.toArray(new String[0]));
        setValue(Math.max(0, Math.min(selectedIndex, items.size() - 1)));
        setWrapSelectorWheel(!cycleDisable);
    }

    public int getSelectedIndex() {
        return getValue();
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
        setWrapSelectorWheel(!cycleDisable);
    }

    /** Text size in sp and colour of the items (applied where the platform's NumberPicker allows it). */
    public void setTextStyle(int textSizeSp, int color) {
        if (Build.VERSION.SDK_INT >= 29) {
            setTextSize(textSizeSp * getResources().getDisplayMetrics().scaledDensity);
            setTextColor(color);
        }
    }
}
