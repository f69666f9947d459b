// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.DatePicker: picks a year, month and day
// (reported as strings, month and day with two digits).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.qqtheme.framework.widget.WheelView;

public class DatePicker extends WheelPicker {
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private int startYear = 1970, endYear = 2050;
    private int textColor = 0xFF000000;
    private OnYearMonthDayPickListener listener;
    private WheelView yearWheel, monthWheel, dayWheel;

    public DatePicker(Activity activity) {
        super(activity);
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    private static List<String> numbers(int from, int to, String format) {
        List<String> out = new ArrayList<>();
        for (int i = from; i <= to; i++) out.add(String.format(Locale.US, format, i));
        return out;
    }

    private WheelView wheel(LinearLayout parent) {
        WheelView wheel = new WheelView(activity);
        wheel.setTextStyle(textSize, textColor);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void fillDays(int selectedDay) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(startYear + yearWheel.getSelectedIndex(), monthWheel.getSelectedIndex(), 1);
        dayWheel.setItems(numbers(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"), selectedDay - 1);
    }

    @Override
    protected View makeCenterView() {
        LinearLayout wheels = new LinearLayout(activity);
        yearWheel = wheel(wheels);
        monthWheel = wheel(wheels);
        dayWheel = wheel(wheels);
        Calendar today = Calendar.getInstance();
        int year = Math.max(startYear, Math.min(endYear, today.get(Calendar.YEAR)));
        yearWheel.setItems(numbers(startYear, endYear, "%d"), year - startYear);
        monthWheel.setItems(numbers(1, 12, "%02d"), today.get(Calendar.MONTH));
        fillDays(today.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener refill = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDays(dayWheel.getSelectedIndex() + 1);
            }
        };
        yearWheel.setOnValueChangedListener(refill);
        monthWheel.setOnValueChangedListener(refill);
        return wheels;
    }

    @Override
    protected void onSubmit() {
        if (listener == null) return;
        listener.onDatePicked(String.valueOf(startYear + yearWheel.getSelectedIndex()),
                String.format(Locale.US, "%02d", monthWheel.getSelectedIndex() + 1),
                String.format(Locale.US, "%02d", dayWheel.getSelectedIndex() + 1));
    }
}
