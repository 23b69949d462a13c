// Stand-in for the MPAndroidChart 2.x bar chart, which is not served here: the axis under the bars.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
