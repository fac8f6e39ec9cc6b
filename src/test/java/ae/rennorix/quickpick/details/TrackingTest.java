/*
 * Drives the guest tracking screen, the barcode scanner and the messaging service under
 * Robolectric after TestSession.logIn, and checks what each path shows or starts. Searches go
 * through the local search helper. It types into the search box, fires the IME search action and
 * idles until a toast appears or the history panel becomes visible, so assertions run only after
 * the reply has landed. Camera scans go through the scan helper, which builds the scanner from the
 * intent the tracking screen started and feeds it a decoded result directly. Details screens open
 * through ShipmentDetailsTest.openDetails.
 */
package ae.rennorix.quickpick.details;

import static ae.rennorix.quickpick.TestSession.call;
import static ae.rennorix.quickpick.TestSession.idleUntil;
import static ae.rennorix.quickpick.TestSession.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.TestSession;
import ae.rennorix.quickpick.activities.BarcodeScanActivity;
import ae.rennorix.quickpick.activities.MessagingService;
import ae.rennorix.quickpick.activities.ViewShipmentDetailsActivity;
import ae.rennorix.quickpick.activities.Guest.TrackShipmentGuestActivity;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.codescanner.CodeScanner;
import com.google.firebase.messaging.RemoteMessage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    /**
     * Application context passed as the Context argument of the direct web-service calls.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Each test starts from the session TestSession.logIn leaves behind, so the tracking
        // lookups run with that shipper loaded.
        TestSession.logIn();
    }

    /**
     * Runs one lookup and returns once it has an outcome; callers then assert on the toast or on
     * the history panel.
     */
    private static void search(TrackShipmentGuestActivity activity, String value) {
        // Cleared first so the wait below, and the callers' toast assertions, see only toasts
        // raised by this lookup.
        ShadowToast.reset();
        EditText box = activity.findViewById(R.id.search_et);
        box.setText(value);
        // The lookup is started through the editor action, the way the keyboard's search key would
        // start it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for either outcome: a toast reports a failure such as not found, and a visible
        // history panel means a result arrived. Waiting for only one of them would miss the other
        // path.
        idleUntil(() -> ShadowToast.shownToastCount() > 0 || activity.findViewById(R.id.LinHistoryData).getVisibility() == View.VISIBLE);
    }

    @Test
    public void trackingByNumberAndBarcodeShowsHistoryAndOpensDetails() {
        TrackShipmentGuestActivity activity = Robolectric.setupActivity(TrackShipmentGuestActivity.class);
        search(activity, "100001");
        // For tracking number 100001 the screen shows the number, its last status and four history
        // rows.
        assertEquals("Tracking ID : 100001", text(activity, R.id.tvTrackingId));
        assertEquals("Delivered", text(activity, R.id.tvLastStatusName));
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.search_recycler_view)).getAdapter().getItemCount());

        // With the barcode option chosen, the same box takes a barcode: 200003 resolves to
        // tracking number 100003, so the screen looks up the shipment by barcode instead of
        // echoing the typed text.
        activity.findViewById(R.id.radBarcode).performClick();
        search(activity, "200003");
        assertEquals("Tracking ID : 100003", text(activity, R.id.tvTrackingId));

        // The details button passes the shown tracking number, not the typed barcode, to the
        // details screen under the trackingno extra.
        activity.findViewById(R.id.btnViewDetailsTracking).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewShipmentDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("100003", details.getStringExtra("trackingno"));
    }

    @Test
    public void unknownNumberAndOtherShippersShipmentAreNotShown() throws Exception {
        TrackShipmentGuestActivity activity = Robolectric.setupActivity(TrackShipmentGuestActivity.class);
        search(activity, "999999");
        // An unknown number gets a not-found toast and leaves the history panel hidden.
        assertEquals("This shipment not found..", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.LinHistoryData).getVisibility());

        // Registers a new guest so the order placed below belongs to another shipper; the nanoTime
        // suffix keeps the email unique on every run.
        int other = call(cb -> WsInvokerSingleton.getInstance().RegisterGuest(context, "Noor", "Salem", "0509990000",
                "noor" + System.nanoTime() + "@example.com", "secret1", 1, 1, cb)).getJSONObject("data").getInt("shipper_ID");
        // A real shipment of another shipper is refused with its own message, distinct from the
        // not-found case, and still shows no history.
        search(activity, ShipmentDetailsTest.placeOrder(other));
        assertEquals("Shipment does not belong to this account", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.LinHistoryData).getVisibility());
    }

    @Test
    public void cameraScanOpensDetailsOfScannedShipment() throws Exception {
        // Camera permission is granted first so the camera menu item can go straight to the
        // scanner activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TrackShipmentGuestActivity tracking = Robolectric.setupActivity(TrackShipmentGuestActivity.class);
        shadowOf(tracking).clickMenuItem(R.id.action_camera);
        Intent scan = shadowOf(tracking).getNextStartedActivity();
        assertEquals(BarcodeScanActivity.class.getName(), scan.getComponent().getClassName());

        // A code scanned from the menu item comes back raw under barcodescan with type 0, and the
        // details screen opened from that intent shows shipment 100002.
        Intent details = scan(scan, "100002");
        assertEquals("100002", details.getStringExtra("barcodescan"));
        assertEquals(0, details.getIntExtra("type", -1));
        ViewShipmentDetailsActivity shown = ShipmentDetailsTest.openDetails(details);
        assertEquals("Fatima Noor", ((TextView) shown.findViewById(R.id.tvRecpientname)).getText().toString());

        // OnCameraScanSelect(1) starts the scanner in its other mode; there the scan of 200008
        // leads to the details of tracking number 100008.
        tracking.OnCameraScanSelect(1);
        details = scan(shadowOf(tracking).getNextStartedActivity(), "200008");
        shown = ShipmentDetailsTest.openDetails(details);
        assertEquals("Tracking ID #  100008", ((TextView) shown.findViewById(R.id.tvTrackingNumber)).getText().toString());
    }

    /** Delivers a decoded code through the scanner's DecodeCallback as the camera would; returns the started intent. */
    private static Intent scan(Intent scan, String code) throws Exception {
        // Built from the intent the tracking screen started, so the scanner gets the same extras,
        // including type.
        BarcodeScanActivity scanner = Robolectric.buildActivity(BarcodeScanActivity.class, scan).setup().get();
        // The scanner is held in a private field, so reflection reaches the CodeScanner the
        // activity created during setup.
        Field field = BarcodeScanActivity.class.getDeclaredField("mCodeScanner");
        field.setAccessible(true);
        ((CodeScanner) field.get(scanner)).getDecodeCallback().onDecoded(new Result(code, null, null, BarcodeFormat.QR_CODE));
        // The decode callback starts the next activity itself, and that started intent is what
        // callers assert on.
        return shadowOf(scanner).getNextStartedActivity();
    }

    @Test
    public void messageWithTrackingNumberPostsNotificationOpeningDetails() {
        // Builds a bundle in the shape of a Firebase notification message with a title and a body,
        // and hands it straight to the service's onMessageReceived.
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Delivered");
        // The tracking number sits in parentheses at the end of the body, and the assertions below
        // expect 100001 to be taken from there.
        data.putString("gcm.n.body", "Your shipment has been delivered (100001)");
        Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The intent saved in the notification's PendingIntent is what a tap on the notification
        // would launch.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ViewShipmentDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The number reaches the details screen under the msgtrackingnod extra, and the screen
        // built from it shows tracking number 100001.
        assertEquals("100001", open.getStringExtra("msgtrackingnod"));

        ViewShipmentDetailsActivity shown = ShipmentDetailsTest.openDetails(open);
        assertEquals("Tracking ID #  100001", ((TextView) shown.findViewById(R.id.tvTrackingNumber)).getText().toString());
    }
}
