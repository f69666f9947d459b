/*
 * A five-star rating view that measures, draws and handles touch itself. Touch sets a whole-star
 * rating from the finger's position, then redraws the view. onDraw splits the content width into
 * five equal cells and fills a star in each, one colour up to the rating and another after it. The
 * rating starts at 0, so no star is filled before the first touch.
 */
package com.cyrorio.umedicine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分：点按或滑动选择星数，变化时通知监听者
 */
public class RatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STARS = 5;
    private float rating;
    private OnRatingChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred width is 24 dp per star plus 6 dp gaps; at density 2 that is 5*48 + 4*12 =
        // 288 px plus padding, and resolveSize lets the parent's spec cap it.
        int star = (int) (24 * density);
        int gap = (int) (6 * density);
        setMeasuredDimension(resolveSize(STARS * star + (STARS - 1) * gap + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(star + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / STARS;
            // e.g. 300 px of content gives 60 px cells, so x 130 gives ceil(2.17) = 3 stars;
            // positions before or past the stars clamp to 1 or 5.
            int count = (int) Math.ceil((event.getX() - getPaddingLeft()) / cell);
            count = Math.max(1, Math.min(STARS, count));
            // The listener fires only on a change, so moving within one cell does not repeat the
            // callback.
            if (count != rating) {
                rating = count;
                invalidate();
                if (listener != null) {
                    listener.onRatingChange(rating);
                }
            }
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / STARS;
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The outer radius is 45% of the smaller of cell width and height, so each star fits its
        // cell; the inner points sit at 40% of it.
        float r = Math.min(cell, h) * 0.45f;
        float cy = getPaddingTop() + h / 2;
        for (int i = 0; i < STARS; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2;
            path.reset();
            for (int k = 0; k < 10; k++) {
                // Ten points 36 degrees apart, starting straight up and alternating outer and
                // inner radius, trace a five-pointed outline.
                double a = Math.PI / 5 * k - Math.PI / 2;
                float rr = k % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (rr * Math.cos(a));
                float y = cy + (float) (rr * Math.sin(a));
                if (k == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            paint.setColor(i < rating ? 0xFFFFB400 : 0xFFDDDDDD);
            canvas.drawPath(path, paint);
        }
    }
}
