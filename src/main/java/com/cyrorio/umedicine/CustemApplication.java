/*
 * Initializes the RongIM kit when the process starts. If a token is cached under "rc_token", it
 * reconnects the IM client without a new login. getCurProcessName limits that reconnect to the
 * process whose name equals the package name, and LoginAct uses the same check before its own
 * connect.
 */
package com.cyrorio.umedicine;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.cyrorio.umedicine.utils.CacheUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

public class CustemApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // init runs before any connect, so the IM client is ready both here and in the login
        // flows.
        RongIM.init(this);
        // 已登录时用缓存的融云token重新连接
        String token = CacheUtils.getString(this, "rc_token", "");
        // Both an empty and a null cached token skip the reconnect, and so does any process other
        // than the main one. The empty callbacks mean the outcome of this connection is not acted
        // on.
        if (token != null && !"".equals(token)
                && getApplicationInfo().packageName.equals(getCurProcessName(this))) {
            RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                }

                @Override
                public void onSuccess(String userid) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    /**
     * 当前进程名；运行进程列表中没有本进程时返回包名
     */
    public static String getCurProcessName(Context context) {
        // The pid is matched against the running process list. If the service or the list is
        // unavailable, or no entry matches, the package name is returned, so callers then treat
        // this as the main process.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
