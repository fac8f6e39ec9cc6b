/*
 * Robolectric tests of the shipment details screen, using the seeded shipment 100001 (barcode
 * 200001) and orders placed during a test through the backend's order route. setUp signs in and
 * clears the shipment-deleted flag, so the delete test's check reflects only its own run.
 * openDetails builds the screen and waits until it shows either the tracking header or the error
 * panel, so it returns for found and unknown numbers alike. dialog runs pending fragment
 * transactions and then looks up a DialogFragment by tag to reach its AlertDialog.
 */
package ae.rennorix.quickpick.details;

import static ae.rennorix.quickpick.TestSession.call;
import static ae.rennorix.quickpick.TestSession.idleUntil;
import static ae.rennorix.quickpick.TestSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.TestSession;
import ae.rennorix.quickpick.activities.PlaceOrderActivity;
import ae.rennorix.quickpick.activities.ViewShipmentDetailsActivity;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentViewModel;
import ae.rennorix.quickpick.utils.Constants;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShipmentDetailsTest {
    /**
     * The application context, used to build intents and to reach the package and download
     * managers.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSession.logIn();
        DataConstants.isShipmentDeletedNow = false;
    }

    /** Places an order for the shipper through the backend's order route; returns its tracking number. */
    static String placeOrder(int shipperId) throws Exception {
        // A single-item order for the given shipper with fixed recipient, place and cost-of-goods
        // values; the reply's trackingNo is what the caller opens.
        JSONObject shipment = new JSONObject().put("shipper_ID", shipperId).put("recipient_Name", "Sara Ali")
                .put("recipientMobile1", "0551112233").put("country_ID", 1).put("city_ID", 1).put("area_ID", 1)
                .put("recipient_Address", "Al Barsha").put("costOfGoods", 60).put("no_Of_Pieces", 1).put("serviceTypeID", 1);
        return TestSession.placeOrder(shipment, new JSONArray().put(new JSONObject().put("costOfGoods", 60).put("description", "Book")))
                .getString("trackingNo");
    }

    static ViewShipmentDetailsActivity openDetails(Intent intent) {
        ViewShipmentDetailsActivity activity = Robolectric.buildActivity(ViewShipmentDetailsActivity.class, intent).setup().get();
        TextView number = activity.findViewById(R.id.tvTrackingNumber);
        // Either outcome ends the wait, so callers must assert which one happened.
        idleUntil(() -> number.getText().toString().startsWith("Tracking ID #")
                || activity.findViewById(R.id.rel_error).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static AlertDialog dialog(FragmentActivity activity, String tag) {
        // idleFor(0) commits the shown DialogFragment so its dialog exists before getDialog is
        // read.
        TestSession.idleFor(0);
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void detailsShowShipmentHistoryAwbCallAndWhatsapp() throws Exception {
        Intent intent = new Intent(context, ViewShipmentDetailsActivity.class).putExtra("trackingno", "100001");
        ViewShipmentDetailsActivity activity = openDetails(intent);
        // The header holds two spaces between "#" and the number.
        assertEquals("Tracking ID #  100001", text(activity, R.id.tvTrackingNumber));
        assertEquals("Omar Khalid", text(activity, R.id.tvRecpientname));
        assertEquals("Delivered", text(activity, R.id.tvShipmentStatus));
        assertEquals("200001", text(activity, R.id.tvBarcode));
        assertEquals("T-shirts", text(activity, R.id.descp1));
        // The edit and delete row is hidden for this delivered seeded shipment, while the freshly
        // placed order in the delete test shows it.
        assertEquals(View.GONE, activity.findViewById(R.id.linEditOrder).getVisibility());

        activity.findViewById(R.id.btnTrackShipment).performClick();
        TestSession.idleFor(0);
        // The tracking sheet is expected to be the manager's first fragment, holding the four
        // history entries seeded for 100001.
        RecyclerView history = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_Services);
        assertEquals(4, history.getAdapter().getItemCount());

        assertEquals("2", text(activity, R.id.tvProofOfDelivery));
        activity.findViewById(R.id.lvPODs).performClick();
        Dialog pods = ShadowDialog.getLatestDialog();
        assertTrue(pods.isShowing());
        RecyclerView proofs = pods.findViewById(R.id.rv_pods);
        // measure(0, 0) is an unspecified measure; with the explicit layout after it, the pop-up's
        // list creates its rows so both proofs count as children.
        proofs.measure(0, 0);
        proofs.layout(0, 0, 1000, 3000);
        assertEquals(2, proofs.getChildCount());
        pods.findViewById(R.id.relclose).performClick();
        assertFalse(pods.isShowing());

        activity.findViewById(R.id.btnAWB_printing).performClick();
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        // The AWB download URL is the AWB route followed directly by the tracking number.
        assertEquals(Constants.API_GET_SHIPMENT_AWB + "100001", shadowOf(request).getUri().toString());
        // Opening by scan (type 1) with barcode 200001 resolves to the same shipment, so its AWB
        // request, the second one enqueued, also carries 100001.
        ViewShipmentDetailsActivity scanned = openDetails(new Intent(context, ViewShipmentDetailsActivity.class).putExtra("barcodescan", "200001").putExtra("type", 1));
        scanned.findViewById(R.id.btnAWB_printing).performClick();
        assertEquals(Constants.API_GET_SHIPMENT_AWB + "100001", shadowOf(shadowOf(downloads).getRequest(1)).getUri().toString());

        activity.findViewById(R.id.btncallDriver).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString().startsWith("tel:05"));

        // A package named com.whatsapp is installed in the shadow package manager, making the
        // screen offer its WhatsApp number dialog.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(context.getPackageManager()).installPackage(whatsapp);
        activity.findViewById(R.id.linWhatsappCustomer).performClick();
        AlertDialog numbers = dialog(activity, "whatsappdialog");
        // The first number is chosen and confirmed; the started link carries that number with the
        // +971 prefix and a text query.
        shadowOf(numbers.getListView()).performItemClick(0);
        numbers.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSession.idleFor(0);
        String link = shadowOf(activity).getNextStartedActivity().getDataString();
        assertTrue(link, link.startsWith("https://api.whatsapp.com/send?phone=+971501234567&text="));
    }

    @Test
    public void trackingSheetKeepsItsHistoryWhenTheScreenIsRecreated() {
        ActivityController<ViewShipmentDetailsActivity> controller = Robolectric.buildActivity(ViewShipmentDetailsActivity.class,
                new Intent(context, ViewShipmentDetailsActivity.class).putExtra("trackingno", "100001")).setup();
        idleUntil(() -> text(controller.get(), R.id.tvTrackingNumber).startsWith("Tracking ID #"));
        controller.get().findViewById(R.id.btnTrackShipment).performClick();
        TestSession.idleFor(0);
        // Recreating after the sheet is opened checks that the restored sheet still lists all four
        // history entries.
        controller.recreate();
        TestSession.idleFor(0);
        RecyclerView history = controller.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_Services);
        assertEquals(4, history.getAdapter().getItemCount());
    }

    @Test
    public void deleteAsksThenRemovesShipmentAndMarksListsForReload() throws Exception {
        // A fresh order for shipper 1 is used so its edit row shows and deleting it leaves the
        // seeded data untouched.
        String trackingNo = placeOrder(1);
        ViewShipmentDetailsActivity activity = openDetails(new Intent(context, ViewShipmentDetailsActivity.class).putExtra("trackingno", trackingNo));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linEditOrder).getVisibility());

        activity.findViewById(R.id.btnEditShipment).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent hands PlaceOrderActivity the loaded shipment under "editorder".
        assertEquals(trackingNo, ((ShipmentViewModel) edit.getSerializableExtra("editorder")).getShipment().getTracking_No());

        activity.findViewById(R.id.btnDeleteShipment).performClick();
        // Deleting needs the confirmation dialog's positive button; the screen then finishes, sets
        // the deleted flag and the backend returns null data for that number.
        dialog(activity, "deleteDialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(activity::isFinishing);
        assertTrue(DataConstants.isShipmentDeletedNow);
        assertTrue(call(cb -> WsInvokerSingleton.getInstance().GetShipmentDetailbyTrackingNo(context, trackingNo, cb)).isNull("data"));
    }

    @Test
    public void unknownNumberOrEmptyScanShowsErrorPanel() {
        // 999999 is not in the seeded data, so the details panel stays hidden and the not-found
        // toast shows.
        ViewShipmentDetailsActivity unknown = openDetails(new Intent(context, ViewShipmentDetailsActivity.class).putExtra("trackingno", "999999"));
        assertEquals(View.GONE, unknown.findViewById(R.id.svDetails).getVisibility());
        assertEquals("This shipment not found..", ShadowToast.getTextOfLatestToast());

        Intent scan = new Intent(context, ViewShipmentDetailsActivity.class).putExtra("barcodescan", "").putExtra("type", 1);
        // Built without openDetails: with an empty scan the error panel is expected to be visible
        // straight after setup, with no wait.
        ViewShipmentDetailsActivity empty = Robolectric.buildActivity(ViewShipmentDetailsActivity.class, scan).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rel_error).getVisibility());
    }
}
