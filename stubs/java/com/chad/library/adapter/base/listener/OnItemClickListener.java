// Stand-in for BaseRecyclerViewAdapterHelper 2.x's com.chad.library.adapter.base.listener.OnItemClickListener:
// an item touch listener for a RecyclerView that reports a tap on a row as onSimpleItemClick.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private View downChild;
    private float downX, downY;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downChild = rv.findChildViewUnder(e.getX(), e.getY());
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
                if (Math.abs(e.getX() - downX) > slop || Math.abs(e.getY() - downY) > slop) downChild = null;
                break;
            case MotionEvent.ACTION_UP:
                View child = downChild;
                downChild = null;
                boolean tap = e.getEventTime() - e.getDownTime() < ViewConfiguration.getLongPressTimeout();
                if (tap && child != null && child == rv.findChildViewUnder(e.getX(), e.getY())
                        && rv.getAdapter() instanceof BaseQuickAdapter) {
                    // The adapter position is passed as it is, and header, footer and load-more
                    // rows count as items. The library's listener instead passes the layout
                    // position minus the adapter's header count, and it ignores taps on header,
                    // footer and load-more rows.
                    int position = rv.getChildAdapterPosition(child);
                    if (position != RecyclerView.NO_POSITION) {
                        onSimpleItemClick((BaseQuickAdapter) rv.getAdapter(), child, position);
                    }
                }
                break;
            default:
                downChild = null;
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
