/*
 * Each time the fragment starts, it registers itself with a host activity that implements
 * BackHandledInterface, so the back key can be offered to it; subclasses override onBackPressed to
 * handle it.
 */
package com.cyrorio.umedicine.fragment;

import android.support.v4.app.Fragment;

/**
 * 能处理返回键的Fragment：显示时告诉所在的Activity（BackHandledInterface）
 */
public class BackHandledFragment extends Fragment {

	@Override
	public void onStart() {
		super.onStart();
		if (getActivity() instanceof BackHandledInterface) {
			((BackHandledInterface) getActivity()).setSelectedFragment(this);
		}
	}

	/**
	 * 处理了返回键时返回true
	 */
	public boolean onBackPressed() {
		return false;
	}
}
