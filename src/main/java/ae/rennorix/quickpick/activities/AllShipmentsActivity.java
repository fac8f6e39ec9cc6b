/*
 * Shows a shipper's shipments for one tracking status in a paged RecyclerView, optionally narrowed
 * by a date range and a city. Shipments are fetched from the server in batches of 100 into
 * myShipments, and the PaginationAdapter is then given slices of PAGE_OFFSET rows: loadFirstPage
 * runs after each fetch and loadNextPage runs each time the scroll listener fires. When the local
 * slices are used up but myShipments holds fewer rows than the adapter's totalListSize(), a
 * load-more row appears, and LoadMoreShipments repeats the unfiltered or filtered request at the
 * next offset. Applying a filter empties the list, rebuilds the adapter and fetches from offset
 * zero, while closing the filter reruns InitUI. The paging fields currentPage, TOTAL_PAGES,
 * isLoading and isLastPage are shared by the fetch callbacks, the scroll listener and both load
 * methods.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.Pagination.PaginationAdapter;
import ae.rennorix.quickpick.fragments.Guest.AllShipmentFilterFragment;
import ae.rennorix.quickpick.listeners.DialogListener.PlaceOrderDialogListener;
import ae.rennorix.quickpick.listeners.Guest.OnAllShipmentsFilterClickListener;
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
 * Receives four kinds of callback through the interfaces it implements: shipment row taps,
 * place-order choices, load-more taps and filter results from the filter fragment.
 */
public class AllShipmentsActivity extends AppCompatActivity implements OnMyShipmentClickListener, PlaceOrderDialogListener, LoadMoreShipmentsListener, OnAllShipmentsFilterClickListener
{
    /**
     * Set in onCreate and passed to the date and time pickers as their context.
     */
    Context context;
    /**
     * Holds every row fetched so far, across all server batches. The adapter receives slices of
     * this list, and its size is the offset for the next request.
     */
    List<MyShipments> myShipments = new ArrayList<>();
    /**
     * Holds only the most recent appended batch, which is then copied onto the end of myShipments.
     */
    List<MyShipments> secondShipments = new ArrayList<>();

    /**
     * Sent as the tracking code in both requests. The "shipmentType" extra replaces it in
     * onCreate.
     */
    String trackingStatus = "0";
    String title = "Shipments";
    LinearLayout LiNoshipment;
    Button btnPlaceOrderNoShipment;
    PlaceOrderDialog podialog;
    private RecyclerView recyclerViewShipments;
    PaginationAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    ProgressBar progressBar;
    LinearLayout linFilterValues;
    AllShipmentFilterFragment allShipmentFilterFragment;


    /**
     * Filled from adapter.totalListSize() on the last local page and compared with
     * myShipments.size() to decide whether a load-more row is shown.
     */
    int totalListSize = 0;
    TextView tvStartt, tvEndd, tvCityy;

    // Pagination Fields
    private boolean isLoading = false;
    /**
     * Set to true when local slices run out or a server batch comes back empty. The scroll
     * listener reads it through isLastPage().
     */
    private boolean isLastPage = false;
    /**
     * Holds the number of PAGE_OFFSET-sized slices in the latest batch, never less than 1. It is
     * recomputed after every successful fetch.
     */
    private int TOTAL_PAGES = 1;
    /**
     * Counts scroll-triggered loads since the last fetch. Each fetch resets it to 0.
     */
    private int currentPage = 0;
    /**
     * Sets the number of rows added to the adapter per slice.
     */
    private int PAGE_OFFSET = 20;
    LinearLayout linCloseFilter;
    Dialog myDialog;
    Calendar dateTimeFilter;
    /**
     * A value of -1 means no city. It is sent to the filtered request as a string, so an empty
     * choice goes out as "-1".
     */
    int selectedCity = -1;
    String selectedCityName = "---";
    /**
     * Dates are stored as dd-MM-yyyy, and "-" means not chosen yet. Times are stored as 24-hour
     * HH:mm:ss and default to midnight.
     */
    String dateFrom = "-", timeFrom = "00:00:00", dateTo = "-", timeTo = "00:00:00";
    /**
     * A copy of DataConstants.citiesList. Spinner position minus one indexes into it.
     */
    List<CityModel> citiesList = new ArrayList<>();
    /**
     * Tells LoadMoreShipments which request to repeat. The filter handlers set it to true, and
     * GetAllmyShipments sets it back to false.
     */
    boolean isFiltering = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allmyshipments);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setFinishOnTouchOutside(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));
        Bundle extras = getIntent().getExtras();

        // With no extras, the defaults stay in place: tracking status "0" and the title
        // "Shipments".
        if (extras != null)
        {
            if (extras.containsKey("shipmentType"))
            {
                trackingStatus = "";
                trackingStatus = extras.getString("shipmentType");
            }
            if (extras.containsKey("title"))
            {
                title = extras.getString("title");
                setTitle("" + title);
            }
        }
        // Created once and reused by ShowFilterPopup, which replaces the dialog's content on each
        // call.
        myDialog = new Dialog(this);
        context = AllShipmentsActivity.this;
        InitUI();
    }

    void reSetAdapter()
    {
        // Besides swapping the adapter, this hides the filter bar. Any caller that wants the bar
        // visible must show it again after this call.
        LiNoshipment.setVisibility(View.GONE);
        linFilterValues.setVisibility(View.GONE);
        // Emptying the list here gives the next fetch an offset of 0 and sends it into the
        // first-batch branch.
        myShipments = new ArrayList<>();
        adapter = new PaginationAdapter(this, AllShipmentsActivity.this, AllShipmentsActivity.this);
        // A new layout manager is built each time. Scroll listeners created earlier still hold the
        // old one, which is why they are rebuilt after a reset.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewShipments.setLayoutManager(linearLayoutManager);
        recyclerViewShipments.setItemAnimator(new DefaultItemAnimator());
        recyclerViewShipments.setAdapter(adapter);
    }

    private void InitUI()
    {
        // init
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
        tvCityy = findViewById(R.id.tvCityy);

        // The progress bar stays visible until loadFirstPage hides it or the fetch fails.
        progressBar.setVisibility(View.VISIBLE);
        LiNoshipment.setVisibility(View.GONE);
        linFilterValues.setVisibility(View.GONE);

        // Must run before the listener below is created, because the listener is built with the
        // linearLayoutManager that reSetAdapter assigns. It must also run before the fetch, so
        // that the fetch starts at offset 0.
        reSetAdapter();
        GetAllmyShipments();

        // InitUI runs again each time the filter is closed. Without this clear, listeners would
        // pile up and a single scroll could advance currentPage more than once.
        recyclerViewShipments.clearOnScrollListeners();
        recyclerViewShipments.addOnScrollListener(new PaginationScrollListener(linearLayoutManager)
        {
            @Override
            protected void loadMoreItems()
            {
                // isLoading becomes true before the one-second delay, so the listener's
                // isLoading() reports true until loadNextPage clears it.
                AllShipmentsActivity.this.isLoading = true;
                AllShipmentsActivity.this.currentPage += 1;
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        loadNextPage();
                    }
                }, 1000);
            }

            @Override
            public int getTotalPageCount()
            {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage()
            {
                return isLastPage;
            }

            @Override
            public boolean isLoading()
            {
                return isLoading;
            }
        });


        btnPlaceOrderNoShipment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                PlaceOrderDialog();
            }
        });

        linCloseFilter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closing the filter runs the full setup again. This resets paging, clears the
                // filter, refetches the unfiltered list and replaces the scroll listener on the
                // same RecyclerView.
                InitUI();
            }
        });
        DataConstants.shipperData.getShipperCode();
        btnPlaceOrderNoShipment.setVisibility(View.GONE);

    }


    /**
     * Call when successfully fetched data
     */
    private void loadFirstPage()
    {
        // Called with the adapter's current item count as the start, the full fetched list and the
        // slice size. The size check below treats a short result as the end of the data.
        List<MyShipments> results = MyShipments.createList(adapter.getItemCount(), myShipments, PAGE_OFFSET);
        progressBar.setVisibility(View.GONE);
        adapter.addAll(results);

        // Right after a fetch, currentPage is 0 and TOTAL_PAGES is at least 1, so this branch
        // normally adds the loading footer.
        if (currentPage <= TOTAL_PAGES)
        {
            adapter.addLoadingFooter();
        }
        else
        {
            isLastPage = true;
            isLoading = false;
            adapter.removeLoadingFooter();
        }

        // For example, a batch of 15 rows gives a first slice of 15, which is less than 20. Paging
        // stops and the footer added above is taken off again.
        if (results.size() < PAGE_OFFSET)
        {
            isLastPage = true;
            isLoading = false;
            adapter.removeLoadingFooter();
        }
    }

    private void loadNextPage()
    {
        adapter.removeLoadingFooter();
        // Clearing isLoading here lets the scroll listener trigger the following page.
        isLoading = false;

        List<MyShipments> result = MyShipments.createList(adapter.getItemCount(), myShipments, PAGE_OFFSET);
        adapter.addAll(result);

        // On the last local page, a load-more row is shown only when myShipments holds fewer items
        // than the server's total. Tapping that row fetches the next server batch through
        // LoadMoreShipments.
        if (currentPage != TOTAL_PAGES)
        {
            adapter.addLoadingFooter();
        }
        else
        {
            isLastPage = true;
            isLoading = false;
            totalListSize = adapter.totalListSize();
            if (myShipments.size() != totalListSize)
            {
                adapter.addLoadMore();

            }

        }
    }

    private void GetAllmyShipments()
    {
        // Marks the list as unfiltered, so that a later load-more tap repeats this request and not
        // the filtered one.
        isFiltering = false;

        int shipperID = DataConstants.shipperData.getShipper_ID();
        String TCode = trackingStatus;
        // For example, after a first batch of 100 rows the next request asks for 100 more,
        // starting at offset 100.
        int Offset = 0;
        if (myShipments.size() != 0)
        {
            Offset = myShipments.size();
        }

        WsInvokerSingleton.getInstance().GetAllMyShipments(this, TCode, shipperID, 100, Offset, new VolleyCallBack()
        {
            @Override
            public void onSuccess(JSONObject data)
            {
                try
                {

                    JSONArray arrayShipments = data.getJSONArray("data");

                    Type listType = new TypeToken<ArrayList<MyShipments>>()
                    {
                    }.getType();

                    int listSize;
                    // An empty list means a fresh start after reSetAdapter, so the batch replaces
                    // the list. Otherwise it is an additional batch requested through the
                    // load-more row.
                    if (myShipments.size() == 0)
                    {
                        myShipments = new ArrayList<>();
                        myShipments = JsonUtil.fromJsonList(arrayShipments.toString(), listType);
                        listSize = myShipments.size();
                        if (listSize == 0)
                        {

                            // The empty-state panel appears two seconds after an empty first
                            // batch.
                            new Handler().postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    LiNoshipment.setVisibility(View.VISIBLE);
                                }

                            }, 2000);
                            TOTAL_PAGES = TOTAL_PAGES + 1;
                        }

                    }
                    else
                    {

                        // Takes the load-more row off before the new rows are sliced in after it.
                        adapter.removeLoadMore();
                        isLastPage = false;
                        secondShipments = JsonUtil.fromJsonList(arrayShipments.toString(), listType);
                        listSize = secondShipments.size();
                        myShipments.addAll(secondShipments);
                        // An empty additional batch means the server has nothing more, so paging
                        // is marked as finished.
                        if (listSize == 0)
                        {
                            isLastPage = true;
                        }
                    }

                    // Integer division on the size of this batch alone. For example, 100 rows give
                    // 5, 45 rows give 2, and 15 rows give 0, which the next check raises to 1.
                    TOTAL_PAGES = listSize / PAGE_OFFSET;
                    currentPage = 0;
                    if (TOTAL_PAGES == 0)
                    {
                        TOTAL_PAGES = TOTAL_PAGES + 1;
                    }
                    // The first slice is added 800 ms later, after currentPage and TOTAL_PAGES
                    // have been reset above.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            loadFirstPage();
                        }

                    }, 800);


                }
                catch (Exception e)
                {
                    // On a JSON parse failure the spinner is stopped and a toast is shown. The
                    // list and paging fields stay as they were.
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    CommonUtil.showToast("Could not load shipments");
                }
            }

            @Override
            public void onError(VolleyError error)
            {
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                CommonUtil.showToast("Could not load shipments");
            }
        });
    }

    @Override
    public void OnMyShipmentClick(MyShipments myShipment)
    {
        // Cleared before the details screen opens, so that onResume reloads only if the flag is
        // true again on return.
        DataConstants.isShipmentDeletedNow = false;
        String trackingNo = myShipment.getTrackingNo();
        Intent gotoDetail;
        gotoDetail = new Intent(this, ViewShipmentDetailsActivity.class);
        gotoDetail.putExtra("trackingno", trackingNo);
        startActivity(gotoDetail);
        Bungee.slideLeft(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {

        getMenuInflater().inflate(R.menu.shipment_filter_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int menuId = item.getItemId();
        if (menuId == android.R.id.home)
        {
            finish();
        }
        else if (menuId == R.id.itemFilter)
        {
            ShowFilterFragment();

        }
        // Both handled items still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    private void ShowFilterFragment()
    {
        // A new fragment is created on each tap. The user's choice comes back through
        // onAllShipmentsFilterClicked.
        allShipmentFilterFragment = AllShipmentFilterFragment.newInstance();
        allShipmentFilterFragment.show(getSupportFragmentManager(), allShipmentFilterFragment.getTag());
    }

    private void ShowFilterPopup()
    {
        List<String> list = new ArrayList<>();
        // Replaces the reused dialog's previous content. The views and listeners below are
        // therefore bound fresh on every call.
        myDialog.setContentView(R.layout.custom_shipment_filter_popup);
        EditText etStartDate = myDialog.findViewById(R.id.etStartDate);
        EditText etStartTime = myDialog.findViewById(R.id.etStartTime);
        EditText etEndDate = myDialog.findViewById(R.id.etEndDate);
        RelativeLayout relativeLayout = myDialog.findViewById(R.id.relclose);
        EditText etEndTime = myDialog.findViewById(R.id.etEndTime);
        Button btnSelectOnDateStart = myDialog.findViewById(R.id.btnSelectStart);
        Button btnSelectEnd = myDialog.findViewById(R.id.btnSelectEnd);
        Button btnSearchFilter = myDialog.findViewById(R.id.btnSearchFilter);
        AwesomeSpinner spinnerCityFilter = myDialog.findViewById(R.id.spinnerCityFilter);
        // Rebuilt from DataConstants.citiesList on every call, so spinner positions always line up
        // with this copy.
        citiesList = new ArrayList<>();
        CityModel model;

        model = new CityModel();
        model.setCity_ID(-1);
        model.setName("Select City");
        list.add(model.getName());

        if (DataConstants.citiesList.size() != 0)
        {
            citiesList.addAll(DataConstants.citiesList);
        }
        // The spinner list is the "Select City" placeholder followed by each city name, in the
        // same order as citiesList.
        for (int i = 0; i < citiesList.size(); i++)
        {

            model = new CityModel();
            list.add(citiesList.get(i).getName());
        }


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        spinnerCityFilter.setAdapter(adapter);
        spinnerCityFilter.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>()
        {
            @Override
            public void onItemSelected(int position, String itemAtPosition)
            {
                // first spinner entry is the "Select City" placeholder
                position = position - 1;
                // Position 0 becomes -1 and clears the city. Position 3 becomes index 2 of
                // citiesList.
                if (position >= 0)
                {
                    CityModel item = citiesList.get(position);
                    // A city in the list whose ID is -1 is treated the same as choosing no city.
                    if (item.getCity_ID() != -1)
                    {

                        selectedCity = item.getCity_ID();
                        selectedCityName = item.getName();

                    }
                    else
                    {
                        selectedCityName = "---";
                        selectedCity = -1;
                    }
                }
                else
                {
                    selectedCityName = "---";
                    selectedCity = -1;
                }

            }
        });
        // The text fields are display only. Dates and times can be entered only through the picker
        // dialogs.
        etStartDate.setEnabled(false);
        etStartTime.setEnabled(false);
        etEndDate.setEnabled(false);
        etEndTime.setEnabled(false);

        btnSelectOnDateStart.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // dateTime supplies the pickers' starting values, which are the current date and
                // time. dateTimeFilter is created again on each click.
                final Calendar dateTime = Calendar.getInstance();
                dateTimeFilter = Calendar.getInstance();
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
                    {
                        dateTimeFilter.set(year, month, dayOfMonth);

                        String d, mon;
                        mon = "";
                        d = "";
                        // Calendar months start at 0. For example, day 5 with month index 2 gives
                        // "05" and "03".
                        int monthSet = month + 1;
                        if (dayOfMonth < 10)
                        {
                            d = "0" + dayOfMonth;
                        }
                        else
                        {
                            d = "" + dayOfMonth;
                        }
                        if (monthSet < 10)
                        {
                            mon = "0" + monthSet;
                        }
                        else
                        {
                            mon = "" + monthSet;
                        }
                        // Stored as dd-MM-yyyy, the form that checkDates and stringFormater
                        // expect.
                        dateFrom = d + "-" + mon + "-" + year;
                        etStartDate.setText("" + dateFrom);
                        // Choosing a date resets the time to midnight. That value stays if the
                        // time dialog is closed without a choice.
                        timeFrom = "00:00:00";
                        etStartTime.setText("" + timeFrom);
                        // The last argument, false, opens the time picker in 12-hour mode. The
                        // callback still receives hourOfDay from 0 to 23.
                        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener()
                        {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute)
                            {
                                dateTimeFilter.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                dateTimeFilter.set(Calendar.MINUTE, minute);
                                String h, min;
                                if (hourOfDay < 10)
                                {
                                    h = "0" + hourOfDay;
                                }
                                else
                                {
                                    h = "" + hourOfDay;
                                }
                                if (minute < 10)
                                {
                                    min = "0" + minute;
                                }
                                else
                                {
                                    min = "" + minute;
                                }
                                // The suffix is shown on screen only, while timeFrom keeps the
                                // 24-hour form. Hour 12 and later get PM.
                                String suffix = "AM";
                                if (hourOfDay >= 12)
                                {
                                    suffix = "PM";
                                }
                                // For example, 14:07 is stored as "14:07:00" and shown as
                                // "14:07:00 PM".
                                timeFrom = h + ":" + min + ":00";
                                etStartTime.setText(timeFrom + " " + suffix);

                            }
                        }, dateTime.get(Calendar.HOUR_OF_DAY), dateTime.get(Calendar.MINUTE), false).show();
                    }
                }, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Works like the start button but writes dateTo and timeTo, and it shares dateTimeFilter
        // with the start button.
        btnSelectEnd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                final Calendar dateTime = Calendar.getInstance();
                dateTimeFilter = Calendar.getInstance();
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
                    {
                        dateTimeFilter.set(year, month, dayOfMonth);

                        String d, mon;
                        mon = "";
                        d = "";
                        int monthSet = month + 1;
                        if (dayOfMonth < 10)
                        {
                            d = "0" + dayOfMonth;
                        }
                        else
                        {
                            d = "" + dayOfMonth;
                        }
                        if (monthSet < 10)
                        {
                            mon = "0" + monthSet;
                        }
                        else
                        {
                            mon = "" + monthSet;
                        }
                        dateTo = d + "-" + mon + "-" + year;
                        etEndDate.setText("" + dateTo);
                        timeTo = "00:00:00";
                        etEndTime.setText("" + timeTo);
                        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener()
                        {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute)
                            {
                                dateTimeFilter.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                dateTimeFilter.set(Calendar.MINUTE, minute);
                                String h, min;
                                if (hourOfDay < 10)
                                {
                                    h = "0" + hourOfDay;
                                }
                                else
                                {
                                    h = "" + hourOfDay;
                                }
                                if (minute < 10)
                                {
                                    min = "0" + minute;
                                }
                                else
                                {
                                    min = "" + minute;
                                }

                                String suffix = "AM";
                                if (hourOfDay >= 12)
                                {
                                    suffix = "PM";
                                }
                                timeTo = h + ":" + min + ":00";
                                etEndTime.setText(timeTo + " " + suffix);

                            }
                        }, dateTime.get(Calendar.HOUR_OF_DAY), dateTime.get(Calendar.MINUTE), false).show();
                    }
                }, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        btnSearchFilter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // checkDates must run first. stringFormater, used inside validateDateFilter, reads
                // three dash-separated parts, and the "-" placeholder has none.
                boolean canFire = checkDates();
                if (canFire)
                {
                    canFire = validateDateFilter();
                    if (canFire)
                    {

                        String from, to;
                        from = stringFormater(dateFrom);
                        to = stringFormater(dateTo);
                        isFiltering = true;
                        myShipments = new ArrayList<MyShipments>();
                        linFilterValues.setVisibility(View.VISIBLE);
                        tvStartt.setText("" + dateFrom);
                        tvEndd.setText("" + dateTo);

                        if (!selectedCityName.equals("---"))
                        {
                            tvCityy.setText("" + selectedCityName);
                        }
                        else
                        {
                            tvCityy.setText(" ---");
                        }
                        // This reset also hides the filter bar and empties myShipments, which is
                        // why the bar is shown again right after the fetch call.
                        reSetAdapter();
                        GetAllmyShipmentsbyFilterValues(from, to, "" + selectedCity);
                        linFilterValues.setVisibility(View.VISIBLE);
                        myDialog.dismiss();


                    }
                }


            }
        });

        relativeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                myDialog.dismiss();
            }
        });
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be cancelled, so it closes only through the relclose view or a
        // successful search.
        myDialog.setCancelable(false);
        myDialog.show();
    }

    private boolean checkDates()
    {
        // "-" is the value set at field creation, meaning the user has not picked a start date
        // yet.
        if (dateFrom.equals("-") || dateFrom == null)
        {

            CommonUtil.showToast("Please select starting date");
            return false;
        }

        if (dateTo.equals("-") || dateTo == null)
        {

            CommonUtil.showToast("Please select ending date");
            return false;
        }
        return true;

    }

    // converts dd-MM-yyyy to yyyy-MM-dd
    String stringFormater(String date)
    {
        // Splits on "-" and reverses the three parts, so [dd, MM, yyyy] becomes yyyy-MM-dd. Input
        // without two dashes makes temp[2] throw.
        String[] temp = date.split("-");
        String retString = temp[2] + "-" + temp[1] + "-" + temp[0];
        return retString;
    }

    private boolean validateDateFilter()
    {

        // Produces "yyyy-MM-dd HH:mm:ss" strings that match the pattern parsed below.
        String newdateFrom = stringFormater(dateFrom) + " " + timeFrom;
        String newdateTo = stringFormater(dateTo) + " " + timeTo;

        try
        {

            // Locale.ENGLISH keeps parsing independent of the device's locale settings.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date strdateFrom = sdf.parse(newdateFrom);
            Date strdateTo = sdf.parse(newdateTo);
            // For example, a start of 10:00 and an end of 09:00 on the same day fail here, and
            // equal values fail in the next branch.
            if (strdateFrom.after(strdateTo))
            {
                CommonUtil.showToast("Starting date must be greater than Ending date");
                return false;
            }
            else if (strdateFrom.equals(strdateTo))
            {
                CommonUtil.showToast("Starting date must not equal than Ending date or time");
                return false;
            }
        }
        catch (ParseException e)
        {
            // If either string cannot be parsed, the error is printed and the method still returns
            // true.
            e.printStackTrace();
        }

        return true;
    }

    void PlaceOrderDialog()
    {
        // podialog is assigned only here. OnPlaceOrderOptionSelect dismisses it, so this dialog
        // must have been shown first.
        podialog = new PlaceOrderDialog(AllShipmentsActivity.this);
        podialog.setCancelable(false);
        podialog.show(getSupportFragmentManager(), "placeOrderDialog");
    }

    @Override
    public void OnPlaceOrderOptionSelect(int option)
    {
        // Option 0 opens the single-order screen and option 1 opens the bulk-order screen. Any
        // other value does nothing and leaves the dialog open.
        if (option == 0)
        {
            Intent gotoPlaceOrder = new Intent(getApplicationContext(), PlaceOrderActivity.class);
            podialog.dismiss();
            startActivity(gotoPlaceOrder);
        }
        else if (option == 1)
        {
            Intent gotoPlaceOrder = new Intent(getApplicationContext(), PlaceBulkOrderActivity.class);
            podialog.dismiss();
            startActivity(gotoPlaceOrder);
        }
    }

    @Override
    public void LoadMoreShipments()
    {
        // Both branches request from offset myShipments.size(), so the next server batch continues
        // after the rows already held.
        if (!isFiltering)
        {
            GetAllmyShipments();
        }
        else
        {
            // The stored dates are in dd-MM-yyyy form, so they are converted to yyyy-MM-dd each
            // time, as the first filtered request was.
            GetAllmyShipmentsbyFilterValues(stringFormater(dateFrom), stringFormater(dateTo), "" + selectedCity);
        }

    }


    /**
     * Uses the same batch and paging logic as GetAllmyShipments but sends the date range and city.
     * It also shows a blocking progress dialog and leaves isFiltering to its callers.
     */
    private void GetAllmyShipmentsbyFilterValues(String from, String to, String city)
    {
        int shipperID = DataConstants.shipperData.getShipper_ID();
        String TCode = trackingStatus;
        int Offset = 0;
        if (myShipments.size() != 0)
        {
            Offset = myShipments.size();
        }
        // With no network, only a toast is shown and no request is made, so the list stays as
        // reSetAdapter left it.
        if (VolleyUtil.isConnectedToNetwork())
        {
            // The dialog is dismissed on every outcome: after the 800 ms delay on success, on a
            // parse failure and on a network error.
            final MaterialDialog dialog = CommonUtil.getProgressDialog(this, R.string.dialog_title_dataFetch, R.string.dialog_message_wait);
            dialog.show();

            WsInvokerSingleton.getInstance().GetAllMyShipmentsbyFilters(this, TCode, shipperID, 100, Offset, from, to, city, new VolleyCallBack()
            {
                @Override
                public void onSuccess(JSONObject data)
                {
                    try
                    {
                        JSONArray arrayShipments = data.getJSONArray("data");

                        Type listType = new TypeToken<ArrayList<MyShipments>>()
                        {
                        }.getType();

                        int listSize;
                        if (myShipments.size() == 0)
                        {
                            myShipments = new ArrayList<>();
                            myShipments = JsonUtil.fromJsonList(arrayShipments.toString(), listType);
                            listSize = myShipments.size();
                            if (listSize == 0)
                            {

                                new Handler().postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        LiNoshipment.setVisibility(View.VISIBLE);
                                    }

                                }, 2000);
                                TOTAL_PAGES = TOTAL_PAGES + 1;
                            }

                        }
                        else
                        {

                            adapter.removeLoadMore();
                            isLastPage = false;
                            secondShipments = JsonUtil.fromJsonList(arrayShipments.toString(), listType);
                            listSize = secondShipments.size();
                            myShipments.addAll(secondShipments);
                            if (listSize == 0)
                            {
                                isLastPage = true;
                            }
                        }

                        // Same derivation as the unfiltered fetch. For example, 60 rows give 3
                        // pages, and 0 rows give 0, which is raised to 1.
                        TOTAL_PAGES = listSize / PAGE_OFFSET;
                        currentPage = 0;
                        if (TOTAL_PAGES == 0)
                        {
                            TOTAL_PAGES = TOTAL_PAGES + 1;
                        }

                        // Each filtered response replaces the scroll listener with one bound to
                        // the current layout manager.
                        RollingAdaptor();
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // The dialog is closed just before the first slice is added, so it
                                // covers the delay.
                                if(!dialog.isCancelled()){dialog.dismiss();}
                                loadFirstPage();
                            }

                        }, 800);


                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        if(!dialog.isCancelled()){dialog.dismiss();}
                    }
                }

                @Override
                public void onError(VolleyError error)
                {
                    error.printStackTrace();
                    if(!dialog.isCancelled()){dialog.dismiss();}
                }
            });
        }
        else
        {
            CommonUtil.showToast("Not connected to WiFi network");
        }

    }

    /**
     * This attaches a scroll listener just like the one in InitUI. Each call replaces the existing
     * listeners.
     */
    void RollingAdaptor()
    {
        // Clearing first keeps exactly one pagination listener, so each scroll event advances
        // currentPage only once.
        recyclerViewShipments.clearOnScrollListeners();
        recyclerViewShipments.addOnScrollListener(new PaginationScrollListener(linearLayoutManager)
        {
            @Override
            protected void loadMoreItems()
            {
                AllShipmentsActivity.this.isLoading = true;
                AllShipmentsActivity.this.currentPage += 1;
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        loadNextPage();
                    }
                }, 1000);
            }

            @Override
            public int getTotalPageCount()
            {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage()
            {
                return isLastPage;
            }

            @Override
            public boolean isLoading()
            {
                return isLoading;
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The flag is cleared before reloading, so the new instance's onResume does not reload
        // again.
        if (DataConstants.isShipmentDeletedNow)
        {

            DataConstants.isShipmentDeletedNow = false;
            ReloadActivity();
            DataConstants.UpdateAmountRequired = true;
        }

    }

    public void ReloadActivity()
    {
        // The new instance opens the to-be-collected list with its matching title, whatever
        // trackingStatus this instance had.
        Intent act = new Intent(this, AllShipmentsActivity.class);
        Bundle extras = new Bundle();
        extras.putString("shipmentType", DataConstants.shipmentTabsStatus.getTobeCollected());
        extras.putString("title", "" + getResources().getString(R.string.Shipmentstocollected));
        act.putExtras(extras);
        // This instance is finished first, so the reload replaces it on the back stack and does
        // not stack a copy on top.
        finish();
        startActivity(act);

    }

    /**
     * The filter fragment hands over dd-MM-yyyy dates, together with the city name and ID. "---"
     * means no city.
     */
    @Override
    public void onAllShipmentsFilterClicked(String from, String to, String city, int cityID)
    {
        isFiltering = true;
        // Cleared because an earlier list may have ended paging. The new filtered list starts with
        // paging open.
        isLastPage = false;
        // The dates are stored as received so that LoadMoreShipments can repeat this filtered
        // request at later offsets.
        dateFrom = from;
        dateTo = to;
        selectedCity = cityID;
        myShipments = new ArrayList<MyShipments>();
        linFilterValues.setVisibility(View.VISIBLE);
        tvStartt.setText("" + from);
        tvEndd.setText("" + to);

        if (!city.equals("---"))
        {
            tvCityy.setText("" + city);
        }
        else
        {
            tvCityy.setText(" ---");
        }
        // This reset hides the filter bar set visible above and empties myShipments again. The
        // final line shows the bar again.
        reSetAdapter();
        // The fragment's dd-MM-yyyy dates are converted to the yyyy-MM-dd form that the filtered
        // request is sent with.
        GetAllmyShipmentsbyFilterValues(stringFormater(from), stringFormater(to), "" + cityID);
        linFilterValues.setVisibility(View.VISIBLE);
    }


}
