/*
 * Shows a fixed notice screen for online medicine buying that loads no data; both the back button
 * and the confirm text simply close it.
 */
package com.cyrorio.umedicine.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;

/**
 * 在线购药：处方审核中
 */
public class ToExamineActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_examine);
        ((TextView) findViewById(R.id.tv_title)).setText("在线购药");
        // One listener is shared by both views, so back and confirm always behave the same way.
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.ib_back).setOnClickListener(back);
        findViewById(R.id.tv_sure).setOnClickListener(back);
    }
}
