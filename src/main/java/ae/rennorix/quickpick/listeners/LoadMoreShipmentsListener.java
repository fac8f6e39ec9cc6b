package ae.rennorix.quickpick.listeners;

/**
 * Callback that asks the implementer to load the next batch of shipments.
 */
public interface LoadMoreShipmentsListener {
    public void LoadMoreShipments();
}
