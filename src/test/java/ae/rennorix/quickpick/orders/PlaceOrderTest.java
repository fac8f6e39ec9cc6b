/*
 * These Robolectric tests cover the single-order screen, a three-page ViewPager with recipient,
 * address and pieces pages, against the backend reached through WsInvokerSingleton. setUp logs in
 * and fills the static service and package type lists in DataConstants, and BulkOrderTest reuses
 * it for its own setup. settle and pick are shared with GetEstimatesTest; they wait out the
 * MaterialDialog progress pop-ups the screens show while a backend call is open. A placed order is
 * checked by taking its tracking number from the AWB download request and fetching the stored
 * shipment by it. Further tests cover editing an existing order, the new-order option and the
 * required fields of each page.
 */
package ae.rennorix.quickpick.orders;

import static ae.rennorix.quickpick.TestSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.TestSession;
import ae.rennorix.quickpick.activities.PlaceOrderActivity;
import ae.rennorix.quickpick.activities.ViewShipmentDetailsActivity;
import ae.rennorix.quickpick.models.Guest.PackageTypeDBModel;
import ae.rennorix.quickpick.models.Guest.ServiceTypeDBModel;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.JsonUtil;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {

    private final WsInvokerSingleton ws = WsInvokerSingleton.getInstance();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSession.logIn();
        // Each reply carries its list under "data". It is converted with Gson TypeTokens into
        // model lists kept in static DataConstants fields, where screens built later in the test
        // find them.
        JSONArray services = TestSession.call(cb -> ws.getServiceTypes(context, cb)).getJSONArray("data");
        DataConstants.serviceTypeDB_SingleOrder = JsonUtil.fromJsonList(services.toString(), new TypeToken<ArrayList<ServiceTypeDBModel>>() {}.getType());
        JSONArray packages = TestSession.call(cb -> ws.getPackageTypes(context, cb)).getJSONArray("data");
        DataConstants.packageTypeDB_SingleOrder = JsonUtil.fromJsonList(packages.toString(), new TypeToken<ArrayList<PackageTypeDBModel>>() {}.getType());
    }

    /** Waits until no progress dialog is showing, i.e. every backend reply the screen waits for has come. */
    static void settle() {
        // Shadow dialogs stay in getShownDialogs after they are dismissed, so each dialog is also
        // checked with isShowing; the wait ends only when no MaterialDialog is still visible.
        TestSession.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof MaterialDialog && d.isShowing()) return false;
            }
            return true;
        });
    }

    /** Opens a drill-down pop-up with its button, taps the row named name and waits for what it loads. */
    static void pick(Activity activity, int button, String name) {
        // Settling after each pick means the next pick sees the rows that this one loaded, for
        // example an area list after a city.
        TestSession.pickPlace(activity, button, name);
        settle();
    }

    private JSONObject detail(String trackingNo) throws Exception {
        // The reply's "data" holds shipmentInformation and the tracking_ShipmentItems array, which
        // the tests compare with what was entered.
        return TestSession.call(cb -> ws.GetShipmentDetailbyTrackingNo(context, trackingNo, cb)).getJSONObject("data");
    }

    /** Clicks Download in the AWB dialog the placed order offers; returns the tracking number of the AWB asked for. */
    private String downloadAwb(PlaceOrderActivity activity) {
        // The placed-order dialog is an AlertDialog that is still showing, and its positive button
        // is Download.
        TestSession.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSession.idleFor(0);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request is expected, so this is called once per activity.
        assertEquals(1, shadowOf(manager).getRequestCount());
        String uri = shadowOf(shadowOf(manager).getRequest(0)).getUri().toString();
        // The tracking number is the last path segment of the AWB download Uri.
        return uri.substring(uri.lastIndexOf('/') + 1);
    }

    /** Fills the recipient page and moves on to the address page; returns the pager. */
    private static ViewPager toAddressPage(PlaceOrderActivity activity) {
        settle();
        ViewPager pager = activity.findViewById(R.id.viewPagerPO);
        // Name and mobile are both required; if either is missing or invalid, the pager stays on
        // page 0 (see emptyRequiredFieldStopsEachPage).
        type(activity, R.id.etRecipientName, "Mariam Test Order");
        type(activity, R.id.etRecipientmobile, "0551234567");
        // Changing the page runs the screen's checks, and the assertion below confirms they
        // passed.
        pager.setCurrentItem(1);
        settle();
        assertEquals(1, pager.getCurrentItem());
        return pager;
    }

    /** Fills the three pages (Abu Dhabi / Al Reem Island, 4-hour service, two pieces) and submits. */
    private void fillAndSubmit(PlaceOrderActivity activity) {
        ViewPager pager = toAddressPage(activity);

        // City comes before area, and each pick is settled before the next one.
        pick(activity, R.id.relCity, "Abu Dhabi");
        pick(activity, R.id.relArea, "Al Reem Island");
        pick(activity, R.id.relServiceType, "Delivered within 4 hours");
        type(activity, R.id.etStreetAdress, "Tower 3, Flat 1204");
        pager.setCurrentItem(2);
        settle();
        assertEquals(2, pager.getCurrentItem());

        type(activity, R.id.etCostofgoods, "150");
        ((com.isapanah.awesomespinner.AwesomeSpinner) activity.findViewById(R.id.spinnerNoofpieces)).setSelection(1);
        type(activity, R.id.etdescpiece1, "Shoes");
        type(activity, R.id.etdescpiece2, "Bag");
        activity.findViewById(R.id.btnSubmitOrder).performClick();
    }

    @Test
    public void threePageOrderIsStoredWithItsItemsAndATrackingNumber() throws Exception {
        PlaceOrderActivity activity = Robolectric.buildActivity(PlaceOrderActivity.class).setup().get();
        fillAndSubmit(activity);

        String trackingNo = downloadAwb(activity);
        JSONObject stored = detail(trackingNo);
        JSONObject info = stored.getJSONObject("shipmentInformation");
        assertEquals("Mariam Test Order", info.getString("recipient_Name"));
        // The backend stores Al Reem Island as area 4 and the 4-hour service picked above as
        // service type 3.
        assertEquals(4, info.getInt("area_ID"));
        assertEquals(3, info.getInt("serviceTypeID"));
        assertEquals(150.0, info.getDouble("costOfGoods"), 0.001);
        JSONArray items = stored.getJSONArray("tracking_ShipmentItems");
        assertEquals(2, items.length());
        // Items keep their entry order, so index 1 is the second piece.
        assertEquals("Bag", items.getJSONObject(1).getString("description"));
    }

    @Test
    public void newOrderOptionOpensAnEmptyForm() {
        PlaceOrderActivity activity = Robolectric.buildActivity(PlaceOrderActivity.class).setup().get();
        fillAndSubmit(activity);
        // The neutral button of the placed-order dialog is the new-order option: it starts a fresh
        // PlaceOrderActivity and finishes this one.
        TestSession.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestSession.idleFor(0);
        assertEquals(PlaceOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Places an order the way the app posts it, in Abu Dhabi / Al Reem Island with two pieces; returns its tracking number. */
    private String placeAtBackend(String name) throws Exception {
        // The order is posted straight to the backend, bypassing the screen. The cod of 80 equals
        // the item costs 50 + 30, and shipper_ID is taken from the logged-in shipper in
        // DataConstants.
        JSONObject shipment = new JSONObject().put("shipper_ID", DataConstants.shipperData.getShipper_ID()).put("recipient_Name", name)
                .put("recipientMobile1", "0551234567").put("address_Type", 0).put("country_ID", 1).put("city_ID", 2).put("area_ID", 4)
                .put("street_Address", "Tower 3").put("remarks", "").put("costOfGoods", 80).put("no_Of_Pieces", 2)
                .put("serviceTypeID", 1).put("packageTypeId", 1);
        JSONArray items = new JSONArray().put(new JSONObject().put("costOfGoods", 50).put("description", "Lamp"))
                .put(new JSONObject().put("costOfGoods", 30).put("description", "Shade"));
        return TestSession.placeOrder(shipment, items).getString("trackingNo");
    }

    @Test
    public void editFromTheDetailsScreenIsStored() throws Exception {
        String trackingNo = placeAtBackend("Edit Me");
        // The edit screen is reached through the UI: the details screen opens with the trackingno
        // extra, and the intent from its Edit button is replayed into PlaceOrderActivity.
        ViewShipmentDetailsActivity details = Robolectric.buildActivity(ViewShipmentDetailsActivity.class,
                new Intent(context, ViewShipmentDetailsActivity.class).putExtra("trackingno", trackingNo)).setup().get();
        settle();
        details.findViewById(R.id.btnEditShipment).performClick();
        Intent edit = shadowOf(details).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), edit.getComponent().getClassName());

        PlaceOrderActivity activity = Robolectric.buildActivity(PlaceOrderActivity.class, edit).setup().get();
        settle();
        // The form is prefilled from the stored order, page by page, as the later street check
        // also shows.
        assertEquals("Edit Me", ((EditText) activity.findViewById(R.id.etRecipientName)).getText().toString());
        type(activity, R.id.etRecipientName, "Edited Name");
        ViewPager pager = activity.findViewById(R.id.viewPagerPO);
        pager.setCurrentItem(1);
        settle();
        assertEquals("Tower 3", ((EditText) activity.findViewById(R.id.etStreetAdress)).getText().toString());
        type(activity, R.id.etStreetAdress, "Tower 4");
        pager.setCurrentItem(2);
        settle();
        assertEquals(2, pager.getCurrentItem());
        type(activity, R.id.etdescpiece2, "Blue shade");
        activity.findViewById(R.id.btnSubmitOrder).performClick();

        // An edit keeps the tracking number, so the AWB download names the same one.
        assertEquals(trackingNo, downloadAwb(activity));
        JSONObject stored = detail(trackingNo);
        JSONObject info = stored.getJSONObject("shipmentInformation");
        assertEquals("Edited Name", info.getString("recipient_Name"));
        assertEquals("Tower 4", info.getString("street_Address"));
        // The area was not picked again, so it keeps the placed value of 4; the two items stay,
        // with only the second description replaced.
        assertEquals(4, info.getInt("area_ID"));
        JSONArray items = stored.getJSONArray("tracking_ShipmentItems");
        assertEquals(2, items.length());
        assertEquals("Blue shade", items.getJSONObject(1).getString("description"));
    }

    @Test
    public void emptyRequiredFieldStopsEachPage() throws Exception {
        PlaceOrderActivity activity = Robolectric.buildActivity(PlaceOrderActivity.class).setup().get();
        settle();
        ViewPager pager = activity.findViewById(R.id.viewPagerPO);
        // With the name empty, the page change is refused and the error sits on the name field.
        type(activity, R.id.etRecipientmobile, "0551234567");
        pager.setCurrentItem(1);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Enter Name", ((EditText) activity.findViewById(R.id.etRecipientName)).getError().toString());
        type(activity, R.id.etRecipientName, "Someone");
        // A five-digit mobile number is rejected with its own error.
        type(activity, R.id.etRecipientmobile, "05512");
        pager.setCurrentItem(1);
        assertEquals("Invalid Mobile", ((EditText) activity.findViewById(R.id.etRecipientmobile)).getError().toString());

        type(activity, R.id.etRecipientmobile, "0551234567");
        pager.setCurrentItem(1);
        settle();
        // Only a city is picked, so the move to page 2 is refused and a snackbar asks for the
        // area.
        pick(activity, R.id.relCity, "Dubai");
        pager.setCurrentItem(2);
        TestSession.idleFor(0);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Please Select Area ", ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());

        pick(activity, R.id.relArea, "Deira");
        type(activity, R.id.etStreetAdress, "Street 5");
        pager.setCurrentItem(2);
        settle();
        // Submitting with no cost of goods sets an error on that field and shows no AlertDialog,
        // so no order was placed.
        activity.findViewById(R.id.btnSubmitOrder).performClick();
        TestSession.idleFor(0);
        assertEquals("Enter Collectable Cash", ((EditText) activity.findViewById(R.id.etCostofgoods)).getError().toString());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AlertDialog));
    }

    @Test
    public void manualAddressStillNeedsAServiceType() throws Exception {
        JSONArray services = TestSession.call(cb -> ws.getServiceTypes(context, cb)).getJSONArray("data");
        // The first service type's id is changed to -1 before the screen is built, so the screen
        // starts with the changed list.
        services.getJSONObject(0).put("serviceTypeID", -1);
        DataConstants.serviceTypeDB_SingleOrder = JsonUtil.fromJsonList(services.toString(), new TypeToken<ArrayList<ServiceTypeDBModel>>() {}.getType());
        PlaceOrderActivity activity = Robolectric.buildActivity(PlaceOrderActivity.class).setup().get();
        ViewPager pager = toAddressPage(activity);
        // The checkbox switches the page to a manual address, which is then typed in.
        activity.findViewById(R.id.cbIsAddressing).performClick();
        type(activity, R.id.etManualAddress, "Villa 3, Jumeirah 1, Dubai");
        // No service type was picked, so the page stays at 1 while the manual address field shows
        // no error.
        pager.setCurrentItem(2);
        TestSession.idleFor(0);
        assertEquals(1, pager.getCurrentItem());
        assertNull(((EditText) activity.findViewById(R.id.etManualAddress)).getError());
    }
}
