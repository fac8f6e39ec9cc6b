/*
 * Plugs ModelAllStations into the generic checklist adapter. The overrides map each station to its
 * productStationId, name and check flag, and pass each selection change to the listener from the
 * constructor. Check state is kept on the station objects themselves.
 */
package ae.rennorix.quickpick.adapters.inventory;

import ae.rennorix.quickpick.activities.Inventory.InventarySalesActivity;
import ae.rennorix.quickpick.listeners.Inventory.SelectionStationDialogueListner;
import ae.rennorix.quickpick.models.Inventory.ModelAllStations;

import android.content.Context;

import java.util.List;

/**
 * Stations as a checkable, searchable list; every toggle reports the checked station IDs.
 */
public class AdapterDialogueStations extends AdapterDialogueChecklist<ModelAllStations> {

    SelectionStationDialogueListner selectionStationDialogueListner;

    /**
     * InventarySalesActivity must implement SelectionStationDialogueListner, since it is stored in
     * a field of that type.
     */
    public AdapterDialogueStations(Context context, List<ModelAllStations> stationsList,
                                   InventarySalesActivity selectionStationDialogueListner) {
        super(stationsList);
        this.selectionStationDialogueListner = selectionStationDialogueListner;
    }

    @Override
    Integer getId(ModelAllStations item) {
        return item.getProductStationId();
    }

    @Override
    String getName(ModelAllStations item) {
        return item.getName();
    }

    @Override
    boolean isChecked(ModelAllStations item) {
        return item.isIscheck();
    }

    @Override
    void setChecked(ModelAllStations item, boolean checked) {
        item.setIscheck(checked);
    }

    @Override
    void onSelectionChanged(String ids, int count) {
        // The count fills the interface's position parameter.
        selectionStationDialogueListner.onselectedMultipleStation(ids, count);
    }
}
