/*
 * Robolectric tests that walk the guest request screens the way a user would. They cover the Fetch
 * order from the dashboard through to a placed order checked against the server, the Send delivery
 * map, and adding, editing and deleting saved members. They also check the refusals for incomplete
 * input. Each screen is built from the intent its caller actually started, through open, pick or
 * memberScreen, and results go back through resultTo. Screens share state through static
 * DataConstants fields, so tests that start mid-flow set serviceType, guestRequestModel and
 * similar fields themselves first.
 */
package ae.rennorix.quickpick.request;

import static ae.rennorix.quickpick.TestSession.text;
import static ae.rennorix.quickpick.TestSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.TestSession;
import ae.rennorix.quickpick.activities.PlacesSuggestionActivity;
import ae.rennorix.quickpick.activities.Guest.*;
import ae.rennorix.quickpick.activities.Guest.Database.DbHandler;
import ae.rennorix.quickpick.fragments.Guest.ServiceTypeFragment;
import ae.rennorix.quickpick.models.Guest.DeliveryToDetails;
import ae.rennorix.quickpick.models.Guest.GuestRequestModel;
import ae.rennorix.quickpick.models.MembersModel;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The Send/Fetch/Sell request, saved members and the map pickers. */
@RunWith(RobolectricTestRunner.class)
public class RequestJobsTest {
    /**
     * Application context from Robolectric, passed to DbHandler and to every web service call the
     * tests make directly.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used to query the server independently, so what the app stored can be compared with what the
     * screens showed.
     */
    private final WsInvokerSingleton ws = WsInvokerSingleton.getInstance();

    /**
     * Runs before every test: permissions are granted before logging in, and later tests read
     * DataConstants.shipperData after this has run.
     */
    @Before
    public void logIn() throws Exception {
        TestSession.grantPermissions();
        TestSession.logIn();
    }

    /** Builds the screen the caller started last, checked by class. */
    static <T extends Activity> T open(Activity caller, Class<T> screen) {
        // Robolectric removes the intent from its queue of started activities, so each start can
        // be opened only once; a null here means the caller started nothing, and the message names
        // the expected screen.
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not started", next);
        // Compares full class names, so starting any other screen fails even when the simple names
        // match.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the very intent the
        // caller started, so its extras reach the screen.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static String error(Activity a, int id) {
        // String.valueOf turns a missing error into the text "null", so a field without an error
        // fails the equality check instead of throwing.
        return String.valueOf(((TextView) a.findViewById(id)).getError());
    }

    /** The view with id in the first row of the list, laid out. */
    static View row(RecyclerView list, int id) {
        // A RecyclerView binds no rows until it is measured and laid out; a fixed 1000 by 3000 box
        // leaves room for the first row, which is child 0 because nothing has scrolled.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.getChildAt(0).findViewById(id);
    }

    static String rowText(RecyclerView list, int id) {
        // The view found in the row must be a TextView, or the cast throws.
        return ((TextView) row(list, id)).getText().toString();
    }

    /** Hands the result the finished screen set back to its caller. */
    static void resultTo(Activity caller, Intent request, Activity screen) {
        // The screen must already be finishing; its recorded result code and intent are then
        // delivered to the caller's onActivityResult, matched to the request intent.
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Opens the picker the caller started for a result, types the address, taps Done and hands the result back. */
    static void pick(Activity caller, Class<? extends MapsActivity> picker, String address) {
        // The picker has to be started for a result, since only that queue is read here; the
        // returned intent carries the request code used later by resultTo.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), request.getComponent().getClassName());
        MapsActivity map = Robolectric.buildActivity(picker, request).setup().get();
        // Gives the picker a calling activity, as a real start for a result would, before Done
        // sets the result.
        shadowOf(map).setCallingActivity(caller.getComponentName());
        // Only the address field is typed; Done on an empty address is refused (see
        // incompleteContactAddressOrPickIsRefused), so the address must be set first.
        type(map, R.id.etMapAddress, address);
        map.findViewById(R.id.btnMapDone).performClick();
        resultTo(caller, request, map);
    }

    @Test
    public void receiveRequestFromTheDashboardStoresTheOrderAndItsPickup() throws Exception {
        // Stores one saved member locally, so the request screen's member list has the first row
        // tapped further down.
        new DbHandler(app).InsertMemberDetails("Huda Saleh", "0509998877", "Deira, Dubai", "0.0", "0.0", "Tower 9", "Huda", "Dubai");
        // Emptying the package type list means the wait below passes only once the dashboard has
        // loaded it again.
        DataConstants.packageTypeDB_SingleOrder = new ArrayList<>();
        GuestMainActivity main = Robolectric.buildActivity(GuestMainActivity.class).setup().get();
        TestSession.idleUntil(() -> !DataConstants.packageTypeDB_SingleOrder.isEmpty());
        // The Receive tile switches the app into Fetch mode before starting the contact screen.
        main.findViewById(R.id.LsReceive).performClick();
        assertEquals(DataConstants.Service.FETCH, DataConstants.serviceType);

        AddPickupContactActivity contact = open(main, AddPickupContactActivity.class);
        // The contact screen titles itself after the chosen service.
        assertEquals("Fetch", contact.getTitle().toString());
        type(contact, R.id.etRecpName, "Samir Sender");
        type(contact, R.id.recpMobile, "0521112233");
        contact.findViewById(R.id.btnAddRecpLoc).performClick();

        GuestPickupRequestActivity request = open(contact, GuestPickupRequestActivity.class);
        // The map picker fills the full pickup address; the street is typed separately afterwards.
        request.findViewById(R.id.chooseFromMapPickup).performClick();
        pick(request, MapsActivity.class, "Al Reem, Abu Dhabi");
        assertEquals("Al Reem, Abu Dhabi", text(request, R.id.etFullAddressPickup));
        type(request, R.id.etStreetAdressPickup, "Villa 7");
        // Tapping the first saved member copies its address into the delivery fields: its location
        // goes to the full address and its street to the street field.
        row(request.findViewById(R.id.recyclerViewMembersRequestDelivery), R.id.rel_SingleMember).performClick();
        assertEquals("Deira, Dubai", text(request, R.id.etFullAddressDelivery));
        assertEquals("Tower 9", text(request, R.id.etStreetAdressDelivery));
        ((ViewPager) request.findViewById(R.id.viewpagerdelivery)).setCurrentItem(1);
        request.findViewById(R.id.relConfirmDeal).performClick();

        PackageRuleActivity pkg = open(request, PackageRuleActivity.class);
        EditText length = pkg.findViewById(R.id.etLength);
        // The field is cleared and 5 is inserted at the cursor, as a keyboard would, so the
        // screen's text watchers see a typed value.
        length.setText("");
        length.getText().insert(length.getSelectionStart(), "5");
        assertEquals(5, Double.parseDouble(length.getText().toString()), 0);
        // Confirming the package shows the rate list fragment; its view appears only after the
        // looper runs, hence the wait.
        pkg.findViewById(R.id.relPackageRule).performClick();
        TestSession.idleUntil(() -> rates(pkg) != null);
        RecyclerView list = rates(pkg).getView().findViewById(R.id.rv_Services);
        // The shown rate has its currency suffix removed, e.g. "25 AED" becomes "25", so it can be
        // parsed and compared.
        String rate = rowText(list, R.id.tvServiceRate).replace("AED", "").trim();
        // The pickup city is taken from the map address: "Al Reem, Abu Dhabi" gives "Abu Dhabi".
        assertEquals("Abu Dhabi", DataConstants.guestRequestModel.pickup.getCityName());
        // Asks the server for rates with the same shipper and cities the app used; the first entry
        // of data.list should match the first row shown.
        JSONObject offered = TestSession.call(cb -> ws.PackageRates(app, DataConstants.shipperData.getShipper_ID(), 1, 0, "Abu Dhabi", "Dubai", cb))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals(offered.getDouble("chargeableRate"), Double.parseDouble(rate), 0.001);
        // Choosing the first service card opens payment with that rate.
        row(list, R.id.card_serviceType).performClick();

        PaymentGuestActivity payment = open(pkg, PaymentGuestActivity.class);
        // Payment shows the chosen rate with " AED" appended again.
        assertEquals(rate + " AED", text(payment, R.id.tvDeliveryCharges));
        // The Fetch section of the payment form is the visible one in this mode.
        assertEquals(View.VISIBLE, payment.findViewById(R.id.LFETCH).getVisibility());
        type(payment, R.id.etRecpNameR, "Samir Sender");
        type(payment, R.id.recpMobileR, "0521112233");
        payment.findViewById(R.id.btnGuestPlaceOrder).performClick();
        // Placing the order is asynchronous; the flow is done once a dialog holding the tracking
        // number view is shown.
        TestSession.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvTrackingnoG) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        String trackingNo = ((TextView) popup.findViewById(R.id.tvTrackingnoG)).getText().toString();

        // Looks the order up on the server by tracking number to check what was stored.
        JSONObject stored = TestSession.call(cb -> ws.GetShipmentDetailbyTrackingNo(app, trackingNo, cb)).getJSONObject("data").getJSONObject("shipmentInformation");
        // In Fetch mode the shipper is the recipient, so the stored name and mobile come from the
        // logged-in shipper's data.
        assertEquals(DataConstants.shipperData.getShipperName(), stored.getString("recipient_Name"));
        assertEquals(DataConstants.shipperData.getContactNo_Office1(), stored.getString("recipientMobile1"));
        // The recipient address is street, comma and full address: "Tower 9" and "Deira, Dubai"
        // give "Tower 9, Deira, Dubai".
        assertEquals("Tower 9, Deira, Dubai", stored.getString("recipient_Address"));
        assertEquals(offered.getInt("serviceTypeId"), stored.getInt("serviceTypeID"));
        assertEquals(1, stored.getInt("packageTypeId"));
        JSONObject pickup = pickupOf(trackingNo);
        assertEquals("Samir Sender", pickup.getString("senderName"));
        // The pickup address joins its parts with " , ": "Villa 7" and "Al Reem, Abu Dhabi" give
        // "Villa 7 , Al Reem, Abu Dhabi".
        assertEquals("Villa 7 , Al Reem, Abu Dhabi", pickup.getString("address"));
        // The pickup's collection charge equals the rate that was offered and chosen.
        assertEquals(offered.getDouble("chargeableRate"), pickup.getDouble("collectionCharges"), 0.001);

        // Dismissing the tracking popup leads to a second alert; its negative button returns to
        // the dashboard.
        popup.findViewById(R.id.tvOKG).performClick();
        TestSession.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the tasks already posted, so the dashboard start is queued before it is opened.
        TestSession.idleFor(0);
        open(payment, GuestMainActivity.class);
        // Finishing the order leaves the saved-member delivery flag cleared.
        assertFalse(DataConstants.isUsingDeliveryMember);
    }

    @Test
    public void sendRequestTakesTheDeliveryAddressFromTheMapToTheRequestScreen() {
        // The test starts at the recipient screen without the dashboard, so it sets the Send
        // service and an empty request with a delivery part itself.
        DataConstants.serviceType = DataConstants.Service.SEND;
        DataConstants.guestRequestModel = new GuestRequestModel();
        DataConstants.guestRequestModel.delivery = new DeliveryToDetails();
        AddRecipientActivity recipient = Robolectric.buildActivity(AddRecipientActivity.class).setup().get();
        assertEquals("Send", recipient.getTitle().toString());
        type(recipient, R.id.etRecpName, "Omar Khalid");
        type(recipient, R.id.recpMobile, "0501234567");
        recipient.findViewById(R.id.btnAddRecpLoc).performClick();

        DeliveryActivity delivery = open(recipient, DeliveryActivity.class);
        delivery.findViewById(R.id.btnChooseLocation).performClick();
        // The delivery map is started plainly, not for a result, so it is opened with open rather
        // than pick.
        Maps2Activity map = open(delivery, Maps2Activity.class);
        type(map, R.id.etMapAddress, "Al Majaz, Sharjah");
        type(map, R.id.etMapStreet, "Block C");
        // Done splits the address: the part before the comma, "Al Majaz", becomes the delivery
        // sub-locality.
        map.findViewById(R.id.btnMapDone).performClick();
        assertEquals("Al Majaz", DataConstants.subLocalityDelivery);

        // Instead of returning a result, the map starts a new delivery screen that shows the
        // picked address and street.
        DeliveryActivity shown = open(map, DeliveryActivity.class);
        assertEquals("Al Majaz, Sharjah", text(shown, R.id.tvLocationAdress));
        assertEquals("Block C", text(shown, R.id.tvStreetAdress));
        shown.findViewById(R.id.btnConfirm).performClick();
        GuestPickupRequestActivity request = open(shown, GuestPickupRequestActivity.class);
        assertEquals("Al Majaz, Sharjah", text(request, R.id.etFullAddressDelivery));
        // The delivery city is the part after the comma, "Sharjah".
        assertEquals("Sharjah", DataConstants.guestRequestModel.delivery.getCityName());
    }

    static AddMembersActivity memberScreen(Activity members, View tap) {
        // Taps the given view, expects the member form started for a result, and builds it from
        // that request intent; so the form's getIntent() can be passed to resultTo.
        tap.performClick();
        Intent request = shadowOf(members).getNextStartedActivityForResult().intent;
        assertEquals(AddMembersActivity.class.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(AddMembersActivity.class, request).setup().get();
    }

    @Test
    public void memberIsAddedEditedAndDeleted() {
        ViewMembersActivity members = Robolectric.buildActivity(ViewMembersActivity.class).setup().get();
        RecyclerView list = members.findViewById(R.id.rvMembers);
        // An empty member store shows the no-members text.
        assertEquals(View.VISIBLE, members.findViewById(R.id.tvNoMembers).getVisibility());

        AddMembersActivity add = memberScreen(members, members.findViewById(R.id.btnAddMember));
        type(add, R.id.etMemberName, "Ahmed Saeed");
        type(add, R.id.etmemberMobile, "0561237890");
        add.findViewById(R.id.etmemberLocation).performClick();
        // The member location is picked with the member map and copied into the location field.
        pick(add, MapsMemberActivity.class, "Al Nahda, Sharjah");
        assertEquals("Al Nahda, Sharjah", text(add, R.id.etmemberLocation));
        type(add, R.id.etmemberStreet, "Building 5");
        type(add, R.id.etmemberDisplayName, "Ahmed");
        add.findViewById(R.id.btnCreateMember).performClick();
        resultTo(members, add.getIntent(), add);
        // After the result comes back, the list reloads and shows a toast; the new row shows the
        // city "Sharjah" taken from the picked address.
        assertEquals("Member added", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Sharjah", rowText(list, R.id.tvMemberCityNameItem));

        // Tapping a row opens the same form, filled in for editing.
        AddMembersActivity edit = memberScreen(members, row(list, R.id.cv_SingleMember));
        assertEquals("Ahmed Saeed", text(edit, R.id.etMemberName));
        type(edit, R.id.etmemberDisplayName, "Ahmed S");
        edit.findViewById(R.id.btnCreateMember).performClick();
        resultTo(members, edit.getIntent(), edit);
        // Saving an edit updates the row in place, so the count stays at one.
        assertEquals("Ahmed S", rowText(list, R.id.tvMemberDisplayNameItem));

        AddMembersActivity delete = memberScreen(members, row(list, R.id.cv_SingleMember));
        delete.findViewById(R.id.btnDeleteMember).performClick();
        resultTo(members, delete.getIntent(), delete);
        // Deleting the only member empties the list and brings the no-members text back.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, members.findViewById(R.id.tvNoMembers).getVisibility());
    }

    @Test
    public void incompleteContactAddressOrPickIsRefused() {
        // Fetch mode is set because the contact screen is built here without the dashboard.
        DataConstants.serviceType = DataConstants.Service.FETCH;
        AddPickupContactActivity contact = Robolectric.buildActivity(AddPickupContactActivity.class).setup().get();
        type(contact, R.id.etRecpName, "Samir Sender");
        // The mobile has nine digits, one short of the ten-digit number the Fetch order test
        // accepts.
        type(contact, R.id.recpMobile, "052111223");
        contact.findViewById(R.id.btnAddRecpLoc).performClick();
        assertEquals("Invalid Mobile", error(contact, R.id.recpMobile));
        // A refused form starts no next screen.
        assertNull(shadowOf(contact).getNextStartedActivity());

        GuestPickupRequestActivity request = Robolectric.buildActivity(GuestPickupRequestActivity.class).setup().get();
        // Confirming with no pickup address puts the error on the pickup address field.
        request.findViewById(R.id.relConfirmDeal).performClick();
        assertEquals("Enter Address Information", error(request, R.id.etFullAddressPickup));
        assertNull(shadowOf(request).getNextStartedActivity());

        MapsActivity map = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // Done with no address sets an error and the map stays open, so no result is returned.
        map.findViewById(R.id.btnMapDone).performClick();
        assertEquals("Enter Address", error(map, R.id.etMapAddress));
        assertFalse(map.isFinishing());
    }

    @Test
    public void sendPaymentWithoutRecipientNamePostsNothing() {
        // Send mode with a document package and no saved delivery member, so the Send section of
        // the form is shown.
        DataConstants.serviceType = DataConstants.Service.SEND;
        DataConstants.packageType = DataConstants.PackageType.DOCUMENT;
        DataConstants.isUsingDeliveryMember = false;
        PaymentGuestActivity payment = Robolectric.buildActivity(PaymentGuestActivity.class).setup().get();
        assertEquals(View.VISIBLE, payment.findViewById(R.id.LSEND).getVisibility());
        payment.findViewById(R.id.btnGuestPlaceOrder).performClick();
        assertEquals("Enter Recipient Name", error(payment, R.id.etRecpName));
        // Refusal happens before any dialog is shown.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void topCustomerFillsTheMemberFormWhichStillNeedsALocation() {
        // The customer has a name, mobile and street but no location.
        MembersModel customer = new MembersModel();
        customer.setName("Fatima Noor");
        customer.setMobile("0529876543");
        customer.setStreet("Marina Heights");
        AddMembersActivity add = Robolectric.buildActivity(AddMembersActivity.class,
                new Intent(app, AddMembersActivity.class).putExtra("add_top_member", customer)).setup().get();
        // The customer's name fills the display name field, not only the member name field.
        assertEquals("Fatima Noor", text(add, R.id.etmemberDisplayName));
        assertEquals("0529876543", text(add, R.id.etmemberMobile));
        add.findViewById(R.id.btnCreateMember).performClick();
        // Without a location the form is refused and nothing is written to the member store.
        assertEquals("Enter Location", error(add, R.id.etmemberLocation));
        assertTrue(new DbHandler(app).GetUsers().isEmpty());
    }

    @Test
    public void placesSuggestionRunsWithThePlacesStandIn() {
        PlacesSuggestionActivity places = Robolectric.buildActivity(PlacesSuggestionActivity.class).setup().get();
        // Taps the autocomplete fragment's view, then Done, with no place chosen, which gives a
        // toast instead of a result.
        places.getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment).getView().performClick();
        places.findViewById(R.id.btn_done).performClick();
        assertEquals("No Valid Location to send back", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the first ServiceTypeFragment that already has a view, or null; the wait in the
     * Fetch test polls this until the list exists.
     */
    private static ServiceTypeFragment rates(FragmentActivity a) {
        return (ServiceTypeFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ServiceTypeFragment && f.getView() != null).findFirst().orElse(null);
    }

    private JSONObject pickupOf(String trackingNo) throws Exception {
        // Fetches every pickup request of the shipper and scans them in order; optString gives ""
        // where an entry has no tracking number, so such entries never match; no match throws
        // AssertionError.
        JSONArray pickups = TestSession.call(cb -> ws.GetPickupRequest(app, DataConstants.shipperData.getShipper_ID(), cb)).getJSONArray("data");
        for (int i = 0; i < pickups.length(); i++) {
            if (trackingNo.equals(pickups.getJSONObject(i).optString("tracking_No"))) return pickups.getJSONObject(i);
        }
        throw new AssertionError("no pickup for " + trackingNo);
    }
}
