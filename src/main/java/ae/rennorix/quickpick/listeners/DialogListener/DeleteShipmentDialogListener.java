/*
 * A single no-argument callback for a delete-shipment dialog choice.
 */
package ae.rennorix.quickpick.listeners.DialogListener;

public interface DeleteShipmentDialogListener {
    public void OnDeleteShipment();
}
