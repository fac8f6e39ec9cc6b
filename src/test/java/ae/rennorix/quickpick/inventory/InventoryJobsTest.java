/*
 * Checks the shipper inventory screens (station stock, product list and inventory sales) against
 * the backend's own replies to the same queries. Each test first signs in and stores a bearer
 * token in DataConstants.AUTHKEY; one test overwrites it to reach the error path. Expected rows
 * come from WsInvokerSingleton calls through TestSession.call, filtered by values with a Check.
 * Screen rows are read with rows, which binds every adapter position instead of only attached
 * views. The sales tests build their filter through openFilter and tick, which work the filter
 * dialog, the Material date picker and the multi-select dialogs in the order a user would.
 */
package ae.rennorix.quickpick.inventory;

import static ae.rennorix.quickpick.TestSession.call;
import static ae.rennorix.quickpick.TestSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.TestSession;
import ae.rennorix.quickpick.activities.Inventory.InventarySalesActivity;
import ae.rennorix.quickpick.activities.Inventory.ShipperInventoryActivity;
import ae.rennorix.quickpick.activities.Inventory.ShipperProductsActivity;
import ae.rennorix.quickpick.models.Inventory.ModelAllStations;
import ae.rennorix.quickpick.utils.Constants;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InventoryJobsTest {
    /**
     * Application passed as the Context argument of the direct web-service calls.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final WsInvokerSingleton ws = WsInvokerSingleton.getInstance();

    /** The session after login, with the bearer token GuestMainActivity.GetAuthToken gets from the token route. */
    @Before
    public void signIn() throws Exception {
        // Runs first so shipperData holds the shipper code the token request sends as
        // AccountNumber.
        TestSession.logIn();
        // Posts a URL-encoded form of user, password, grant_type=password and AccountNumber to the
        // token route, then reads access_token from the JSON reply.
        HttpURLConnection c = (HttpURLConnection) new URL(Constants.API_GET_AUTH_TOKEN).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        c.getOutputStream().write(("username=" + TestSession.USER + "&password=" + TestSession.PASSWORD
                + "&grant_type=password&AccountNumber=" + DataConstants.shipperData.getShipperCode()).getBytes(StandardCharsets.UTF_8));
        // Stored in the static AUTHKEY, so every test starts with a token from this sign-in.
        DataConstants.AUTHKEY = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("access_token");
    }

    @Test
    public void stockOfOneStation() throws Exception {
        ShipperInventoryActivity a = Robolectric.buildActivity(ShipperInventoryActivity.class).setup().get();
        // The station chosen on screen is also the one used for the backend queries below.
        ModelAllStations station = chooseFirstStation(a);
        RecyclerView list = a.findViewById(R.id.rlstockproducts);
        // With available set to true, the screen's default list must show exactly these SKUs in
        // the same order.
        JSONArray available = stock(station, true);
        List<String> availableSkus = values(available, "sku", o -> true);
        idleUntil(() -> rows(list, R.id.skuinventory).equals(availableSkus));

        // Toggling isavailable widens the query; the full list must be longer, which shows the
        // toggle took effect.
        a.findViewById(R.id.isavailable).performClick();
        JSONArray all = stock(station, false);
        assertTrue(all.length() > available.length());
        List<String> allSkus = values(all, "sku", o -> true);
        idleUntil(() -> rows(list, R.id.skuinventory).equals(allSkus));

        // Searches for the last SKU in lowercase, so the filter must ignore case and leave exactly
        // that one row.
        String sku = allSkus.get(allSkus.size() - 1);
        ((SearchView) a.findViewById(R.id.activeSearchInventary)).setQuery(sku.toLowerCase(), false);
        idleUntil(() -> rows(list, R.id.skuinventory).equals(List.of(sku)));
    }

    @Test
    public void excelExportOpensTheSavedFileThroughTheFileProvider() throws Exception {
        // Points the public directory at external storage so the export has somewhere to write.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ShipperInventoryActivity a = Robolectric.buildActivity(ShipperInventoryActivity.class).setup().get();
        chooseFirstStation(a);

        shadowOf(a).clickMenuItem(R.id.exporttoexcel);
        // Waits until the dialog offering to open the written file is showing.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_open_excel) != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_open_excel).performClick();

        Intent open = shadowOf(a).getNextStartedActivity();
        Uri file = open.getData();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The authority of the file URI is the package name, so the file is handed out through the
        // app's provider rather than as a raw path.
        assertEquals(a.getPackageName(), file.getAuthority());
    }

    @Test
    public void productSearch() throws Exception {
        ShipperProductsActivity a = Robolectric.buildActivity(ShipperProductsActivity.class).setup().get();
        // The list must show the backend's products as SKUs in the same order.
        JSONArray products = call(cb -> ws.getALLPRODUCTS(context, 0, 100000, 0, "desc", cb)).getJSONArray("data");
        RecyclerView list = a.findViewById(R.id.rlproducts);
        List<String> skus = values(products, "sku", o -> true);
        idleUntil(() -> rows(list, R.id.sku).equals(skus));

        // The first product's category serves as the query. A row is expected when sku, category
        // and title joined in lowercase contain it; for example A1, Shoes and Red give a1shoesred,
        // which contains shoes.
        String query = products.getJSONObject(0).getString("categoryName").toLowerCase();
        List<String> expected = values(products, "sku", o -> (o.getString("sku") + o.getString("categoryName") + o.getString("title")).toLowerCase().contains(query));
        // The query must leave some products out, so the search is seen to narrow the list.
        assertTrue(expected.size() < products.length());
        ((SearchView) a.findViewById(R.id.activeSearch)).setQuery(query, false);
        idleUntil(() -> rows(list, R.id.sku).equals(expected));
    }

    @Test
    public void productsWithoutAValidTokenShowTheServerError() {
        // An invalid token makes the products load fail.
        DataConstants.AUTHKEY = "expired";
        ShipperProductsActivity a = Robolectric.buildActivity(ShipperProductsActivity.class).setup().get();
        idleUntil(() -> "Server did not respond. Please try later.".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, no adapter is ever set on the list.
        assertEquals(null, ((RecyclerView) a.findViewById(R.id.rlproducts)).getAdapter());
    }

    @Test
    public void salesFilterByStationAndStatus() throws Exception {
        InventarySalesActivity a = Robolectric.buildActivity(InventarySalesActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.Rcinventarysales);
        idleUntil(() -> list.getAdapter() != null);
        // Kept so the waits below can tell when the filter has installed a new adapter.
        RecyclerView.Adapter<?> first = list.getAdapter();
        LocalDate from = LocalDate.now().minusDays(30);
        // Sales from the last 30 days with fulfilled set to 1; the last row supplies the station
        // and status to filter by.
        JSONArray sales = sales(from, "1");
        JSONObject oldest = sales.getJSONObject(sales.length() - 1);
        String stationName = oldest.getString("stationName"), status = oldest.getString("trackingStatus");
        // Keeps only the sales with both that station and that status, and this must be a proper
        // subset so the filter is seen to narrow.
        List<String> expected = values(sales, "tracking_No", o -> o.getString("stationName").equals(stationName) && o.getString("trackingStatus").equals(status));
        assertTrue(expected.size() < sales.length());

        Dialog filter = openFilter(a, from);
        tick(filter, R.id.edtfilterstation, R.id.rldialoguestations, R.id.btnsubmitdialoguestations, stationName);
        tick(filter, R.id.edtfilterstatus, R.id.rldialogueStatus, R.id.btnsubmitdialogueStatus, status);
        // After one tick the station counter reads 1.
        assertEquals("You Selected 1", ((TextView) filter.findViewById(R.id.txtselectedstations)).getText().toString());
        filter.findViewById(R.id.btnSubmitFILTER).performClick();
        // Waits for a new adapter whose rows match, so rows left from the first load cannot pass.
        idleUntil(() -> list.getAdapter() != first && rows(list, R.id.tracknumberI).equals(expected));
    }

    /** Unticking the last station means every station again; the fulfilled switch off leaves the fulfilled sales out. */
    @Test
    public void salesFilterWithoutFulfilledAndAStationUnticked() throws Exception {
        InventarySalesActivity a = Robolectric.buildActivity(InventarySalesActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.Rcinventarysales);
        idleUntil(() -> list.getAdapter() != null);
        RecyclerView.Adapter<?> first = list.getAdapter();
        LocalDate from = LocalDate.now().minusDays(30);
        // Expected rows are the backend's reply with fulfilled set to 0, which must be shorter
        // than the reply with 1.
        List<String> expected = values(sales(from, "0"), "tracking_No", o -> true);
        JSONArray sales = sales(from, "1");
        assertTrue(expected.size() < sales.length());

        String station = sales.getJSONObject(0).getString("stationName");
        Dialog filter = openFilter(a, from);
        // Ticking the same station twice unticks it, which leaves zero stations selected.
        tick(filter, R.id.edtfilterstation, R.id.rldialoguestations, R.id.btnsubmitdialoguestations, station);
        tick(filter, R.id.edtfilterstation, R.id.rldialoguestations, R.id.btnsubmitdialoguestations, station);
        assertEquals("You Selected 0", ((TextView) filter.findViewById(R.id.txtselectedstations)).getText().toString());
        // Clicking fullfilled switches that option off before the filter is submitted.
        filter.findViewById(R.id.fullfilled).performClick();
        filter.findViewById(R.id.btnSubmitFILTER).performClick();
        idleUntil(() -> list.getAdapter() != first && rows(list, R.id.tracknumberI).equals(expected));
        // No row may carry the Fulfilled status.
        assertFalse(rows(list, R.id.fullfilledStatusI).contains("Fulfilled"));
    }

    /**
     * Selects the spinner's position 1 and returns once every stock row is labelled with that
     * station's name.
     */
    private ModelAllStations chooseFirstStation(ShipperInventoryActivity a) {
        Spinner spinner = a.findViewById(R.id.spinnerstation);
        // More than one entry is needed because position 1 is the one selected.
        idleUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        spinner.setSelection(1);
        ModelAllStations station = (ModelAllStations) spinner.getAdapter().getItem(1);
        RecyclerView list = a.findViewById(R.id.rlstockproducts);
        // Waits until rows exist and all of them name the chosen station, so rows from an earlier
        // selection cannot pass.
        idleUntil(() -> !rows(list, R.id.stationname).isEmpty() && rows(list, R.id.stationname).stream().allMatch(station.getName()::equals));
        return station;
    }

    private JSONArray stock(ModelAllStations station, boolean available) throws Exception {
        // The available flag is the only argument that differs between the two stock queries.
        return call(cb -> ws.getALLPODUCTSSTOCK(context, 0, 100000, 0, "desc", station.getProductStationId(), available, cb)).getJSONArray("data");
    }

    /**
     * Covers the range from the given date to today. Only the dates and the fulfilled flag vary
     * between the sales tests.
     */
    private JSONArray sales(LocalDate from, String fulfilled) throws Exception {
        String today = LocalDate.now().toString();
        return call(cb -> ws.GetAllInventorySales(context, from.toString(), today, fulfilled, "1", "0", "0", "0", "0", 0, 100000, 0, "desc", cb)).getJSONArray("data");
    }

    /** Opens the filter dialog and types the from date into the date picker's text field. */
    private Dialog openFilter(AppCompatActivity a, LocalDate from) {
        a.findViewById(R.id.btnfilter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.edtfromdate).performClick();
        // The picker is a fragment tagged Date_picker; idleFor(0) then runs pending work so its
        // view exists.
        idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("Date_picker") != null);
        TestSession.idleFor(0);
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) a.getSupportFragmentManager().findFragmentByTag("Date_picker");
        // The header toggle switches the picker from the calendar to text input, where the date
        // can be typed.
        picker.getView().findViewById(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick();
        TestSession.idleFor(0);
        ((TextInputLayout) picker.getView().findViewById(com.google.android.material.R.id.mtrl_picker_text_input_date)).getEditText()
                .setText(from.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
        // The date is typed as month/day/year, the pattern this text field is given.
        picker.getView().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        TestSession.idleFor(0);
        // The filter field must then show the same date in ISO year-month-day form.
        assertEquals(from.toString(), ((TextView) filter.findViewById(R.id.edtfromdate)).getText().toString());
        return filter;
    }

    /** Opens a multi-select dialog from the filter, ticks (or unticks) the row showing name and presses its button. */
    private void tick(Dialog filter, int field, int listId, int done, String name) {
        filter.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(listId);
        // A one-element array lets the lambda record the matching row, because locals captured by
        // a lambda must be effectively final.
        View[] row = new View[1];
        idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Looks only at attached rows; if several match, the last one wins.
                if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.txtststus)).getText().toString())) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        ((CheckBox) row[0].findViewById(R.id.checkstatus)).performClick();
        // The dialog's done button applies the tick to the filter.
        dialog.findViewById(done).performClick();
    }

    /** The text every row of the list shows in the view with the given id. */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // A missing adapter gives an empty list, because the loop condition checks it first.
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for every position, so rows off screen are read
            // too, unlike getChildAt.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * Like a predicate over JSONObject, but allowed to throw the checked exceptions of the JSON
     * getters.
     */
    interface Check {
        boolean test(JSONObject o) throws Exception;
    }

    /**
     * Collects key from each object the check accepts, in array order, so the result compares
     * directly with rows.
     */
    private static List<String> values(JSONArray array, String key, Check check) throws Exception {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            if (check.test(array.getJSONObject(i))) {
                out.add(array.getJSONObject(i).getString(key));
            }
        }
        return out;
    }
}
