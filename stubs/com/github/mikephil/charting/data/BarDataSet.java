// Stand-in for the MPAndroidChart 2.x bar chart, which is not served here: the bars' entries, colours and value text.
package com.github.mikephil.charting.data;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private int[] colors = {Color.rgb(140, 234, 255)};
    private ValueFormatter valueFormatter;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
        valuePaint.setTextAlign(Paint.Align.CENTER);
        setValueTextSize(17f);
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    /** The colour of the bar at this index, the colours repeating. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /** The size is in dp. */
    public void setValueTextSize(float size) {
        valuePaint.setTextSize(size * Resources.getSystem().getDisplayMetrics().density);
    }

    public void setValueTypeface(Typeface typeface) {
        valuePaint.setTypeface(typeface);
    }

    public void setValueTextColor(int color) {
        valuePaint.setColor(color);
    }

    /** The size, typeface and colour of the value text. */
    public Paint getValuePaint() {
        return valuePaint;
    }

    /** The stand-in marks no selected bar, so this is only kept; taps still reach the listener. */
    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }
}
