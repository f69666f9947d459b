/*
 * A TextView counting down from a set duration, shown as mm:ss, or as hh:mm:ss from one hour up. A
 * single Runnable posted on the view's own queue drives the count. initTime and start both remove
 * it first, so at most one tick is ever queued. Detaching from the window removes the tick as
 * well.
 */
package com.cyrorio.umedicine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时文字：initTime设定时长，start开始每秒减一，到0时通知监听者
 */
public class CountDownView extends TextView {

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }

    private long seconds;
    private OnTimeCompleteListener listener;
    /**
     * Each tick drops one second and redraws; it reposts itself only while time remains, so the
     * listener fires once, on reaching zero.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (seconds > 0) {
                seconds--;
            }
            show();
            if (seconds > 0) {
                postDelayed(this, 1000);
            } else if (listener != null) {
                listener.onTimeComplete();
            }
        }
    };

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initTime(int hour, int min, int sec) {
        removeCallbacks(tick);
        // e.g. 1, 2, 3 gives 3723 seconds, shown as 01:02:03; a negative total becomes 0.
        seconds = Math.max(0, hour * 3600L + min * 60L + sec);
        show();
    }

    public void start() {
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        this.listener = listener;
    }

    private void show() {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        setText(h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s) : String.format(Locale.CHINA, "%02d:%02d", m, s));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
