/*
 * Runs a bulk order. The user picks a CSV file, the shipments fragment lists its rows, and rows
 * move between the shipments and removed tabs, whose counters the fragments update through
 * TabValuePassingListener. Confirm builds a request body for each listed shipment, then posts them
 * one at a time, each reply starting the next. Meanwhile it collects tracking numbers for
 * successes and shipments for failures. When the chain ends, placed rows leave the list, failed
 * ones stay, and a dialog offers the PDF way bills or a new bulk order.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.BulkTabsAdaptor;
import ae.rennorix.quickpick.fragments.BulkOrderFragments.FinalShipmentsFragment;
import ae.rennorix.quickpick.fragments.BulkOrderFragments.RemovedShipmentsFragment;
import ae.rennorix.quickpick.listeners.DialogListener.OnDownloadAWBListener;
import ae.rennorix.quickpick.listeners.TabValuePassingListener;
import ae.rennorix.quickpick.listeners.VolleyCallbackListener;
import ae.rennorix.quickpick.models.BulkShipments;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.Constants;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.VolleyUtil;
import ae.rennorix.quickpick.utils.dialogs.DownloadAWBdialog;

import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.utils.ContentUriUtils;

import java.io.FileNotFoundException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bulk order from a CSV file: the shipments tab lists the rows read by CSVReader, the removed tab
 * the rows taken out. Confirm places every listed shipment through the single-order endpoint, one
 * after another, then offers their way bills.
 */
public class PlaceBulkOrderActivity extends AppCompatActivity implements TabValuePassingListener, OnDownloadAWBListener {

    Button btnChooseCsv;
    TabLayout tabsBulk;
    ViewPager viewPagerBulk;
    BulkTabsAdaptor bulkTabsAdaptor;
    FinalShipmentsFragment finalShipmentsFragment;
    RemovedShipmentsFragment removedShipmentsFragment;

    MaterialDialog mMaterialDialog;
    DownloadAWBdialog download;
    DownloadManager downloadManager;

    /**
     * Set together in OnConfrimBulkOrder: orderRequests.get(i) is the body for orderList.get(i).
     */
    List<BulkShipments> orderList = new ArrayList<>();
    List<JSONObject> orderRequests = new ArrayList<>();
    /**
     * Filled during the chain; at its end, failedList and trackingNos together account for every
     * shipment in orderList.
     */
    List<BulkShipments> failedList = new ArrayList<>();
    List<String> trackingNos = new ArrayList<>();
    /**
     * Index of the request in flight. It advances only inside a reply callback, so requests never
     * overlap.
     */
    int orderIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_bulk_order);
        setTitle("" + getResources().getString(R.string.bulkorder));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        btnChooseCsv = findViewById(R.id.btnChooseCsv);
        tabsBulk = findViewById(R.id.tabsBulk);
        viewPagerBulk = findViewById(R.id.viewPagerBulk);

        finalShipmentsFragment = new FinalShipmentsFragment(this, this);
        removedShipmentsFragment = new RemovedShipmentsFragment(this, this);
        bulkTabsAdaptor = new BulkTabsAdaptor(getSupportFragmentManager(), this);
        bulkTabsAdaptor.addFragment(finalShipmentsFragment, "Shipments");
        bulkTabsAdaptor.addFragment(removedShipmentsFragment, "Removed");
        viewPagerBulk.setAdapter(bulkTabsAdaptor);
        // Creates one tab per page, using the titles given to the adaptor.
        tabsBulk.setupWithViewPager(viewPagerBulk);
        // The tab views must exist before any counter update, which writes into them.
        highLightCurrentTab(0);
        viewPagerBulk.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Redraws every tab, so only the page now shown uses the highlighted view.
                highLightCurrentTab(position);
            }
        });

        btnChooseCsv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One file at most, and the only type the picker is given is CSV.
                FilePickerBuilder.getInstance().setMaxCount(1)
                        .setActivityTheme(R.style.FilePickerTheme)
                        .setActivityTitle("choose CSV file")
                        .addFileSupport("CSV", new String[]{"csv"}, R.drawable.excelicon)
                        .enableDocSupport(false)
                        .pickFile(PlaceBulkOrderActivity.this);
            }
        });
    }

    /**
     * Gives every tab its plain view, then replaces the view of the tab at position with the
     * selected one. For example, position 1 leaves tab 0 plain and highlights tab 1. Each custom
     * view is cleared first, so the new view replaces it.
     */
    private void highLightCurrentTab(int position) {
        for (int i = 0; i < tabsBulk.getTabCount(); i++) {
            TabLayout.Tab tab = tabsBulk.getTabAt(i);
            tab.setCustomView(null);
            tab.setCustomView(bulkTabsAdaptor.getTabView(i));
        }
        TabLayout.Tab tab = tabsBulk.getTabAt(position);
        tab.setCustomView(null);
        tab.setCustomView(bulkTabsAdaptor.getSelectedTabView(position));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 234 is the file picker's document request code
        if (requestCode == 234 && resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> docs = data.getParcelableArrayListExtra("SELECTED_DOCS");
            if (docs == null || docs.isEmpty()) {
                return;
            }
            try {
                // Turns the content Uri into a file path for the fragment to read. The extension
                // is checked on that path, so a file not ending in .csv, in any case, is refused.
                String path = ContentUriUtils.INSTANCE.getFilePath(this, docs.get(0));
                if (path != null && path.toLowerCase().endsWith(".csv")) {
                    finalShipmentsFragment.PopulateList(path);
                    // A new file starts the removed tab afresh: its list is emptied and its
                    // counter set to 0.
                    removedShipmentsFragment.UpdateListRemovalItems(new ArrayList<BulkShipments>());
                    bulkTabsAdaptor.UpdateRemovedDigits(0);
                } else {
                    CommonUtil.showToast("Error: Please Choose CSV file");
                }
            } catch (URISyntaxException | FileNotFoundException e) {
                // An unresolvable Uri or an unreadable file ends here with a toast, and the lists
                // stay as they were.
                e.printStackTrace();
                CommonUtil.showToast("Problem inside file. Please Fix and upload again..");
            }
        }
    }

    @Override
    public void UpdateTabValueEachtime(int normaltabCount) {
        bulkTabsAdaptor.UpdateValueDigitsAll(normaltabCount);
    }

    @Override
    public void UpdateTabAddValueEachtime(int addedCount) {
        // The count is the size of the removal list after one shipment was put back.
        bulkTabsAdaptor.UpdateRemovedDigits(addedCount);
    }

    @Override
    public void UpdateTabRemovalValueEachtime(List<BulkShipments> listtoremove, int removaltabCount) {
        // The removed fragment's list and the removed counter are updated in the same call, so the
        // tab and its count change together.
        removedShipmentsFragment.UpdateListRemovalItems(listtoremove);
        bulkTabsAdaptor.UpdateRemovedDigits(removaltabCount);
    }

    @Override
    public void UpdateTabAddingBackValueEachtime(BulkShipments model, int addedtabcount) {
        // A shipment put back from the removed tab is added to the shipments list.
        finalShipmentsFragment.UpdateListAddedItems(model);
        // -1 adds one to the shipments tab counter.
        bulkTabsAdaptor.UpdateValueDigitsAll(-1);
    }

    /**
     * All request bodies are built before the first request, so a JSONException leaves nothing
     * placed.
     */
    @Override
    public void OnConfrimBulkOrder(List<BulkShipments> list) throws JSONException {
        // An empty list stops before any dialog opens or any request is sent.
        if (list.isEmpty()) {
            CommonUtil.showToast("No shipments to place");
            return;
        }
        // Copied, so later changes to the fragment's list cannot shift what orderIndex points at
        // during the chain.
        orderList = new ArrayList<>(list);
        orderRequests = new ArrayList<>();
        for (BulkShipments shipment : orderList) {
            // One body per shipment, in the same order as orderList.
            orderRequests.add(getjSONValues(shipment));
        }
        // Cleared for each confirm, so a retry counts only the shipments still listed, with
        // nothing carried over from the earlier run.
        failedList = new ArrayList<>();
        trackingNos = new ArrayList<>();
        orderIndex = 0;

        // The progress dialog stays up until OnBulkOrderFinished.
        mMaterialDialog = CommonUtil.getProgressDialog(this, R.string.placeorder, R.string.dialog_message_wait);
        mMaterialDialog.show();
        // Starts the chain at index 0. PlaceNextOrder calls itself from each reply until the index
        // passes the end.
        PlaceNextOrder();
    }

    /**
     * Same body as PlaceOrderActivity builds from its forms. A CSV row carries its address as text
     * (isManual), so it goes out as a manual address with no country, city or area ids, and with
     * the first service and package types, which the single order form also preselects.
     */
    private JSONObject getjSONValues(BulkShipments sh) throws JSONException {
        JSONObject jsObject1 = new JSONObject();
        // The fragment supplies today's date for each body.
        jsObject1.put("shipment_Date", finalShipmentsFragment.getDateTimeToday());
        jsObject1.put("barcode", "");
        jsObject1.put("shipper_ID", DataConstants.shipperData.getShipper_ID());
        jsObject1.put("recipient_Name", sh.getRecipentName());
        jsObject1.put("recipientLandline", "");
        jsObject1.put("recipientMobile1", sh.getMobile1());
        jsObject1.put("recipientMobile2", sh.getMobile2());
        jsObject1.put("shipper_Ref", sh.getShipper_ref());
        // The boolean address type is sent as 1 or 0.
        jsObject1.put("address_Type", sh.getAddressType() ? 1 : 0);
        jsObject1.put("country_ID", 0);
        jsObject1.put("city_ID", 0);
        jsObject1.put("area_ID", 0);
        // The four CSV parts joined with single spaces. For example, street "5 Bay Rd", area
        // "North", city "Lakeview" and country "Land" give "5 Bay Rd North Lakeview Land". A null
        // part appears as the word null.
        jsObject1.put("recipient_Address", sh.getStreet() + " " + sh.getArea() + " " + sh.getCity() + " " + sh.getCountry());
        jsObject1.put("street_Address", sh.getStreet());
        jsObject1.put("remarks", sh.getRemarks());
        jsObject1.put("costOfGoods", sh.getCostOfGoods());
        jsObject1.put("description", sh.getDescp1());
        jsObject1.put("no_Of_Pieces", sh.getNumbersofitems());
        jsObject1.put("useSpecificCOGForPieces", 0);
        jsObject1.put("actualWeight", 0);
        jsObject1.put("chargeableWeight", 0);
        jsObject1.put("areaName", sh.getArea());
        // Takes index 0 of the cached single-order lists, so both lists must be loaded and
        // non-empty before confirm.
        jsObject1.put("serviceTypeID", DataConstants.serviceTypeDB_SingleOrder.get(0).getServiceTypeID());
        jsObject1.put("packageTypeId", (int) DataConstants.packageTypeDB_SingleOrder.get(0).getPackageTypeId());
        jsObject1.put("itemValue", sh.getItemValue());

        // A CSV row has five item slots. For example, 3 pieces give items from slots 1 to 3, and 7
        // pieces give the five slots plus two items with cost 0.0 and an empty description. Zero
        // pieces give an empty array.
        float[] cods = {sh.getCod1(), sh.getCod2(), sh.getCod3(), sh.getCod4(), sh.getCod5()};
        String[] descps = {sh.getDescp1(), sh.getDescp2(), sh.getDescp3(), sh.getDescp4(), sh.getDescp5()};
        JSONArray jsArray1 = new JSONArray();
        for (int i = 0; i < sh.getNumbersofitems(); i++) {
            JSONObject item = new JSONObject();
            item.put("costOfGoods", i < 5 ? cods[i] : 0.0);
            item.put("description", i < 5 ? descps[i] : "");
            item.put("remarks", "");
            jsArray1.put(item);
        }

        JSONObject jsonObject = new JSONObject();
        // The shipment fields and its items are sent as two sibling keys of one object.
        jsonObject.put("shipment", jsObject1);
        jsonObject.put("shipmentItems", jsArray1);
        return jsonObject;
    }

    /**
     * Places orderList[orderIndex]; each reply, success or not, moves on to the next shipment.
     */
    private void PlaceNextOrder() {
        if (orderIndex >= orderList.size()) {
            OnBulkOrderFinished();
            return;
        }
        // Final so the callbacks record this exact shipment if it fails.
        final BulkShipments shipment = orderList.get(orderIndex);
        VolleyUtil.postJsonObjectRequest(this, Constants.API_POST_PLACEORDER, orderRequests.get(orderIndex), null, new VolleyCallbackListener() {
            @Override
            public void onSuccessResponse(JsonElement result, String type) {
                JsonObject mJsonObject = result.getAsJsonObject();
                // Same rule as PlaceOrderActivity: only "data" == "success" counts as placed.
                if (mJsonObject.get("data").getAsString().equals("success")) {
                    // Kept for the way bill downloads after the chain ends.
                    trackingNos.add(mJsonObject.get("trackingNo").getAsString());
                } else {
                    failedList.add(shipment);
                }
                // Advances before the next call so that call reads the next shipment. For example,
                // with 3 shipments the third reply sets the index to 3 and the chain ends.
                orderIndex++;
                PlaceNextOrder();
            }

            @Override
            public void onErrorResponse(String error, int statusCode) {
                // A network or HTTP error counts as a failure, just like a rejected reply, and the
                // chain goes on.
                failedList.add(shipment);
                orderIndex++;
                PlaceNextOrder();
            }
        });
    }

    /**
     * The list keeps only the shipments that were not placed, so confirming again retries them;
     * when all were placed the list is emptied and confirm is disabled.
     */
    private void OnBulkOrderFinished() {
        if (!mMaterialDialog.isCancelled())
            mMaterialDialog.dismiss();

        // For example, 5 shipments with 2 failures give "3 of 5 shipments placed".
        CommonUtil.showToast(trackingNos.size() + " of " + orderList.size() + " shipments placed");
        if (failedList.isEmpty()) {
            finalShipmentsFragment.ResetApdatorOnFinish();
            finalShipmentsFragment.DisableButtonBulkOrder();
        } else {
            finalShipmentsFragment.ListDataFromServer(failedList);
        }

        if (!trackingNos.isEmpty()) {
            // Set only when at least one order went through.
            DataConstants.UpdateAmountRequired = true;
            download = new DownloadAWBdialog(PlaceBulkOrderActivity.this);
            // Not cancelable, so the user must pick one of the dialog's options.
            download.setCancelable(false);
            download.show(getSupportFragmentManager(), "awbDialog");
        }
    }

    @Override
    public void OnDownloadAWBOptionSelect() {
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // One download per placed shipment, saved to the public Downloads folder as the tracking
        // number plus .pdf. For example, tracking number 12345 fetches API_GET_SHIPMENT_AWB +
        // 12345 into 12345.pdf.
        for (String trackingno : trackingNos) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(Constants.API_GET_SHIPMENT_AWB + trackingno));
            request.setTitle("" + trackingno);
            request.setDescription("downloading way bill from server");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, trackingno + ".pdf");
            downloadManager.enqueue(request);
        }
        CommonUtil.showToast("Downloading " + trackingNos.size() + " way bills..");
    }

    @Override
    public void OnNewOrderOptionSelect() {
        // Reopens this screen and closes the current one, so every list, counter and tab starts
        // empty.
        download.dismiss();
        startActivity(new Intent(getApplicationContext(), PlaceBulkOrderActivity.class));
        finish();
    }

    @Override
    public void OnDismissSelect() {
        // Shipments that were not placed stay on screen for another try.
        if (failedList.isEmpty())
            finish();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the screen whatever shipments are still listed.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
