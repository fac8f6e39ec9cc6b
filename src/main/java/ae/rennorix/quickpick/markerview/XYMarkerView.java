/*
 * Builds the marker text from the entry's x, formatted by the axis formatter, and its y. It then
 * hands the same day and amount, plus the raw x, to the listener before the base class lays the
 * marker out.
 */
package ae.rennorix.quickpick.markerview;

import ae.rennorix.quickpick.R;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * The bubble over a tapped bar: its day and amount. Each refresh also reports them to the
 * listener.
 */
public class XYMarkerView extends MarkerView {

    private final TextView tvContent;
    private final ValueFormatter xAxisValueFormatter;
    private final OnBarChartClickListener onBarChartClickListener;

    public XYMarkerView(Context context, ValueFormatter xAxisValueFormatter, OnBarChartClickListener onBarChartClickListener) {
        super(context, R.layout.custom_marker_view);
        this.xAxisValueFormatter = xAxisValueFormatter;
        this.onBarChartClickListener = onBarChartClickListener;
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String date = xAxisValueFormatter.getFormattedValue(e.getX());
        // The bars hold whole amounts.
        String totalAmount = String.valueOf((int) e.getY());
        tvContent.setText(date + "\n" + totalAmount + " AED");
        onBarChartClickListener.onBarClicked(date, totalAmount, e.getX());
        // The base MarkerView measures and lays out the view here, so the text must already be
        // set.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the bubble horizontally on the point and places it fully above; a 200 × 80
        // marker gets (-100, -80).
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
