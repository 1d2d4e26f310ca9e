// Stand-in replacement for shizhefei ViewPagerIndicator (not served): a solid underline of the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ColorBar implements ScrollBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;

    /** @param height the bar height in pixels */
    public ColorBar(Context context, int color, int height) {
        this.height = height;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas, int left, int right, int bottom) {
        // Always drawn at the bottom here; the library's ColorBar can take another gravity.
        canvas.drawRect(left, bottom - height, right, bottom, paint);
    }
}
