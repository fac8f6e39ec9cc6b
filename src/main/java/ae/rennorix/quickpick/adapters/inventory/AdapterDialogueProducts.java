/*
 * Plugs ModelInventaryProducts into the generic checklist adapter. The overrides map each product
 * to its ID, title and check flag, and forward each selection change to the listener given in the
 * constructor. The check state lives on the product objects, not in the adapter.
 */
package ae.rennorix.quickpick.adapters.inventory;

import ae.rennorix.quickpick.activities.Inventory.InventarySalesActivity;
import ae.rennorix.quickpick.listeners.Inventory.SelectionProductsnDialogueListner;
import ae.rennorix.quickpick.models.Inventory.ModelInventaryProducts;

import android.content.Context;

import java.util.List;

/**
 * Products as a checkable, searchable list; every toggle reports the checked product IDs.
 */
public class AdapterDialogueProducts extends AdapterDialogueChecklist<ModelInventaryProducts> {

    SelectionProductsnDialogueListner selectionProductsnDialogueListner;

    /**
     * The listener parameter is typed InventarySalesActivity, so that activity must implement
     * SelectionProductsnDialogueListner for the assignment below to compile.
     */
    public AdapterDialogueProducts(Context context, List<ModelInventaryProducts> productsList,
                                   InventarySalesActivity selectionProductsnDialogueListner) {
        super(productsList);
        this.selectionProductsnDialogueListner = selectionProductsnDialogueListner;
    }

    @Override
    Integer getId(ModelInventaryProducts item) {
        return item.getProductId();
    }

    @Override
    String getName(ModelInventaryProducts item) {
        return item.getTitle();
    }

    @Override
    boolean isChecked(ModelInventaryProducts item) {
        return item.isIscheck();
    }

    @Override
    void setChecked(ModelInventaryProducts item, boolean checked) {
        item.setIscheck(checked);
    }

    @Override
    void onSelectionChanged(String ids, int count) {
        // The count arrives in the parameter the interface calls position.
        selectionProductsnDialogueListner.onselectedMultipleProducts(ids, count);
    }
}
