/*
 * Shows the fragment_dialog layout as a page: initData inflates it, lets xUtils inject annotated
 * members of this object from it, and adds it to the base page's content container.
 */
package com.cyrorio.umedicine.page;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.base.BasePage;

public class DialogPage extends BasePage{
	public DialogPage(FragmentActivity activity) {
		super(activity);
	}

	@Override
	public void initData() {
		View v = View.inflate(activity, R.layout.fragment_dialog, null);

		// 注解
		ViewUtils.inject(this, v);

		flContent.addView(v);
	}
}
