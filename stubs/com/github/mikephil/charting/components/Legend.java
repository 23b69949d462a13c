// Stand-in for the MPAndroidChart 2.x bar chart, which is not served here: the legend, which the stand-in does not draw.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
