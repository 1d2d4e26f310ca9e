// Stand-in replacement for shizhefei ViewPagerIndicator (not served): the mark drawn under the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

/**
 * Only a draw call here; the library's ScrollBar hands the indicator a slide view with its own
 * size and gravity.
 */
public interface ScrollBar {
    /** Draws the bar for a tab spanning left..right horizontally, at the bottom of a row ending at bottom. */
    void draw(Canvas canvas, int left, int right, int bottom);
}
