package ae.rennorix.quickpick.listeners;

import ae.rennorix.quickpick.models.MyShipments;

/**
 * Callback that hands a clicked MyShipments model to the implementing screen.
 */
public interface OnMyShipmentClickListener {
    public void OnMyShipmentClick(MyShipments model);
}
