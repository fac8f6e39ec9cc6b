/*
 * Shows the shipments of one customer, named by a mobile number passed in the launching intent,
 * for the signed-in shipper, with an optional date-range filter. Rows come from the web service in
 * batches of up to 100, requested at an offset equal to the rows already held in myShipments. The
 * PaginationAdapter then receives them 20 at a time as the PaginationScrollListener reports
 * scrolling, driven by the shared counters TOTAL_PAGES, currentPage, isLoading and isLastPage.
 * When the local pages are used up, the adapter can call back into LoadMoreShipments, which
 * fetches the next batch from the plain or the filtered endpoint according to isFiltering. Every
 * new listing first runs reSetAdapter, because the request offset and the scroll listener both
 * depend on the fresh list and layout manager it creates.
 */
package ae.rennorix.quickpick.activities.Guest;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.PlaceBulkOrderActivity;
import ae.rennorix.quickpick.activities.PlaceOrderActivity;
import ae.rennorix.quickpick.activities.ViewShipmentDetailsActivity;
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
 * Implements the shipment-click, place-order, load-more and filter listener interfaces so the
 * activity itself can be handed to the adapter, the order dialog and the filter fragment as their
 * callback.
 */
public class AllOrdersTopCustomersActivity extends AppCompatActivity implements OnMyShipmentClickListener, PlaceOrderDialogListener, LoadMoreShipmentsListener, OnAllOrdersFilterClickListener {

    private RecyclerView recyclerViewShipments;
    LinearLayout linFilterValues, linCloseFilter, LiNoshipment;
    TextView tvStartt, tvEndd;
    Dialog myDialog;
    Context context;
    Button btnPlaceOrderNoShipment;
    PlaceOrderDialog podialog;
    AllOrdersFilterFragment allOrdersFilterFragment;
    /**
     * myShipments holds every row fetched so far across batches, and its size is the offset of the
     * next request; secondShipments holds only the most recent later batch before it is appended.
     */
    List<MyShipments> myShipments = new ArrayList<>(), secondShipments = new ArrayList<>();
    /**
     * Filled from adapter.totalListSize() when the last local page is reached, then compared with
     * myShipments.size() to decide whether a load-more row is added.
     */
    int totalListSize = 0;
    /**
     * The mobile number defaults to empty and the title to a fixed caption until intent extras
     * replace them in onCreate.
     */
    String tcMobileNumber = "", title = "Customer Shipments";
    PaginationAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Read by the scroll listener to suppress further loadMoreItems calls while a page is pending
     * or after the final page.
     */
    private boolean isLoading = false, isLastPage = false;
    /**
     * TOTAL_PAGES is the number of 20-row local pages in the latest batch, currentPage the index
     * of the page last requested by scrolling, and PAGE_OFFSET the page size passed to
     * MyShipments.createList.
     */
    private int TOTAL_PAGES = 1, currentPage = 0, PAGE_OFFSET = 20;
    /**
     * -1 together with the name "---" means no city was picked in the filter popup.
     */
    int selectedCity = -1;
    /**
     * Dates are held as dd-MM-yyyy and "-" means not yet picked, which checkDates tests for; times
     * are HH:mm:ss in 24-hour form.
     */
    String selectedCityName = "---", dateFrom="-", timeFrom = "00:00:00", dateTo="-", timeTo= "00:00:00";
    List<CityModel> citiesList = new ArrayList<>();
    ProgressBar progressBar;
    Calendar dateTimeFilter;
    /**
     * Chooses which endpoint LoadMoreShipments calls: the filtered one when true, the unfiltered
     * one otherwise.
     */
    boolean isFiltering = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_orders_top_customers);
        // Shows the up arrow; its android.R.id.home press is handled in onOptionsItemSelected by
        // finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Keeps the activity open when a touch lands outside it, which matters if it is shown with
        // a dialog theme.
        setFinishOnTouchOutside(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("mobileNo")) {
                // Only overwritten when the extra is present; otherwise the empty default is sent
                // to the web service.
                tcMobileNumber = "";
                tcMobileNumber = extras.getString("mobileNo");
            }
            if (extras.containsKey("title")) {
                title = extras.getString("title");
                // The title extra replaces both the field and the visible activity title; without
                // it the layout's own title stays.
                setTitle("" + title);
            }
        }

        myDialog = new Dialog(this);
        // Kept so the date and time pickers built inside anonymous listeners, where this refers to
        // the listener, can reach the activity.
        context = this;
        // InitUI must run after setContentView because it looks up views in this layout.
        InitUI();
    }

    /**
     * Gives the list a fresh empty backing list, adapter and layout manager, and hides the
     * no-shipment and filter bars; callers that show the filter bar must set it visible again
     * afterwards.
     */
    void reSetAdapter() {
        LiNoshipment.setVisibility(View.GONE);
        linFilterValues.setVisibility(View.GONE);

        // Emptying the list makes the next fetch start at offset 0 and take the first-batch branch
        // of its success handler.
        myShipments = new ArrayList<>();
        // The activity is passed as the adapter's listeners, so shipment taps and load-more
        // requests come back to OnMyShipmentClick and LoadMoreShipments.
        adapter = new PaginationAdapter(this, this, this);
        // A new layout manager is created on each reset, so any scroll listener built on the
        // previous one must be replaced, as InitUI and RollingAdaptor do.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewShipments.setLayoutManager(linearLayoutManager);
        recyclerViewShipments.setItemAnimator(new DefaultItemAnimator());
        recyclerViewShipments.setAdapter(adapter);
    }

    /**
     * Builds the unfiltered listing from scratch; it is also the handler for closing the filter
     * bar, so it resets all paging and filter state first.
     */
    private void InitUI() {
        TOTAL_PAGES = 1;
        currentPage = 0;
        PAGE_OFFSET = 20;
        isLoading = false;
        isLastPage = false;
        isFiltering = false;
        recyclerViewShipments = (RecyclerView) findViewById(R.id.recyclerViewShipments);
        LiNoshipment = (LinearLayout) findViewById(R.id.LiNoshipment);
        linFilterValues = (LinearLayout) findViewById(R.id.linFilterValues);
        linCloseFilter = (LinearLayout) findViewById(R.id.linCloseFilter);
        btnPlaceOrderNoShipment = (Button) findViewById(R.id.btnPlaceOrderNoShipment);
        progressBar = (ProgressBar) findViewById(R.id.progressBarShipments);
        tvStartt = (TextView) findViewById(R.id.tvStartt);
        tvEndd = (TextView) findViewById(R.id.tvEndd);

        progressBar.setVisibility(View.VISIBLE);
        LiNoshipment.setVisibility(View.GONE);
        linFilterValues.setVisibility(View.GONE);
        // Must come before the fetch: the request offset is myShipments.size(), and the scroll
        // listener below needs the layout manager created here.
        reSetAdapter();
        GetAllmyShipmentsbyOrders();
        // Clears earlier listeners so repeated calls from the close-filter button do not stack
        // paging listeners on the same view.
        recyclerViewShipments.clearOnScrollListeners();
        recyclerViewShipments.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Flagging the load first stops the listener from triggering again while the
                // delayed page is pending.
                isLoading = true;
                //Increment page index to load the next one
                currentPage += 1;
                // The one-second delay leaves the loading footer visible before loadNextPage
                // removes it and appends rows.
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

        // This button belongs to the empty-state view and opens the same order-type chooser as the
        // place-order dialog.
        btnPlaceOrderNoShipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlaceOrderDialog();
            }
        });

        // Closing the filter bar drops the date filter and reloads the unfiltered list from offset
        // 0 through InitUI.
        linCloseFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InitUI();
            }
        });
    }

    /**
     * Shows the first local page of the batch just fetched and decides whether a loading footer
     * should follow it.
     */
    private void loadFirstPage() {
        // The slice is requested from MyShipments.createList using the number of items the adapter
        // already shows, the full fetched list and the page size of 20.
        final List<MyShipments> results = MyShipments.createList(adapter.getItemCount(), myShipments, PAGE_OFFSET);
        progressBar.setVisibility(View.GONE);
        adapter.addAll(results);
        // After a fetch currentPage is 0 and TOTAL_PAGES is at least 1, so on that path the footer
        // is added and scrolling can request page 1.
        if (currentPage <= TOTAL_PAGES) {
            adapter.addLoadingFooter();
        } else {
            isLastPage = true;
            isLoading = false;
            adapter.removeLoadingFooter();
        }

        // A short slice means nothing more is held locally, so paging is marked finished and the
        // footer removed; for example a batch of 12 rows gives a slice under 20 and ends paging at
        // once.
        if (results.size() < PAGE_OFFSET) {
            isLastPage = true;
            isLoading = false;
            adapter.removeLoadingFooter();
        }
    }

    /**
     * Runs after loadMoreItems has raised currentPage; it replaces the footer with the next slice
     * and either re-adds the footer or ends local paging.
     */
    private void loadNextPage() {
        adapter.removeLoadingFooter();
        isLoading = false;
        final List<MyShipments> results = MyShipments.createList(adapter.getItemCount(), myShipments, PAGE_OFFSET);
        adapter.addAll(results);
        // With a batch of 45 rows TOTAL_PAGES is 45 / 20 = 2, so the footer is re-added after page
        // 1 and the last-page branch runs when currentPage reaches 2.
        if (currentPage != TOTAL_PAGES) {
            adapter.addLoadingFooter();
        } else {
            isLastPage = true;
            isLoading = false;
            // When the adapter's total differs from the fetched count, a load-more row is added
            // whose tap reaches LoadMoreShipments and fetches the next server batch.
            totalListSize = adapter.totalListSize();
            if (myShipments.size() != totalListSize)
                adapter.addLoadMore();
        }
    }

    /**
     * Requests the next batch of up to 100 unfiltered shipments for the customer and shipper, then
     * rebuilds the local page counters and shows the first page of it.
     */
    private void GetAllmyShipmentsbyOrders() {
        isFiltering = false;
        long shipperId = DataConstants.shipperData.getShipper_ID();
        int shipmentOffset = 0;
        // The offset equals the rows already fetched, so after two batches of 100 the third
        // request starts at 200.
        if (myShipments.size() != 0)
            shipmentOffset = myShipments.size();
        // The limit of 100 is the server batch size; the local page size of 20 is applied later by
        // createList.
        WsInvokerSingleton.getInstance().GetAllShipmentsTopCustomers(this, tcMobileNumber, shipperId, 100, shipmentOffset, new VolleyCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray dataArray = response.getJSONArray("data");
                    int size = 0;
                    Type listType = new TypeToken<ArrayList<MyShipments>>() {
                    }.getType();
                    // An empty list marks the first batch, whose rows become the whole list; a
                    // non-empty list means a load-more request whose rows are appended.
                    if (myShipments.size() == 0) {
                        myShipments = new ArrayList<>();
                        myShipments = JsonUtil.fromJsonList(dataArray.toString(), listType);
                        size = myShipments.size();
                        if (size == 0) {
                            // The no-shipment view appears after two seconds, after the progress
                            // bar is hidden by the delayed loadFirstPage at 800 ms.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LiNoshipment.setVisibility(View.VISIBLE);
                                }
                            }, 2000);

                            TOTAL_PAGES = TOTAL_PAGES + 1;
                        }
                    } else {
                        // The load-more row is removed before appending, and isLastPage is cleared
                        // so scrolling can page through the new rows.
                        adapter.removeLoadMore();
                        isLastPage = false;
                        secondShipments = JsonUtil.fromJsonList(dataArray.toString(), listType);
                        size = secondShipments.size();
                        myShipments.addAll(secondShipments);
                        if (size == 0) {
                            isLastPage = true;
                        }
                    }

                    // Pages are counted from the rows of this batch only, using integer division:
                    // 100 rows give 5 pages, 45 rows give 2, and 0 rows give 0, which the next
                    // line raises to 1.
                    TOTAL_PAGES = size / PAGE_OFFSET;
                    currentPage = 0;
                    if (TOTAL_PAGES == 0) TOTAL_PAGES++;

                    // The short delay lets the progress bar show briefly before loadFirstPage
                    // hides it and fills the list.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadFirstPage();
                        }
                    }, 800);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Both parse failures and network errors hide the spinner and show the same
                    // message, leaving the list as it was.
                    progressBar.setVisibility(View.GONE);
                    CommonUtil.showToast("Could not load shipments");
                }
            }

            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                CommonUtil.showToast("Could not load shipments");
            }
        });
    }

    @Override
    public void OnMyShipmentClick(MyShipments shipments) {
        // The detail screen receives only the tracking number, under the extra key "trackingno".
        String tn = shipments.getTrackingNo();
        Intent intent = new Intent(this, ViewShipmentDetailsActivity.class);
        intent.putExtra("trackingno", tn);
        startActivity(intent);
        // Applies the Bungee library's split transition to the screen change.
        Bungee.split(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.shipment_filter_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity and the filter item opens the filter sheet; every item still
        // goes through the superclass handler.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                this.finish();
                break;
            case R.id.itemFilter:
                ShowFilterFragment();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void ShowFilterFragment() {
        // A new fragment is created on each tap; its result arrives through
        // onAllOrdersFilterClicked.
        allOrdersFilterFragment = AllOrdersFilterFragment.newInstance();
        allOrdersFilterFragment.show(getSupportFragmentManager(), allOrdersFilterFragment.getTag());
    }

    /**
     * Builds the date filter in myDialog from the custom popup layout: the city chooser is hidden
     * and disabled, the dates are chosen through picker dialogs, and Search validates the range
     * before reloading the filtered list.
     */
    private void ShowFilterPopup() {
        List<String> names = new ArrayList<>();
        myDialog.setContentView(R.layout.custom_shipment_filter_popup);
        EditText etStartDate = (EditText) myDialog.findViewById(R.id.etStartDate);
        EditText etStartTime = (EditText) myDialog.findViewById(R.id.etStartTime);
        EditText etEndDate = (EditText) myDialog.findViewById(R.id.etEndDate);
        RelativeLayout relclose = (RelativeLayout) myDialog.findViewById(R.id.relclose);
        RelativeLayout relCityFilter = (RelativeLayout) myDialog.findViewById(R.id.relCityFilter);
        EditText etEndTime = (EditText) myDialog.findViewById(R.id.etEndTime);
        Button btnSelectStart = (Button) myDialog.findViewById(R.id.btnSelectStart);
        Button btnSelectEnd = (Button) myDialog.findViewById(R.id.btnSelectEnd);
        Button btnSearchFilter = (Button) myDialog.findViewById(R.id.btnSearchFilter);
        AwesomeSpinner spinnerCityFilter = (AwesomeSpinner) myDialog.findViewById(R.id.spinnerCityFilter);

        // The city row is made invisible and its spinner disabled, so only the date and time
        // fields take effect in this popup.
        relCityFilter.setVisibility(View.INVISIBLE);
        spinnerCityFilter.setEnabled(false);
        citiesList = new ArrayList<>();
        // The "Select City" placeholder goes only into the spinner's names, not into citiesList,
        // so spinner position n maps to citiesList index n - 1.
        CityModel citym = new CityModel();
        citym.setCity_ID(-1);
        citym.setName("Select City");
        names.add(citym.getName());
        if (DataConstants.citiesList.size() != 0) {
            citiesList.addAll(DataConstants.citiesList);
        }

        for (int i = 0; i < citiesList.size(); i++) {
            CityModel city = new CityModel();
            city = citiesList.get(i);
            names.add(city.getName());
        }
        final ArrayAdapter<String> citiesSpinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                names);
        spinnerCityFilter.setAdapter(citiesSpinnerAdapter);

        spinnerCityFilter.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
            @Override
            public void onItemSelected(int position, String itemAtPosition) {
                // Shifting by one skips the placeholder; position 0 gives -1 and resets the
                // selection to no city.
                position = position - 1;
                if (position >= 0) {
                    CityModel city = citiesList.get(position);
                    if (city.getCity_ID() != -1) {
                        selectedCity = city.getCity_ID();
                        selectedCityName = city.getName();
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

        // The text fields are read-only displays, filled only by the picker buttons below.
        etStartDate.setEnabled(false);
        etStartTime.setEnabled(false);
        etEndDate.setEnabled(false);
        etEndTime.setEnabled(false);

        btnSelectStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c3 = Calendar.getInstance();
                // Each press starts from the current date and time, which also become the pickers'
                // initial values.
                dateTimeFilter = Calendar.getInstance();

                DatePickerDialog DateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the edit text
                        dateTimeFilter.set(year, monthOfYear, dayOfMonth);
                        // DatePicker months are zero-based, so 1 is added before display; March
                        // arrives as 2 and is shown as "03".
                        monthOfYear = monthOfYear + 1;
                        String dayy = "";
                        String monthy = "";
                        String yearf = "" + year;
                        // Day and month are padded to two digits so the string matches the
                        // dd-MM-yyyy form that stringFormater and validateDateFilter expect.
                        if (dayOfMonth < 10)
                            dayy = "0" + dayOfMonth;
                        else
                            dayy = "" + dayOfMonth;

                        if (monthOfYear < 10)
                            monthy = "0" + monthOfYear;
                        else
                            monthy = "" + monthOfYear;

                        dateFrom = dayy + "-" + monthy + "-" + yearf;
                        etStartDate.setText("" + dateFrom);

                        // Picking a date resets the start time to midnight, which stays in effect
                        // if the time picker that follows is cancelled.
                        timeFrom = "00:00:00";
                        etStartTime.setText("" + timeFrom);

                        // The final false argument makes the time picker use a 12-hour display,
                        // though the value stored in timeFrom is in 24-hour form.
                        TimePickerDialog TimeDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                dateTimeFilter.set(Calendar.HOUR_OF_DAY, hour);
                                dateTimeFilter.set(Calendar.MINUTE, minute);
                                String hourr = "";
                                String minutee = "";
                                if (hour < 10)
                                    hourr = "0" + hour;
                                else
                                    hourr = "" + hour;

                                if (minute < 10)
                                    minutee = "0" + minute;
                                else
                                    minutee = "" + minute;

                                // The AM/PM suffix is only added to the displayed text and never
                                // to timeFrom, which is parsed as HH:mm:ss.
                                String ampm = "AM";
                                if (hour >= 12)
                                    ampm = "PM";

                                // For hour 14 and minute 5 timeFrom becomes "14:05:00" and the
                                // field shows "14:05:00 PM".
                                timeFrom = hourr + ":" + minutee + ":" + "00";
                                etStartTime.setText(timeFrom + " " + ampm);
                            }
                        }, c3.get(Calendar.HOUR_OF_DAY), c3.get(Calendar.MINUTE), false);
                        TimeDialog.show();
                    }
                }, c3.get(Calendar.YEAR), c3.get(Calendar.MONTH), c3.get(Calendar.DAY_OF_MONTH));
                DateDialog.show();
            }
        });

        btnSelectEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c3 = Calendar.getInstance();
                // The end picker repeats the start picker's steps but writes dateTo and timeTo and
                // the end-date fields.
                dateTimeFilter = Calendar.getInstance();

                DatePickerDialog DateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the edit text
                        dateTimeFilter.set(year, monthOfYear, dayOfMonth);
                        monthOfYear = monthOfYear + 1;
                        String dayy = "";
                        String monthy = "";
                        String yearf = "" + year;
                        if (dayOfMonth < 10)
                            dayy = "0" + dayOfMonth;
                        else
                            dayy = "" + dayOfMonth;

                        if (monthOfYear < 10)
                            monthy = "0" + monthOfYear;
                        else
                            monthy = "" + monthOfYear;

                        // Stored as dd-MM-yyyy like dateFrom, so both sides of the range reach
                        // stringFormater in the same shape.
                        dateTo = dayy + "-" + monthy + "-" + yearf;
                        etEndDate.setText("" + dateTo);

                        timeTo = "00:00:00";
                        etEndTime.setText("" + timeTo);

                        TimePickerDialog TimeDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                dateTimeFilter.set(Calendar.HOUR_OF_DAY, hour);
                                dateTimeFilter.set(Calendar.MINUTE, minute);
                                String hourr = "";
                                String minutee = "";
                                if (hour < 10)
                                    hourr = "0" + hour;
                                else
                                    hourr = "" + hour;

                                if (minute < 10)
                                    minutee = "0" + minute;
                                else
                                    minutee = "" + minute;

                                String ampm = "AM";
                                if (hour >= 12)
                                    ampm = "PM";

                                // timeTo keeps the 24-hour form so the end date-time parses in
                                // validateDateFilter just like the start.
                                timeTo = hourr + ":" + minutee + ":" + "00";
                                etEndTime.setText(timeTo + " " + ampm);
                            }
                        }, c3.get(Calendar.HOUR_OF_DAY), c3.get(Calendar.MINUTE), false);
                        TimeDialog.show();
                    }
                }, c3.get(Calendar.YEAR), c3.get(Calendar.MONTH), c3.get(Calendar.DAY_OF_MONTH));
                DateDialog.show();
            }
        });

        btnSearchFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both dates must be picked before the range is parsed; each check shows its own
                // toast and stops the search.
                if (checkDates())
                    if (validateDateFilter()) {
                        String dFrom = stringFormater(dateFrom);
                        String dTo = stringFormater(dateTo);

                        isFiltering = true;
                        myShipments = new ArrayList<>();
                        linFilterValues.setVisibility(View.VISIBLE);
                        tvStartt.setText("" + dateFrom);
                        tvEndd.setText("" + dateTo);
                        if (!selectedCityName.equals("---")) {

                        }

                        // reSetAdapter empties the list so the filtered fetch starts at offset 0,
                        // and it hides the filter bar, which is why the bar is made visible again
                        // below.
                        reSetAdapter();
                        GetAllmyShipmentsbyFilterValues(dFrom, dTo);
                        linFilterValues.setVisibility(View.VISIBLE);
                        myDialog.dismiss();
                    }
            }
        });

        relclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        // The transparent window background lets the popup layout's own shape show instead of the
        // default dialog frame.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches cannot close the popup, so it closes only through the
        // close control or a successful search.
        myDialog.setCancelable(false);
        myDialog.show();
    }

    /**
     * Returns false while either date still holds the "-" placeholder, so stringFormater is never
     * handed the placeholder from the popup path.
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

    /**
     * Reverses the three parts of a dash-separated date, turning dd-MM-yyyy into yyyy-MM-dd; the
     * input must split into at least three parts or the index access throws.
     */
    String stringFormater(String date) {
        String[] k = date.split("-");
        String dateString = k[2] + "-" + k[1] + "-" + k[0];

        return dateString;
    }

    /**
     * Builds yyyy-MM-dd HH:mm:ss strings for both ends and rejects a range whose start is after or
     * equal to its end.
     */
    private boolean validateDateFilter() {
        String startDateTime = stringFormater(dateFrom) + " " + timeFrom;
        String endDateTime = stringFormater(dateTo) + " " + timeTo;
        try {
            // Locale.ENGLISH keeps parsing independent of the device's language settings.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date date1 = format.parse(startDateTime);
            Date date2 = format.parse(endDateTime);
            // For example a start of 10:00:00 and an end of 09:30:00 on the same day fails here,
            // and identical values fail at the equality check below.
            if (date1.after(date2)) {
                CommonUtil.showToast("Starting date must be greater than Ending date");
                return false;
            }
            if (date1.equals(date2)) {
                CommonUtil.showToast("Starting date must not equal than Ending date or time");
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The dialog reports the chosen order type back through OnPlaceOrderOptionSelect, since this
     * activity is passed as its listener.
     */
    void PlaceOrderDialog() {
        podialog = new PlaceOrderDialog(this);
        podialog.setCancelable(false);
        podialog.show(getSupportFragmentManager(), "placeOrderDialog");
    }

    @Override
    public void OnPlaceOrderOptionSelect(int selectedOption) {
        if (selectedOption == 0) {
            //Place Order Now Selected
            Intent placeOrder = new Intent(getApplicationContext(), PlaceOrderActivity.class);
            podialog.dismiss();
            startActivity(placeOrder);
        } else if (selectedOption == 1) {
            //Place Bulk Order Selected
            Intent bulkOrder = new Intent(getApplicationContext(), PlaceBulkOrderActivity.class);
            podialog.dismiss();
            startActivity(bulkOrder);
        }
    }

    /**
     * Fetches the next server batch from whichever endpoint the current listing uses; on the
     * filtered path dateFrom and dateTo were already set by the filter, so stringFormater gets
     * real dates.
     */
    @Override
    public void LoadMoreShipments() {
        if (!isFiltering)
            GetAllmyShipmentsbyOrders();
        else {
            String dFrom = stringFormater(dateFrom);
            String dTo = stringFormater(dateTo);
            GetAllmyShipmentsbyFilterValues(dFrom, dTo);
        }
    }

    /**
     * Same batch fetch as the unfiltered one but with yyyy-MM-dd range bounds and a blocking
     * progress dialog; when there is no network connection no request is made.
     */
    private void GetAllmyShipmentsbyFilterValues(String dateFromF, String dateToF) {
        long shipperId = DataConstants.shipperData.getShipper_ID();
        int shipmentOffset = 0;
        if (myShipments.size() != 0)
            shipmentOffset = myShipments.size();
        if (VolleyUtil.isConnectedToNetwork()) {

            // A modal progress dialog is used here instead of the list's progress bar and is
            // dismissed in every response path.
            MaterialDialog dialog = CommonUtil.getProgressDialog(this, R.string.dialog_title_dataFetch, R.string.dialog_message_wait);
            dialog.show();

            WsInvokerSingleton.getInstance().GetAllShipmentsTopCustomersbyFilters(this, tcMobileNumber, shipperId, 100, shipmentOffset, dateFromF, dateToF, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        JSONArray dataArray = response.getJSONArray("data");
                        int size = 0;
                        Type listType = new TypeToken<ArrayList<MyShipments>>() {
                        }.getType();

                        if (myShipments.size() == 0) {
                            myShipments = new ArrayList<>();
                            myShipments = JsonUtil.fromJsonList(dataArray.toString(), listType);
                            size = myShipments.size();
                            if (size == 0) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LiNoshipment.setVisibility(View.VISIBLE);
                                    }
                                }, 2000);

                                TOTAL_PAGES = TOTAL_PAGES + 1;

                            }
                        } else {
                            // A non-empty list means this is a load-more call, so the load-more
                            // row is removed and the new rows appended, as in the unfiltered
                            // handler.
                            adapter.removeLoadMore();
                            isLastPage = false;
                            secondShipments = JsonUtil.fromJsonList(dataArray.toString(), listType);
                            size = secondShipments.size();
                            myShipments.addAll(secondShipments);
                            if (size == 0) {
                                isLastPage = true;
                            }
                        }

                        // The same count rule as the unfiltered fetch applies: a full batch of 100
                        // gives 5 local pages and an empty batch ends up with 1.
                        TOTAL_PAGES = size / PAGE_OFFSET;
                        currentPage = 0;
                        if (TOTAL_PAGES == 0) TOTAL_PAGES++;

                        // Sets the scroll listener for the filtered list, replacing the previous
                        // paging listener on the same view.
                        RollingAdaptor();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is dismissed only if the user has not already
                                // cancelled it.
                                if (!dialog.isCancelled()) {
                                    dialog.dismiss();
                                }

                                loadFirstPage();
                            }
                        }, 800);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure only closes the progress dialog; the list keeps its
                        // previous contents.
                        if (!dialog.isCancelled()) {
                            dialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    if (!dialog.isCancelled()) {
                        dialog.dismiss();
                    }

                }
            });
        }
    }

    /**
     * Re-registers the paging listener on the layout manager current at call time, which after
     * reSetAdapter is a new one that the listener from InitUI does not hold.
     */
    void RollingAdaptor() {
        recyclerViewShipments.clearOnScrollListeners();
        recyclerViewShipments.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                //Increment page index to load the next one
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
     * Callback from the filter fragment with dd-MM-yyyy dates. They are kept in the filter bar and
     * sent to the server as yyyy-MM-dd, and the list restarts from offset zero.
     */
    @Override
    public void onAllOrdersFilterClicked(String dateStart, String dateEnd) {
        isFiltering = true;
        // Clearing isLastPage lets the scroll listener page through the filtered rows even if the
        // previous listing had finished.
        isLastPage = false;
        dateFrom = dateStart;
        dateTo = dateEnd;
        myShipments = new ArrayList<>();
        linFilterValues.setVisibility(View.VISIBLE);
        tvStartt.setText("" + dateStart);
        tvEndd.setText("" + dateEnd);
        // Called before the fetch so the filtered request starts at offset 0; because it hides the
        // filter bar, the bar is shown again after the request is made.
        reSetAdapter();
        GetAllmyShipmentsbyFilterValues(stringFormater(dateStart), stringFormater(dateEnd));
        linFilterValues.setVisibility(View.VISIBLE);
    }
}
