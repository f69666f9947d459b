/*
 * Builds a page from a shared base layout: the constructor stores the activity and then calls
 * initView, which inflates the layout and keeps its content frame in flContent; initData is an
 * empty hook called later.
 */
package com.cyrorio.umedicine.base;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.cyrorio.umedicine.R;

/**
 * 基页面
 */
public class BasePage {

    public Activity activity;
    public View rootView;//基页面对象
    public FrameLayout flContent;//用来编写个子页面的布局

    /**
     * 指定基页面的上下文对象
     * @param activity
     */
    public BasePage(FragmentActivity activity) {

        // Set before initView runs, because inflation uses this context; an overriding initView
        // also runs before subclass fields are initialized.
        this.activity=activity;

        rootView=initView();
    }

    /**
     * 把布局文件转化为view对象返回
     * @return
     */
    public View initView(){

        View view = View.inflate(activity, R.layout.base_page, null);

        flContent=(FrameLayout)view.findViewById(R.id.fl_base_pager_content);

        return view;
    }

    /**
     *
     * 初始化数据：给子页面去填充数据
     */
    public void initData(){

    }


}
