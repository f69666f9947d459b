// Stand-in for the shizhefei indicator's com.shizhefei.view.indicator.slidebar.ScrollBar: the mark a
// ScrollIndicatorView draws for the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {
    enum Gravity {
        /** Centred on the tab, drawn behind its content. */
        CENTENT_BACKGROUND
    }

    int getHeight(int tabHeight);

    int getWidth(int tabWidth);

    Gravity getGravity();

    /** Draws the bar in the given bounds. */
    void draw(Canvas canvas, int left, int top, int right, int bottom);
}
