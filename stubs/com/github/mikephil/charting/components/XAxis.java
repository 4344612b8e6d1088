// Stand-in for the chart library's XAxis (library not served here); written from its callers.
package com.github.mikephil.charting.components;

public class XAxis {
    public enum XAxisPosition { BOTTOM }

    private XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
