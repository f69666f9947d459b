/*
 * Shows the app label and the installed version name on a page with a back button.
 */
package com.cyrorio.umedicine.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;

/**
 * 关于：应用名称与版本号
 */
public class AboutMeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        ((TextView) findViewById(R.id.tv_title)).setText("关于");
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_app_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        // The default is empty, so if the package lookup fails the label reads "版本号：v" with
        // nothing after it instead of the screen failing.
        String version = "";
        try {
            // Flags of 0 request only basic package info, which already includes versionName.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText("版本号：v" + version);
    }
}
