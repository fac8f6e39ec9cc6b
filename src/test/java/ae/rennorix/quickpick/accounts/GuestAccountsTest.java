/*
 * Robolectric tests of the guest accounts screen, opened from the guest hub's drawer after a
 * sign-in, that compare its pie chart, bar chart, COD totals and day-count sheet with the same
 * figures fetched straight from the backend through WsInvokerSingleton. The @Before method reaches
 * the screen through fromDrawer, which ViewInvoicesTest reuses for its own drawer entry. Each test
 * drives dialogs on the main looper, then reads the screen's views and asserts exact values.
 * pickDate works the platform date picker and idles the looper so the screen's date listener has
 * run before the next step.
 */
package ae.rennorix.quickpick.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.TestSession;
import ae.rennorix.quickpick.activities.Guest.GuestAccountsActivity;
import ae.rennorix.quickpick.activities.Guest.GuestMainActivity;
import ae.rennorix.quickpick.fragments.Guest.BarChartFilterFragment;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GuestAccountsTest {

    /**
     * The screen under test, built again before each test from the intent the hub's drawer
     * started.
     */
    private GuestAccountsActivity accounts;

    @Before
    public void openFromHub() throws Exception {
        // Only the started intent is taken from the hub; the activity is then built with that very
        // intent so any extras the hub added reach it.
        Intent intent = fromDrawer(R.id.drawe_accountss);
        assertEquals(GuestAccountsActivity.class.getName(), intent.getComponent().getClassName());
        accounts = Robolectric.buildActivity(GuestAccountsActivity.class, intent).setup().get();
    }

    /** Signs in, lets the hub load its figures and picks the drawer item; returns the screen it starts. */
    static Intent fromDrawer(int item) throws Exception {
        TestSession.grantPermissions();
        TestSession.logIn();
        // Clearing both cached hub results makes the wait below end only once this hub's own
        // requests have refilled them; values left over from earlier would otherwise satisfy it at
        // once.
        DataConstants.shipmentsCountModel = null;
        DataConstants.barChartStatsModels = null;
        GuestMainActivity hub = Robolectric.buildActivity(GuestMainActivity.class).setup().get();
        TestSession.idleUntil(() -> DataConstants.shipmentsCountModel != null && DataConstants.barChartStatsModels != null);
        ((NavigationView) hub.findViewById(R.id.guest_nav_view1)).getMenu().performIdentifierAction(item, 0);
        // The drawer action only records the start in the shadow; the returned intent is launched
        // by the caller, not here.
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void chartsShowTheBackendFiguresForTheChosenRange() throws Exception {
        JSONObject counts = TestSession.call(cb -> WsInvokerSingleton.getInstance().AllShipmentsTabCounts(accounts, DataConstants.shipperData.getShipper_ID(), cb)).getJSONObject("data");
        PieChart pie = accounts.findViewById(R.id.pieChart1);
        Map<String, Float> slices = new HashMap<>();
        for (int i = 0; i < pie.getData().getDataSet().getEntryCount(); i++) {
            slices.put(pie.getData().getDataSet().getEntryForIndex(i).getLabel(), pie.getData().getDataSet().getEntryForIndex(i).getY());
        }
        // Each pair maps a pie slice label to the count field it must show; a label the chart
        // leaves out is read as 0 through getOrDefault, so a zero count may have no slice, and the
        // delta of 0f demands exact equality.
        String[][] keys = {{"Delivered", "totalDelivered"}, {"Pending Pickup", "totalToBePickedUp"}, {"To Be Delivered", "totalToBeDelivered"},
                {"Cancelled", "totalCanceled"}, {"Return", "totalReturned"}};
        for (String[] k : keys) {
            assertEquals(k[0], counts.getInt(k[1]), slices.getOrDefault(k[0], 0f), 0f);
        }

        // Two days back becomes the end of the range; with position 13 of the grid picked below,
        // the sheet reports "14 days", so grid positions count from zero and stand for one more
        // day.
        LocalDate end = LocalDate.now().minusDays(2);
        pickDate(R.id.relstartdate, end);
        accounts.findViewById(R.id.relmaxdays).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        GridView grid = sheet.findViewById(R.id.gridview123);
        grid.performItemClick(null, 13, 0);
        sheet.findViewById(R.id.btnConfirmMaxDays).performClick();
        assertEquals("14 days", ((TextView) accounts.findViewById(R.id.etMaxDays)).getText().toString());

        accounts.findViewById(R.id.btnApplyFilter).performClick();
        BarChart bar = accounts.findViewById(R.id.barChart1);
        // The data set is captured before the filter is applied, so the wait below only ends if
        // the screen refills this same object in place.
        IBarDataSet bars = bar.getData().getDataSetByIndex(0);
        TestSession.idleUntil(() -> bars.getEntryCount() == 14);

        // Fourteen days ending at end, both ends included: if end is the 20th, the range runs from
        // the 7th to the 20th.
        JSONArray days = TestSession.call(cb -> WsInvokerSingleton.getInstance().getStatusBarChart(accounts,
                DataConstants.shipperData.getShipper_ID(), end.minusDays(13).toString(), end.toString(), cb)).getJSONArray("data");
        Map<String, Integer> amounts = new HashMap<>();
        for (int i = 0; i < days.length(); i++) {
            // Backend rows are keyed by the first ten characters of shipment_Date (the yyyy-MM-dd
            // part) and their costOfGoods truncated to an int, matching the bar heights.
            amounts.put(days.getJSONObject(i).getString("shipment_Date").substring(0, 10), (int) days.getJSONObject(i).getDouble("costOfGoods"));
        }
        float total = 0;
        // Bar i stands for end minus (13 - i) days, so bar 0 is the oldest day and bar 13 is end;
        // a day with no backend row must have a zero bar.
        for (int i = 0; i < 14; i++) {
            String day = end.minusDays(13 - i).toString();
            assertEquals(day, amounts.getOrDefault(day, 0), bars.getEntryForIndex(i).getY(), 0f);
            total += bars.getEntryForIndex(i).getY();
        }
        // Guards against a range where every bar is zero, which would pass the per-day checks
        // without showing any data.
        assertTrue(total > 0);
    }

    @Test
    public void codFilterShowsThePaidAndUnpaidTotalsOfTheRange() throws Exception {
        LocalDate from = LocalDate.now().minusDays(10), to = LocalDate.now().minusDays(1);
        JSONObject cod = TestSession.call(cb -> WsInvokerSingleton.getInstance().getStatusPaidUnpaidCOD(accounts,
                DataConstants.shipperData.getShipper_ID(), from.toString(), to.toString(), cb)).getJSONArray("data").getJSONObject(0);
        TextView paid = accounts.findViewById(R.id.tvPaidEarningsCOD), unpaid = accounts.findViewById(R.id.tvUnpaidEarningsCOD);
        // The wait below detects the refresh by the paid text changing, so the chosen range's paid
        // total has to differ from the figure shown on opening.
        String paidBefore = paid.getText().toString();

        pickDate(R.id.relfromdatecod, from);
        pickDate(R.id.reltodatecod, to);
        accounts.findViewById(R.id.btnApplyFilterCOD).performClick();
        TestSession.idleUntil(() -> !paid.getText().toString().equals(paidBefore));

        // Expected text is the double's Java string plus " AED" (120 becomes "120.0 AED"), while
        // the unpaid count is a bare long.
        assertEquals(cod.getDouble("paidCostOfGoods") + " AED", paid.getText().toString());
        assertEquals(cod.getDouble("unPaidCostOfGoods") + " AED", unpaid.getText().toString());
        assertEquals("" + cod.getLong("totalUnPaidShipmentsCount"), ((TextView) accounts.findViewById(R.id.tvTotalShipmentsUnpaidCOD)).getText().toString());
        assertEquals(cod.getDouble("totalCostOfGoods") + " AED", ((TextView) accounts.findViewById(R.id.tvTotalCODValue)).getText().toString());
    }

    @Test
    public void tappedBarShowsItsDayAmountAndShipments() throws Exception {
        BarChart bar = accounts.findViewById(R.id.barChart1);
        IBarDataSet bars = bar.getData().getDataSetByIndex(0);
        // The default chart is taken to end with today, so its last bar is compared with today's
        // backend row fetched next.
        BarEntry last = bars.getEntryForIndex(bars.getEntryCount() - 1);
        JSONObject today = TestSession.call(cb -> WsInvokerSingleton.getInstance().getStatusBarChart(accounts, DataConstants.shipperData.getShipper_ID(),
                LocalDate.now().toString(), LocalDate.now().toString(), cb)).getJSONArray("data").getJSONObject(0);

        bar.highlightValues(new Highlight[]{new Highlight(last.getX(), last.getY(), 0)});
        // Drawing the chart onto an offscreen bitmap of its own size runs a render pass with the
        // highlight applied; the text below is expected to be filled in by then.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));

        // Built the way the screen writes it: day as "dd MMM" in English, total COD truncated to
        // an int, and the same double spaces between parts.
        String day = new SimpleDateFormat("dd MMM", Locale.ENGLISH).format(new Date());
        assertEquals("Day : " + day + ",  Total COD  " + (int) today.getDouble("costOfGoods") + " AED,  Shipments : " + today.getLong("totalShipments"),
                ((TextView) accounts.findViewById(R.id.tvSelectedBartxt)).getText().toString());
    }

    @Test
    public void filterSheetReportsTheTappedDayCount() {
        // A sheet offering 31 days; idleFor(0) then runs the pending fragment transaction so
        // getView is no longer null.
        BarChartFilterFragment filter = new BarChartFilterFragment(31, accounts);
        filter.show(accounts.getSupportFragmentManager(), "maxdays");
        TestSession.idleFor(0);
        RecyclerView days = filter.getView().findViewById(R.id.rvMaxDays);
        // Exact measure specs give the list a real size so its rows are created; with nothing
        // scrolled, child 2 is adapter row 2, the third day, reported as "3".
        days.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 1000, 5000);
        days.getChildAt(2).performClick();
        filter.getView().findViewById(R.id.btnConfirmMaxDays).performClick();
        assertEquals("Selected days are: 3", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the date field's dialog and confirms the given day; LocalDate months run 1 to 12 while
     * DatePickerDialog's run 0 to 11, hence the minus one.
     */
    private void pickDate(int field, LocalDate day) {
        accounts.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
