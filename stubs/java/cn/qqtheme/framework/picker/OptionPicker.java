// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.OptionPicker: picks one option from a list.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;

import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public class OptionPicker extends WheelPicker {
    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final List<String> options;
    private boolean cycleDisable;
    private int textColor = 0xFF000000;
    private OnOptionPickListener listener;
    private WheelView wheel;

    public OptionPicker(Activity activity, List<String> options) {
        super(activity);
        this.options = options;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /** The selected item's colour is used for all items; the other colour is accepted. */
    public void setTextColor(int textColorFocus, int textColorNormal) {
        this.textColor = textColorFocus;
    }

    /** Accepted; the wheel draws its own divider. */
    public void setLineConfig(WheelView.LineConfig config) {
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        wheel = new WheelView(activity);
        wheel.setCycleDisable(cycleDisable);
        wheel.setTextStyle(textSize, textColor);
        wheel.setItems(options, 0);
        return wheel;
    }

    @Override
    protected void onSubmit() {
        int index = wheel.getSelectedIndex();
        if (listener != null) listener.onOptionPicked(index, options.get(index));
    }
}
