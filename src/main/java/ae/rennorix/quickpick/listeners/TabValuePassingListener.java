package ae.rennorix.quickpick.listeners;

import ae.rennorix.quickpick.models.BulkShipments;

import java.util.List;

import org.json.JSONException;

/**
 * Callbacks that pass updated tab counts as bulk shipments are added, removed or added back
 * between tabs. A final callback confirms the bulk order with its list and may throw
 * JSONException.
 */
public interface TabValuePassingListener {
    public void UpdateTabValueEachtime(int normaltabCount);
    public void UpdateTabAddValueEachtime(int addedCount);
    public void UpdateTabRemovalValueEachtime(List<BulkShipments> listtoremove, int removaltabCount);
    public void UpdateTabAddingBackValueEachtime(BulkShipments model, int addedtabcount);
    public void OnConfrimBulkOrder(List<BulkShipments> list) throws JSONException;
}
