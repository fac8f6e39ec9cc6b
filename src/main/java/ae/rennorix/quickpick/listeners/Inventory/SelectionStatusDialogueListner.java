/*
 * Reports a multi-selection of statuses as a string plus an int.
 */
package ae.rennorix.quickpick.listeners.Inventory;

public interface SelectionStatusDialogueListner {
    public void onselectedMultipleStatus(String commasplittedstring, int position);
}
