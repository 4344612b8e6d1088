// Stand-in for the chart library's BarEntry (library not served here): a stack of values at an x index.
package com.github.mikephil.charting.data;

public class BarEntry {
    private final float[] vals;
    private final int xIndex;

    public BarEntry(float[] vals, int xIndex) {
        this.vals = vals;
        this.xIndex = xIndex;
    }

    public float[] getVals() {
        return vals;
    }

    public int getXIndex() {
        return xIndex;
    }
}
