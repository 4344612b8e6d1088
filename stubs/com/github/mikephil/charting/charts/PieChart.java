// Stand-in for the chart library's PieChart (library not served here; written from its callers): a View
// that draws one slice per entry, sized by its share of the sum and labelled through the data's formatter.
// No touch gestures.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private boolean usePercentValues = false;
    /**
     * An unset description draws nothing here, while the library shows a default description text.
     */
    private String description = "";
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private boolean drawHole = true;
    private float rotationAngle = 270f;
    private int[] highlighted;

    public PieChart(Context context) {
        super(context);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        // no touch gestures in this stand-in
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        // no touch gestures in this stand-in
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        // no touch gestures in this stand-in
    }

    public void setData(PieData data) {
        this.data = data;
    }

    /** Highlights the slices at these x indices; null clears the highlight. */
    public void highlightValues(int[] xIndices) {
        highlighted = xIndices;
    }

    private boolean isHighlighted(int xIndex) {
        if (highlighted != null) {
            for (int i : highlighted) {
                if (i == xIndex) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn here; the library instead shows a no-data message in the
        // view.
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getEntries();
        float sum = 0f;
        for (Entry e : entries) {
            sum += e.getVal();
        }
        float dp = getResources().getDisplayMetrics().density;
        float shift = set.getSelectionShift() * dp;
        float l = offsetLeft * dp + shift;
        float t = offsetTop * dp + shift;
        float r = getWidth() - offsetRight * dp - shift;
        float b = getHeight() - offsetBottom * dp - shift;
        float radius = Math.min(r - l, b - t) / 2f;
        if (sum <= 0f || radius <= 0f) {
            return;
        }
        float cx = (l + r) / 2f;
        float cy = (t + b) / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        RectF shifted = new RectF(cx - radius - shift, cy - radius - shift, cx + radius + shift, cy + radius + shift);
        int[] colors = set.getColors();

        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * entries.get(i).getVal() / sum;
            RectF o = isHighlighted(entries.get(i).getXIndex()) ? shifted : oval;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors[i % colors.length]);
            canvas.drawArc(o, angle, sweep, true, paint);
            if (set.getSliceSpace() > 0f) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(set.getSliceSpace() * dp);
                paint.setColor(Color.WHITE);
                canvas.drawArc(o, angle, sweep, true, paint);
            }
            angle += sweep;
        }
        paint.setStyle(Paint.Style.FILL);
        // Only the white hole is drawn; the library by default also draws a translucent ring
        // around the hole.
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * 0.5f, paint);
        }

        float textSize = data.getValueTextSize() * dp;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(data.getValueTextColor());
        angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float sweep = 360f * e.getVal() / sum;
            double mid = Math.toRadians(angle + sweep / 2f);
            float at = drawHole ? radius * 0.75f : radius * 0.6f;
            float x = cx + at * (float) Math.cos(mid);
            float y = cy + at * (float) Math.sin(mid);
            angle += sweep;
            if (e.getVal() == 0f) {
                continue;
            }
            float value = usePercentValues ? e.getVal() / sum * 100f : e.getVal();
            String text = data.getValueFormatter() != null
                    ? data.getValueFormatter().getFormattedValue(value) : String.valueOf(value);
            canvas.drawText(text, x, y + textSize / 3f, paint);
            String label = e.getXIndex() < data.getXVals().size() ? data.getXVals().get(e.getXIndex()) : "";
            if (label.length() > 0) {
                canvas.drawText(label, x, y + textSize * 1.4f, paint);
            }
        }
        // No legend is drawn here, though the library shows one by default.
        if (description.length() > 0) {
            paint.setTextSize(10 * dp);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - 4 * dp, getHeight() - 4 * dp, paint);
        }
    }
}
