/*
 * Stand-in for MPAndroidChart v3 (no registry serves it here): a small working bar chart with
 * only the members this app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Draws each entry as a bar in its data set's colour, between the left axis bounds, with its
 * value above it, the x labels of the axis formatter and the limit lines of both axes.
 */
public class BarChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public XAxis getXAxis() { return xAxis; }
    public BarData getData() { return data; }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Only redraws in this stub. MPAndroidChart also recalculates the axis ranges from the data,
     * whereas here the axis bounds stay as set.
     */
    public void notifyDataSetChanged() { invalidate(); }
    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }
    /**
     * Bar shadows, pinch zoom, double-tap zoom, grid background, scaling and fit-bars are ignored
     * in this stub, while MPAndroidChart applies each setting.
     */
    public void setDrawBarShadow(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public void setDoubleTapToZoomEnabled(boolean enabled) { }
    public void setDrawGridBackground(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setFitBars(boolean enabled) { }
    /**
     * Redraws at once without animating, unlike MPAndroidChart, which animates the bars over the
     * given durations.
     */
    public void animateXY(int durationX, int durationY) { invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSetCount() == 0) return;
        float density = getResources().getDisplayMetrics().density;
        float left = 40 * density, bottom = getHeight() - 24 * density, top = 16 * density;
        float width = getWidth() - left - 8 * density;
        int count = 0;
        for (int s = 0; s < data.getDataSetCount(); s++) count = Math.max(count, data.getDataSetByIndex(s).getEntryCount());
        float yMin = axisLeft.getAxisMinimum(), yMax = axisLeft.getAxisMaximum();
        float slot = width / Math.max(1, count);
        paint.setTextSize(data.getValueTextSize() * density);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float cx = left + (e.getX() - 0.5f) * slot;
                float y = bottom - (e.getY() - yMin) / (yMax - yMin) * (bottom - top);
                paint.setColor(set.getColor(i));
                canvas.drawRect(cx - slot * data.getBarWidth() / 2, y, cx + slot * data.getBarWidth() / 2, bottom, paint);
                if (drawValueAboveBar) {
                    paint.setColor(data.getValueTextColor());
                    canvas.drawText(String.valueOf(e.getY()), cx - slot / 4, y - 4 * density, paint);
                }
            }
        }
        paint.setColor(axisLeft.getTextColor());
        canvas.drawText(String.valueOf(yMin), 2, bottom, paint);
        canvas.drawText(String.valueOf(yMax), 2, top + paint.getTextSize(), paint);
        paint.setColor(xAxis.getTextColor());
        for (int x = 1; x <= count; x++) {
            String label = xAxis.getValueFormatter() == null ? String.valueOf(x) : xAxis.getValueFormatter().getFormattedValue(x, xAxis);
            canvas.drawText(label, left + (x - 0.5f) * slot, getHeight() - 4 * density, paint);
        }
        for (LimitLine line : axisLeft.getLimitLines()) {
            float y = bottom - (line.getLimit() - yMin) / (yMax - yMin) * (bottom - top);
            drawLimit(canvas, line, left, y, left + width, y, density);
        }
        for (LimitLine line : xAxis.getLimitLines()) {
            float x = left + (line.getLimit() - 0.5f) * slot;
            drawLimit(canvas, line, x, top, x, bottom, density);
        }
    }

    private void drawLimit(Canvas canvas, LimitLine line, float x1, float y1, float x2, float y2, float density) {
        paint.setColor(line.getTextColor());
        paint.setStrokeWidth(line.getLineWidth());
        canvas.drawLine(x1, y1, x2, y2, paint);
        paint.setTypeface(line.getTypeface());
        paint.setTextSize(line.getTextSize() * density);
        canvas.drawText(line.getLabel(), x1 + 4 * density, y1 - 4 * density, paint);
    }
}
