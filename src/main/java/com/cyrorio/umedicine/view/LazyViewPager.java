/*
 * A ViewPager with constructors only. Its nested interface adds no methods, so any ViewPager
 * page-change listener can be written against it.
 */
package com.cyrorio.umedicine.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager，带自己的页面切换监听接口（即ViewPager的监听接口）
 */
public class LazyViewPager extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
