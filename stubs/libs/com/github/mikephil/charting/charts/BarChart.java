// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart), not served: a bar chart drawn plainly (left y axis, x labels below, bars, values); no zooming.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {

    private final YAxis mAxisLeft = new YAxis();
    private final XAxis mXAxis = new XAxis();
    private final RectF mPlot = new RectF();
    private int mMaxVisibleCount = 100;
    private boolean mFitBars;
    private float mXLo;
    private float mXHi;
    private float mYLo;
    private float mYHi;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    /**
     * Ignored: values are always drawn just above the bar top, whereas MPAndroidChart draws them
     * inside the bar when this is set to false.
     */
    public void setDrawValueAboveBar(boolean enabled) {
    }

    /**
     * Ignored, since this stub has no zooming; in MPAndroidChart it makes a pinch scale both axes
     * together.
     */
    public void setPinchZoom(boolean enabled) {
    }

    /**
     * Ignored; in MPAndroidChart it allows or blocks scaling along the x axis.
     */
    public void setScaleXEnabled(boolean enabled) {
    }

    /**
     * Ignored; in MPAndroidChart it allows or blocks scaling along the y axis.
     */
    public void setScaleYEnabled(boolean enabled) {
    }

    /**
     * Ignored: no shadow is drawn, while MPAndroidChart fills the full-height area behind each bar
     * when this is on.
     */
    public void setDrawBarShadow(boolean enabled) {
    }

    /**
     * Ignored: the plot area never gets a background fill here, unlike MPAndroidChart.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    private float mapX(float x) {
        return mPlot.left + (x - mXLo) / (mXHi - mXLo) * mPlot.width();
    }

    private float mapY(float y) {
        return mPlot.bottom - (y - mYLo) / (mYHi - mYLo) * mPlot.height();
    }

    /**
     * The legend is never drawn for a bar chart in this stub, while MPAndroidChart draws it unless
     * it is disabled.
     */
    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        mYLo = Math.min(0f, mData.getYMin());
        mYHi = Math.max(0f, mData.getYMax());
        if (mYHi == mYLo) {
            mYHi = mYLo + 1f;
        }
        float half = mData.getBarWidth() / 2f;
        mXLo = mData.getXMin() - (mFitBars ? half : 0f);
        mXHi = mData.getXMax() + (mFitBars ? half : 0f);
        if (mXHi == mXLo) {
            mXLo -= 0.5f;
            mXHi += 0.5f;
        }

        mTextPaint.setTextSize(dp(10));
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTypeface(mAxisLeft.getTypeface());
        String[] yLabels = new String[5];
        float labelWidth = 0f;
        // Always five evenly spaced y labels from mYLo to mYHi; the left axis label count is never
        // read, whereas MPAndroidChart uses it for the y axis.
        for (int k = 0; k < yLabels.length; k++) {
            yLabels[k] = mAxisLeft.getValueFormatter().getFormattedValue(mYLo + (mYHi - mYLo) * k / 4f);
            labelWidth = Math.max(labelWidth, mTextPaint.measureText(yLabels[k]));
        }
        float textHeight = mTextPaint.getFontSpacing();
        mPlot.set(content.left + labelWidth + dp(4), content.top + textHeight, content.right, content.bottom - textHeight - dp(4));

        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (int k = 0; k < yLabels.length; k++) {
            float y = mapY(mYLo + (mYHi - mYLo) * k / 4f);
            canvas.drawText(yLabels[k], mPlot.left - dp(4), y + textHeight / 3f, mTextPaint);
        }
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(mXAxis.getTypeface());
        float step = Math.max(mXAxis.getGranularity(), (float) Math.ceil((mXHi - mXLo) / mXAxis.getLabelCount()));
        for (float x = (float) Math.ceil(mXLo / step) * step; x <= mXHi; x += step) {
            canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(x), mapX(x), mPlot.bottom + textHeight, mTextPaint);
        }
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(mPlot.left, mapY(0f), mPlot.right, mapY(0f), mPaint);

        mTextPaint.setTextSize(dp(mData.getValueTextSize()));
        mTextPaint.setColor(mData.getValueTextColor());
        mTextPaint.setTypeface(mData.getValueTypeface());
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarDataSet set = mData.getDataSetByIndex(i);
            // Checked per data set with <=, whereas MPAndroidChart compares the entry count of all
            // data sets against the limit scaled by the x zoom, with a strict <.
            boolean drawValues = set.isDrawValuesEnabled() && set.getEntryCount() <= mMaxVisibleCount;
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float left = mapX(e.getX() - half);
                float right = mapX(e.getX() + half);
                float top = mapY(Math.max(e.getY(), 0f) * mPhaseY);
                float bottom = mapY(Math.min(e.getY(), 0f) * mPhaseY);
                mPaint.setColor(set.getColor(j));
                canvas.drawRect(left, top, right, bottom, mPaint);
                if (mHighlight != null && mHighlight.getDataSetIndex() == i && mHighlight.getX() == e.getX()) {
                    mPaint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(left, top, right, bottom, mPaint);
                    mHighlightPos = new float[]{(left + right) / 2f, top};
                }
                if (drawValues) {
                    canvas.drawText(mData.getValueFormatter().getFormattedValue(e.getY()), (left + right) / 2f, top - dp(4), mTextPaint);
                }
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mPlot.isEmpty() || !mPlot.contains(x, y)) {
            return null;
        }
        float value = mXLo + (x - mPlot.left) / mPlot.width() * (mXHi - mXLo);
        Highlight closest = null;
        float distance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarDataSet set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                if (Math.abs(e.getX() - value) < distance) {
                    distance = Math.abs(e.getX() - value);
                    closest = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return closest;
    }
}
