/*
 * Hosts ContentFragment as the only content of the main screen. The back key goes to whichever
 * BackHandledFragment last registered itself through setSelectedFragment.
 */
package com.cyrorio.umedicine;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cyrorio.umedicine.fragment.BackHandledFragment;
import com.cyrorio.umedicine.fragment.BackHandledInterface;
import com.cyrorio.umedicine.fragment.ContentFragment;

/**
 * 主页面：首页、消息、订单、我的四个标签由ContentFragment承载
 */
public class MainActivity extends FragmentActivity implements BackHandledInterface {

    private BackHandledFragment selectedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This runs only on first creation, because after a restore the fragment manager already
        // holds the fragment and replacing it again would create a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_main_content, new ContentFragment()).commit();
        }
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        this.selectedFragment = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs when no fragment registered, or when the fragment returns
        // false to say it did not consume the press.
        if (selectedFragment == null || !selectedFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
