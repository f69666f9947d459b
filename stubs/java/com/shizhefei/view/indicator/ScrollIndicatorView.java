// Stand-in for the shizhefei indicator's com.shizhefei.view.indicator.ScrollIndicatorView: a horizontally
// scrolling strip of tabs with a bar (ScrollBar) behind the selected one.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class ScrollIndicatorView extends HorizontalScrollView {
    interface OnTabClick {
        void onTabClick(int position);
    }

    private final Strip strip;
    private ScrollBar scrollBar;
    private int current;
    private float offset;
    OnTabClick onTabClick;

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new Strip(context);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        strip.invalidate();
    }

    ViewGroup getTabContainer() {
        return strip;
    }

    void addTab(View tab, final int position) {
        ViewGroup.LayoutParams lp = tab.getLayoutParams();
        LinearLayout.LayoutParams tabLp = lp instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) lp
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTabClick != null) onTabClick.onTabClick(position);
            }
        });
        strip.addView(tab, tabLp);
    }

    void removeTabs() {
        strip.removeAllViews();
    }

    void select(int position) {
        current = position;
        offset = 0;
        for (int i = 0; i < strip.getChildCount(); i++) strip.getChildAt(i).setSelected(i == position);
        final View tab = strip.getChildAt(position);
        if (tab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
        strip.invalidate();
    }

    void onPageScrolled(int position, float positionOffset) {
        current = position;
        offset = positionOffset;
        strip.invalidate();
    }

    private class Strip extends LinearLayout {
        Strip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            View tab = getChildAt(current);
            if (scrollBar != null && tab != null) {
                float center = (tab.getLeft() + tab.getRight()) / 2f;
                int tabWidth = tab.getWidth();
                View next = getChildAt(current + 1);
                if (next != null && offset > 0) {
                    center += ((next.getLeft() + next.getRight()) / 2f - center) * offset;
                    tabWidth += (int) ((next.getWidth() - tabWidth) * offset);
                }
                // The bar's getGravity() is never read. The bar is always centred vertically on
                // the tab, and since it is drawn before super.dispatchDraw it sits behind the
                // tabs, which is the library's CENTENT_BACKGROUND placement; the library instead
                // places the bar by its gravity.
                int w = scrollBar.getWidth(tabWidth), h = scrollBar.getHeight(tab.getHeight());
                int top = tab.getTop() + (tab.getHeight() - h) / 2;
                int left = (int) (center - w / 2f);
                scrollBar.draw(canvas, left, top, left + w, top + h);
            }
            super.dispatchDraw(canvas);
        }
    }
}
