// Stand-in for the chart library's YAxis (library not served here); written from its callers.
package com.github.mikephil.charting.components;

public class YAxis {
    private float axisMinValue = 0f;
    private boolean enabled = true;

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public float getAxisMinValue() {
        return axisMinValue;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
