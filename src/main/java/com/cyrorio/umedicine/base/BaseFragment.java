/*
 * Base fragment that builds its screen in two steps. onCreateView takes the root view from the
 * subclass's initView, and onActivityCreated then calls initData to fill that view. initData does
 * nothing unless overridden.
 */
package com.cyrorio.umedicine.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基Fragment：initView给出布局，initData在布局建好后填充数据
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Captured once in onCreate, before initView and initData run, so subclasses can use it in
     * both.
     */
    public FragmentActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are not passed on, so initView must inflate its layout by its
        // own means.
        return initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * 把布局文件转化为view对象返回
     */
    public abstract View initView();

    /**
     * 初始化数据
     */
    public void initData() {
    }
}
