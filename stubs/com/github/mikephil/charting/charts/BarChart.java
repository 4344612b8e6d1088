// Stand-in for the chart library's BarChart (library not served here; written from its callers): a View
// that draws one stacked bar per x index with the data set's colours and value texts. No touch gestures.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.text.DecimalFormat;

public class BarChart extends View {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat valueFormat = new DecimalFormat("###,###,##0.#");
    private BarData data;
    /**
     * An unset description draws nothing here, while the library shows a default description text.
     */
    private String description = "";
    private int maxVisibleValueCount = 100;
    private boolean drawGridBackground = true;
    private boolean drawBarShadow = false;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        // no touch gestures in this stand-in
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        // no highlighting in this stand-in
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setData(BarData data) {
        this.data = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn here; the library instead shows a no-data message in the
        // view.
        if (data == null || data.getXVals().isEmpty()) {
            return;
        }
        float dp = getResources().getDisplayMetrics().density;
        float valueSize = data.getValueTextSize() * dp;
        float labelSize = 10 * dp;

        // The highest stack sets the scale.
        float min = axisLeft.getAxisMinValue();
        float max = min;
        int entryCount = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                float sum = 0f;
                for (float v : e.getVals()) {
                    sum += v;
                }
                max = Math.max(max, sum);
                entryCount++;
            }
        }
        if (max <= min) {
            max = min + 1f;
        }

        float left = 40 * dp;
        float right = getWidth() - (axisRight.isEnabled() ? 40 * dp : 10 * dp);
        float top = 10 * dp + valueSize;
        float bottom = getHeight() - 10 * dp - labelSize;   // x labels at the bottom (XAxisPosition.BOTTOM)
        float slot = (right - left) / data.getXVals().size();
        float scale = (bottom - top) / (max - min);

        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(left, top, right, bottom, paint);
        }

        paint.setTextAlign(Paint.Align.CENTER);
        for (IBarDataSet set : data.getDataSets()) {
            int[] colors = set.getColors();
            for (BarEntry e : set.getEntries()) {
                float x0 = left + slot * e.getXIndex() + slot * 0.15f;
                float x1 = x0 + slot * 0.7f;
                if (drawBarShadow) {
                    paint.setColor(0xFFD7D7D7);
                    canvas.drawRect(x0, top, x1, bottom, paint);
                }
                // segments first, then their value texts, so no segment covers a text
                for (int pass = 0; pass < 2; pass++) {
                    float base = 0f;
                    for (int k = 0; k < e.getVals().length; k++) {
                        float v = e.getVals()[k];
                        float y0 = Math.min(bottom, bottom - (base - min) * scale);
                        float y1 = Math.min(bottom, bottom - (base + v - min) * scale);
                        base += v;
                        if (pass == 0) {
                            paint.setColor(colors[k % colors.length]);
                            canvas.drawRect(x0, y1, x1, y0, paint);
                        } else if (v != 0f && entryCount < maxVisibleValueCount) {
                            paint.setColor(data.getValueTextColor());
                            paint.setTextSize(valueSize);
                            canvas.drawText(valueFormat.format(v), (x0 + x1) / 2,
                                    drawValueAboveBar ? y1 - 2 * dp : y1 + valueSize, paint);
                        }
                    }
                }
            }
        }

        paint.setColor(Color.DKGRAY);
        paint.setTextSize(labelSize);
        canvas.drawLine(left, bottom, right, bottom, paint);
        for (int i = 0; i < data.getXVals().size(); i++) {
            canvas.drawText(data.getXVals().get(i), left + slot * (i + 0.5f), bottom + labelSize + 2 * dp, paint);
        }
        // Each enabled y axis gets only two labels, its minimum and the highest stack, and no grid
        // lines, unlike the library's several evenly spaced labels with grid lines.
        if (axisLeft.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(valueFormat.format(min), left - 4 * dp, bottom, paint);
            canvas.drawText(valueFormat.format(max), left - 4 * dp, top + labelSize, paint);
        }
        if (axisRight.isEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(valueFormat.format(min), right + 4 * dp, bottom, paint);
            canvas.drawText(valueFormat.format(max), right + 4 * dp, top + labelSize, paint);
        }
        // No legend is drawn here, though the library shows one by default.
        if (description.length() > 0) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - 4 * dp, getHeight() - 4 * dp, paint);
        }
    }
}
