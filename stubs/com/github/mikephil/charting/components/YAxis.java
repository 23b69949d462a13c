// Stand-in for the MPAndroidChart 2.x bar chart, which is not served here: a value axis. The stand-in's bars always start at zero.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    protected boolean startAtZero = true;

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }
}
