/*
 * Settings screen whose rows open address management, the about page, password reset, or a logout
 * dialog. A toggle flips a push flag. init attaches one instance of the inner onclick listener to
 * each row and to the toggle, and that listener switches on the view id. Confirming logout blanks
 * the cached member fields, logs out of RongIM, opens LoginAct, and closes this screen.
 */
package com.cyrorio.umedicine.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.utils.BaseDialog;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import io.rong.imkit.RongIM;

//设置板块
public class SettingActivity extends BaseActivity {

    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.arly_address_manager)
    AutoRelativeLayout arlyAddr;//地址管理
    @Bind(R.id.arly_aboutme)
    AutoRelativeLayout arlyAboutme;//关于
    @Bind(R.id.arly_set_pssd)
    AutoRelativeLayout arlySetpssd;//重置密码
    @Bind(R.id.tb_jpush_off_on)
    ToggleButton tbJpush;//推送开关
    @Bind(R.id.arly_logout)
    AutoRelativeLayout arlyLogout;//登出
    /**
     * The toggle flips this flag, and its current value picks which toast is shown.
     */
    private boolean isJpush = true;//是否开启了推送;默认情况下为打开了推送的状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("设置");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each view gets its own listener instance. The only state they share is the outer isJpush
        // flag.
        arlyLogout.setOnClickListener(new onclick());
        arlySetpssd.setOnClickListener(new onclick());
        arlyAboutme.setOnClickListener(new onclick());
        arlyAddr.setOnClickListener(new onclick());
        tbJpush.setOnClickListener(new onclick());
    }

    class onclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Ids that match no case are ignored.
            switch (v.getId()) {
                case R.id.tb_jpush_off_on:
                    // The toast describes the new state: when the flag is true, a click turns push
                    // off and sets it to false.
                    if (isJpush) {
                        showToast("已关闭推送通知接收服务");
                        isJpush = false;
                    } else {
                        showToast("已开启推送通知接收服务");
                        isJpush = true;
                    }
                    break;
                case R.id.arly_address_manager:
                    startActivity(new Intent(SettingActivity.this, AddrManagerAct.class));
                    break;
                case R.id.arly_aboutme:
                    startActivity(new Intent(SettingActivity.this, AboutMeActivity.class));
                    break;
                case R.id.arly_set_pssd:
                    startActivity(new Intent(SettingActivity.this, ForgetPssdAct.class));
                    break;
                case R.id.arly_logout:
                    setOutDialog();
                    break;
            }
        }
    }

    public void setOutDialog() {
        View view = View.inflate(SettingActivity.this, R.layout.layout_setout, null);
        TextView tvYes = (TextView) view.findViewById(R.id.tv_sure);
        TextView tvNo = (TextView) view.findViewById(R.id.tv_cancle);
        EditText text = (EditText) view.findViewById(R.id.et_code);
        // The dialog is final so both button listeners below can dismiss it.
        final Dialog builder = new BaseDialog(this);
        builder.setContentView(view);
        builder.show();
        tvYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // LoginAct is started first. Then every cached member field, including rc_token,
                // is overwritten with an empty string, and the RongIM session is ended. finish
                // closes the settings screen and the dialog is dismissed.
                startActivity(new Intent(SettingActivity.this, LoginAct.class));
                CacheUtils.putString(SettingActivity.this, "member_id", "");
                CacheUtils.putString(SettingActivity.this, "rc_token", "");
                CacheUtils.putString(SettingActivity.this, "member_nick", "");
                CacheUtils.putString(SettingActivity.this, "member_birthday", "");
                CacheUtils.putString(SettingActivity.this, "member_gender", "");
                CacheUtils.putString(SettingActivity.this, "member_portrait", "");
                RongIM.getInstance().logout();
                finish();
                builder.dismiss();
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog. Nothing cached is changed.
                builder.dismiss();
            }
        });
    }
}
