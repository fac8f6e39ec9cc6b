/*
 * One callback that carries the from and to date strings of a filter.
 */
package ae.rennorix.quickpick.listeners.Guest;

public interface OnAllOrdersFilterClickListener {
    public void onAllOrdersFilterClicked(String dateFrom, String dateTo);
}
