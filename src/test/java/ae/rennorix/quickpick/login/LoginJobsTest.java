/*
 * Runs the log-in, sign-up, account recovery, dashboard, drawer, language switch, exit and
 * sign-out flows under Robolectric. Screens are checked against values fetched through
 * WsInvokerSingleton and against what MyPreferences reports afterwards. started idles 500 ms at a
 * time until the screen has started an activity, so flows that navigate after delays or backend
 * replies can be asserted; opened reduces that intent to a simple class name. dashboard logs in
 * through TestSession, builds GuestMainActivity and waits for its top-customer strip to get an
 * adapter, which the figure, tile, language, exit and sign-out tests build on. Tests share state
 * through the static DataConstants fields and the preferences, which several of them set before
 * building a screen.
 */
package ae.rennorix.quickpick.login;

import static ae.rennorix.quickpick.TestSession.call;
import static ae.rennorix.quickpick.TestSession.idleFor;
import static ae.rennorix.quickpick.TestSession.pickPlace;
import static ae.rennorix.quickpick.TestSession.text;
import static ae.rennorix.quickpick.TestSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.TestSession;
import ae.rennorix.quickpick.activities.*;
import ae.rennorix.quickpick.activities.Guest.*;
import ae.rennorix.quickpick.activities.Inventory.*;
import ae.rennorix.quickpick.fragments.AccountRecovery.*;
import ae.rennorix.quickpick.fragments.ForgetLoginFragment;
import ae.rennorix.quickpick.models.ShipmentTabsStatus;
import ae.rennorix.quickpick.models.ShipperBalanceModel;
import ae.rennorix.quickpick.models.ShipperDataModel;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.JsonUtil;
import ae.rennorix.quickpick.utils.MyPreferences;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;
import ae.rennorix.quickpick.utils.dialogs.ExitDialog;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Log in, sign up, account recovery, the dashboard with its tiles and drawer, profile, sign out. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WsInvokerSingleton ws = WsInvokerSingleton.getInstance();
    /**
     * Built on the same application context the screens run in, so login state, shipper ID,
     * language and token are read from there.
     */
    private final MyPreferences prefs = new MyPreferences(app);

    @Before
    public void grantPermissions() {
        // Camera is granted before each test; logInOpensDashboardWithTheBackendsShipper denies it
        // again to drive the permission request.
        TestSession.grantPermissions(Manifest.permission.CAMERA);
    }

    /** The activity the screen started next (runs its delayed tasks until there is one), by class name. */
    private static Intent started(Activity a) {
        // A one-element array lets the lambda hand back the intent it found;
        // getNextStartedActivity consumes that intent, so it is returned only once.
        Intent[] next = new Intent[1];
        TestSession.idleUntil(() -> {
            idleFor(500);
            return (next[0] = shadowOf(a).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    private static String opened(Activity a) {
        // The greedy ".*\\." removes everything up to the last dot, so a short name such as
        // ".activities.Guest.GuestMainActivity" becomes "GuestMainActivity".
        return started(a).getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private LoginTestActivity logInWith(String password) {
        LoginTestActivity login = Robolectric.buildActivity(LoginTestActivity.class).setup().get();
        // Remember-me is ticked, which the successful log-in test checks through getRemMe
        // afterwards.
        login.findViewById(R.id.cbRememberMe).performClick();
        type(login, R.id.etUserName, TestSession.USER);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.btnLoginUser).performClick();
        return login;
    }

    private GuestMainActivity dashboard() throws Exception {
        TestSession.logIn();
        GuestMainActivity main = Robolectric.buildActivity(GuestMainActivity.class).setup().get();
        // The strip's adapter appearing is taken as the sign that the dashboard has finished its
        // first load.
        TestSession.idleUntil(() -> ((RecyclerView) main.findViewById(R.id.recyclerViewTopCustomer)).getAdapter() != null);
        return main;
    }

    private static Menu drawer(Activity main) {
        return ((NavigationView) main.findViewById(R.id.guest_nav_view1)).getMenu();
    }

    @Test
    public void launcherOpensTheLoginScreen() {
        // The app's launch intent must name LoginTestActivity, and that screen must show the user
        // name, password and log-in controls.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginTestActivity.class.getName(), launch.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginTestActivity.class, launch).setup().get();
        for (int id : new int[]{R.id.etUserName, R.id.etPassword, R.id.btnLoginUser}) {
            assertTrue(login.findViewById(id).isShown());
        }
    }

    @Test
    public void logInOpensDashboardWithTheBackendsShipper() throws Exception {
        // Denied first so that log-in asks for the camera; the reply is then simulated with the
        // same permissions granted and an all-zero results array, 0 being PERMISSION_GRANTED.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        LoginTestActivity login = logInWith(TestSession.PASSWORD);
        String[] asked = shadowOf(login).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        // Consumes one pending started intent, if any, so opened reads the one started after the
        // permission result.
        shadowOf(login).getNextStartedActivity();
        shadowOf(app).grantPermissions(asked);
        login.onRequestPermissionsResult(102, asked, new int[asked.length]);
        assertEquals("GuestMainActivity", opened(login));
        assertTrue(login.isFinishing());
        // The backend's own record for the test user is the reference for the shipper ID held in
        // both DataConstants and preferences.
        JSONObject shipper = call(cb -> ws.GetShipperData(app, TestSession.USER, TestSession.PASSWORD, cb)).getJSONObject("data");
        assertEquals(shipper.getInt("shipper_ID"), DataConstants.shipperData.getShipper_ID());
        assertEquals(shipper.getInt("shipper_ID"), prefs.getShipperId());
        assertTrue(prefs.getisLogedin() && prefs.getRemMe());
        // No Google services under the host: the token look-up fails and updateToken sends the empty token the code holds.
        assertEquals("Cannot retrieve token.", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs.getToken());
    }

    @Test
    public void wrongPasswordShowsErrorPanelAndEmptyFieldItsError() {
        LoginTestActivity login = logInWith("wrong");
        // The relEror panel appearing marks the failed log-in, and preferences must still report
        // logged out.
        TestSession.idleUntil(() -> login.findViewById(R.id.relEror).getVisibility() == View.VISIBLE);
        assertFalse(prefs.getisLogedin());
        idleFor(3000);
        // The user name is a single space, and the field is expected to show "Enter Username", so
        // whitespace alone counts as empty and no activity may start.
        type(login, R.id.etUserName, " ");
        login.findViewById(R.id.btnLoginUser).performClick();
        assertEquals("Enter Username", ((TextView) login.findViewById(R.id.etUserName)).getError().toString());
        idleFor(3000);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loggedInStartGoesStraightToDashboard() throws Exception {
        TestSession.logIn();
        String name = DataConstants.shipperData.getShipperName();
        // The name is saved and the shared model emptied, so the greeting checked at the end must
        // come from data reloaded on this start, not from the earlier object.
        DataConstants.shipperData = new ShipperDataModel();
        LoginTestActivity login = Robolectric.buildActivity(LoginTestActivity.class).setup().get();
        // A start while logged in must move on by itself, with no input, and finish the login
        // screen.
        Intent next = started(login);
        assertTrue(login.isFinishing());
        GuestMainActivity main = Robolectric.buildActivity(GuestMainActivity.class, next).setup().get();
        TestSession.idleUntil(() -> text(main, R.id.tvProfileNameG).equals("Hi " + name));
    }

    @Test
    public void signUpFromRegisterNowPicksCountryAndCityThenOpensDashboard() throws Exception {
        LoginTestActivity login = Robolectric.buildActivity(LoginTestActivity.class).setup().get();
        login.findViewById(R.id.tvRegNow).performClick();
        GuestSignUpActivity signUp = Robolectric.buildActivity(GuestSignUpActivity.class, started(login)).setup().get();
        // The first country and, below, its first city are fetched as references and picked on the
        // sign-up screen by name; idleFor runs pending looper work before each pick.
        JSONObject country = call(cb -> ws.getCountries(app, cb)).getJSONArray("data").getJSONObject(0);
        idleFor(100);
        pickPlace(signUp, R.id.relGCountry, country.getString("name"));
        JSONObject city = call(cb -> ws.getCitiesByCountryID(app, country.optInt("country_ID"), cb)).getJSONArray("data").getJSONObject(0);
        idleFor(100);
        pickPlace(signUp, R.id.relGCity, city.getString("name"));
        // A mixed-case address is checked with validateEmail first, then replaced with a unique
        // address for the real sign-up.
        type(signUp, R.id.etGEmail, "Sign.Up@Mail.Example.ae");
        assertTrue(signUp.validateEmail());
        String email = "signup" + System.nanoTime() + "@test.example";
        type(signUp, R.id.etGName, "Sign");
        type(signUp, R.id.etGLastName, "Up");
        type(signUp, R.id.etGEmail, email);
        type(signUp, R.id.etGmobile, "0501234567");
        type(signUp, R.id.etPassword, "secret1");
        signUp.findViewById(R.id.btnGuestSingup).performClick();
        assertEquals("GuestMainActivity", opened(signUp));
        // The stored name is the first and last name joined by a space, and the city ID is the one
        // picked above.
        assertEquals("Sign Up", DataConstants.shipperData.getShipperName());
        assertEquals(city.getInt("city_ID"), DataConstants.shipperData.getCity_ID());
        assertTrue(prefs.getisLogedin());
        // Fetching the shipper with the new credentials must return the same ID, showing that the
        // account exists on the backend.
        JSONObject again = call(cb -> ws.GetShipperData(app, email, "secret1", cb)).getJSONObject("data");
        assertEquals(DataConstants.shipperData.getShipper_ID(), again.getInt("shipper_ID"));
    }

    @Test
    public void forgotPasswordOpensRecoverySheetWithSmsAndEmailPages() {
        LoginTestActivity login = Robolectric.buildActivity(LoginTestActivity.class).setup().get();
        login.findViewById(R.id.tvForgotPassword).performClick();
        idleFor(100);
        // The recovery sheet is the login screen's first fragment; the page inside it is read
        // through shown(sheet).
        Fragment sheet = login.getSupportFragmentManager().getFragments().get(0);
        assertTrue(sheet instanceof ForgetLoginFragment);
        assertTrue(shown(sheet) instanceof AccountRecoverySelectionFragment);
        shown(sheet).requireView().findViewById(R.id.btnRecoveryBySms).performClick();
        idleFor(100);
        assertTrue(shown(sheet) instanceof SmsRecoveryFragment);
        assertEquals("Forgot Password", ((TextView) sheet.requireView().findViewById(R.id.tvAccountRecoveryTitle)).getText().toString());
        // Toasts are reset before each send so the wait is for the new toast; the SMS message
        // masks all but the last four digits, so 0501112222 appears as ******2222.
        ShadowToast.reset();
        ((TextView) shown(sheet).requireView().findViewById(R.id.etRecoveryMobile)).setText("0501112222");
        shown(sheet).requireView().findViewById(R.id.btnSendRecoverySms).performClick();
        TestSession.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("A password reset code has been sent by SMS to ******2222", ShadowToast.getTextOfLatestToast());
        // The sheet's back control returns to the selection page before the e-mail option is
        // chosen.
        sheet.requireView().findViewById(R.id.gobacktoRecoverySelection).performClick();
        idleFor(100);
        shown(sheet).requireView().findViewById(R.id.btnRecoveryByEmail).performClick();
        idleFor(100);
        assertTrue(shown(sheet) instanceof EmailRecoveryFragment);
        ShadowToast.reset();
        ((TextView) shown(sheet).requireView().findViewById(R.id.etRecoveryEmail)).setText("nobody@example.com");
        shown(sheet).requireView().findViewById(R.id.btnSendRecoveryEmail).performClick();
        TestSession.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("No account is registered with the e-mail address nobody@example.com", ShadowToast.getTextOfLatestToast());
    }

    private static Fragment shown(Fragment sheet) {
        // Looked up by container ID, so it returns whichever page currently fills the sheet after
        // each replacement.
        return sheet.getChildFragmentManager().findFragmentById(R.id.frameLayoutAccountRecovery);
    }

    @Test
    public void dashboardShowsTheBackendsFigures() throws Exception {
        GuestMainActivity main = dashboard();
        int id = DataConstants.shipperData.getShipper_ID();
        // Counts, balance and top customers from the backend are the references; the first
        // assertion requires the test user to already have shipments and top customers.
        JSONObject counts = call(cb -> ws.AllShipmentsTabCounts(app, id, cb)).getJSONObject("data");
        JSONObject balance = call(cb -> ws.getShipperBalance(app, id, cb)).getJSONObject("data");
        JSONArray top = call(cb -> ws.getTopCustomers(app, id, cb)).getJSONArray("data");
        assertTrue(counts.getInt("totalShipment") > 0 && top.length() > 0);
        int[] countViews = {R.id.allshipsCount, R.id.tvDeliveredshipCount, R.id.tvToBePickupshipCount, R.id.tvToBeDeliveredshipCount, R.id.tvReturnshipCount, R.id.tvCancelshipCount};
        String[] countKeys = {"totalShipment", "totalDelivered", "totalToBePickedUp", "totalToBeDelivered", "totalReturned", "totalCanceled"};
        int[] codViews = {R.id.tvAllOrderCountCOD, R.id.tvtotalPaidOrderCountCOD, R.id.tvToBeCollectedOrdrCountCOD, R.id.tvCodPendingOrdrCountCOD, R.id.tvWithDrivrCountCOD, R.id.tvReturnedOrdrCountCOD};
        String[] codKeys = {"totalOrder", "totalPaid", "totalToBeCollected", "totalCODPending", "totalWithDriver", "totalReturned"};
        // View IDs and JSON keys are paired by index; counts show as plain integers and balances
        // as the double's string form plus " AED", for example "12.0 AED".
        for (int i = 0; i < 6; i++) {
            assertEquals(countKeys[i], "" + counts.getInt(countKeys[i]), text(main, countViews[i]));
            assertEquals(codKeys[i], balance.getDouble(codKeys[i]) + " AED", text(main, codViews[i]));
        }
        // Truncated by the int cast, as the screen is expected to do: 7 delivered of 9 gives
        // 77.77… and shows "Delivered: 77%".
        int percent = (int) (counts.getInt("totalDelivered") * 100.0 / counts.getInt("totalShipment"));
        assertEquals("Delivered: " + percent + "%", text(main, R.id.tvDelPercentage));
        RecyclerView strip = main.findViewById(R.id.recyclerViewTopCustomer);
        assertEquals(top.length(), strip.getAdapter().getItemCount());
        View first = strip.getLayoutManager().findViewByPosition(0);
        assertEquals(top.getJSONObject(0).getString("recipient_Name"), ((TextView) first.findViewById(R.id.tvTopCustomerName)).getText().toString());
        // The count label is expected to carry a leading space before the number.
        assertEquals(" " + top.getJSONObject(0).getInt("shipmentCount"), ((TextView) first.findViewById(R.id.tvTopCustomerCount)).getText().toString());
    }

    @Test
    public void eachTileAndDrawerItemOpensItsActivity() throws Exception {
        GuestMainActivity main = dashboard();
        ShipmentTabsStatus tabs = DataConstants.shipmentTabsStatus;
        int[] statusTiles = {R.id.Rel_AllShipmentsGrid, R.id.Rel_DeliveredShipmentsGrid, R.id.Rel_ToBePickupShipmentsGrid, R.id.Rel_ToBeDeliveredShipmentsGrid,
                R.id.Rel_ReturnedShipmentsGrid, R.id.Rel_CancelledShipmentsGrid};
        String[] statuses = {tabs.getAll(), tabs.getDelivered(), tabs.getTobeCollected(), tabs.getToDelivered(), tabs.getRtos(), tabs.getCancelled()};
        int[] codTiles = {R.id.Rel_AllOrdersCOD, R.id.Rel_PaidOrdersCOD, R.id.Rel_ToBeCollectedOrdersCOD, R.id.Rel_CODpendingOrdersCOD, R.id.Rel_WithDriverOrdersCOD, R.id.Rel_ReturnedOrdersCOD};
        // The type extra each COD tile must pass, in tile order; the class name and extra are
        // concatenated so that one assertion checks both.
        int[] types = {0, 2, 1, 3, 5, 4};
        for (int i = 0; i < 6; i++) {
            main.findViewById(statusTiles[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(AllShipmentsActivity.class.getName() + statuses[i], next.getComponent().getClassName() + next.getStringExtra("shipmentType"));
            main.findViewById(codTiles[i]).performClick();
            next = shadowOf(main).getNextStartedActivity();
            assertEquals(AllShipmentOrdersActivity.class.getName() + types[i], next.getComponent().getClassName() + next.getIntExtra("type", -1));
        }
        main.findViewById(R.id.tvSeeAllTopCustomers).performClick();
        assertEquals("TopCustomersActivity", opened(main));

        int[] items = {R.id.profile_view, R.id.drawer_PlaceSingleOrder, R.id.drawer_bulkorder, R.id.drawe_accountss, R.id.drawer_addmembers, R.id.drawer_invoice,
                R.id.drawer_inventory, R.id.drawer_products, R.id.drawer_inventorysales, R.id.drawer_tracking, R.id.support};
        Class<?>[] screens = {ProfileActivity.class, PlaceOrderActivity.class, PlaceBulkOrderActivity.class, GuestAccountsActivity.class, ViewMembersActivity.class,
                ViewInvoicesActivity.class, ShipperInventoryActivity.class, ShipperProductsActivity.class, InventarySalesActivity.class,
                TrackShipmentGuestActivity.class, SupportActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the drawer's handler for each item ID, and opened waits
            // for and consumes the started intent before the next item is tried.
            drawer(main).performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getSimpleName(), opened(main));
        }
    }

    @Test
    public void languageSwitchRestartsInArabic() throws Exception {
        GuestMainActivity main = dashboard();
        ((SwitchCompat) drawer(main).findItem(R.id.drawer_language).getActionView()).setChecked(true);
        // Checking the language switch must store language 2 and restart the dashboard in Arabic
        // with right-to-left layout; unchecking it stores 1 and restarts in English, left to
        // right.
        assertEquals(2, prefs.getLanguage());
        Intent restart = started(main);
        assertTrue(main.isFinishing());
        GuestMainActivity again = Robolectric.buildActivity(GuestMainActivity.class, restart).setup().get();
        assertEquals("ar", again.getResources().getConfiguration().locale.getLanguage());
        assertTrue(((SwitchCompat) drawer(again).findItem(R.id.drawer_language).getActionView()).isChecked());
        assertEquals("الملف الشخصي", drawer(again).findItem(R.id.profile_view).getTitle().toString());
        assertEquals("عرض الكل", text(again, R.id.tvSeeAllTopCustomers));
        assertEquals(View.LAYOUT_DIRECTION_RTL, again.getWindow().getDecorView().getLayoutDirection());
        ((SwitchCompat) drawer(again).findItem(R.id.drawer_language).getActionView()).setChecked(false);
        assertEquals(1, prefs.getLanguage());
        GuestMainActivity back = Robolectric.buildActivity(GuestMainActivity.class, started(again)).setup().get();
        assertEquals("Profile", drawer(back).findItem(R.id.profile_view).getTitle().toString());
        assertEquals("See all", text(back, R.id.tvSeeAllTopCustomers));
        assertEquals(View.LAYOUT_DIRECTION_LTR, back.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void backAsksBeforeExit() throws Exception {
        GuestMainActivity main = dashboard();
        // Back is expected to open the ExitDialog under the exitDialogGuest tag rather than
        // finish; only its positive button finishes the activity.
        main.onBackPressed();
        idleFor(100);
        ExitDialog exit = (ExitDialog) main.getSupportFragmentManager().findFragmentByTag("exitDialogGuest");
        ((AlertDialog) exit.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertTrue(main.isFinishing());
    }

    @Test
    public void signOutClearsSessionButRememberedUserFillsLogin() throws Exception {
        GuestMainActivity main = dashboard();
        // Remember-me is set, so after sign-out the login screen must stay open, with the box
        // ticked and both fields filled from the stored credentials.
        prefs.setRemMe(true);
        drawer(main).performIdentifierAction(R.id.signout, 0);
        Intent toLogin = started(main);
        assertEquals(LoginTestActivity.class.getName(), toLogin.getComponent().getClassName());
        assertFalse(prefs.getisLogedin());
        LoginTestActivity login = Robolectric.buildActivity(LoginTestActivity.class, toLogin).setup().get();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(((CheckBox) login.findViewById(R.id.cbRememberMe)).isChecked());
        assertEquals(TestSession.USER, text(login, R.id.etUserName));
        assertEquals(TestSession.PASSWORD, text(login, R.id.etPassword));
    }

    @Test
    public void profileShowsShipperAndBalance() throws Exception {
        TestSession.logIn();
        int id = DataConstants.shipperData.getShipper_ID();
        JSONObject balance = call(cb -> ws.getShipperBalance(app, id, cb)).getJSONObject("data");
        // The profile screen's totals come from the balance stored here in
        // DataConstants.shipperBalanceModel and are expected in the double's string form.
        DataConstants.shipperBalanceModel = JsonUtil.fromJson(balance.toString(), ShipperBalanceModel.class);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals(DataConstants.shipperData.getShipperName(), text(profile, R.id.tvProfileName));
        assertEquals(DataConstants.shipperData.getShipperCode(), text(profile, R.id.tvProfileCode));
        assertEquals("" + balance.getDouble("totalOrder"), text(profile, R.id.tvTotalShipments));
        assertEquals("" + balance.getDouble("totalCODPending"), text(profile, R.id.tvTotalBalance));
    }
}
