/*
 * Builds the page's content in initData by inflating the fragment_recommen layout and adding it to
 * the base page's flContent container. ibBack and tvTitle are declared for view binding but are
 * not read here.
 */
package com.cyrorio.umedicine.page;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.base.BasePage;

public class RecommenPage extends BasePage {

    @Bind(R.id.ib_tempBack)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    public RecommenPage(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void initData() {

        View v = View.inflate(activity, R.layout.fragment_recommen, null);

        flContent.addView(v);
    }
}
