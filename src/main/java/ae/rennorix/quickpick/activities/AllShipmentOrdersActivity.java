/*
 * Shows a shipper's shipments in a paged list, optionally narrowed to a date range, and lets the
 * user open a shipment or start a new order. Records are downloaded in batches of 100 through
 * WsInvokerSingleton into myShipments. The adapter is then fed blocks of PAGE_OFFSET rows, one
 * block each time the scroll listener asks, one second after it asks. The activity implements
 * LoadMoreShipmentsListener, and its LoadMoreShipments fetches the next 100 records, using the
 * current list size as offset and the plain or date-filtered request according to isFiltering.
 * Paging state (TOTAL_PAGES, currentPage, isLoading, isLastPage) is shared by the fetch callbacks,
 * the scroll listener and the two page loaders, so a new first fetch must follow InitUI or
 * reSetAdapter.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.Pagination.PaginationAdapter;
import ae.rennorix.quickpick.fragments.Guest.AllOrdersFilterFragment;
import ae.rennorix.quickpick.listeners.DialogListener.PlaceOrderDialogListener;
import ae.rennorix.quickpick.listeners.Guest.OnAllOrdersFilterClickListener;
import ae.rennorix.quickpick.listeners.LoadMoreShipmentsListener;
import ae.rennorix.quickpick.listeners.OnMyShipmentClickListener;
import ae.rennorix.quickpick.listeners.PaginationScrollListenerr.PaginationScrollListener;
import ae.rennorix.quickpick.models.MyShipments;
import ae.rennorix.quickpick.models.PlaceOrder.CityModel;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.JsonUtil;
import ae.rennorix.quickpick.utils.VolleyCallBack;
import ae.rennorix.quickpick.utils.VolleyUtil;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;
import ae.rennorix.quickpick.utils.dialogs.PlaceOrderDialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.google.common.reflect.TypeToken;
import com.isapanah.awesomespinner.AwesomeSpinner;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import spencerstudios.com.bungeelib.Bungee;

/**
 * Passed as the listener to PaginationAdapter and PlaceOrderDialog, so shipment taps, order-option
 * choices and load-more requests come back into this activity.
 */
public class AllShipmentOrdersActivity extends AppCompatActivity implements OnMyShipmentClickListener, PlaceOrderDialogListener, LoadMoreShipmentsListener, OnAllOrdersFilterClickListener {


    private RecyclerView recyclerViewShipments;
    /**
     * Every record downloaded so far, across all batches. Its size is the offset for the next
     * request, and it is replaced with an empty list whenever the list or the filter is reset.
     */
    List<MyShipments> myShipments = new ArrayList<>();
    /**
     * Holds only the most recently appended batch, whose size drives the page count after an
     * append.
     */
    List<MyShipments> secondShipments = new ArrayList<>();

    /**
     * Last value read from adapter.totalListSize() in loadNextPage, compared with
     * myShipments.size() to decide whether a load-more entry is added.
     */
    int totalListSize = 0;
    /**
     * Sent as the tracking status of every request; it stays "0" unless the launching intent
     * supplies a shipmentType extra.
     */
    String trackingStatus = "0";
    PlaceOrderDialog podialog;
    PaginationAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    String title = "Shipments";

    Button btnPlaceOrderNoShipment;

    LinearLayout LiNoshipment, linFilterValues;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Number of PAGE_OFFSET-sized blocks in the latest batch, at least 1 after any successful
     * fetch; for example 100 records give 5, 45 give 2 and 0 give 1.
     */
    private int TOTAL_PAGES = 1;
    /**
     * Raised by one on each scroll trigger and set back to 0 after each fetch; loadNextPage
     * compares it with TOTAL_PAGES.
     */
    private int currentPage = 0;
    /**
     * Rows added to the adapter per block, separate from the batch size of 100 used in the
     * requests.
     */
    private int PAGE_OFFSET = 20;
    /**
     * Request type taken from the "type" extra; -1 when the extra is absent.
     */
    int type = -1;
    ProgressBar progressBar;

    Context context;
    /**
     * Rebuilt from a fresh Calendar by both the start and the end picker; the filter itself is
     * built from the string fields, not from this.
     */
    Calendar dateTimeFilter;

    /**
     * City chosen in the popup spinner; -1 together with the name "---" means no city.
     */
    int selectedCity = -1;

    String selectedCityName = "---";
    /**
     * "-" marks an unset date, which is what checkDates tests for. Once a date is set it is held
     * in dd-MM-yyyy form.
     */
    String dateFrom = "-";
    /**
     * A 24-hour "HH:mm:ss" time that validateDateFilter joins to dateFrom; timeTo plays the same
     * role for dateTo.
     */
    String timeFrom = "00:00:00";
    String dateTo = "-";
    String timeTo = "00:00:00";

    List<CityModel> citiesList = new ArrayList<>();
    TextView tvStartt, tvEndd;
    /**
     * A single Dialog that ShowFilterPopup refills with the popup layout each time it runs.
     */
    Dialog myDialog;
    LinearLayout linCloseFilter;

    /**
     * Tells LoadMoreShipments which request to repeat. GetAllmyShipmentsbyOrders clears it, and
     * both filter submissions set it.
     */
    boolean isFiltering = false;


    AllOrdersFilterFragment allOrdersFilterFragment;

    /**
     * Reads the launch extras before InitUI, because the first fetch inside InitUI already uses
     * trackingStatus and type. Only the "title" extra changes the visible title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_shipment_orders);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Keeps the activity from finishing when the user touches outside its window.
        setFinishOnTouchOutside(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));
        Intent intent = getIntent();

        Bundle extras = intent.getExtras();
        if (extras != null) {

            if (extras.containsKey("shipmentType")) {

                trackingStatus = "";
                trackingStatus = extras.getString("shipmentType");
            }

            if (extras.containsKey("title")) {
                title = extras.getString("title");
                setTitle("" + title);
            }
            if (extras.containsKey("type")) {
                type = extras.getInt("type");
            }


        }

        // Created before InitUI, so ShowFilterPopup always finds a dialog to fill.
        myDialog = new Dialog(this);
        context = this;
        InitUI();
    }

    /**
     * Drops every shown row by building a new adapter, a new layout manager and an empty
     * myShipments. A scroll listener built earlier still holds the previous layout manager until
     * InitUI or RollingAdaptor installs a new one.
     */
    void reSetAdapter() {
        LiNoshipment.setVisibility(View.GONE);
        linFilterValues.setVisibility(View.GONE);
        myShipments = new ArrayList<>();

        adapter = new PaginationAdapter(AllShipmentOrdersActivity.this, this, this);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewShipments.setLayoutManager(linearLayoutManager);
        recyclerViewShipments.setItemAnimator(new DefaultItemAnimator());
        recyclerViewShipments.setAdapter(adapter);
    }

    /**
     * Resets all paging and filter state, rebinds the views, starts the unfiltered first fetch and
     * installs the scroll listener. It also runs from the close-filter control, so it is how a
     * filtered list returns to the full list.
     */
    private void InitUI() {


        TOTAL_PAGES = 1;
        currentPage = 0;
        PAGE_OFFSET = 20;
        isLoading = false;
        isLastPage = false;
        isFiltering = false;

        recyclerViewShipments = findViewById(R.id.recyclerViewShipments);
        LiNoshipment = findViewById(R.id.LiNoshipment);
        linFilterValues = findViewById(R.id.linFilterValues);
        linCloseFilter = findViewById(R.id.linCloseFilter);
        btnPlaceOrderNoShipment = findViewById(R.id.btnPlaceOrderNoShipment);
        progressBar = findViewById(R.id.progressBarShipments);
        tvStartt = findViewById(R.id.tvStartt);
        tvEndd = findViewById(R.id.tvEndd);

        progressBar.setVisibility(View.VISIBLE);
        LiNoshipment.setVisibility(View.GONE);
        linFilterValues.setVisibility(View.GONE);
        // reSetAdapter runs before the listener is built below, so the listener watches the new
        // layout manager. The fetch reply is handled later, after the listener exists.
        reSetAdapter();
        GetAllmyShipmentsbyOrders();

        // InitUI can run more than once, so old listeners are removed first. Otherwise each run
        // would stack another listener and a single scroll could load several blocks.
        recyclerViewShipments.clearOnScrollListeners();
        recyclerViewShipments.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Marks loading so the listener stops asking, then moves to the page number that
                // loadNextPage compares with TOTAL_PAGES.
                isLoading = true;

                currentPage += 1;

                // The block is appended one second later, and the loading footer stays on screen
                // in the meantime. loadNextPage clears isLoading.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage();
                    }
                }, 1000);

            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });


        btnPlaceOrderNoShipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PlaceOrderDialog();
            }
        });

        linCloseFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closing the filter re-runs InitUI, which clears isFiltering and myShipments and
                // reloads from offset 0 without dates.
                InitUI();

            }
        });

    }


    /**
     * Puts the first block of the latest batch into the adapter after a fetch, then decides
     * whether more blocks can follow. The rows come from MyShipments.createList, given the
     * adapter's current item count, the whole downloaded list and PAGE_OFFSET.
     */
    private void loadFirstPage() {
        List<MyShipments> shipments = MyShipments.createList(adapter.getItemCount(), myShipments, PAGE_OFFSET);

        progressBar.setVisibility(View.GONE);
        adapter.addAll(shipments);
        // After a fetch currentPage is 0 and TOTAL_PAGES is at least 1, so this path adds the
        // footer. The else branch covers a currentPage above TOTAL_PAGES.
        if (currentPage <= TOTAL_PAGES) adapter.addLoadingFooter();
        else {
            isLastPage = true;
            isLoading = false;
            adapter.removeLoadingFooter();
        }

        // A short block ends paging at once. If createList returns fewer than PAGE_OFFSET rows,
        // for example 7 of 20, the footer is removed and the listener treats the list as on its
        // last page.
        if (shipments.size() < PAGE_OFFSET) {
            isLastPage = true;
            isLoading = false;
            adapter.removeLoadingFooter();
        }

    }

    /**
     * Runs one second after each scroll trigger. It swaps the footer for the next block, then
     * either restores the footer or, once currentPage equals TOTAL_PAGES, marks the last page.
     */
    private void loadNextPage() {

        adapter.removeLoadingFooter();
        isLoading = false;

        List<MyShipments> shipments = MyShipments.createList(adapter.getItemCount(), myShipments, PAGE_OFFSET);

        adapter.addAll(shipments);

        // For a 100-record batch TOTAL_PAGES is 5, so triggers 1 to 4 put the footer back and
        // trigger 5 takes the else branch.
        if (currentPage != TOTAL_PAGES)
            adapter.addLoadingFooter();
        else {
            isLastPage = true;
            isLoading = false;
            totalListSize = adapter.totalListSize();


            // When the adapter's total differs from the number of records downloaded, a load-more
            // entry is added. LoadMoreShipments is where this activity fetches the next batch.
            if (myShipments.size() != totalListSize)
                adapter.addLoadMore();

        }
    }


    /**
     * Fetches the next unfiltered batch for the shipper held in DataConstants.shipperData. The
     * first call fills myShipments and later calls append to it; either way loadFirstPage is
     * scheduled for the new records.
     */
    private void GetAllmyShipmentsbyOrders() {

        // Clearing the flag here makes later load-more requests repeat this unfiltered call.
        isFiltering = false;
        int shipperId = DataConstants.shipperData.getShipper_ID();

        String trackingStatusTemp = this.trackingStatus;
        // The offset equals the number of records already held: 0 on a fresh list, 100 after one
        // full batch, 200 after two.
        int offset = 0;
        if (myShipments.size() != 0) {
            offset = myShipments.size();
        }

        // Asks for 100 records starting at the offset; the reply is delivered to the callback
        // below.
        WsInvokerSingleton.getInstance().GetAllMyShipmentsByOrders(this, type, trackingStatusTemp, shipperId, 100, offset, new VolleyCallBack() {
            @Override
            public void onSuccess(JSONObject result) {


                try {
                    JSONArray jsonArray = result.getJSONArray("data");

                    Type listType = new TypeToken<ArrayList<MyShipments>>() {
                    }.getType();
                    int listSize = 0;
                    // An empty myShipments means a fresh list, either the first fetch or the first
                    // after a reset, so the batch replaces it. Otherwise the load-more entry is
                    // removed and the batch is appended.
                    if (myShipments.size() == 0) {
                        myShipments = new ArrayList<>();
                        myShipments = JsonUtil.fromJsonList(jsonArray.toString(), listType);
                        listSize = myShipments.size();
                        // With no records the empty-state view appears two seconds later;
                        // loadFirstPage hides the progress bar.
                        if (listSize == 0) {

                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    LiNoshipment.setVisibility(View.VISIBLE);
                                }
                            }, 2000);


                            TOTAL_PAGES += 1;
                        }

                    } else {
                        adapter.removeLoadMore();
                        // Reopens paging for the appended batch. An empty batch marks the end, so
                        // the listener asks for nothing more.
                        isLastPage = false;
                        secondShipments = JsonUtil.fromJsonList(jsonArray.toString(), listType);
                        listSize = secondShipments.size();
                        myShipments.addAll(secondShipments);
                        if (listSize == 0) {

                            isLastPage = true;
                        }
                    }


                    // The page count comes from this batch only, by integer division: 100 / 20 = 5
                    // and 45 / 20 = 2, while 0 to 19 records give 0, which is raised to 1 below.
                    TOTAL_PAGES = listSize / PAGE_OFFSET;
                    currentPage = 0;
                    if (TOTAL_PAGES == 0) {
                        TOTAL_PAGES += 1;
                    }

                    // loadFirstPage runs 800 ms later on the main thread through a Handler.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            loadFirstPage();
                        }
                    }, 800);


                } catch (Exception e) {
                    // A missing "data" array or a parse failure hides the progress bar and shows
                    // the empty-state view, and leaves the paging fields as they were.
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    LiNoshipment.setVisibility(View.VISIBLE);
                }


            }

            // A network failure ends the same way as a parse failure, with the empty-state view
            // shown.
            @Override
            public void onError(VolleyError result) {
                result.printStackTrace();
                progressBar.setVisibility(View.GONE);
                LiNoshipment.setVisibility(View.VISIBLE);

            }
        });

    }


    /**
     * Opens the details screen for the tapped shipment, passing its tracking number under
     * "trackingno", and plays Bungee's split transition.
     */
    @Override
    public void OnMyShipmentClick(MyShipments myShipments) {

        String trackingNo = myShipments.getTrackingNo();
        Intent i = new Intent(this, ViewShipmentDetailsActivity.class);
        i.putExtra("trackingno", trackingNo);
        startActivity(i);
        Bungee.split(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.shipment_filter_menu, menu);
        return true;
    }


    /**
     * The home arrow finishes the activity and the filter item opens the filter fragment. Every
     * item is still passed to the superclass, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {

            finish();
        } else if (id == R.id.itemFilter) {
            ShowFilterFragment();
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates a new AllOrdersFilterFragment on each menu tap and shows it through the support
     * fragment manager.
     */
    private void ShowFilterFragment() {
        allOrdersFilterFragment = AllOrdersFilterFragment.newInstance();
        allOrdersFilterFragment.show(getSupportFragmentManager(), allOrdersFilterFragment.getTag());
    }

    /**
     * Builds the filter popup on myDialog: a hidden city spinner, start and end date-time pickers,
     * and a search button that checks the range and starts a filtered fetch.
     */
    private void ShowFilterPopup() {

        List<String> dataitemCities = new ArrayList<>();
        myDialog.setContentView(R.layout.custom_shipment_filter_popup);

        EditText etStartDate, etStartTime, etEndDate, etEndTime;
        RelativeLayout relclose, relCity;
        etStartDate = myDialog.findViewById(R.id.etStartDate);
        etStartTime = myDialog.findViewById(R.id.etStartTime);
        etEndDate = myDialog.findViewById(R.id.etEndDate);
        relclose = myDialog.findViewById(R.id.relclose);
        relCity = myDialog.findViewById(R.id.relCityFilter);

        etEndTime = myDialog.findViewById(R.id.etEndTime);
        Button btnSelectStart, btnSelectEnd, btnSearchFilter;
        btnSelectStart = myDialog.findViewById(R.id.btnSelectStart);
        btnSelectEnd = myDialog.findViewById(R.id.btnSelectEnd);
        btnSearchFilter = myDialog.findViewById(R.id.btnSearchFilter);
        AwesomeSpinner spinnerCity = myDialog.findViewById(R.id.spinnerCityFilter);
        // The city row is hidden and its spinner disabled, so the city fields keep their current
        // values and are not sent with the filtered request.
        relCity.setVisibility(View.INVISIBLE);
        spinnerCity.setEnabled(false);
        // The spinner list starts with the "Select City" placeholder, followed by each name from
        // DataConstants.citiesList in order, so spinner position p maps to citiesList index p - 1.
        citiesList = new ArrayList<>();
        CityModel itemcities = new CityModel();
        itemcities.setCity_ID(-1);
        itemcities.setName("Select City");
        dataitemCities.add(itemcities.getName());

        if (DataConstants.citiesList.size() != 0)
            citiesList.addAll(DataConstants.citiesList);

        for (int i = 0; i < citiesList.size(); i++) {

            itemcities = new CityModel();
            itemcities = citiesList.get(i);
            dataitemCities.add(itemcities.getName());

        }

        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dataitemCities);
        spinnerCity.setAdapter(cityAdapter);
        spinnerCity.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
            @Override
            public void onItemSelected(int position, String itemAtPosition) {
                // position 0 is the "Select City" placeholder
                int checkcityIndex = position - 1;
                // For example, position 3 selects citiesList index 2. A city whose ID is -1 counts
                // as no selection.
                if (checkcityIndex >= 0) {
                    CityModel itemcity;
                    itemcity = citiesList.get(checkcityIndex);
                    if (itemcity.getCity_ID() != -1) {
                        selectedCity = itemcity.getCity_ID();
                        selectedCityName = itemcity.getName();
                    } else {
                        selectedCityName = "---";
                        selectedCity = -1;
                    }

                } else {
                    selectedCityName = "---";
                    selectedCity = -1;
                }

            }
        });
        // The four text fields only display values; the pickers write them.
        etStartDate.setEnabled(false);
        etStartTime.setEnabled(false);
        etEndDate.setEnabled(false);
        etEndTime.setEnabled(false);

        btnSelectStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each start selection opens a date picker preset to today, then a time picker
                // preset to the current time.
                final Calendar now = Calendar.getInstance();
                dateTimeFilter = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        dateTimeFilter.set(year, monthOfYear, dayOfMonth);

                        // DatePicker months count from 0, so one is added. Day and month are
                        // zero-padded and joined day first, so day 5 in month index 2 gives
                        // "05-03-" followed by the year.
                        monthOfYear = monthOfYear + 1;
                        String sday = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
                        String sMonth = monthOfYear < 10 ? "0" + monthOfYear : "" + monthOfYear;

                        String selectedDate = sday + "-" + sMonth + "-" + year;
                        dateFrom = "" + selectedDate;

                        etStartDate.setText("" + dateFrom);


                        // Picking a date resets the start time to midnight, and midnight stays if
                        // the time picker is dismissed.
                        timeFrom = "00:00:00";
                        etStartTime.setText(timeFrom + "");

                        // The false argument gives the picker a 12-hour clock, but hourOfDay still
                        // arrives as 0 to 23.
                        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {


                                dateTimeFilter.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                dateTimeFilter.set(Calendar.MINUTE, minute);
                                String sHors = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
                                String sMin = minute < 10 ? "0" + minute : "" + minute;
                                String timeMarkPM = "AM";
                                if (hourOfDay >= 12) {
                                    timeMarkPM = "PM";
                                }

                                // The stored time stays 24-hour with seconds set to 00, while the
                                // field adds an AM or PM mark; for example 14:05 is stored as
                                // "14:05:00" and shown as "14:05:00 PM".
                                timeFrom = sHors + ":" + sMin + ":" + "00";

                                etStartTime.setText("" + timeFrom + " " + timeMarkPM);

                            }
                        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
                        timePickerDialog.show();


                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.show();

            }
        });

        // Mirrors the start selection but writes dateTo and timeTo. Its time field shows midnight
        // without an AM or PM mark until a time is picked.
        btnSelectEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar now = Calendar.getInstance();
                dateTimeFilter = Calendar.getInstance();

                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        dateTimeFilter.set(year, monthOfYear, dayOfMonth);

                        monthOfYear = monthOfYear + 1;
                        String sday = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
                        String sMonth = monthOfYear < 10 ? "0" + monthOfYear : "" + monthOfYear;

                        String selectedDate = sday + "-" + sMonth + "-" + year;
                        dateTo = "" + selectedDate;
                        etEndDate.setText("" + dateTo);


                        timeTo = "00:00:00";
                        etEndTime.setText("" + timeTo);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {


                                dateTimeFilter.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                dateTimeFilter.set(Calendar.MINUTE, minute);
                                String sHors = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
                                String sMin = minute < 10 ? "0" + minute : "" + minute;
                                String timeMarkPM = "AM";
                                if (hourOfDay >= 12) {
                                    timeMarkPM = "PM";
                                }

                                timeTo = sHors + ":" + sMin + ":" + "00";

                                etEndTime.setText("" + timeTo + " " + timeMarkPM);

                            }
                        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
                        timePickerDialog.show();


                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();

            }
        });
        btnSearchFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A search goes ahead only when both dates are set and the range passes
                // validateDateFilter. It then switches to filtering mode, resets the list and
                // adapter, shows the dates in the banner, requests the first filtered batch with
                // yyyy-MM-dd dates and closes the popup.
                if (checkDates()) {

                    if (validateDateFilter()) {

                        String from = stringFormater(dateFrom);
                        String to = stringFormater(dateTo);

                        isFiltering = true;

                        // Emptying myShipments makes the filtered fetch start at offset 0 and
                        // replace the list rather than append to it.
                        myShipments = new ArrayList<>();
                        linFilterValues.setVisibility(View.VISIBLE);
                        tvStartt.setText("" + dateFrom);
                        tvEndd.setText("" + dateTo);
                        boolean isCity = false;
                        if (!selectedCityName.equals("---")) {
                            isCity = true;
                        }
                        reSetAdapter();
                        GetAllmyShipmentsbyFilterValues(from, to);
                        linFilterValues.setVisibility(View.VISIBLE);
                        myDialog.dismiss();


                    }


                }

            }
        });

        relclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();

            }
        });


        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancelling turned off, the popup closes only through the close control or a
        // successful search.
        myDialog.setCancelable(false);
        myDialog.show();
    }


    /**
     * "-" is the unset marker from the field initialisers. A missing start date is reported before
     * a missing end date, and only one toast is shown.
     */
    private boolean checkDates() {

        if (dateFrom.equals("-") || dateFrom == null) {
            CommonUtil.showToast("Please select starting date");
            return false;
        }

        if (dateTo.equals("-") || dateTo == null) {
            CommonUtil.showToast("Please select ending date");
            return false;
        }

        return true;
    }

    // Turns dd-MM-yyyy into yyyy-MM-dd
    String stringFormater(String OldS) {


        // Splits on "-" and reverses the three parts. An input with fewer than two dashes, such as
        // the unset "-", throws ArrayIndexOutOfBoundsException at old[2].
        String[] old = OldS.split("-");
        return old[2] + "-" + old[1] + "-" + old[0];
    }

    /**
     * Joins each date, reordered to yyyy-MM-dd, with its 24-hour time, and parses both with a
     * fixed English-locale pattern. A start after the end, or equal to it, shows a toast and
     * returns false; any other order returns true.
     */
    private boolean validateDateFilter() {
        String dateStarting = stringFormater(dateFrom) + " " + timeFrom;
        String dateEnding = stringFormater(dateTo) + " " + timeTo;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

            Date date1 = sdf.parse(dateStarting);
            Date date2 = sdf.parse(dateEnding);


            if (date1.after(date2)) {

                CommonUtil.showToast("Starting date must be greater than Ending date");
                return false;
            }

            if (date1.before(date2)) {
            }

            if (date1.equals(date2)) {
                CommonUtil.showToast("Starting date must not equal than Ending date or time");
                return false;
            }
        } catch (ParseException e) {
            // A ParseException is only logged, and the method then returns true.
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Shows the order-type chooser with cancelling off, so it stays open until
     * OnPlaceOrderOptionSelect dismisses it.
     */
    void PlaceOrderDialog() {
        podialog = new PlaceOrderDialog(this);
        podialog.setCancelable(false);
        podialog.show(getSupportFragmentManager(), "placeOrderDialog");
    }


    /**
     * Option 0 opens the single-order screen and option 1 the bulk-order screen, each dismissing
     * the chooser first. Any other value does nothing and leaves the chooser open.
     */
    @Override
    public void OnPlaceOrderOptionSelect(int option) {

        if (option == 0) {
            Intent i = new Intent(getApplicationContext(), PlaceOrderActivity.class);
            podialog.dismiss();
            startActivity(i);

        } else if (option == 1) {

            Intent j = new Intent(getApplicationContext(), PlaceBulkOrderActivity.class);
            podialog.dismiss();
            startActivity(j);
        }
    }


    /**
     * Repeats whichever request produced the current list, at the next offset. In filtering mode
     * the stored dd-MM-yyyy dates are converted to yyyy-MM-dd again.
     */
    @Override
    public void LoadMoreShipments() {


        if (!isFiltering) {

            GetAllmyShipmentsbyOrders();
        } else {

            String from = stringFormater(dateFrom);
            String to = stringFormater(dateTo);
            GetAllmyShipmentsbyFilterValues(from, to);
        }


    }

    /**
     * The date-filtered counterpart of GetAllmyShipmentsbyOrders, with the same offset rule and
     * the same replace-or-append handling. It adds a progress dialog and installs a new scroll
     * listener on success.
     */
    private void GetAllmyShipmentsbyFilterValues(String DateFrom, String DAteTo) {

        int shipperId = DataConstants.shipperData.getShipper_ID();

        String trackingStatusTemp = this.trackingStatus;
        int offset = 0;
        if (myShipments.size() != 0) {
            offset = myShipments.size();
        }
        // Without a network connection nothing is requested, so an adapter the caller has already
        // reset stays empty.
        if (VolleyUtil.isConnectedToNetwork()) {


            // The progress dialog is dismissed on success, on a parse failure and on a network
            // error.
            final MaterialDialog dialog = CommonUtil.getProgressDialog(AllShipmentOrdersActivity.this, R.string.dialog_title_dataFetch, R.string.dialog_message_wait);

            dialog.show();
            WsInvokerSingleton.getInstance().GetAllMyShipmentsbyOrdersbyFilters(
                    this,
                    type,
                    trackingStatusTemp,
                    shipperId,
                    100,
                    offset, DateFrom, DAteTo, new VolleyCallBack() {
                        @Override
                        public void onSuccess(JSONObject result) {


                            try {
                                JSONArray jsonArray = result.getJSONArray("data");

                                Type listType = new TypeToken<ArrayList<MyShipments>>() {
                                }.getType();

                                int listSize = 0;
                                if (myShipments.size() == 0) {
                                    myShipments = new ArrayList<>();
                                    myShipments = JsonUtil.fromJsonList(jsonArray.toString(), listType);
                                    listSize = myShipments.size();
                                    if (listSize == 0) {

                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                LiNoshipment.setVisibility(View.VISIBLE);
                                            }
                                        }, 2000);


                                        TOTAL_PAGES += 1;
                                    }

                                } else {
                                    adapter.removeLoadMore();
                                    isLastPage = false;
                                    secondShipments = JsonUtil.fromJsonList(jsonArray.toString(), listType);
                                    listSize = secondShipments.size();
                                    myShipments.addAll(secondShipments);
                                    if (listSize == 0) {

                                        isLastPage = true;
                                    }
                                }


                                TOTAL_PAGES = listSize / PAGE_OFFSET;
                                currentPage = 0;
                                if (TOTAL_PAGES == 0) {
                                    TOTAL_PAGES += 1;
                                }
                                // Each call replaces the paging scroll listener on the list.
                                RollingAdaptor();
                                // The progress dialog closes together with loadFirstPage, 800 ms
                                // after the reply.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        if (!dialog.isCancelled()) {
                                            dialog.dismiss();
                                        }
                                        loadFirstPage();
                                    }
                                }, 800);

                            } catch (Exception e) {
                                // Unlike the unfiltered fetch, a parse failure here only closes
                                // the dialog and does not show the empty-state view.
                                e.printStackTrace();
                                if (!dialog.isCancelled()) {
                                    dialog.dismiss();
                                }
                            }


                        }

                        @Override
                        public void onError(VolleyError error) {

                            // A network error also just closes the dialog and leaves the list
                            // empty.
                            error.printStackTrace();
                            if (!dialog.isCancelled()) {
                                dialog.dismiss();
                            }

                        }
                    });
        }


    }


    /**
     * The same paging listener as in InitUI, rebuilt around the current linearLayoutManager after
     * the old listeners are cleared.
     */
    void RollingAdaptor() {
        recyclerViewShipments.clearOnScrollListeners();
        recyclerViewShipments.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;

                currentPage += 1;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage();
                    }
                }, 1000);

            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }


    /**
     * Applies a range sent by the filter fragment in dd-MM-yyyy form. It stores the dates so
     * LoadMoreShipments can reuse them, reopens paging, clears the list and adapter, shows the
     * range in the banner and requests the first filtered batch with yyyy-MM-dd dates.
     */
    @Override
    public void onAllOrdersFilterClicked(String dateFrom, String dateTo) {
        isFiltering = true;
        isLastPage = false;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        myShipments = new ArrayList<>();
        linFilterValues.setVisibility(View.VISIBLE);
        tvStartt.setText("" + dateFrom);
        tvEndd.setText("" + dateTo);

        reSetAdapter();
        GetAllmyShipmentsbyFilterValues(stringFormater(dateFrom), stringFormater(dateTo));
        linFilterValues.setVisibility(View.VISIBLE);
    }
}
