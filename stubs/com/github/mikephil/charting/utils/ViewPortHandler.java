// Stand-in for the MPAndroidChart 2.x bar chart, which is not served here: the area inside the chart's offsets, where the bars are drawn.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF offsets = new RectF();
    private final RectF contentRect = new RectF();

    public void setOffsets(float left, float top, float right, float bottom) {
        offsets.set(left, top, right, bottom);
    }

    public void setChartDimens(float width, float height) {
        contentRect.set(offsets.left, offsets.top, width - offsets.right, height - offsets.bottom);
    }

    public RectF getContentRect() {
        return contentRect;
    }
}
