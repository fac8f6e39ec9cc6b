package ae.rennorix.quickpick.markerview;

/**
 * Receives the day label, the amount and the x value of the bar the marker is shown for.
 */
public interface OnBarChartClickListener {
    void onBarClicked(String date, String totalAmount, float x);
}
