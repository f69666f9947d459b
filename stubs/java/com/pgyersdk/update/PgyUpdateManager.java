// Stands in for Pgyer's update check: nothing is contacted and no update is found.
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {
    public static void register(Activity activity, String appId, final UpdateManagerListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onNoUpdateAvailable);
    }
}
