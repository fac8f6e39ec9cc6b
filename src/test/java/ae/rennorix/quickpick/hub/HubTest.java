/*
 * Exercises the main hub and the screens it starts: the guest and PIN entry points, the dashboard
 * tiles and accounts page, tracking search, quote categories and the quote editor, and how a
 * failing load step is reported. Expected values are fetched from the backend through
 * WsInvokerSingleton or plain HTTP before the UI is driven. Each assertion therefore compares the
 * screen with the server's own reply, not with fixed numbers. State is shared through the static
 * fields of DataConstants, which several tests reset before launching activities. The JVM proxy
 * properties are also shared: proxyQuoteHosts sets them and noProxy clears them after every test.
 * The next helper pops each started intent and asserts its target class.
 */
package ae.rennorix.quickpick.hub;

import static ae.rennorix.quickpick.TestSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.TestBackend;
import ae.rennorix.quickpick.TestSession;
import ae.rennorix.quickpick.activities.AllShipmentsActivity;
import ae.rennorix.quickpick.activities.BarcodeScanActivity;
import ae.rennorix.quickpick.activities.EditQuoteActivity;
import ae.rennorix.quickpick.activities.LoginTestActivity;
import ae.rennorix.quickpick.activities.MainActivity;
import ae.rennorix.quickpick.activities.PinCodeActivity;
import ae.rennorix.quickpick.activities.QuotationsViewActivity;
import ae.rennorix.quickpick.activities.ViewInvoicesActivity;
import ae.rennorix.quickpick.models.ShipmentTabsStatus;
import ae.rennorix.quickpick.models.ShipperDataModel;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.MyPreferences;
import ae.rennorix.quickpick.utils.VolleyUtil;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HubTest {
    /**
     * Application used as the Context argument of the direct web-service calls.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same singleton the app's screens call, used here to fetch expected values.
     */
    private final WsInvokerSingleton ws = WsInvokerSingleton.getInstance();

    /** The quotes screens' hard-coded hosts reach the backend replacement as their HTTP proxy. */
    private static void proxyQuoteHosts() {
        // Only the host and port of the base URL TestBackend.start returns are used.
        URI backend = URI.create(TestBackend.start());
        // HttpURLConnection reads these JVM-wide properties, so plain-HTTP requests to the quote
        // hosts go to the local backend, including the test's own calls through backend.
        System.setProperty("http.proxyHost", backend.getHost());
        System.setProperty("http.proxyPort", "" + backend.getPort());
    }

    /**
     * Runs after every test, so a later test does not route plain HTTP through the proxy left by
     * an earlier one.
     */
    @After
    public void noProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Returns the data array of the JSON reply. With a form body the request becomes a POST,
     * because writing to the output stream of a default GET connection switches it to POST;
     * without one it stays a GET.
     */
    private static JsonArray backend(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // try-with-resources closes the reply stream once it has been read in full.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("data");
        }
    }

    /**
     * Pops the next intent the activity started and fails unless it targets expected. The intent
     * is returned so callers can read its extras or build the target from it. Each call consumes
     * one intent, so two calls check two separate starts.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Starts MainActivity, selects a drawer entry as a tap on the navigation menu would, and then
     * idles with idleFor(100) so the chosen page is in place.
     */
    private static MainActivity openHub(int drawerItem) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.main_nav_view)).getMenu().performIdentifierAction(drawerItem, 0);
        TestSession.idleFor(100);
        return main;
    }

    /**
     * Unlike the tracking test's helper, this one neither clears toasts nor waits, so callers wait
     * on the outcome they expect.
     */
    private static void search(MainActivity main, String words) {
        EditText field = main.findViewById(R.id.search_et);
        field.setText(words);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Waits until the list has an adapter, then idles a little longer so rows are laid out.
     * Callers use getChildCount and getChildAt, which see only attached rows.
     */
    private static RecyclerView filled(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        TestSession.idleUntil(() -> list.getAdapter() != null);
        TestSession.idleFor(100);
        return list;
    }

    @Test
    public void guestButtonOpensTheHubWithTheBackendsCountsOnItsTiles() throws Exception {
        // Logs in to get a shipper, then marks the app as logged out so that the guest button is
        // what reaches the hub.
        TestSession.logIn();
        new MyPreferences(app).setisLogedin(false);
        DataConstants.isLogedinJustnow = false;
        // Nulling the cached count and balance models keeps values from an earlier test from
        // satisfying the assertions below.
        DataConstants.shipmentsCountModel = null;
        DataConstants.shipperBalanceModel = null;
        int shipperId = DataConstants.shipperData.getShipper_ID();
        // Tile counts, the balance and the delivered status value all come from the backend for
        // the same shipper before the hub starts.
        JSONObject counts = TestSession.call(cb -> ws.AllShipmentsTabCounts(app, shipperId, cb)).getJSONObject("data");
        JSONObject balance = TestSession.call(cb -> ws.getShipperBalance(app, shipperId, cb)).getJSONObject("data");
        String delivered = TestSession.call(cb -> ws.getShipmentsTabsStatus(app, cb)).getJSONObject("data").getString("delivered");

        LoginTestActivity login = Robolectric.buildActivity(LoginTestActivity.class).setup().get();
        login.findViewById(R.id.btnLoginGuest).performClick();
        TestSession.idleFor(2000);
        // The hub is built from the intent the login screen started, so it receives the same
        // extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(login, MainActivity.class)).setup().get();

        // Waits on the all-shipments tile alone; once it matches, the remaining tiles are read
        // without further waiting.
        TestSession.idleUntil(() -> text(main, R.id.tvAllTabValue).equals("" + counts.optInt("totalShipment")));
        // tiles and keys are parallel arrays: tiles[i] must show counts[keys[i]], and the key
        // serves as the assertion message that names a failing tile.
        int[] tiles = {R.id.tvPickupTabValue, R.id.tvtodeliverTabValue, R.id.tvDeliveredTabValue, R.id.tvReturnedTabValue, R.id.tvCanceledTabValue};
        String[] keys = {"totalToBePickedUp", "totalToBeDelivered", "totalDelivered", "totalReturned", "totalCanceled"};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(keys[i], "" + counts.getInt(keys[i]), text(main, tiles[i]));
        }
        // Only the text before the first space is parsed: a label of 12.5 followed by a space and
        // more words parses to 12.5, which is compared within 0.001.
        assertEquals(balance.getDouble("totalOrder"), Double.parseDouble(text(main, R.id.tvtotalOrder).split(" ")[0]), 0.001);

        // The delivered tile opens the shipment list with the backend's delivered status value as
        // shipmentType.
        main.findViewById(R.id.lyDeliveredShipments).performClick();
        assertEquals(delivered, next(main, AllShipmentsActivity.class).getStringExtra("shipmentType"));

        String charges = TestSession.call(cb -> ws.getShipperServiceCharges(app, shipperId, cb)).getString("data");
        ((NavigationView) main.findViewById(R.id.main_nav_view)).getMenu().performIdentifierAction(R.id.main_drawer_accounts, 0);
        TestSession.idleFor(100);
        // The service charge is shown as the backend's raw data string after AED.
        assertEquals("AED " + charges, text(main, R.id.tvServiceCharges));
        // Double spaces are collapsed first, so the label matches AED plus Java's default text of
        // the double, such as 150.0.
        assertEquals("AED " + balance.getDouble("totalCODPending"), text(main, R.id.tvCodpending).replace("  ", " "));
        main.findViewById(R.id.btnViewInvoices).performClick();
        next(main, ViewInvoicesActivity.class);
    }

    @Test
    public void failingStepStopsTheHubsLoadWithAMessage() throws Exception {
        TestSession.logIn();
        DataConstants.isLogedinJustnow = false;
        // Counts shipper-data requests, so the test can show the hub does not request them again
        // after a later step fails.
        AtomicInteger shipperLoads = new AtomicInteger();
        // Volley queue with no cache whose HTTP stack throws IOException for any TabsStatus
        // request and passes every other request to the real stack.
        RequestQueue failing = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack() {
            @Override
            public HttpResponse executeRequest(Request<?> request, Map<String, String> headers) throws IOException, AuthFailureError {
                if (request.getUrl().contains("GetShipperData")) shipperLoads.incrementAndGet();
                if (request.getUrl().contains("TabsStatus")) throw new IOException("server down");
                return super.executeRequest(request, headers);
            }
        }));
        // A Volley queue dispatches nothing until started.
        failing.start();
        // Swaps the queue into VolleyUtil's private static field; the null receiver works because
        // the field is static.
        Field queue = VolleyUtil.class.getDeclaredField("mRequestQueue");
        queue.setAccessible(true);
        queue.set(null, failing);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // Stops waiting on either a second shipper-data request, which would mean a retry, or
            // the toast.
            TestSession.idleUntil(() -> shipperLoads.get() > 1 || ShadowToast.showedToast("Problem loading user data"));
            // Exactly one shipper-data request together with the toast shows the load stopped at
            // the failed step and reported it.
            assertEquals(1, shipperLoads.get());
            assertTrue(ShadowToast.showedToast("Problem loading user data"));
        } finally {
            // Stops the queue's threads and empties the static field, so later tests do not pick
            // up this failing queue.
            failing.stop();
            queue.set(null, null);
        }
    }

    @Test
    public void freshInstallGuestIsToldNoShipperLoadedAndOpensAStatusTile() {
        // Fresh, empty models put DataConstants in a first-launch state with no shipper loaded.
        DataConstants.shipperData = new ShipperDataModel();
        DataConstants.shipmentTabsStatus = new ShipmentTabsStatus();
        LoginTestActivity login = Robolectric.buildActivity(LoginTestActivity.class).setup().get();
        login.findViewById(R.id.btnLoginGuest).performClick();
        TestSession.idleFor(2000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(login, MainActivity.class)).setup().get();
        TestSession.idleFor(1000);
        // Even though loading failed, the latest dialog must no longer be showing, and the failure
        // is reported by a toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.showedToast("Problem loading user data"));

        main.findViewById(R.id.lyAllShipments).performClick();
        AllShipmentsActivity list = Robolectric.buildActivity(AllShipmentsActivity.class, next(main, AllShipmentsActivity.class)).setup().get();
        TestSession.idleFor(3000);
        // Without a shipper the shipment list opens with no rows.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recyclerViewShipments)).getAdapter().getItemCount());

        ((NavigationView) main.findViewById(R.id.main_nav_view)).getMenu().performIdentifierAction(R.id.main_drawer_accounts, 0);
        TestSession.idleFor(100);
        // The accounts page still renders its charge label, starting with AED.
        assertTrue(text(main, R.id.tvServiceCharges).startsWith("AED"));
        ((NavigationView) main.findViewById(R.id.main_nav_view)).getMenu().performIdentifierAction(R.id.main_drawer_tracking, 0);
        TestSession.idleFor(100);
        // Tracking search still works with no shipper loaded.
        search(main, "100001");
        TestSession.idleUntil(() -> main.findViewById(R.id.LinHistoryData).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pinCodeButtonOpensTheHub() {
        PinCodeActivity pin = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        pin.findViewById(R.id.logInButton).performClick();
        next(pin, MainActivity.class);
        // The PIN screen finishes itself after starting the hub.
        assertTrue(pin.isFinishing());
    }

    @Test
    public void trackingSearchShowsTheShipmentAndTheCameraOpensTheChosenScan() throws Exception {
        TestSession.logIn();
        int shipperId = DataConstants.shipperData.getShipper_ID();
        // The first shipment the backend lists for this shipper gives a known tracking number, and
        // its detail record gives the expected status name.
        String trackingNo = TestSession.call(cb -> ws.GetAllMyShipments(app, "0", shipperId, 100, 0, cb))
                .getJSONArray("data").getJSONObject(0).getString("tracking_No");
        JSONObject shipment = TestSession.call(cb -> ws.GetShipmentDetailbyTrackingNo(app, trackingNo, cb))
                .getJSONObject("data").getJSONObject("shipmentInformation");
        MainActivity main = openHub(R.id.main_drawer_tracking);

        search(main, trackingNo);
        TestSession.idleUntil(() -> main.findViewById(R.id.LinHistoryData).getVisibility() == View.VISIBLE);
        // Texts are read inside the history panel, so a view with the same id elsewhere in the hub
        // is not picked up.
        assertEquals("Tracking ID : " + trackingNo, text(main.findViewById(R.id.LinHistoryData), R.id.tvTrackingId));
        assertEquals(shipment.getString("trackingStatusName"), text(main.findViewById(R.id.LinHistoryData), R.id.tvLastStatusName));

        // The camera icon shows a choice dialog as a child fragment, tagged scandialog, of the
        // page in main_container.
        main.findViewById(R.id.ivSearchCamera).performClick();
        TestSession.idleFor(100);
        Fragment search = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        AlertDialog choice = (AlertDialog) ((DialogFragment) search.getChildFragmentManager().findFragmentByTag("scandialog")).getDialog();
        // Picks the second option (position 1) and confirms; the scanner must then start with type
        // 1.
        choice.getListView().performItemClick(null, 1, 1);
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSession.idleFor(100);
        assertEquals(1, next(main, BarcodeScanActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void unknownTrackingNumberIsReportedNotFound() {
        MainActivity main = openHub(R.id.main_drawer_tracking);
        search(main, "999999999");
        // Waits on the toast itself, because this helper does not reset toasts and only the latest
        // text counts.
        TestSession.idleUntil(() -> "This shipment not found..".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, main.findViewById(R.id.LinHistoryData).getVisibility());
    }

    @Test
    public void categoryOpensItsQuotations() throws Exception {
        // Must run before any quote request, including the test's own backend calls.
        proxyQuoteHosts();
        JsonArray categories = backend("http://api.example/en/api/v1/categories", null);
        MainActivity main = openHub(R.id.main_drawer_quotes);
        RecyclerView grid = filled(main, R.id.rv_home);
        // getChildCount counts only attached rows, so this holds while every category fits on
        // screen.
        assertEquals(categories.size(), grid.getChildCount());
        for (int i = 0; i < categories.size(); i++) {
            // Each title is shown with its first space turned into a line break; Good Morning, for
            // example, shows as Good and Morning on two lines.
            assertEquals(categories.get(i).getAsJsonObject().get("title").getAsString().replaceFirst(" ", "\n"), text(grid.getChildAt(i), R.id.txt_title));
        }

        ((ViewGroup) grid.getChildAt(1)).performClick();
        Intent intent = next(main, QuotationsViewActivity.class);
        int categoryId = categories.get(1).getAsJsonObject().get("tcatId").getAsInt();
        assertEquals(categoryId, intent.getIntExtra("category_id", 0));
        assertEquals(categories.get(1).getAsJsonObject().get("title").getAsString(), intent.getStringExtra("category_title"));

        // Expected quotes come from the search route with the category id sent as form data.
        JsonArray quotes = backend("http://quotes.example/en/api/v1/user/template/search", "tcatId=" + categoryId);
        QuotationsViewActivity list = Robolectric.buildActivity(QuotationsViewActivity.class, intent).setup().get();
        RecyclerView rows = filled(list, R.id.rvQuotations);
        assertEquals(quotes.size(), rows.getChildCount());
        // Every returned quote belongs to the category, so the search filters by its id.
        for (JsonElement q : quotes) {
            assertEquals(categoryId, q.getAsJsonObject().get("tcatId").getAsInt());
        }
        assertEquals(quotes.get(0).getAsJsonObject().get("description").getAsString(), text(rows.getChildAt(0), R.id.tvCODshipment));
    }

    @Test
    public void editorShowsTheQuoteOverItsPagesAndSharesTextAndScreenshot() {
        // Only the quote text is passed; the editor must show it over a pager of 16 pages.
        Intent intent = new Intent(app, EditQuoteActivity.class).putExtra("quote_description", "Keep going");
        EditQuoteActivity editor = Robolectric.buildActivity(EditQuoteActivity.class, intent).setup().get();
        TestSession.idleFor(100);
        assertEquals("Keep going", text(editor, R.id.edit_quote_tv));
        assertEquals(16, ((ViewPager) editor.findViewById(R.id.img_view_pager)).getAdapter().getCount());

        editor.findViewById(R.id.share_imageText).performClick();
        // Sharing starts a chooser, and the actual share intent is read from its EXTRA_INTENT.
        Intent text = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Keep going", text.getStringExtra(Intent.EXTRA_TEXT));

        editor.findViewById(R.id.share_imageView).performClick();
        Intent image = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The screenshot share must point at a file that is not empty.
        assertTrue(new File(((Uri) image.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        editor.findViewById(R.id.save_imageView).performClick();
        assertEquals("Successfully saved to Gallery...", ShadowToast.getTextOfLatestToast());
    }
}
