/*
 * Shows the shipments taken out of the bulk list and lets the user restore them.
 * UpdateListRemovalItems installs the list to display. Tapping an item opens its details. Removing
 * an item takes it out of removeList and reports both the remaining count and the restored
 * shipment to the TabValuePassingListener, so the other tab can add it back. onCreateView must run
 * before UpdateListRemovalItems, which sets an adapter on bulkRecyclerView.
 */
package ae.rennorix.quickpick.fragments.BulkOrderFragments;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.BulkShipmentDetailsActivity;
import ae.rennorix.quickpick.adapters.ItemArrayAdapterForRemoval;
import ae.rennorix.quickpick.listeners.RemovalShipmentListener;
import ae.rennorix.quickpick.listeners.TabValuePassingListener;
import ae.rennorix.quickpick.models.BulkShipments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RemovedShipmentsFragment extends Fragment implements RemovalShipmentListener {

    ItemArrayAdapterForRemoval itemArrayAdapter;
    RecyclerView bulkRecyclerView;
    List<BulkShipments> removeList = new ArrayList<>();
    List<BulkShipments> updatedList = new ArrayList<>();

    Context context;
    TabValuePassingListener tabValuePassingListener;

    public RemovedShipmentsFragment() {}

    /**
     * Values given here are lost when the framework recreates the fragment through the empty
     * constructor. onAttach then looks the listener up again.
     */
    public RemovedShipmentsFragment(Context context, TabValuePassingListener tabValuePassingListener) {
        this.context = context;
        this.tabValuePassingListener = tabValuePassingListener;
    }

    /**
     * The listener is looked up only when the constructor gave none, trying the parent fragment
     * before the host activity. If neither implements the interface, the field stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (tabValuePassingListener == null) {
            if (getParentFragment() instanceof TabValuePassingListener) {
                tabValuePassingListener = (TabValuePassingListener) getParentFragment();
            } else if (context instanceof TabValuePassingListener) {
                tabValuePassingListener = (TabValuePassingListener) context;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_removed_shipments, container, false);
        bulkRecyclerView = (RecyclerView) view.findViewById(R.id.listViewBulkRemoved);

        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        bulkRecyclerView.setLayoutManager(mLayoutManager);
        return view;
    }

    /**
     * Keeps the caller's list object, not a copy, so removals made here also change that list for
     * whoever passed it in.
     */
    public void UpdateListRemovalItems(List<BulkShipments> removallist) {

        this.removeList = removallist;

        itemArrayAdapter = new ItemArrayAdapterForRemoval(removallist, context, this);
        bulkRecyclerView.setAdapter(itemArrayAdapter);


    }

    @Override
    public void onRemovalShipmentClickListenerFordetails(int i) {

        // The index comes from the adapter built over removeList, so it points into the list
        // currently shown.
        BulkShipments selectedShipment = removeList.get(i);
        Intent I = new Intent(context, BulkShipmentDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("shipment_detail", selectedShipment);
        I.putExtras(bundle);
        startActivity(I);
    }

    @Override
    public void OnRemovingSingleItemFromRemovalList(int position) {

        // The shipment is read before removal so it can be passed on. With 3 items, removing
        // position 0 reports 2 as the count and hands over that first shipment.
        BulkShipments selectedShipment = removeList.get(position);
        removeList.remove(position);
        updatedList = removeList;
        itemArrayAdapter.notifyDataSetChanged();
        tabValuePassingListener.UpdateTabAddValueEachtime(updatedList.size());
        tabValuePassingListener.UpdateTabAddingBackValueEachtime(selectedShipment, updatedList.size());
        // A new adapter over the same list is set so the view is rebound after the change.
        itemArrayAdapter = new ItemArrayAdapterForRemoval(updatedList, context, this);
        bulkRecyclerView.setAdapter(itemArrayAdapter);
    }
}
