// Stand-in for com.aspsine.swipetoloadlayout.SwipeToLoadLayout: pull down to refresh, pull up to load more
// around one content child (the view with id "swipe_target" decides whether the list can still scroll).
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {
    private static final int IDLE = 0, REFRESHING = 1, LOADING_MORE = 2;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int status = IDLE;
    private final int indicatorHeight;
    private final int touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private boolean dragging;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (60 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setColor(Color.GRAY);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        setWillNotDraw(false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Shows (true) or ends (false) the refreshing state. It does not call onRefresh: the app sends its
     * own first request after setRefreshing(true); only a pull by the user calls the listener.
     */
    public void setRefreshing(boolean refreshing) {
        // In SwipeToLoadLayout, unlike this stub, setRefreshing(true) goes on to call the refresh
        // listener's onRefresh once the refreshing state is reached, so apps can start a refresh
        // this way.
        if (refreshing) {
            if (status == IDLE) setStatus(REFRESHING);
        } else if (status == REFRESHING) {
            setStatus(IDLE);
        }
    }

    /** Ends (false) the loading-more state started by a pull up. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (status == IDLE) setStatus(LOADING_MORE);
        } else if (status == LOADING_MORE) {
            setStatus(IDLE);
        }
    }

    private void setStatus(int s) {
        status = s;
        setOffset(s == REFRESHING ? indicatorHeight : s == LOADING_MORE ? -indicatorHeight : 0);
    }

    /**
     * This stub takes the first child as the content and moves every child together.
     * SwipeToLoadLayout instead finds its children by the ids swipe_refresh_header, swipe_target
     * and swipe_load_more_footer, and it shows the app's own header and footer views while
     * pulling, where this stub draws fixed text in onDraw.
     */
    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View target() {
        int id = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        View t = id != 0 ? findViewById(id) : null;
        return t != null ? t : content();
    }

    private void setOffset(float y) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(y);
        invalidate();
    }

    private float offset() {
        View c = content();
        return c == null ? 0 : c.getTranslationY();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padW = getPaddingLeft() + getPaddingRight(), padH = getPaddingTop() + getPaddingBottom();
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        boolean freeW = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        boolean freeH = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;
        View c = content();
        if (c != null && (freeW || freeH)) {
            // Inside a parent that sets no bound, the content decides that dimension.
            c.measure(freeW ? widthMeasureSpec : MeasureSpec.makeMeasureSpec(Math.max(0, w - padW), MeasureSpec.EXACTLY),
                    freeH ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(Math.max(0, h - padH), MeasureSpec.EXACTLY));
            if (freeW) w = c.getMeasuredWidth() + padW;
            if (freeH) h = c.getMeasuredHeight() + padH;
        }
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - padW), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, h - padH), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            c.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + c.getMeasuredWidth(),
                    getPaddingTop() + c.getMeasuredHeight());
        }
    }

    /**
     * Only text is drawn here, in the gap the offset opens above or below the content; no header
     * or footer view supplied by the app is ever shown.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float off = offset();
        if (off > 0) {
            String text = status == REFRESHING ? "正在刷新..." : off >= indicatorHeight ? "释放刷新" : "下拉刷新";
            canvas.drawText(text, getWidth() / 2f, getPaddingTop() + off / 2f + paint.getTextSize() / 3, paint);
        } else if (off < 0) {
            String text = status == LOADING_MORE ? "正在加载..." : -off >= indicatorHeight ? "释放加载更多" : "上拉加载更多";
            canvas.drawText(text, getWidth() / 2f, getHeight() - getPaddingBottom() + off / 2f + paint.getTextSize() / 3, paint);
        }
    }

    private boolean canPullDown() {
        View t = target();
        return status == IDLE && refreshListener != null && t != null && !t.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View t = target();
        return status == IDLE && loadMoreListener != null && t != null && !t.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp()))) {
                    dragging = true;
                    downY = ev.getY();
                    dy = 0;
                }
                if (dragging) {
                    float off = dy / 2;
                    if (off > 0 && !canPullDown()) off = 0;
                    if (off < 0 && !canPullUp()) off = 0;
                    setOffset(Math.max(-2 * indicatorHeight, Math.min(2 * indicatorHeight, off)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float off = offset();
                    if (off >= indicatorHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        setStatus(REFRESHING);
                        refreshListener.onRefresh();
                    } else if (off <= -indicatorHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        setStatus(LOADING_MORE);
                        loadMoreListener.onLoadMore();
                    } else {
                        setStatus(IDLE);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
