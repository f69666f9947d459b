/*
 * Keeps one toast on screen at a time: each call cancels the previous toast and its pending hide,
 * shows a long toast, and posts a hide on the main thread after the given milliseconds.
 */
package com.cyrorio.umedicine.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 可指定显示时长（毫秒）的Toast，新的提示替换旧的
 */
public class CustomToast {

    private static Toast toast;
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable hide = new Runnable() {
        @Override
        public void run() {
            if (toast != null) {
                toast.cancel();
            }
        }
    };

    public static void showToast(Context context, String msg, int duration) {
        handler.removeCallbacks(hide);
        if (toast != null) {
            toast.cancel();
        }
        // LENGTH_LONG is the upper bound, and the posted hide cuts it short, for example at 1500
        // ms.
        toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.show();
        handler.postDelayed(hide, duration);
    }
}
