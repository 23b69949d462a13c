// Stand-in for the MPAndroidChart 2.x bar chart, which is not served here: a view that draws one bar
// per entry from zero, inside the view-port offsets, grows them with animateY and reports taps.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {
    /** The share of each bar's slot that the bar fills. */
    private static final float BAR_WIDTH = 0.85f;

    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private OnChartValueSelectedListener listener;
    private float phaseY = 1f;
    /**
     * The library draws the description text and the grid background, and zooms on pinch and
     * double tap. This stub draws neither, has no zoom, and only stores these settings.
     */
    private String description = "Description";
    private boolean drawGridBackground = true;
    private boolean doubleTapToZoom = true;
    private boolean pinchZoom;
    private boolean scaleEnabled = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortHandler.setOffsets(left, top, right, bottom);
        viewPortHandler.setChartDimens(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        viewPortHandler.setChartDimens(width, height);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Grows the bars from zero to their values over the given milliseconds. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** The area of the bar at this index at its full height. */
    private RectF barRect(int index, int count, float maxValue) {
        RectF content = viewPortHandler.getContentRect();
        float slot = content.width() / count;
        float left = content.left + slot * index + slot * (1 - BAR_WIDTH) / 2;
        float value = data.getDataSet().getEntries().get(index).getVal();
        float top = content.bottom - content.height() * Math.max(value, 0) / maxValue;
        return new RectF(left, top, left + slot * BAR_WIDTH, content.bottom);
    }

    private float maxValue() {
        float max = 0;
        for (BarEntry entry : data.getDataSet().getEntries()) {
            max = Math.max(max, entry.getVal());
        }
        return max > 0 ? max : 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        BarDataSet set = data.getDataSet();
        int count = set.getEntries().size();
        float max = maxValue();
        Paint valuePaint = set.getValuePaint();
        for (int i = 0; i < count; i++) {
            RectF bar = barRect(i, count, max);
            bar.top = bar.bottom - bar.height() * phaseY;
            barPaint.setColor(set.getColor(i));
            canvas.drawRect(bar, barPaint);
            if (set.isDrawValuesEnabled()) {
                BarEntry entry = set.getEntries().get(i);
                String text = set.getValueFormatter() == null ? String.valueOf(entry.getVal())
                        : set.getValueFormatter().getFormattedValue(entry.getVal(), entry, 0, viewPortHandler);
                canvas.drawText(text, bar.centerX(), bar.top - valuePaint.descent() - 4, valuePaint);
            }
        }
    }

    /** A tap on a bar selects its entry; a tap elsewhere on the chart selects nothing. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            performClick();
            int count = data == null ? 0 : data.getDataSet().getEntries().size();
            float max = count == 0 ? 1 : maxValue();
            for (int i = 0; i < count; i++) {
                if (barRect(i, count, max).contains(event.getX(), event.getY())) {
                    listener.onValueSelected(data.getDataSet().getEntries().get(i), 0, new Highlight(i, 0));
                    return true;
                }
            }
            listener.onNothingSelected();
        }
        return true;
    }
}
