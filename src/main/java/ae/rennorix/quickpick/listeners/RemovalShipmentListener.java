package ae.rennorix.quickpick.listeners;

/**
 * Callbacks that show details of, or remove, one removal-list item by position.
 */
public interface RemovalShipmentListener {
 public void onRemovalShipmentClickListenerFordetails(int position);
    public void OnRemovingSingleItemFromRemovalList(int position);

}
