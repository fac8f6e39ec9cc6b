/*
 * Reports the checked station IDs as a string plus a count.
 */
package ae.rennorix.quickpick.listeners.Inventory;

public interface SelectionStationDialogueListner {
    public void onselectedMultipleStation(String commasplittedstring, int position);
}
