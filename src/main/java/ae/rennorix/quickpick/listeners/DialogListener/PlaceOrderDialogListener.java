/*
 * One callback that reports which place-order option, as an int, was picked.
 */
package ae.rennorix.quickpick.listeners.DialogListener;

public interface PlaceOrderDialogListener {
    public void OnPlaceOrderOptionSelect(int option);
}
