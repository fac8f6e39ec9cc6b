/*
 * Runs the guest dashboard: it lays out a navigation drawer, shipment and cash-on-delivery tiles
 * and a top-customer carousel, then fills them from a chain of web requests. Start-up passes a
 * permission check into StartActivity, which builds the views and calls GetShipperDetails. Most
 * successful callbacks store their result in static fields of DataConstants and start the next
 * request, until GetStatsBarChart calls UpdateUI, which writes the numbers and sets up the
 * carousel. The field dialog is one progress dialog shared by the whole chain; SetTopCustomer or
 * some error paths dismiss it. Tiles and drawer items open other screens with extras built from
 * the loaded data.
 */
package ae.rennorix.quickpick.activities.Guest;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.AllShipmentOrdersActivity;
import ae.rennorix.quickpick.activities.AllShipmentsActivity;
import ae.rennorix.quickpick.activities.Inventory.InventarySalesActivity;
import ae.rennorix.quickpick.activities.Inventory.ShipperInventoryActivity;
import ae.rennorix.quickpick.activities.Inventory.ShipperProductsActivity;
import ae.rennorix.quickpick.activities.LoginTestActivity;
import ae.rennorix.quickpick.activities.PlaceBulkOrderActivity;
import ae.rennorix.quickpick.activities.PlaceOrderActivity;
import ae.rennorix.quickpick.activities.ProfileActivity;
import ae.rennorix.quickpick.activities.SupportActivity;
import ae.rennorix.quickpick.activities.ViewInvoicesActivity;
import ae.rennorix.quickpick.adapters.TopCustomersAdapter;
import ae.rennorix.quickpick.listeners.Guest.OnTopCustomerClickListener;
import ae.rennorix.quickpick.listeners.OnChangeFragment;
import ae.rennorix.quickpick.markerview.CenterZoomLayoutManager;
import ae.rennorix.quickpick.models.Guest.BarChartStatsModel;
import ae.rennorix.quickpick.models.Guest.DeliveryToDetails;
import ae.rennorix.quickpick.models.Guest.GuestRequestModel;
import ae.rennorix.quickpick.models.Guest.PackageTypeDBModel;
import ae.rennorix.quickpick.models.Guest.PaidUnpaidCODModel;
import ae.rennorix.quickpick.models.Guest.PickupDetails;
import ae.rennorix.quickpick.models.Guest.ServiceTypeDBModel;
import ae.rennorix.quickpick.models.Guest.TopCustomerModel;
import ae.rennorix.quickpick.models.MembersModel;
import ae.rennorix.quickpick.models.PlaceOrder.CityModel;
import ae.rennorix.quickpick.models.PlaceOrder.CountriesModel;
import ae.rennorix.quickpick.models.ShipmentTabsStatus;
import ae.rennorix.quickpick.models.ShipmentsCountModel;
import ae.rennorix.quickpick.models.ShipperAuth;
import ae.rennorix.quickpick.models.ShipperBalanceModel;
import ae.rennorix.quickpick.models.ShipperDataModel;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.Constants;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.JsonUtil;
import ae.rennorix.quickpick.utils.MyPreferences;
import ae.rennorix.quickpick.utils.VolleyCallBack;
import ae.rennorix.quickpick.utils.VolleySingleton;
import ae.rennorix.quickpick.utils.VolleyUtil;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;
import ae.rennorix.quickpick.utils.dialogs.ExitDialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.common.reflect.TypeToken;
import com.google.firebase.firestore.FirebaseFirestore;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Besides being the screen, the activity is the drawer's item listener, the target of
 * onChangeFragment and the top-customer click handler, so taps in the drawer and in the carousel
 * adapter all route back into methods of this class.
 */
public class GuestMainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, OnChangeFragment, OnTopCustomerClickListener {
    MyPreferences objPrefs;
    Toolbar mToolBar;
    DrawerLayout mDrawerLayout;
    /**
     * Mirrors whether the drawer is open. Only the toggle callbacks in initUI set it, and the
     * drawer button reads it to choose between opening and closing.
     */
    Boolean mSlideState = false;
    ImageView ivDrawerbtn, ivbtnRefreshG;
    NavigationView navigationView;
    /**
     * Drawer menu entry whose action view is the language switch; its title is swapped between the
     * English and Arabic labels.
     */
    private MenuItem langMenu;
    SwitchCompat languageSwitch;
    private View support_messages;
    private Fragment mFragment;
    LinearLayout LsSend, LsReceive;
    /**
     * Holds this activity, set at the start of onCreate; the anonymous listeners and callbacks use
     * it to build intents and dialogs.
     */
    Context context;
    RecyclerView recyclerViewTopCustomer;
    /**
     * Progress dialog created by GetShipperDetails and shared by every later step of the loading
     * chain, several of which dismiss it. It stays null until the first refresh that finds a
     * network.
     */
    MaterialDialog dialog;
    TextView tvProfileName, tvAllOrderCountCOD, tvtotalPaidOrderCountCOD, tvToBeCollectedOrdrCountCOD, tvCodPendingOrdrCountCOD, tvWithDrivrCountCOD, tvReturnedOrdrCountCOD;
    //Shipments
    TextView allshipsCount, tvDeliveredshipCount, tvToBePickupshipCount, tvToBeDeliveredshipCount, tvReturnshipCount, tvCancelshipCount, tvDelPercentage;
    TextView tvSeeAllTopCustomers;
    /**
     * Tile containers; UIListeners gives each one a click handler that opens a filtered list of
     * shipments or COD orders.
     */
    RelativeLayout Rel_AllShipmentsGrid, Rel_DeliveredShipmentsGrid, Rel_ToBePickupShipmentsGrid, Rel_ToBeDeliveredShipmentsGrid, Rel_ReturnedShipmentsGrid, Rel_CancelledShipmentsGrid, Rel_AllOrdersCOD, Rel_PaidOrdersCOD, Rel_ToBeCollectedOrdersCOD, Rel_CODpendingOrdersCOD, Rel_WithDriverOrdersCOD, Rel_ReturnedOrdersCOD;

    LinearLayout btnAddTopMember;
    /**
     * Rebuilt on each UpdateUI from DataConstants.topCustomerModelList, so the carousel shows
     * whatever the last GetTopCustomers stored.
     */
    TopCustomersAdapter topCustomersAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_main);
        context = this;
        objPrefs = new MyPreferences(this);
        // Keeps the activity from finishing when the user touches outside its window, which only
        // has an effect when it is shown as a floating window.
        setFinishOnTouchOutside(false);
        mToolBar = findViewById(R.id.guest_toolbarTop);
        support_messages = findViewById(R.id.support_messages);
        mDrawerLayout = findViewById(R.id.guest_drawer_layout);

        // On SDK versions above 21 the four permissions are checked first; if any is missing the
        // request is sent and StartActivity waits for onRequestPermissionsResult. SDK 21 and below
        // go straight to StartActivity.
        if (Build.VERSION.SDK_INT > 21) {

            if (!checkIfAlreadyhavePermission()) {
                requestForSpecificPermission();
            } else {
                StartActivity();
            }
        } else {
            StartActivity();
        }
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate and each time the screen comes back to the
        // front, so any pickup and delivery details left from an earlier order flow are dropped
        // here.
        super.onResume();
        DataConstants.guestRequestModel = new GuestRequestModel();
        DataConstants.guestRequestModel.pickup = new PickupDetails();
        DataConstants.guestRequestModel.delivery = new DeliveryToDetails();
        // Both member flags go back to false, so a new order begins without a pickup or delivery
        // member preselected.
        DataConstants.isUsingPickupMember = false;
        DataConstants.isUsingDeliveryMember = false;
    }

    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.guest_drawer_layout);
        // Back closes an open drawer first; only with the drawer already closed does it show the
        // exit confirmation dialog instead of leaving at once.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            new ExitDialog().show(getSupportFragmentManager(), "exitDialogGuest");
        }
    }

    /**
     * Shared entry after the permission step. It resets the guest request, builds the views and
     * then starts the loading chain; initUI must run first because the chain ends in UpdateUI,
     * which writes into the views that initUI looks up.
     */
    void StartActivity() {
        DataConstants.guestRequestModel = new GuestRequestModel();
        DataConstants.guestRequestModel.pickup = new PickupDetails();
        DataConstants.guestRequestModel.delivery = new DeliveryToDetails();
        initUI();
        GetShipperDetails();

    }

    /**
     * Looks up the views, wires the drawer and the language switch, then attaches click handlers.
     * It reads DataConstants.shipperData for the drawer header, so that field must already hold a
     * shipper before this runs; GetShipperDetails refreshes it only afterwards.
     */
    private void initUI() {


        //Nevigation view
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, mToolBar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Keeps mSlideState in step with the real drawer, including when the user swipes
                // it, so the custom drawer button toggles the right way.
                mSlideState = false;
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mSlideState = true;
            }
        };
        ivDrawerbtn = (ImageView) findViewById(R.id.ivDrawerbtn);
        navigationView = (NavigationView) findViewById(R.id.guest_nav_view1);
        // Registering the toggle as drawer listener and syncing it makes the toolbar icon and the
        // open and close callbacks follow the drawer state.
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Drawer item taps arrive in onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);


        //Header


        View headerView = navigationView.getHeaderView(0);
        TextView tvHeaderUserName = (TextView) headerView.findViewById(R.id.tvHeaderUserName1);
        TextView tvHeaderUserMobile = (TextView) headerView.findViewById(R.id.tvHeaderUserMobile1);
        // Concatenating with an empty string turns the value into text even when it is not a
        // string; a null value shows as the text null.
        tvHeaderUserName.setText("" + DataConstants.shipperData.getShipperName());
        tvHeaderUserMobile.setText("" + DataConstants.shipperData.getContactNo_Office1());


        LsSend = findViewById(R.id.LsSend);
        LsReceive = findViewById(R.id.LsReceive);


        recyclerViewTopCustomer = findViewById(R.id.recyclerViewTopCustomer);

        // The greeting is set here only right after a login; UpdateUI sets it again without that
        // condition once data has loaded.
        if (DataConstants.isLogedinJustnow) {
            tvProfileName = findViewById(R.id.tvProfileNameG);
            tvProfileName.setText(getResources().getString(R.string.hi) + " " + DataConstants.shipperData.getShipperName());

        }
        //Language
        langMenu = navigationView.getMenu().getItem(9);

        // The menu entry was picked by position with getItem(9), so the language item has to stay
        // tenth in the drawer menu; its action view is cast to a switch, which fails if the layout
        // changes.
        languageSwitch = (SwitchCompat) langMenu.getActionView();
        // languageCheck runs before the listener below is attached, so setting the switch to the
        // stored choice does not fire onCheckedChanged and restart the activity.
        languageCheck();

        languageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The stored language code is 2 for Arabic and 1 for English. Each toggle saves
                // the code, then setLocale applies it and recreates the activity, so the title
                // change after it affects a screen that is finishing.
                if (isChecked) {
                    objPrefs.setLanguage(2);
                    setLocale("ar");
                    setDashboardUI(2);
                    langMenu.setTitle(R.string.lang_ar);
                } else {
                    objPrefs.setLanguage(1);
                    setLocale("en");
                    setDashboardUI(1);
                    langMenu.setTitle(R.string.lang_en);
                }
            }
        });


        ivbtnRefreshG = (ImageView) findViewById(R.id.ivbtnRefreshG);
        Rel_AllShipmentsGrid = findViewById(R.id.Rel_AllShipmentsGrid);
        Rel_DeliveredShipmentsGrid = findViewById(R.id.Rel_DeliveredShipmentsGrid);
        Rel_ToBePickupShipmentsGrid = findViewById(R.id.Rel_ToBePickupShipmentsGrid);
        Rel_ToBeDeliveredShipmentsGrid = findViewById(R.id.Rel_ToBeDeliveredShipmentsGrid);
        Rel_ReturnedShipmentsGrid = findViewById(R.id.Rel_ReturnedShipmentsGrid);
        Rel_CancelledShipmentsGrid = findViewById(R.id.Rel_CancelledShipmentsGrid);

        Rel_AllOrdersCOD = findViewById(R.id.Rel_AllOrdersCOD);
        Rel_PaidOrdersCOD = findViewById(R.id.Rel_PaidOrdersCOD);
        Rel_ToBeCollectedOrdersCOD = findViewById(R.id.Rel_ToBeCollectedOrdersCOD);
        Rel_CODpendingOrdersCOD = findViewById(R.id.Rel_CODpendingOrdersCOD);
        Rel_WithDriverOrdersCOD = findViewById(R.id.Rel_WithDriverOrdersCOD);
        Rel_ReturnedOrdersCOD = findViewById(R.id.Rel_ReturnedOrdersCOD);

        allshipsCount = findViewById(R.id.allshipsCount);
        tvDeliveredshipCount = findViewById(R.id.tvDeliveredshipCount);
        tvToBePickupshipCount = findViewById(R.id.tvToBePickupshipCount);
        tvToBeDeliveredshipCount = findViewById(R.id.tvToBeDeliveredshipCount);
        tvReturnshipCount = findViewById(R.id.tvReturnshipCount);
        tvCancelshipCount = findViewById(R.id.tvCancelshipCount);
        tvSeeAllTopCustomers = findViewById(R.id.tvSeeAllTopCustomers);
        // The underline flag is OR-ed into the current paint flags, so flags already set on the
        // text stay as they are.
        tvSeeAllTopCustomers.setPaintFlags(tvSeeAllTopCustomers.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


        tvAllOrderCountCOD = findViewById(R.id.tvAllOrderCountCOD);
        tvtotalPaidOrderCountCOD = findViewById(R.id.tvtotalPaidOrderCountCOD);
        tvToBeCollectedOrdrCountCOD = findViewById(R.id.tvToBeCollectedOrdrCountCOD);
        tvCodPendingOrdrCountCOD = findViewById(R.id.tvCodPendingOrdrCountCOD);
        tvWithDrivrCountCOD = findViewById(R.id.tvWithDrivrCountCOD);
        tvReturnedOrdrCountCOD = findViewById(R.id.tvReturnedOrdrCountCOD);
        tvDelPercentage = findViewById(R.id.tvDelPercentage);

        btnAddTopMember = findViewById(R.id.btnAddTopMember);

        // Listeners are attached last, after every view they use has been looked up.
        UIListeners();
    }


    void setDashboardUI(int LANG_CODE) {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Switches the app resources to the given language code and recreates this screen so every
     * view is inflated again with the new strings and text direction. Starting a new copy and
     * finishing the current one means onCreate runs again, and with it the whole loading chain.
     */
    public void setLocale(String language) {
        Locale locale = new Locale(language);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        // The locale field is written directly and pushed with updateConfiguration, which changes
        // the Resources object in place for later lookups.
        configuration.locale = locale;
        // Layout direction follows the locale, giving right-to-left for Arabic; the call is made
        // only on KitKat or newer.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            configuration.setLayoutDirection(locale);
        }
        resources.updateConfiguration(configuration, displayMetrics);


        startActivity(new Intent(this, GuestMainActivity.class));
        finish();
    }

    /**
     * Brings the switch, the menu title and the resources in line with the stored language at
     * start-up. It applies the configuration without restarting; any stored value other than 2 is
     * treated as English.
     */
    private void languageCheck() {
        if (objPrefs.getLanguage() == 2) {

            languageSwitch.setChecked(true);

            setDashboardUI(2);
            langMenu.setTitle(R.string.lang_ar);

            Locale locale = new Locale("ar");
            Resources resources = getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                configuration.setLayoutDirection(locale);
            }
            resources.updateConfiguration(configuration, displayMetrics);

        } else {
            languageSwitch.setChecked(false);

            setDashboardUI(1);
            langMenu.setTitle(R.string.lang_en);

            Locale locale = new Locale("en");
            Resources resources = getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                configuration.setLayoutDirection(locale);
            }
            resources.updateConfiguration(configuration, displayMetrics);
        }


    }

    /**
     * Attaches every click handler. Shipment tiles pass a status code and a title to the list
     * screen; the codes come from DataConstants.shipmentTabsStatus, which GetTrackingStatusTabs
     * fills, and are read when a tile is tapped rather than when the listener is built.
     */
    private void UIListeners() {


        ivDrawerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mSlideState picks the action, so the one button both opens and closes the
                // drawer.
                if (mSlideState) {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });



        ivbtnRefreshG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh reruns the whole chain, from the shipper details down to UpdateUI, with
                // a new progress dialog.
                GetShipperDetails();
            }
        });
        LsSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (DataConstants.isFlatRate) {
                    Intent i = new Intent(context, PlaceOrderActivity.class);
                    startActivity(i);
                } else {

                    Intent i = new Intent(context, PlaceOrderActivity.class);
                    startActivity(i);
                }


            }
        });

        LsReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service type is set to FETCH in DataConstants before the pickup contact
                // screen opens, so the steps of that flow can read it from there.
                DataConstants.serviceType = DataConstants.Service.FETCH;
                startActivity(new Intent(context, AddPickupContactActivity.class));
            }
        });

        support_messages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        Rel_AllShipmentsGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, AllShipmentsActivity.class);
                Bundle bundle = new Bundle();
                // shipmentType carries the server's status code for all shipments, and title is
                // the heading the list screen shows.
                bundle.putString("shipmentType", DataConstants.shipmentTabsStatus.getAll());
                bundle.putString("title", "" + getResources().getString(R.string.allshipments));
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        Rel_DeliveredShipmentsGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, AllShipmentsActivity.class);
                Bundle bundle = new Bundle();
                // Delivered tile passes the delivered status code.
                bundle.putString("shipmentType", DataConstants.shipmentTabsStatus.getDelivered());
                bundle.putString("title", "" + getResources().getString(R.string.Shipmentsdelivered));
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        Rel_ToBePickupShipmentsGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, AllShipmentsActivity.class);
                Bundle bundle = new Bundle();
                // The to-be-picked-up tile passes the to-be-collected status code.
                bundle.putString("shipmentType", DataConstants.shipmentTabsStatus.getTobeCollected());
                bundle.putString("title", "" + getResources().getString(R.string.Shipmentstocollected));
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        Rel_ToBeDeliveredShipmentsGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, AllShipmentsActivity.class);
                Bundle bundle = new Bundle();
                // To-be-delivered tile passes the to-be-delivered status code.
                bundle.putString("shipmentType", DataConstants.shipmentTabsStatus.getToDelivered());
                bundle.putString("title", "" + getResources().getString(R.string.Shipmentstodelivered));
                i.putExtras(bundle);

                startActivity(i);
            }
        });
        Rel_ReturnedShipmentsGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, AllShipmentsActivity.class);
                Bundle bundle = new Bundle();
                // The returned tile passes the Rtos status code from the tab statuses.
                bundle.putString("shipmentType", DataConstants.shipmentTabsStatus.getRtos());
                bundle.putString("title", "" + getResources().getString(R.string.Shipmentsreturned));
                i.putExtras(bundle);

                startActivity(i);
            }
        });
        Rel_CancelledShipmentsGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, AllShipmentsActivity.class);
                Bundle bundle = new Bundle();
                // Cancelled tile passes the cancelled status code.
                bundle.putString("shipmentType", DataConstants.shipmentTabsStatus.getCancelled());
                bundle.putString("title", "" + getResources().getString(R.string.Shipmentscancel));
                i.putExtras(bundle);

                startActivity(i);
            }
        });


        Rel_AllOrdersCOD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, AllShipmentOrdersActivity.class);
                Bundle bundle = new Bundle();
                // Every COD tile passes shipmentType "0" and tells the lists apart by the integer
                // type: 0 all, 1 to be collected, 2 paid, 3 COD pending, 4 returned, 5 with
                // driver. The numbers do not follow the order of the tiles, so match them by
                // meaning when adding one.
                bundle.putString("shipmentType", "0");
                bundle.putString("title", "" + getResources().getString(R.string.totalOrder));
                bundle.putInt("type", 0);
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        Rel_PaidOrdersCOD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, AllShipmentOrdersActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shipmentType", "0");
                bundle.putString("title", "" + getResources().getString(R.string.totalPaid));
                bundle.putInt("type", 2);
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        Rel_ToBeCollectedOrdersCOD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, AllShipmentOrdersActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shipmentType", "0");
                bundle.putString("title", "" + getResources().getString(R.string.totalToBeCollected));
                bundle.putInt("type", 1);
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        Rel_CODpendingOrdersCOD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, AllShipmentOrdersActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shipmentType", "0");
                bundle.putString("title", "" + getResources().getString(R.string.totalCODPending));
                bundle.putInt("type", 3);
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        Rel_WithDriverOrdersCOD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, AllShipmentOrdersActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shipmentType", "0");
                bundle.putString("title", "" + getResources().getString(R.string.totalWithDriver));
                bundle.putInt("type", 5);
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        Rel_ReturnedOrdersCOD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, AllShipmentOrdersActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shipmentType", "0");
                bundle.putString("title", "" + getResources().getString(R.string.totalReturned));
                bundle.putInt("type", 4);
                i.putExtras(bundle);

                startActivity(i);
            }
        });

        tvSeeAllTopCustomers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, TopCustomersActivity.class);
                startActivity(i);
            }
        });
        btnAddTopMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent i = new Intent(context, GuestAccountsActivity.class);
                startActivity(i);

            }
        });


    }

    /**
     * Binds DataConstants.topCustomerModelList to a horizontal carousel whose layout manager is a
     * CenterZoomLayoutManager. The activity is passed twice, as context and as click listener, and
     * the last argument 1 is handed to the adapter as given. Being the last step of the loading
     * chain, it also dismisses the shared dialog, which GetShipperDetails must have created.
     */
    private void SetTopCustomer() {

        CenterZoomLayoutManager layoutManager
                = new CenterZoomLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        topCustomersAdapter = new TopCustomersAdapter(DataConstants.topCustomerModelList, this, this , 1);
        recyclerViewTopCustomer.setLayoutManager(layoutManager);
        recyclerViewTopCustomer.setAdapter(topCustomersAdapter);

        // The dialog is dismissed unless the user has already cancelled it.
        if (!dialog.isCancelled()) dialog.dismiss();

    }


    /**
     * Writes the loaded data into the dashboard: drawer header, greeting, shipment counts, COD
     * amounts and delivery percentage, then builds the carousel. A missing counts or balance model
     * shows a dash placeholder in every tile of that group instead of numbers.
     */
    void UpdateUI() {

        View headerView = navigationView.getHeaderView(0);
        TextView tvHeaderUserName = (TextView) headerView.findViewById(R.id.tvHeaderUserName1);
        TextView tvHeaderUserMobile = (TextView) headerView.findViewById(R.id.tvHeaderUserMobile1);
        tvHeaderUserName.setText("" + DataConstants.shipperData.getShipperName());
        tvHeaderUserMobile.setText("" + DataConstants.shipperData.getContactNo_Office1());


        // The greeting view is looked up again here because initUI assigns it only after a fresh
        // login.
        tvProfileName = findViewById(R.id.tvProfileNameG);
        tvProfileName.setText(getResources().getString(R.string.hi) + " " + DataConstants.shipperData.getShipperName()
        );

        // Counts left from an earlier refresh stay shown if a later counts request failed, since
        // the model is only replaced on success.
        if (DataConstants.shipmentsCountModel != null) {
            allshipsCount.setText("" + DataConstants.shipmentsCountModel.getTotalShipment());
            tvDeliveredshipCount.setText("" + DataConstants.shipmentsCountModel.getTotalDelivered());
            tvToBePickupshipCount.setText("" + DataConstants.shipmentsCountModel.getTotalToBePickedUp());
            tvToBeDeliveredshipCount.setText("" + DataConstants.shipmentsCountModel.getTotalToBeDelivered());
            tvReturnshipCount.setText("" + DataConstants.shipmentsCountModel.getTotalReturned());
            tvCancelshipCount.setText("" + DataConstants.shipmentsCountModel.getTotalCanceled());
        } else {

            allshipsCount.setText(" -- ");
            tvDeliveredshipCount.setText(" -- ");
            tvToBePickupshipCount.setText(" -- ");
            tvToBeDeliveredshipCount.setText(" -- ");
            tvReturnshipCount.setText(" -- ");
            tvCancelshipCount.setText(" -- ");
        }
        if (DataConstants.shipperBalanceModel != null) {
            // Amounts are shown as the raw value followed by the AED suffix, with no number
            // formatting.
            tvAllOrderCountCOD.setText(DataConstants.shipperBalanceModel.getTotalOrder() + " AED");
            tvtotalPaidOrderCountCOD.setText(DataConstants.shipperBalanceModel.getTotalPaid() + " AED");
            tvToBeCollectedOrdrCountCOD.setText(DataConstants.shipperBalanceModel.getTotalToBeCollected() + " AED");
            tvCodPendingOrdrCountCOD.setText(DataConstants.shipperBalanceModel.getTotalCODPending() + " AED");
            tvWithDrivrCountCOD.setText(DataConstants.shipperBalanceModel.getTotalWithDriver() + " AED");
            tvReturnedOrdrCountCOD.setText(DataConstants.shipperBalanceModel.getTotalReturned() + " AED");
        } else {
            tvAllOrderCountCOD.setText(" --  AED");
            tvtotalPaidOrderCountCOD.setText(" --  AED");
            tvToBeCollectedOrdrCountCOD.setText(" --  AED");
            tvCodPendingOrdrCountCOD.setText(" --  AED");
            tvWithDrivrCountCOD.setText(" --  AED");
            tvReturnedOrdrCountCOD.setText(" --  AED");

        }


        try {
            // The percentage is delivered divided by total, times 100, cut toward zero: 7 of 9
            // gives 77.77 and shows 77%. A null counts model throws inside the try and falls to
            // the placeholder; zero delivered of zero total gives NaN, which the int cast turns
            // into 0.
            int del = DataConstants.shipmentsCountModel.getTotalDelivered();
            int online = DataConstants.shipmentsCountModel.getTotalShipment();

            double x1 = (del / (double) online * 100);

            int xx = (int) x1;
            tvDelPercentage.setText(getResources().getString(R.string.delivrypercentage) + xx + "%");
        } catch (Exception ex) {
            ex.printStackTrace();

            // The fallback is fixed English text and does not use the string resource of the
            // success path.
            tvDelPercentage.setText("Delivery percentage :  -- %");
        }
        // Called last so the carousel and the dialog dismissal inside SetTopCustomer follow the
        // text updates.
        SetTopCustomer();
    }


    /**
     * Resets the guest request the same way StartActivity does and also clears the chosen payer
     * type.
     */
    void InitializeNewRequest() {

        DataConstants.guestRequestModel = new GuestRequestModel();
        DataConstants.guestRequestModel.pickup = new PickupDetails();
        DataConstants.guestRequestModel.delivery = new DeliveryToDetails();
        DataConstants.payerType = null;
    }

    private boolean checkIfAlreadyhavePermission() {

        // Returns true only when all four permissions are granted; one missing permission sends
        // onCreate to requestForSpecificPermission.
        int internetPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET);
        int netwroksecurityPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE);

        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);


        return internetPermission == PackageManager.PERMISSION_GRANTED
                && netwroksecurityPermission == PackageManager.PERMISSION_GRANTED
                && writePermission == PackageManager.PERMISSION_GRANTED
                && readPermission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestForSpecificPermission() {
        // Request code 102 ties the answer to the check in onRequestPermissionsResult; the order
        // of the array differs from the check, which does not matter since the result handler
        // looks at no single grant.
        ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.INTERNET,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                102);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // continues whether or not the permissions were granted
        if (requestCode == 102) {


            // StartActivity runs here only for code 102, the code sent by
            // requestForSpecificPermission, so other permission answers leave the screen unbuilt.
            StartActivity();
        }


    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Drawer taps go through onChangeFragment with the menu item id; returning true marks the
        // item as handled so the drawer shows it as selected.
        int id = menuItem.getItemId();
        onChangeFragment(id);
        return true;
    }

    @Override
    public void onChangeFragment(int id) {
        // The drawer closes before the switch, so it is shut whichever item was picked. An id with
        // no case only closes the drawer.
        mDrawerLayout.closeDrawer(GravityCompat.START);
        switch (id) {
            case R.id.profile_view:
                startActivity(new Intent(context, ProfileActivity.class));
                break;
            case R.id.drawer_PlaceSingleOrder:
                if (DataConstants.isFlatRate) {

                    startActivity(new Intent(context, PlaceOrderActivity.class));
                } else {

                    startActivity(new Intent(context, PlaceOrderActivity.class));
                }
                break;
            case R.id.drawer_bulkorder:
                startActivity(new Intent(context, PlaceBulkOrderActivity.class));
                break;
            case R.id.drawe_accountss:


                startActivity(new Intent(context, GuestAccountsActivity.class));

                break;
            case R.id.drawer_addmembers:


                startActivity(new Intent(context, ViewMembersActivity.class));

                break;
            case R.id.drawer_invoice:
                startActivity(new Intent(context, ViewInvoicesActivity.class));
                break;
            case R.id.drawer_inventory:
                startActivity(new Intent(context, ShipperInventoryActivity.class));
                break;
            case R.id.drawer_products:
                startActivity(new Intent(context, ShipperProductsActivity.class));
                break;
            case R.id.drawer_inventorysales:
                startActivity(new Intent(context, InventarySalesActivity.class));
                break;

            case R.id.drawer_language:
                ChangeLanguage();
                break;
            case R.id.drawer_tracking:
                startActivity(new Intent(context, TrackShipmentGuestActivity.class));
                break;
            case R.id.support:
                startActivity(new Intent(context, SupportActivity.class));
                break;
            case R.id.signout:

                // Sign-out clears Firestore's local cache and the stored preferences, opens the
                // login screen and finishes this activity so Back does not return to the
                // dashboard.
                FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
                firebaseFirestore.clearPersistence();

                // User name, password and the remember flag are read before clearCash so they can
                // be written back after it.
                String entered_username = objPrefs.getUserName().toString().trim();
                String entered_password = objPrefs.getPassword().toString().trim();
                boolean rem_me = objPrefs.getRemMe();

                Intent intent = new Intent(context, LoginTestActivity.class);

                objPrefs.clearCash();

                // keep the saved credentials when "remember me" is on
                if(rem_me){

                    objPrefs.setRemMe(true);
                    objPrefs.setUserName(entered_username);
                    objPrefs.setPassword(entered_password);
                }

                // The login intent was built before the preferences were cleared; it is started
                // only after the credentials are restored.
                startActivity(intent);
                finish();
                break;
        }


        if (mFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .commit();
        }

    }

    /**
     * Opens the shipment list for several statuses at once, joined with commas. Type 1 means
     * pending, to be collected plus to be delivered; any other type means completed, delivered
     * plus returned plus cancelled. With codes 1 and 2 the pending extra is "1,2".
     */
    private void ShowShipments(int type) {

        Intent i = new Intent(this, AllShipmentsActivity.class);
        Bundle bundle = new Bundle();
        String strships = "";
        if (type == 1) {
            strships = DataConstants.shipmentTabsStatus.getTobeCollected() + "," + DataConstants.shipmentTabsStatus.getToDelivered();
            bundle.putString("title", "" + getResources().getString(R.string.pending));

        } else {
            strships = DataConstants.shipmentTabsStatus.getDelivered() + "," + DataConstants.shipmentTabsStatus.getRtos() + "," + DataConstants.shipmentTabsStatus.getCancelled();
            bundle.putString("title", "" + getResources().getString(R.string.completed));

        }

        bundle.putString("shipmentType", strships);
        i.putExtras(bundle);

        startActivity(i);
    }

    private void ChangeLanguage() {
    }

    /**
     * First link of the loading chain. It shows the shared dialog, fetches the shipper record with
     * the stored user name and password, and stores it in DataConstants.shipperData. A non-zero
     * shipper id starts GetAuthToken and GetTrackingStatusTabs; an id of 0 ends the chain with the
     * dialog dismissed.
     */
    void GetShipperDetails() {
        if (VolleyUtil.isConnectedToNetwork()) {
            dialog = CommonUtil.getProgressDialog(context, R.string.dialog_title_dataFetch, R.string.dialog_message_wait);
            dialog.show();

            String userName = objPrefs.getUserName();
            String password = objPrefs.getPassword();

            WsInvokerSingleton.getInstance().GetShipperData(context, userName, password, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        try {

                            // The shipper record sits under the data key; a missing key throws and
                            // lands in the catch below, which dismisses the dialog and shows a
                            // toast.
                            JSONObject jobjData = response.getJSONObject("data");

                            DataConstants.shipperData = JsonUtil.fromJson(jobjData.toString(), ShipperDataModel.class);

                            if (DataConstants.shipperData.getShipper_ID() != 0) {

                                int sharedShipperId = objPrefs.getShipperId();
                                // When the server's shipper id differs from the stored one, the
                                // new id is saved and the stored token set to "notoken", marking
                                // that no token is held for this shipper.
                                if (DataConstants.shipperData.getShipper_ID() != sharedShipperId) {
                                    objPrefs.setShipperId(DataConstants.shipperData.getShipper_ID());
                                    objPrefs.setToken("notoken");
                                }
                                // GetAuthToken and GetTrackingStatusTabs are sent one after the
                                // other without waiting, so their replies can arrive in either
                                // order; the rest of the chain continues only from
                                // GetTrackingStatusTabs.
                                GetAuthToken();
                                GetTrackingStatusTabs();
                            } else {
                                if (!dialog.isCancelled()) dialog.dismiss();
                            }

                        } catch (Exception e) {

                            try {

                                if (!dialog.isCancelled()) dialog.dismiss();
                                e.printStackTrace();
                                CommonUtil.showToast("Problem loading user data");
                            } catch (Exception ex) {
                                if (!dialog.isCancelled()) dialog.dismiss();
                                ex.printStackTrace();
                                CommonUtil.showToast("Problem loading user data");

                            }

                        }
                    } else {
                        if (!dialog.isCancelled()) dialog.dismiss();
                        CommonUtil.showToast("Problem loading user data");
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (!dialog.isCancelled()) dialog.dismiss();
                    CommonUtil.showToast("Problem getting data of shipper");

                    error.printStackTrace();
                }
            });
        } else {
            // dialog is still null when the very first call finds no network, which is why this
            // branch checks for null before dismissing.
            if (dialog != null && !dialog.isCancelled()) dialog.dismiss();


            CommonUtil.showToast("Not connected to WiFi network");
        }
    }

    /**
     * Posts form-encoded credentials, grant type password and the shipper's account code to the
     * token endpoint, then takes the access token out of the reply text and keeps it in
     * DataConstants.AUTHKEY. It shows its own local progress dialog, not the shared field. With no
     * network nothing happens.
     */
    void GetAuthToken() {
        if (VolleyUtil.isConnectedToNetwork()) {
            final MaterialDialog dialog = CommonUtil.getProgressDialog(GuestMainActivity.this, R.string.dialog_login, R.string.dialog_message_wait);
            dialog.show();

            final String username = objPrefs.getUserName();
            final String password = objPrefs.getPassword();

            // The account number is the shipper code loaded by GetShipperDetails, so this method
            // needs shipperData filled first.
            final String AccountNumber = DataConstants.shipperData.getShipperCode();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.API_GET_AUTH_TOKEN,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            ShipperAuth shipperAuth = new ShipperAuth();

                            // The reply is parsed as text, not JSON: quotes are stripped and the
                            // last character dropped. A reply
                            // {"access_token":"t0k","token_type":"bearer","expires_in":99} becomes
                            // {access_token:t0k,token_type:bearer,expires_in:99, so the first key
                            // keeps the opening brace, which is why it is compared with
                            // "{access_token".
                            String replace = response.replace("\"", "");
                            String newStr = replace.substring(0, replace.length() - 1);

                            // The pieces are read by position and each split on colons, so the
                            // reply must list access_token, token_type and expires_in first and in
                            // that order, with no comma or colon inside the values; fewer than
                            // three pieces throws an index exception.
                            String[] string = newStr.split(",");

                            String at_string_access_token = string[0];//Access_Token
                            String at_string_access_token_array[] = at_string_access_token.split(":");


                            if (at_string_access_token_array[0].equals("{access_token")) {
                                shipperAuth.setAccess_token(at_string_access_token_array[1]);
                                // Only the access token reaches shared state; the ShipperAuth
                                // object stays local to this callback.
                                DataConstants.AUTHKEY = shipperAuth.getAccess_token();
                            }

                            String at_string_token_type = string[1];
                            String at_string_token_type_array[] = at_string_token_type.split(":");
                            if (at_string_token_type_array[0].equals("token_type")) {
                                shipperAuth.setToken_type(at_string_token_type_array[1]);
                            }

                            String at_expires_in = string[2];
                            String at_string_expires_in_type_array[] = at_expires_in.split(":");
                            if (at_string_expires_in_type_array[0].equals("expires_in")) {
                                shipperAuth.setToken_type(at_string_expires_in_type_array[1]);
                            }

                            // The local dialog is dismissed only while it is still showing.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }


                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // Errors show Volley's message in a toast and leave AUTHKEY as it was.
                            CommonUtil.showToast("volley Error: " + error.getMessage());
                            error.printStackTrace();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    Map<String, String> map = new HashMap<>();
                    map.put("username", username);
                    map.put("password", password);
                    map.put("grant_type", "password");
                    map.put("AccountNumber", AccountNumber);

                    return map;
                }

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

            };

            // The timeout is 60000 ms with zero retries, so a slow token request is not sent a
            // second time.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

        }

    }

    /**
     * Loads the status codes used by the shipment tiles into DataConstants.shipmentTabsStatus,
     * then moves on to the counts. A parse failure, an empty reply or a network error ends the
     * chain and dismisses the shared dialog.
     */
    public void GetTrackingStatusTabs() {
        if (VolleyUtil.isConnectedToNetwork()) {
            WsInvokerSingleton.getInstance().getShipmentsTabsStatus(context, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        JSONObject jobjData;
                        try {

                            jobjData = response.getJSONObject("data");

                            DataConstants.shipmentTabsStatus = JsonUtil.fromJson(jobjData.toString(), ShipmentTabsStatus.class);

                            getTotalShipmentsCountsforTabs();

                        } catch (Exception e) {
                            if (!dialog.isCancelled()) dialog.dismiss();

                            e.printStackTrace();

                        }
                    } else {
                        if (!dialog.isCancelled()) dialog.dismiss();
                    }

                }

                @Override
                public void onError(VolleyError error) {
                    if (!dialog.isCancelled()) dialog.dismiss();
                    CommonUtil.showToast("Problem loading user data");


                    error.printStackTrace();

                }
            });


        } else {
            if (!dialog.isCancelled()) dialog.dismiss();
            CommonUtil.showToast("Not connected to WiFi network");
        }

    }

    /**
     * Loads the per-status shipment counts for the current shipper id. A success, a parse error
     * and a network error all move on to GetShipperBalance, so the dashboard still loads without
     * counts; a null reply calls nothing further. With no network only a toast is shown.
     */
    public void getTotalShipmentsCountsforTabs() {
        if (VolleyUtil.isConnectedToNetwork()) {

            final int id = DataConstants.shipperData.getShipper_ID();

            WsInvokerSingleton.getInstance().AllShipmentsTabCounts(this, id, new VolleyCallBack() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            if (response != null) {
                                JSONObject jobjData;
                                try {
                                    jobjData = response.getJSONObject("data");
                                    DataConstants.shipmentsCountModel = JsonUtil.fromJson(jobjData.toString(), ShipmentsCountModel.class);

                                    GetShipperBalance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    GetShipperBalance();

                                }
                            }


                        }

                        @Override
                        public void onError(VolleyError error) {
                            error.printStackTrace();
                            GetShipperBalance();
                        }
                    }
            );
        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }

    }

    /**
     * Stores the COD balance model and continues to GetShipperCharges only on success; a parse
     * error, a null reply or a network error dismisses the shared dialog and ends the chain here.
     */
    public void GetShipperBalance() {
        if (VolleyUtil.isConnectedToNetwork()) {
            final int id = DataConstants.shipperData.getShipper_ID();


            WsInvokerSingleton.getInstance().getShipperBalance(context, id, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        JSONObject jobjData;
                        try {

                            jobjData = response.getJSONObject("data");

                            DataConstants.shipperBalanceModel = JsonUtil.fromJson(jobjData.toString(), ShipperBalanceModel.class);
                            GetShipperCharges();
                        } catch (Exception e) {
                            if (!dialog.isCancelled()) dialog.dismiss();

                            e.printStackTrace();
                        }
                    } else {
                        if (!dialog.isCancelled()) dialog.dismiss();

                    }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    if (!dialog.isCancelled()) dialog.dismiss();

                }
            });

        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }

    }

    /**
     * Keeps the data field as a raw string in DataConstants.ServiceCharges. Like the counts step,
     * it goes on to getCountriesList even when parsing or the request fails, leaving the previous
     * charges in place.
     */
    public void GetShipperCharges() {
        if (VolleyUtil.isConnectedToNetwork()) {
            final int id = DataConstants.shipperData.getShipper_ID();

            WsInvokerSingleton.getInstance().getShipperServiceCharges(this, id, new VolleyCallBack() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            if (response != null) {
                                try {

                                    String serCharges = response.getString("data");
                                    if (serCharges != null)
                                        DataConstants.ServiceCharges = serCharges;
                                    getCountriesList();


                                } catch (Exception e) {
                                    e.printStackTrace();
                                    getCountriesList();

                                }
                            }


                        }

                        @Override
                        public void onError(VolleyError error) {
                            error.printStackTrace();
                            getCountriesList();
                        }
                    }
            );
        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }

    }

    /**
     * Rebuilds DataConstants.countriesList entry by entry from the data array and then calls
     * getCitiesList. The list is replaced before the loop starts, so an entry that lacks one of
     * the four keys stops the loop, leaves a partial list and ends the chain there.
     */
    public void getCountriesList() {
        if (VolleyUtil.isConnectedToNetwork()) {

            WsInvokerSingleton.getInstance().getCountries(this, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        JSONObject jobjCountry;
                        try {

                            DataConstants.countriesList = new ArrayList<CountriesModel>();
                            JSONArray jr_datas = response.getJSONArray("data");
                            int len = jr_datas.length();
                            CountriesModel country;
                            for (int i = 0; i < len; i++) {
                                country = new CountriesModel();
                                jobjCountry = jr_datas.getJSONObject(i);
                                country.setCountry_ID(jobjCountry.getInt("country_ID"));
                                country.setCode(jobjCountry.getString("code"));
                                country.setName(jobjCountry.getString("name"));
                                country.setName_Arabic(jobjCountry.getString("name_Arabic"));
                                DataConstants.countriesList.add(country);

                            }
                            getCitiesList();


                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                }

                @Override
                public void onError(VolleyError error) {
                    // A network error dismisses the shared dialog and ends the chain.
                    if (!dialog.isCancelled()) dialog.dismiss();
                    error.printStackTrace();

                }
            });


        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }

    }

    /**
     * Fetches the cities for country id 1 only and rebuilds DataConstants.citiesList from them,
     * then calls GetIsFlatRate. Each city needs country_ID, code, name, name_Arabic and city_ID; a
     * missing key ends the loop at that entry and the chain with it.
     */
    public void getCitiesList() {
        if (VolleyUtil.isConnectedToNetwork()) {
            WsInvokerSingleton.getInstance().getCitiesByCountryID(this, 1, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        JSONObject jobjCity;
                        try {

                            DataConstants.citiesList = new ArrayList<CityModel>();
                            JSONArray jr_datas = response.getJSONArray("data");
                            int len = jr_datas.length();
                            CityModel city;
                            for (int i = 0; i < len; i++) {
                                city = new CityModel();
                                jobjCity = jr_datas.getJSONObject(i);

                                city.setCountry_ID(jobjCity.getInt("country_ID"));
                                city.setCode(jobjCity.getString("code"));
                                city.setName(jobjCity.getString("name"));
                                city.setName_Arabic(jobjCity.getString("name_Arabic"));
                                city.setCity_ID(jobjCity.getInt("city_ID"));
                                DataConstants.citiesList.add(city);

                            }
                            GetIsFlatRate();


                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }

                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();

                }
            });


        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }

    }

    /**
     * Sets DataConstants.isFlatRate from the isFlatRate field: only the exact text "true" gives
     * true, any other text false. A missing field throws before GetTopCustomers is called, and a
     * network error only prints the trace.
     */
    private void GetIsFlatRate() {
        if (VolleyUtil.isConnectedToNetwork()) {


            long shipper_ID = DataConstants.shipperData.getShipper_ID();
            WsInvokerSingleton.getInstance().getIsFlatRate(this, shipper_ID, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        try {
                            if (response.getString("isFlatRate").equals("true")) {
                                DataConstants.isFlatRate = true;
                            } else {
                                DataConstants.isFlatRate = false;

                            }
                            GetTopCustomers();

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();

                }
            });
        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }

    /**
     * Stores the shipper's top customers, which UpdateUI later hands to the carousel adapter, and
     * then calls GetServiceTypeDB.
     */
    private void GetTopCustomers() {
        if (VolleyUtil.isConnectedToNetwork()) {


            long shipper_ID = DataConstants.shipperData.getShipper_ID();

            WsInvokerSingleton.getInstance().getTopCustomers(this, shipper_ID, new VolleyCallBack() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            if (response != null) {
                                try {
                                    JSONArray jsonArr_data = response.getJSONArray("data");
                                    // The anonymous TypeToken subclass keeps the generic list type
                                    // at runtime, which a plain class literal cannot express, so
                                    // JsonUtil can build a list of TopCustomerModel.
                                    Type listType = new TypeToken<ArrayList<TopCustomerModel>>() {
                                    }.getType();

                                    DataConstants.topCustomerModelList = JsonUtil.fromJsonList(jsonArr_data.toString(), listType);

                                    GetServiceTypeDB();


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }




                        }

                        @Override
                        public void onError(VolleyError error) {
                            error.printStackTrace();
                        }
                    }
            );
        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }

    /**
     * Loads the service types for single orders into DataConstants.serviceTypeDB_SingleOrder and
     * moves on to package types only when a data array was decoded; a thrown error shows a toast
     * asking for a refresh and ends the chain.
     */
    private void GetServiceTypeDB() {
        if (VolleyUtil.isConnectedToNetwork()) {


            WsInvokerSingleton.getInstance().getServiceTypes(this, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        JSONArray jr_datas;
                        try {
                            jr_datas = response.getJSONArray("data");

                            if (jr_datas != null) {


                                Type listType = new TypeToken<ArrayList<ServiceTypeDBModel>>() {
                                }.getType();
                                DataConstants.serviceTypeDB_SingleOrder = new ArrayList<>();
                                DataConstants.serviceTypeDB_SingleOrder = JsonUtil.fromJsonList(jr_datas.toString(), listType);


                                GetPackageTypesDB();
                            }


                        } catch (Exception e) {
                            try {

                                CommonUtil.showToast("Services types are not available.. Refresh again");
                                e.printStackTrace();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }


                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                }
            });
        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }

    /**
     * Stores the package types for single orders and then calls GetPaidUnPaidCOD; a thrown error
     * shows a toast asking for a refresh instead.
     */
    private void GetPackageTypesDB() {
        if (VolleyUtil.isConnectedToNetwork()) {


            WsInvokerSingleton.getInstance().getPackageTypes(context, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        JSONArray jr_datas;
                        try {
                            jr_datas = response.getJSONArray("data");

                            if (jr_datas != null) {

                                Type listType = new TypeToken<ArrayList<PackageTypeDBModel>>() {
                                }.getType();
                                DataConstants.packageTypeDB_SingleOrder = new ArrayList<>();
                                DataConstants.packageTypeDB_SingleOrder = JsonUtil.fromJsonList(jr_datas.toString(), listType);


                            }
                            // GetPaidUnPaidCOD is called whenever getJSONArray returned without
                            // throwing, outside the array check.
                            GetPaidUnPaidCOD();

                        } catch (Exception e) {
                            try {

                                CommonUtil.showToast("Packages types are not available.. Refresh again");
                                e.printStackTrace();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                }
            });
        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }

    /**
     * Requests paid and unpaid COD entries for a window from 31 days ago to today, both sent as
     * yyyy-MM-dd, and stores the decoded list before calling GetStatsBarChart.
     */
    private void GetPaidUnPaidCOD() {
        if (VolleyUtil.isConnectedToNetwork()) {


            long shipper_ID = DataConstants.shipperData.getShipper_ID();

            Date c = Calendar.getInstance().getTime();

            // The English locale keeps the date text and its digits in one fixed form whatever
            // locale the language switch applied.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String toDate = df.format(c);

            Calendar cal = Calendar.getInstance();
            cal.setTime(c);
            // add on DAY_OF_YEAR carries into the year: on day 40 of a year the start is day 9,
            // and from day 10 the start moves 21 days back into the previous year.
            cal.add(Calendar.DAY_OF_YEAR, -31);


            String fromDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(cal.getTime());
            WsInvokerSingleton.getInstance().getStatusPaidUnpaidCOD(this, shipper_ID, fromDate, toDate, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        try {
                            JSONArray jsonArr_data = response.getJSONArray("data");
                            Type listType = new TypeToken<ArrayList<PaidUnpaidCODModel>>() {
                            }.getType();

                            DataConstants.paidUnpaidCODModels = JsonUtil.fromJsonList(jsonArr_data.toString(), listType);

                            GetStatsBarChart();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                }
            });
        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }

    /**
     * Last request of the chain. It uses the same 31-day window, stores the bar chart statistics
     * and calls UpdateUI on success, on a parse error and on a network error, so the dashboard is
     * drawn even without chart data; only a null reply skips it.
     */
    private void GetStatsBarChart() {
        if (VolleyUtil.isConnectedToNetwork()) {


            long shipper_ID = DataConstants.shipperData.getShipper_ID();

            Date c = Calendar.getInstance().getTime();

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String toDate = df.format(c);

            Calendar cal = Calendar.getInstance();
            cal.setTime(c);
            cal.add(Calendar.DAY_OF_YEAR, -31);


            String fromDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(cal.getTime());

            WsInvokerSingleton.getInstance().getStatusBarChart(this, shipper_ID, fromDate, toDate, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        try {
                            JSONArray jsonArr_data = response.getJSONArray("data");
                            Type listType = new TypeToken<ArrayList<BarChartStatsModel>>() {
                            }.getType();

                            DataConstants.barChartStatsModels = JsonUtil.fromJsonList(jsonArr_data.toString(), listType);

                            UpdateUI();


                        } catch (Exception e) {
                            e.printStackTrace();
                            UpdateUI();
                        }
                    }


                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    UpdateUI();
                }
            });
        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }

    @Override
    public void onViewTopCustomerClicked(TopCustomerModel topCustomerModel) {


        // Opens that customer's orders, keyed by the recipient's first mobile number and titled
        // with the recipient name followed by the shipment label.
        Intent i = new Intent(context, AllOrdersTopCustomersActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mobileNo", "" + topCustomerModel.getRecipientMobile1());
        bundle.putString("title", topCustomerModel.getRecipient_Name() + " " + getResources().getString(R.string.shipmnt));
        i.putExtras(bundle);

        startActivity(i);
    }

    @Override
    public void onAddtoMembersCustomerClicked(TopCustomerModel topCustomerModel, String type) {

        // Prefills a member from a top customer and opens the add screen with it as a serializable
        // extra. The type string from the adapter is copied into both the city and the street
        // field. A null customer does nothing, and any exception is only printed.
        if (topCustomerModel != null) {
            try {
                MembersModel membersModel = new MembersModel();


                Intent i = new Intent(context, AddMembersActivity.class);
                Bundle bundle = new Bundle();
                membersModel.setCity(type);
                membersModel.setStreet(type);

                membersModel.setName(topCustomerModel.getRecipient_Name());
                membersModel.setDisplayName(topCustomerModel.getRecipient_Name());
                membersModel.setMobile(topCustomerModel.getRecipientMobile1());

                bundle.putSerializable("add_top_member",membersModel);
                i.putExtras(bundle);
                startActivity(i);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }
}
