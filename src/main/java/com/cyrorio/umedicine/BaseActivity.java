/*
 * A base activity that subclasses share for a loading dialog, toasts, a back button, and cached
 * member and city lookups. In onCreate each instance builds a RongIM connection status listener,
 * and onResume installs it. When the connection reports a kick-out by another client, a short
 * thread posts message 0 to the handler. The handler blanks the cached login fields and shows a
 * hint dialog. That dialog's confirm button restarts MainActivity in a cleared task.
 */
package com.cyrorio.umedicine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyrorio.umedicine.utils.BaseDialog;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.CustomToast;
import com.cyrorio.umedicine.utils.WaitDialog;

import io.rong.imlib.RongIMClient;

public class BaseActivity extends Activity {
    private Context context;
    private WaitDialog dialog;
    private RongIMClient.ConnectionStatusListener listener;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * handleMessage runs on that thread and can show dialogs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 is the only one sent. It overwrites the login fields with empty
                // strings rather than removing them, so getMemberId afterwards returns "".
                case 0:
                    CacheUtils.putString(BaseActivity.this.context, "member_id", "");
                    CacheUtils.putString(BaseActivity.this.context, "rc_token", "");
                    CacheUtils.putString(BaseActivity.this.context, "member_nick", "");
                    CacheUtils.putString(BaseActivity.this.context, "member_birthday", "");
                    CacheUtils.putString(BaseActivity.this.context, "member_gender", "");
                    CacheUtils.putString(BaseActivity.this.context, "member_portrait", "");
                    BaseActivity.this.showHintDialog();
                    return;
                default:
                    return;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // Registered from onResume, so the activity in front is the last to register.
        listener = new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
                switch (status) {
                    case KICKED_OFFLINE_BY_OTHER_CLIENT:
                        Log.e("登录异常日志", "登录异常");
                        // No UI work is done in the callback; the thread only obtains message 0
                        // and sends it to the handler.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                Message m = BaseActivity.this.handler.obtainMessage();
                                m.what = 0;
                                BaseActivity.this.handler.sendMessage(m);
                            }
                        }.start();
                        return;
                    default:
                        return;
                }
            }
        };
    }

    public void onCancel(DialogInterface dialogInterface) {
    }

    /**
     * Call this only after setContentView with a layout that contains ib_tempBack.
     */
    public void setOnbackListener() {
        ImageButton image = (ImageButton) findViewById(R.id.ib_tempBack);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.finish();
            }
        });
    }

    /**
     * The dialog is created once and reused. cancleDialog only dismisses it, so a later call shows
     * the same instance again.
     */
    public void showDialog() {
        if (this.dialog == null) {
            this.dialog = new WaitDialog(this, "正在加载...");
            this.dialog.show();
        }
        this.dialog.show();
    }

    public String getMemberId() {
        String id = CacheUtils.getString(this.context, "member_id", "");
        // A null from the cache is mapped to "", so callers get a non-null id.
        if (id == null) {
            return "";
        }
        return id;
    }

    public String getCityId() {
        String cityId = CacheUtils.getString(this.context, "cityId", "");
        // The same null-to-empty mapping applies to the cached city id.
        if (cityId == null) {
            return "";
        }
        return cityId;
    }

    public void cancleDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    public void showToast(String str) {
        CustomToast.showToast(this, str, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Installed on every resume, so an activity brought back to the front has its own handler
        // receive the kick-out.
        RongIMClient.setConnectionStatusListener(listener);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void showHintDialog() {
        View view = View.inflate(this.context, R.layout.dialog_hint_setout, null);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        final Dialog builder = new BaseDialog(this.context);
        builder.setContentView(view);
        // Showing is skipped for a finishing activity, but the confirm listener is still attached.
        if (!isFinishing()) {
            builder.show();
        }
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                // NEW_TASK together with CLEAR_TASK empties the existing task, which leaves
                // MainActivity as the only activity after the logout.
                BaseActivity.this.startActivity(new Intent(BaseActivity.this.context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });
    }
}
