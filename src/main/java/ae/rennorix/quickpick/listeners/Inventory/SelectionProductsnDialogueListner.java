/*
 * Reports the checked product IDs as a string plus a count.
 */
package ae.rennorix.quickpick.listeners.Inventory;

public interface SelectionProductsnDialogueListner {
    public void onselectedMultipleProducts(String commasplittedstring, int position);
}
