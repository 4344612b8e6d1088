// Stand-in for the chart library's BarDataSet (library not served here): entries and one colour per stack segment.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet implements IBarDataSet {
    private final List<BarEntry> entries;
    private int[] colors = { 0xFF8CEAFF };

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    @Override
    public List<BarEntry> getEntries() {
        return entries;
    }

    @Override
    public int[] getColors() {
        return colors;
    }
}
