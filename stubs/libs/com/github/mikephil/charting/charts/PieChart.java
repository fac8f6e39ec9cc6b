// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart), not served: a pie chart drawn plainly (legend, slices, value and label per slice); no rotation by touch.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {

    private final Paint mEntryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private boolean mUsePercentValues;
    private float mRotationAngle = 270f;
    private float mCenterX;
    private float mCenterY;
    private float mRadius;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEntryLabelPaint.setColor(Color.WHITE);
        mEntryLabelPaint.setTextSize(dp(13));
        mEntryLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    /**
     * Ignored: the pie is always drawn solid, whereas MPAndroidChart cuts a hole in the centre
     * while this is on.
     */
    public void setDrawHoleEnabled(boolean enabled) {
    }

    /**
     * Ignored: no centre text is drawn, unlike MPAndroidChart.
     */
    public void setDrawCenterText(boolean enabled) {
    }

    /**
     * Ignored, as no centre text is drawn here.
     */
    public void setCenterTextTypeface(Typeface typeface) {
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    /**
     * Ignored: the pie never turns by touch, while MPAndroidChart lets a drag rotate it when this
     * is on.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelPaint.setColor(color);
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        mEntryLabelPaint.setTypeface(typeface);
    }

    public void setEntryLabelTextSize(float sizeDp) {
        mEntryLabelPaint.setTextSize(dp(sizeDp));
    }

    private float total(PieDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getY();
        }
        return total;
    }

    /**
     * Always draws one entry a line from the top-left corner, whatever alignment, orientation or
     * draw-inside value was set, since this stub's Legend drops those settings, unlike
     * MPAndroidChart.
     */
    private float drawLegend(Canvas canvas, RectF content) {
        Legend legend = getLegend();
        PieDataSet set = mData.getDataSet();
        mTextPaint.setTypeface(legend.getTypeface());
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(dp(10));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float form = dp(8);
        float lineHeight = mTextPaint.getFontSpacing() + dp(legend.getYEntrySpace());
        float y = content.top + dp(legend.getYOffset());
        float width = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            mPaint.setColor(set.getColor(i));
            canvas.drawRect(content.left, y, content.left + form, y + form, mPaint);
            canvas.drawText(label, content.left + form + dp(3), y + form, mTextPaint);
            width = Math.max(width, form + dp(3) + mTextPaint.measureText(label));
            y += lineHeight;
        }
        return width;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        if (getLegend().isEnabled()) {
            content.left += drawLegend(canvas, content) + dp(getLegend().getXEntrySpace());
        }
        PieDataSet set = mData.getDataSet();
        float shift = dp(set.getSelectionShift());
        float total = total(set);
        mCenterX = content.centerX();
        mCenterY = content.centerY();
        mRadius = Math.min(content.width(), content.height()) / 2f - shift;
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getY() / total * 360f * mPhaseY;
            float gap = Math.min((float) Math.toDegrees(dp(set.getSliceSpace()) / mRadius), sweep);
            float r = mHighlight != null && (int) mHighlight.getX() == i ? mRadius + shift : mRadius;
            mOval.set(mCenterX - r, mCenterY - r, mCenterX + r, mCenterY + r);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(mOval, angle + gap / 2f, sweep - gap, true, mPaint);
            angle += sweep;
        }

        mTextPaint.setTextSize(dp(mData.getValueTextSize()));
        mTextPaint.setColor(mData.getValueTextColor());
        mTextPaint.setTypeface(mData.getValueTypeface());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float labelRadius = mRadius * 0.6f;
        angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = e.getY() / total * 360f * mPhaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = mCenterX + labelRadius * (float) Math.cos(mid);
            float y = mCenterY + labelRadius * (float) Math.sin(mid);
            if (set.isDrawValuesEnabled()) {
                float value = mUsePercentValues ? e.getY() / total * 100f : e.getY();
                canvas.drawText(mData.getValueFormatter().getFormattedValue(value), x, y, mTextPaint);
            }
            if (e.getLabel() != null) {
                canvas.drawText(e.getLabel(), x, y + mEntryLabelPaint.getFontSpacing(), mEntryLabelPaint);
            }
            if (mHighlight != null && (int) mHighlight.getX() == i) {
                mHighlightPos = new float[]{x, y};
            }
            angle += sweep;
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (Math.hypot(x - mCenterX, y - mCenterY) > mRadius) {
            return null;
        }
        PieDataSet set = mData.getDataSet();
        float total = total(set);
        float angle = (float) Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
        angle = ((angle - mRotationAngle) % 360f + 360f) % 360f;
        float end = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            end += set.getEntryForIndex(i).getY() / total * 360f;
            if (angle < end) {
                return new Highlight(i, set.getEntryForIndex(i).getY(), 0);
            }
        }
        return null;
    }
}
