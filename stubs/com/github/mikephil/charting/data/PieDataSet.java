// Stand-in for the chart library's PieDataSet (library not served here): slice values and colours.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    private final List<Entry> entries;
    private float sliceSpace = 0f;
    private float selectionShift = 18f;
    private int[] colors = { 0xFF8CEAFF };

    /**
     * The label is dropped here; the library keeps it for the legend.
     */
    public PieDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public void setSliceSpace(float space) {
        sliceSpace = space;
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public int[] getColors() {
        return colors;
    }
}
