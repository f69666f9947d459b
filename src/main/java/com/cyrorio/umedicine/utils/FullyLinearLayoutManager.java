/*
 * Measures a RecyclerView by measuring every item, so inside a scrolling parent it takes the full
 * size of its content.
 */
package com.cyrorio.umedicine.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 测量全部条目的LinearLayoutManager，用于ScrollView中的RecyclerView
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        // Turning off auto-measure makes RecyclerView call this onMeasure.
        setAutoMeasureEnabled(false);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = 0;
        int height = 0;
        int padW = getPaddingLeft() + getPaddingRight();
        int padH = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            view.measure(ViewGroup.getChildMeasureSpec(widthSpec, padW + p.leftMargin + p.rightMargin, p.width),
                    ViewGroup.getChildMeasureSpec(heightSpec, padH + p.topMargin + p.bottomMargin, p.height));
            int w = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            int h = view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
            // Each view is recycled right after it is measured, but every item is still bound, so
            // the cost grows with the item count.
            recycler.recycleView(view);
            // Horizontal lists add up the widths and take the tallest item; vertical lists add up
            // the heights and take the widest, so items 40, 60 and 50 px tall give 150 px.
            if (getOrientation() == HORIZONTAL) {
                width += w;
                height = Math.max(height, h);
            } else {
                height += h;
                width = Math.max(width, w);
            }
        }
        setMeasuredDimension(View.resolveSize(width + padW, widthSpec), View.resolveSize(height + padH, heightSpec));
    }
}
