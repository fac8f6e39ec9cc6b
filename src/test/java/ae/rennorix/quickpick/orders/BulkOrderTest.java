/*
 * These Robolectric tests drive the bulk order screen from a CSV file to placed orders. Each CSV
 * is written into a temporary folder and handed back as the result of the file picker, and the
 * parsed shipments appear as rows in a RecyclerView. Setup reuses PlaceOrderTest's login and
 * lookup loading, so the screen is built with a logged-in session. The helpers lay out lists so
 * their rows exist as children, remove a row through its confirmation dialog and read the tab
 * counters. One test follows shipments through removal, restoring and placing, and checks the
 * stored orders by tracking number; the other checks that unreadable files leave the list empty.
 */
package ae.rennorix.quickpick.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.TestSession;
import ae.rennorix.quickpick.activities.BulkShipmentDetailsActivity;
import ae.rennorix.quickpick.activities.PlaceBulkOrderActivity;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BulkOrderTest {

    /**
     * JUnit gives each test a fresh directory and deletes it afterwards, so file names only need
     * to differ within one test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private PlaceBulkOrderActivity activity;

    @Before
    public void setUp() throws Exception {
        // This runs before the activity is built, so the screen starts with the login and with the
        // service and package type lists already set in DataConstants.
        new PlaceOrderTest().setUp();
        activity = Robolectric.buildActivity(PlaceBulkOrderActivity.class).setup().get();
    }

    /** Picks the file through the CSV button and the file picker. */
    private void choose(String name, String... lines) throws Exception {
        // newFile fails if the name already exists in this test's folder, so each call to choose
        // within one test uses its own name; each of the lines becomes one line of the file.
        File file = folder.newFile(name);
        Files.write(file.toPath(), java.util.Arrays.asList(lines));
        activity.findViewById(R.id.btnChooseCsv).performClick();
        // The CSV button starts the picker for a result, and that intent is answered with
        // RESULT_OK and a one-element Uri list under the SELECTED_DOCS extra.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("SELECTED_DOCS", new ArrayList<>(Collections.singletonList(Uri.fromFile(file)))));
        // Idles before the caller checks the list or the toast, so the picker result has been
        // handled by then.
        TestSession.idleFor(0);
    }

    private RecyclerView list(int id) {
        RecyclerView list = activity.findViewById(id);
        // A RecyclerView creates child views only after measure and layout, so rows become
        // children that getChildAt(row) indexes from the top only after these calls; the layout is
        // 1000 by 5000 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    private String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvRecpName)).getText().toString();
    }

    /** Taps the row's remove icon and answers Yes. */
    private void remove(RecyclerView list, int row) {
        // The remove icon opens a framework android.app.AlertDialog rather than the androidx one,
        // so the cast differs from the other dialog lookups; the positive button is Yes.
        list.getChildAt(row).findViewById(R.id.ivRemoveBulkItem).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSession.idleFor(0);
    }

    private String counter(int tab, int id) {
        TabLayout tabs = activity.findViewById(R.id.tabsBulk);
        // Tab 0 shows the count of listed shipments in tvTabValue, and tab 1 shows the count of
        // removed ones in tvTabValue2, each inside the tab's custom view.
        return ((TextView) tabs.getTabAt(tab).getCustomView().findViewById(id)).getText().toString();
    }

    @Test
    public void csvOfThreeWithOneRemovedPlacesTwo() throws Exception {
        // After the remarks column come an item count and then cost and description pairs, so Bulk
        // One has two items (60 Shoes plus 40 Bag, which matches its cod of 100), and the other
        // rows have one item each.
        choose("shipments.csv", "account name,cod,mobile,ref,sr,country,city,area,street,mobile2,remarks,items,cod1,desc1,cod2,desc2",
                "Bulk One,100,0551110001,B1,1,UAE,Dubai,Deira,Street 1,0551110002,fragile,2,60,Shoes,40,Bag",
                "Bulk Two,50,0551110003,B2,2,UAE,Sharjah,Al Nahda,Street 2,,,1,50,Phone",
                "Bulk Three,70,0551110004,B3,3,UAE,Ajman,Al Nuaimiya,Street 3,,,1,70,Book");
        RecyclerView shipments = list(R.id.listViewBulk);
        assertEquals(3, shipments.getChildCount());
        assertEquals("3", counter(0, R.id.tvTabValue));

        // Row 1 is Bulk Two; after it goes, Bulk Three moves up to row 1 and is removed too, which
        // leaves two entries in the removed tab.
        remove(shipments, 1);
        // The list is laid out again so its children match the shorter list.
        remove(list(R.id.listViewBulk), 1);
        RecyclerView removed = list(R.id.listViewBulkRemoved);
        assertEquals("2", counter(1, R.id.tvTabValue2));
        // Removing Bulk Three from the removed list puts it back after Bulk One, which is why the
        // shipment list again holds 2 rows and Bulk Two alone stays removed.
        remove(removed, 1);
        shipments = list(R.id.listViewBulk);
        assertEquals(2, shipments.getChildCount());
        assertEquals("Bulk Three", name(shipments, 1));
        assertEquals("2", counter(0, R.id.tvTabValue));
        assertEquals("1", counter(1, R.id.tvTabValue2));
        assertEquals("Bulk Two", name(list(R.id.listViewBulkRemoved), 0));

        // The intent from the tapped row is replayed into a real details screen, which shows the
        // recipient name in tvShipmentNumber.
        shipments.getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        BulkShipmentDetailsActivity detailsScreen = Robolectric.buildActivity(BulkShipmentDetailsActivity.class, details).setup().get();
        assertEquals("Bulk One", ((TextView) detailsScreen.findViewById(R.id.tvShipmentNumber)).getText().toString());

        // Confirm places both remaining shipments; once the result dialog appears, the toast
        // reports 2 of 2, and Yes queues one DownloadManager request per placed shipment.
        activity.findViewById(R.id.tvConfirmBulk).performClick();
        TestSession.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("2 of 2 shipments placed", ShadowToast.getTextOfLatestToast());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSession.idleFor(0);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(2, shadowOf(manager).getRequestCount());
        // Requests follow the list order, Bulk One then Bulk Three. The last path segment of each
        // download Uri is the tracking number, and the backend record it returns holds 2 items for
        // Bulk One and 1 for Bulk Three.
        String[] names = {"Bulk One", "Bulk Three"};
        for (int i = 0; i < 2; i++) {
            String uri = shadowOf(shadowOf(manager).getRequest(i)).getUri().toString();
            String trackingNo = uri.substring(uri.lastIndexOf('/') + 1);
            JSONObject stored = TestSession.call(cb -> WsInvokerSingleton.getInstance().GetShipmentDetailbyTrackingNo(context, trackingNo, cb)).getJSONObject("data");
            assertEquals(names[i], stored.getJSONObject("shipmentInformation").getString("recipient_Name"));
            assertEquals(i == 0 ? 2 : 1, stored.getJSONArray("tracking_ShipmentItems").length());
        }
    }

    @Test
    public void fileTheCodeCannotReadIsRefused() throws Exception {
        // The row itself is well formed, so it is the .txt name that the screen refuses.
        choose("shipments.txt", "Bulk One,100,0551110001,B1,1,UAE,Dubai,Deira,Street 1,,,1,100,Shoes");
        assertEquals("Error: Please Choose CSV file", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(R.id.listViewBulk).getChildCount());

        // The item cost "lots" is not a number, so the file is rejected and nothing is listed.
        choose("bad.csv", "Bulk One,100,0551110001,B1,1,UAE,Dubai,Deira,Street 1,,,1,lots,Shoes");
        assertEquals("Problem inside file. Please Fix and upload again..", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(R.id.listViewBulk).getChildCount());

        // The reset clears the previous toast, so the same message in the next check must come
        // from the third file.
        ShadowToast.reset();
        // The first row is valid and only the second has a non-numeric cod ("fifty"), yet the list
        // stays empty: one bad row rejects the whole file.
        choose("cost.csv", "Bulk One,100,0551110001,B1,1,UAE,Dubai,Deira,Street 1,,,1,100,Shoes",
                "Bulk Two,fifty,0551110003,B2,2,UAE,Sharjah,Al Nahda,Street 2,,,1,50,Phone");
        assertEquals("Problem inside file. Please Fix and upload again..", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(R.id.listViewBulk).getChildCount());
    }
}
