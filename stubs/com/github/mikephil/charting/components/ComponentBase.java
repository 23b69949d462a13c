// Stand-in for the MPAndroidChart 2.x bar chart, which is not served here: what a legend and an axis share.
// The stand-in draws neither, so these settings are only kept.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextSize(float size) {
        textSize = size;
    }
}
