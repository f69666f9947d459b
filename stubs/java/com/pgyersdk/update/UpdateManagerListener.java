// Stands in for Pgyer's UpdateManagerListener: the stand-in update check always finds no update.
package com.pgyersdk.update;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.pgyersdk.javabean.AppBean;

public abstract class UpdateManagerListener {
    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    public static AppBean getAppBeanFromString(String result) {
        return JSON.parseObject(result, AppBean.class);
    }

    /** No download in the stand-in: nothing is fetched or installed. */
    public static void startDownloadTask(Activity activity, String downloadUrl) {
    }
}
