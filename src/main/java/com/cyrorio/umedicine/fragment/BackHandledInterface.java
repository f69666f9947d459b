/*
 * Declares the callback through which a fragment reports itself as the selected one.
 */
package com.cyrorio.umedicine.fragment;

public interface BackHandledInterface {

	void setSelectedFragment(BackHandledFragment selectedFragment);
}
