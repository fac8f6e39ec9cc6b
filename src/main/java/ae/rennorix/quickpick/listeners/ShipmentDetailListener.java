package ae.rennorix.quickpick.listeners;

/**
 * Callbacks that show details of, or remove, one bulk-list item by position.
 */
public interface ShipmentDetailListener {
 public void onShipmentClickListenerFordetails(int position);
    public void OnRemovingSingleItemFromBulkList(int position);

}
