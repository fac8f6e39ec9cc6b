/*
 * Shows a bulk shipment list in a vertical RecyclerView and keeps sibling tabs in step through a
 * TabValuePassingListener. The list comes either from a CSV file read by PopulateList or from
 * ListDataFromServer. Both replace datalist, rebuild the adapter and report the new count. Item
 * callbacks from ItemArrayAdapter either open a detail screen or move an item out into
 * removallist, which is then reported to the listener, and UpdateListAddedItems puts items back.
 * The confirm button hands updatedList to the listener unless DisableButtonBulkOrder was called.
 * onCreateView must have run before any list method, since each of them sets an adapter on
 * bulkRecyclerView.
 */
package ae.rennorix.quickpick.fragments.BulkOrderFragments;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.BulkShipmentDetailsActivity;
import ae.rennorix.quickpick.adapters.ItemArrayAdapter;
import ae.rennorix.quickpick.listeners.ShipmentDetailListener;
import ae.rennorix.quickpick.listeners.TabValuePassingListener;
import ae.rennorix.quickpick.models.BulkShipments;
import ae.rennorix.quickpick.utils.CSVReader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class FinalShipmentsFragment extends Fragment implements ShipmentDetailListener {

    List<BulkShipments> datalist;
    private ItemArrayAdapter itemArrayAdapter;
    RecyclerView bulkRecyclerView;
    List<BulkShipments> removallist;
    TextView tvConfirmBulk;

    Context context;
    TabValuePassingListener tabValuePassingListener;
    /**
     * Once DisableButtonBulkOrder sets this to true, nothing in this class clears it, so later
     * confirm taps are ignored for the rest of this instance's life.
     */
    boolean disableOrderButton = false;
    /**
     * This is the list handed over on confirm. After a load it is the same object as datalist, so
     * a change made through either name affects both.
     */
    List<BulkShipments> updatedList = new ArrayList<>();

    public FinalShipmentsFragment() {}

    /**
     * The framework recreates fragments through the empty constructor, so values passed here are
     * lost after a recreation. onAttach refills them from the host.
     */
    public FinalShipmentsFragment(Context context, TabValuePassingListener tabValuePassingListener) {
        this.context = context;
        this.tabValuePassingListener = tabValuePassingListener;
    }

    /**
     * Runs on every attach, so context always ends up as the current host. The listener is taken
     * from the host only if the constructor set none and the host implements the interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (tabValuePassingListener == null && context instanceof TabValuePassingListener)
            tabValuePassingListener = (TabValuePassingListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_final_shipments, container, false);
        bulkRecyclerView = (RecyclerView) view.findViewById(R.id.listViewBulk);

        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        bulkRecyclerView.setLayoutManager(mLayoutManager);

        tvConfirmBulk = (TextView) view.findViewById(R.id.tvConfirmBulk);
        tvConfirmBulk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!disableOrderButton)
                    placeorder();
            }
        });

        return view;
    }

    /**
     * Empties what will be confirmed, reports zero to the tab and shows an empty list. datalist
     * and removallist are left as they were.
     */
    public void ResetApdatorOnFinish() {
        updatedList = new ArrayList<>();
        tabValuePassingListener.UpdateTabValueEachtime(updatedList.size());
        itemArrayAdapter = new ItemArrayAdapter(updatedList, context, this);
        bulkRecyclerView.setAdapter(itemArrayAdapter);

    }

    public void DisableButtonBulkOrder() {
        disableOrderButton = true;
    }

    /**
     * Returns today's date in the device's default time zone as year-month-day. Locale.ENGLISH
     * keeps the digits and pattern rendering fixed whatever the device language.
     */
    public String getDateTimeToday() {
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return df.format(currentTime);
    }

    /**
     * A JSONException from the listener is only printed, so a failed confirm leaves the list and
     * the button state unchanged.
     */
    private void placeorder() {

        try {
            tabValuePassingListener.OnConfrimBulkOrder(updatedList);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * A missing file raises FileNotFoundException before any field changes, so the previously
     * shown list stays in place.
     */
    public void PopulateList(String picturePath) throws FileNotFoundException {

        File demoFile = new File(picturePath.toString());

        FileInputStream is = new FileInputStream(demoFile);

        CSVReader csvReader = new CSVReader(is);


        datalist = new ArrayList<>();
        removallist = new ArrayList<>();
        // The reader's result replaces the empty list assigned just above. It then becomes both
        // datalist and updatedList, one shared object.
        datalist = csvReader.read();
        tabValuePassingListener.UpdateTabValueEachtime(datalist.size());
        itemArrayAdapter = new ItemArrayAdapter(datalist, context, this);
        bulkRecyclerView.setAdapter(itemArrayAdapter);
        updatedList = datalist;

    }

    public void ListDataFromServer(List<BulkShipments> listDataFromServer) {

        datalist = new ArrayList<>();
        removallist = new ArrayList<>();
        datalist = listDataFromServer;
        tabValuePassingListener.UpdateTabValueEachtime(datalist.size());
        itemArrayAdapter = new ItemArrayAdapter(datalist, context, this);
        bulkRecyclerView.setAdapter(itemArrayAdapter);
        updatedList = datalist;
    }

    @Override
    public void onShipmentClickListenerFordetails(int i) {
        // The adapter position indexes datalist directly, so it must match the list the adapter
        // was built from. The shipment goes to the detail screen as a Serializable extra under
        // "shipment_detail".
        BulkShipments selectedShipment = datalist.get(i);
        Intent I = new Intent(context, BulkShipmentDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("shipment_detail", selectedShipment);
        I.putExtras(bundle);
        startActivity(I);
    }

    @Override
    public void OnRemovingSingleItemFromBulkList(int position) {
        // Moves the tapped item: it is appended to removallist and dropped from datalist, which is
        // also updatedList. With 5 items, removing position 2 reports 4 to the main tab and passes
        // the removal list with its new size.
        BulkShipments selectedShipment = datalist.get(position);
        removallist.add(selectedShipment);
        datalist.remove(position);
        updatedList = datalist;
        itemArrayAdapter.notifyDataSetChanged();
        tabValuePassingListener.UpdateTabValueEachtime(updatedList.size());
        tabValuePassingListener.UpdateTabRemovalValueEachtime(removallist, removallist.size());
        // A fresh adapter is set after notifyDataSetChanged, so the view is rebound from the list
        // as it now stands.
        itemArrayAdapter = new ItemArrayAdapter(updatedList, context, this);
        bulkRecyclerView.setAdapter(itemArrayAdapter);

    }

    /**
     * Appends to updatedList and points datalist at it, so detail taps index the same list the
     * adapter shows. Unlike a removal, no new count is reported here.
     */
    public void UpdateListAddedItems(BulkShipments selectedShipment) {

        updatedList.add(selectedShipment);
        datalist = updatedList;
        itemArrayAdapter = new ItemArrayAdapter(datalist, context, this);
        bulkRecyclerView.setAdapter(itemArrayAdapter);

    }
}
