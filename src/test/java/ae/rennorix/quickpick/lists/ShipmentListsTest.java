/*
 * Drives the shipment list screens under Robolectric and checks that each list shows what the
 * matching WsInvokerSingleton query returns. Before every test, newShipper registers a fresh
 * shipper and stores it, with the backend's tab status names, in the static DataConstants fields.
 * place then creates orders for that shipper only, so each list holds just the shipments the test
 * made. Screens are opened with open, narrowed through the menu, date pickers and city spinner by
 * filter, and read back by shown. Because screen updates arrive asynchronously, each assertion
 * after such an update first waits through await, which idles the looper in 100 ms steps until its
 * condition holds.
 */
package ae.rennorix.quickpick.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.TestSession;
import ae.rennorix.quickpick.activities.AllShipmentOrdersActivity;
import ae.rennorix.quickpick.activities.AllShipmentsActivity;
import ae.rennorix.quickpick.activities.PlaceBulkOrderActivity;
import ae.rennorix.quickpick.activities.PlaceOrderActivity;
import ae.rennorix.quickpick.activities.ViewShipmentDetailsActivity;
import ae.rennorix.quickpick.activities.Guest.AddMembersActivity;
import ae.rennorix.quickpick.activities.Guest.AllOrdersTopCustomersActivity;
import ae.rennorix.quickpick.activities.Guest.TopCustomersActivity;
import ae.rennorix.quickpick.models.Guest.TopCustomerModel;
import ae.rennorix.quickpick.models.MembersModel;
import ae.rennorix.quickpick.models.PlaceOrder.CityModel;
import ae.rennorix.quickpick.models.ShipmentTabsStatus;
import ae.rennorix.quickpick.models.ShipperDataModel;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.JsonUtil;
import ae.rennorix.quickpick.utils.VolleyCallBack;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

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

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** The shipment lists by status, by payment category and by top customer. */
@RunWith(RobolectricTestRunner.class)
public class ShipmentListsTest {
    /**
     * Shared invoker used both for setup and for the reference queries each screen is compared
     * with.
     */
    private final WsInvokerSingleton ws = WsInvokerSingleton.getInstance();
    private Context ctx;
    /**
     * Set in newShipper from the registered shipper; place and every reference query pass it to
     * the backend.
     */
    private int shipperId;

    /** Each test signs up its own shipper, so the lists hold only the shipments it places. */
    @Before
    public void newShipper() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // System.nanoTime makes each run's e-mail distinct, so registration does not reuse an
        // address from an earlier run.
        String email = "lists" + System.nanoTime() + "@test.example";
        JSONObject shipper = TestSession.call(cb -> ws.RegisterGuest(ctx, "List", "Tester", "0500000000", email, "pass123", 1, 1, cb));
        // The parsed shipper goes into the shared DataConstants field, and its ID is kept in
        // shipperId for place and the reference queries.
        DataConstants.shipperData = JsonUtil.fromJson(shipper.getJSONObject("data").toString(), ShipperDataModel.class);
        shipperId = DataConstants.shipperData.getShipper_ID();
        // The tab status strings come from the backend, and the tests pass the same values both as
        // the shipmentType extra and to GetAllMyShipments.
        JSONObject tabs = TestSession.call(cb -> ws.getShipmentsTabsStatus(ctx, cb));
        DataConstants.shipmentTabsStatus = JsonUtil.fromJson(tabs.getJSONObject("data").toString(), ShipmentTabsStatus.class);
    }

    /** Places orders through API_POST_PLACEORDER as PlaceOrderActivity does; returns their tracking numbers. */
    private List<String> place(int count, String name, String mobile, int cityId, int daysAgo) throws Exception {
        List<String> placed = new ArrayList<>();
        // One JSON body is reused for every order; shipment_Date is today minus daysAgo, written
        // by LocalDate.toString in yyyy-MM-dd form, and each order is placed with an empty item
        // array.
        JSONObject shipment = new JSONObject().put("shipper_ID", shipperId).put("recipient_Name", name).put("recipientMobile1", mobile)
                .put("city_ID", cityId).put("shipment_Date", LocalDate.now().minusDays(daysAgo).toString()).put("costOfGoods", 10);
        for (int i = 0; i < count; i++) {
            // Each call creates a separate shipment even though the fields are identical, so a
            // count of 105 yields 105 tracking numbers.
            placed.add(TestSession.placeOrder(shipment, new JSONArray()).getString("trackingNo"));
        }
        return placed;
    }

    /**
     * Reference list: runs the given query through TestSession.call and collects tracking_No from
     * each element of data, in the backend's order, for comparison with shown.
     */
    private static List<String> backend(Consumer<VolleyCallBack> query) throws Exception {
        JSONArray rows = TestSession.call(query).getJSONArray("data");
        List<String> tracking = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            tracking.add(rows.getJSONObject(i).getString("tracking_No"));
        }
        return tracking;
    }

    /** Runs the looper, its delayed tasks too, until the condition holds. */
    private static void await(BooleanSupplier condition) {
        // Each poll first idles 100 ms of looper time, so that delayed tasks posted by the screens
        // run before the condition is checked again.
        TestSession.idleUntil(() -> {
            TestSession.idleFor(100);
            return condition.getAsBoolean();
        });
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerViewShipments);
    }

    private static int rows(Activity activity) {
        RecyclerView.Adapter<?> adapter = list(activity).getAdapter();
        int rows = 0;
        // Only items of view type 0 are counted as shipment rows, so the trailing type-2 item the
        // paging test waits for does not change the count.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            rows += adapter.getItemViewType(i) == 0 ? 1 : 0;
        }
        return rows;
    }

    /** The tracking numbers of the shipment rows the list holds. */
    private static List<String> shown(Activity activity) {
        RecyclerView rv = list(activity);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        List<String> tracking = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == 0) {
                // A fresh holder is created and bound for each shipment row, so rows that were
                // never laid out on screen are read too; the text comes from tvTrackingNoP.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
                adapter.bindViewHolder(holder, i);
                tracking.add(((TextView) holder.itemView.findViewById(R.id.tvTrackingNoP)).getText().toString());
            }
        }
        return tracking;
    }

    private static View row(RecyclerView rv, int position) {
        // The scroll comes first because findViewHolderForAdapterPosition returns null for
        // positions that are not laid out, and await lets the layout pass run before the holder is
        // read.
        rv.scrollToPosition(position);
        await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private Intent listIntent(Class<?> screen, String shipmentType, String title) {
        return new Intent(ctx, screen).putExtra("shipmentType", shipmentType).putExtra("title", title);
    }

    private static String ddMMyyyy(int daysAgo) {
        LocalDate d = LocalDate.now().minusDays(daysAgo);
        // Zero-padded dd-MM-yyyy, the form the start label is checked in; for example, day 7 of
        // month 3 gives "07-03-" followed by the four-digit year.
        return String.format("%02d-%02d-%d", d.getDayOfMonth(), d.getMonthValue(), d.getYear());
    }

    private static void pickDate(View button, int daysAgo) {
        LocalDate d = LocalDate.now().minusDays(daysAgo);
        button.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based while LocalDate's run from 1 to 12, hence
        // getMonthValue() - 1; the listener is invoked directly rather than through the dialog's
        // buttons.
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
    }

    /** Opens the filter bottom sheet from the menu, picks the dates and city position (0 = none) and applies it. */
    private static void filter(AppCompatActivity activity, int fromDaysAgo, int toDaysAgo, int cityPosition) {
        shadowOf(activity).clickMenuItem(R.id.itemFilter);
        // The sheet is added asynchronously, so waiting for a fragment keeps get(0) from reading
        // an empty list; the sheet is taken to be the first fragment.
        await(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        View sheet = activity.getSupportFragmentManager().getFragments().get(0).getView();
        pickDate(sheet.findViewById(R.id.btnSelectStart), fromDaysAgo);
        pickDate(sheet.findViewById(R.id.btnSelectEnd), toDaysAgo);
        if (cityPosition > 0) {
            // Under Robolectric the spinner opens as an AlertDialog, so the city is chosen by
            // clicking that item in the latest dialog.
            sheet.findViewById(R.id.spinnerCityFilter).performClick();
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(cityPosition);
        }
        sheet.findViewById(R.id.btnSearchFilter).performClick();
    }

    @Test
    public void statusListPagesThroughAllShipmentsAndOpensOne() throws Exception {
        // 105 shipments, one day old: five full pages of 20 plus a last page of 5, spread over two
        // backend pages of 100 for the reference lists below.
        List<String> placed = place(105, "Pager", "0551000000", 1, 1);
        String status = DataConstants.shipmentTabsStatus.getTobeCollected();
        AllShipmentsActivity activity = open(AllShipmentsActivity.class, listIntent(AllShipmentsActivity.class, status, "To collect"));
        RecyclerView rv = list(activity);
        await(() -> rows(activity) == 20);
        // Each scroll to the last item is expected to load the next 20 rows, giving 40, 60, 80 and
        // then 100.
        for (int rows = 40; rows <= 100; rows += 20) {
            int expected = rows;
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            await(() -> rows(activity) == expected);
        }
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // After 100 rows the test waits for the last adapter item to take view type 2 and clicks
        // it; the remaining 5 rows should then bring the total to 105.
        await(() -> rv.getAdapter().getItemViewType(rv.getAdapter().getItemCount() - 1) == 2);
        row(rv, rv.getAdapter().getItemCount() - 1).performClick();
        await(() -> rows(activity) == 105);

        // Two backend pages, at offsets 0 and 100, are concatenated; the screen must match their
        // order exactly, while the set check below ignores order and compares against what place
        // returned.
        List<String> expected = backend(cb -> ws.GetAllMyShipments(ctx, status, shipperId, 100, 0, cb));
        expected.addAll(backend(cb -> ws.GetAllMyShipments(ctx, status, shipperId, 100, 100, cb)));
        assertEquals(expected, shown(activity));
        assertEquals(new HashSet<>(placed), new HashSet<>(shown(activity)));

        // Clicking the first row must start ViewShipmentDetailsActivity with that row's tracking
        // number in the trackingno extra.
        row(rv, 0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewShipmentDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(shown(activity).get(0), details.getStringExtra("trackingno"));

        // A range from 5 days ago to today still covers all 105 one-day-old shipments, so the
        // filtered list starts again at 20 rows and pages on to 40.
        filter(activity, 5, 0, 0);
        await(() -> rows(activity) == 20);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        await(() -> rows(activity) == 40);
    }

    @Test
    public void statusListFiltersByDatesAndCityAndShowsEmptyStateWithoutMatch() throws Exception {
        // Two shipments in city 1 and one in city 2, all 3 days old, plus one city-1 shipment 10
        // days old; only the first two fall inside the 5-to-1-days-ago, city-1 filter.
        List<String> dubaiInRange = place(2, "Dubai Near", "0552000001", 1, 3);
        place(1, "Abu Dhabi Near", "0552000002", 2, 3);
        place(1, "Dubai Old", "0552000003", 1, 10);
        DataConstants.citiesList = JsonUtil.fromJsonList(TestSession.call(cb -> ws.getCitiesByCountryID(ctx, 1, cb)).getJSONArray("data").toString(),
                new TypeToken<ArrayList<CityModel>>() {
                }.getType());
        // Spinner position is 1 plus the index of city ID 1, the extra 1 stepping past position 0
        // (no city); if ID 1 were missing, indexOf gives -1, the position becomes 0, and filter
        // picks no city.
        int dubai = 1 + DataConstants.citiesList.stream().map(CityModel::getCity_ID).toList().indexOf(1);
        String all = DataConstants.shipmentTabsStatus.getAll();
        AllShipmentsActivity activity = open(AllShipmentsActivity.class, listIntent(AllShipmentsActivity.class, all, "All"));
        await(() -> rows(activity) == 4);
        assertEquals(backend(cb -> ws.GetAllMyShipments(ctx, all, shipperId, 100, 0, cb)), shown(activity));

        filter(activity, 5, 1, dubai);
        await(() -> rows(activity) == 2);
        // The reference filter query takes ISO dates and the city ID as a string, while the
        // screen's start label is checked in the dd-MM-yyyy form of ddMMyyyy.
        String from = LocalDate.now().minusDays(5).toString(), to = LocalDate.now().minusDays(1).toString();
        assertEquals(backend(cb -> ws.GetAllMyShipmentsbyFilters(ctx, all, shipperId, 100, 0, from, to, "1", cb)), shown(activity));
        assertEquals(new HashSet<>(dubaiInRange), new HashSet<>(shown(activity)));
        assertEquals(ddMMyyyy(5), ((TextView) activity.findViewById(R.id.tvStartt)).getText().toString());
        assertEquals("Dubai", ((TextView) activity.findViewById(R.id.tvCityy)).getText().toString());

        // A range from 30 to 20 days ago holds none of the shipments, so the LiNoshipment panel
        // must become visible and no shipment rows may remain.
        filter(activity, 30, 20, 0);
        await(() -> activity.findViewById(R.id.LiNoshipment).getVisibility() == View.VISIBLE);
        assertTrue(shown(activity).isEmpty());
    }

    @Test
    public void ordersListShowsCategoryAndDateFilter() throws Exception {
        // Two 8-day-old orders and three 2-day-old ones: the unfiltered list shows all 5, and a
        // filter from 4 days ago to today keeps only the 3 recent ones.
        place(2, "Old Order", "0553000001", 1, 8);
        List<String> recent = place(3, "New Order", "0553000002", 1, 2);
        // The orders screen takes an int type extra besides shipmentType; type 1 with shipmentType
        // "0" is the same pair passed to GetAllMyShipmentsByOrders below.
        Intent intent = listIntent(AllShipmentOrdersActivity.class, "0", "To be collected").putExtra("type", 1);
        AllShipmentOrdersActivity activity = open(AllShipmentOrdersActivity.class, intent);
        await(() -> rows(activity) == 5);
        assertEquals(backend(cb -> ws.GetAllMyShipmentsByOrders(ctx, 1, "0", shipperId, 100, 0, cb)), shown(activity));

        filter(activity, 4, 0, 0);
        await(() -> rows(activity) == 3);
        String from = LocalDate.now().minusDays(4).toString(), to = LocalDate.now().toString();
        assertEquals(backend(cb -> ws.GetAllMyShipmentsbyOrdersbyFilters(ctx, 1, "0", shipperId, 100, 0, from, to, cb)), shown(activity));
        assertEquals(new HashSet<>(recent), new HashSet<>(shown(activity)));
    }

    @Test
    public void emptyListOffersSingleAndBulkOrder() throws Exception {
        place(1, "Unpaid", "0554000001", 1, 1);
        // One shipment exists, but with type 2 the list is expected to be empty, which brings up
        // the empty-state panel holding btnPlaceOrderNoShipment.
        Intent intent = listIntent(AllShipmentOrdersActivity.class, "0", "Paid").putExtra("type", 2);
        AllShipmentOrdersActivity activity = open(AllShipmentOrdersActivity.class, intent);
        await(() -> activity.findViewById(R.id.LiNoshipment).getVisibility() == View.VISIBLE);
        assertTrue(shown(activity).isEmpty());

        // Indexed by option + 1: option -1 presses the positive button without choosing and
        // expects no activity, option 0 expects PlaceOrderActivity, and option 1 expects
        // PlaceBulkOrderActivity.
        String[] targets = {null, PlaceOrderActivity.class.getName(), PlaceBulkOrderActivity.class.getName()};
        for (int option = -1; option < 2; option++) {
            activity.findViewById(R.id.btnPlaceOrderNoShipment).performClick();
            // The dialog fragment appears asynchronously, so its AlertDialog is taken from the
            // placeOrderDialog tag only after the fragment exists.
            await(() -> activity.getSupportFragmentManager().findFragmentByTag("placeOrderDialog") != null);
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog)
                    ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("placeOrderDialog")).getDialog();
            if (option >= 0) {
                dialog.getListView().performItemClick(null, option, option);
            }
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSession.idleFor(100);
            // getNextStartedActivity consumes the intent, so each pass of the loop sees only the
            // activity started by its own click.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(targets[option + 1], next == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void topCustomerOpensTheirShipmentsOrAddsThemAsMember() throws Exception {
        // Three orders for one mobile and one for another, so getTopCustomers for this shipper
        // should return two customers; the list is stored in DataConstants.topCustomerModelList
        // before the grid opens.
        List<String> sara = place(3, "Sara Ali", "0555000001", 1, 2);
        place(1, "Khalid Omar", "0555000002", 2, 2);
        DataConstants.topCustomerModelList = JsonUtil.fromJsonList(TestSession.call(cb -> ws.getTopCustomers(ctx, shipperId, cb)).getJSONArray("data").toString(),
                new TypeToken<ArrayList<TopCustomerModel>>() {
                }.getType());
        TopCustomersActivity top = open(TopCustomersActivity.class, new Intent(ctx, TopCustomersActivity.class));
        RecyclerView grid = top.findViewById(R.id.recyclerViewTopCustomersG);
        assertEquals(2, grid.getAdapter().getItemCount());

        // The first grid entry is expected to be the customer with three orders; its view button
        // must open AllOrdersTopCustomersActivity with that mobile as the mobileNo extra.
        row(grid, 0).findViewById(R.id.btnviewmember).performClick();
        Intent customer = shadowOf(top).getNextStartedActivity();
        assertEquals(AllOrdersTopCustomersActivity.class.getName(), customer.getComponent().getClassName());
        assertEquals("0555000001", customer.getStringExtra("mobileNo"));
        AllOrdersTopCustomersActivity activity = open(AllOrdersTopCustomersActivity.class, customer);
        await(() -> rows(activity) == 3);
        assertEquals(backend(cb -> ws.GetAllShipmentsTopCustomers(ctx, "0555000001", shipperId, 100, 0, cb)), shown(activity));
        assertEquals(new HashSet<>(sara), new HashSet<>(shown(activity)));

        // The add button passes the customer as a serializable MembersModel under add_top_member,
        // carrying the same mobile.
        row(grid, 0).findViewById(R.id.btnAddTopMember).performClick();
        Intent member = shadowOf(top).getNextStartedActivity();
        assertEquals(AddMembersActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("0555000001", ((MembersModel) member.getSerializableExtra("add_top_member")).getMobile());
    }

    @Test
    public void listReloadsAfterAShipmentWasDeleted() throws Exception {
        place(2, "Deleted Soon", "0556000001", 1, 1);
        String status = DataConstants.shipmentTabsStatus.getTobeCollected();
        // Kept as a controller rather than built through open, so the same instance can be paused
        // and resumed below.
        ActivityController<AllShipmentsActivity> screen = Robolectric.buildActivity(AllShipmentsActivity.class,
                listIntent(AllShipmentsActivity.class, status, "To collect")).setup();
        await(() -> rows(screen.get()) == 2);
        // Deletes the first shipment the backend lists and raises the shared isShipmentDeletedNow
        // flag; the resume is then expected to start a fresh list screen with the same
        // shipmentType.
        int id = TestSession.call(cb -> ws.GetAllMyShipments(ctx, status, shipperId, 100, 0, cb)).getJSONArray("data").getJSONObject(0).getInt("shipment_ID");
        TestSession.call(cb -> ws.deleteShipmentbyId(ctx, id, cb));
        DataConstants.isShipmentDeletedNow = true;
        screen.pause().resume();

        Intent reload = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(status, reload.getStringExtra("shipmentType"));
        AllShipmentsActivity reloaded = open(AllShipmentsActivity.class, reload);
        // The restarted screen must settle at the single remaining row and match the backend's
        // list after the deletion.
        await(() -> rows(reloaded) == 1);
        assertEquals(backend(cb -> ws.GetAllMyShipments(ctx, status, shipperId, 100, 0, cb)), shown(reloaded));
    }
}
