/*
 * Shows a shipper's account screen: summary totals from shared models in DataConstants, a pie of
 * shipment counts by status, a bar chart of daily cost of goods over a window of days ending on a
 * chosen date, and paid and unpaid COD figures for a date range. Startup runs onCreate, InitUI,
 * UpdateUI, initPieChart1, CalculateDaysForFilter and initBarChart1 in that order, drawing from
 * lists already held in DataConstants. The two apply buttons fetch fresh data through
 * WsInvokerSingleton, and the callbacks replace the local lists and redraw. The date fields hold
 * dd-MM-yyyy text written only by the pickers, while selectedDays, startDay and barTempDate carry
 * the bar window between methods.
 */
package ae.rennorix.quickpick.activities.Guest;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.Guest.GridMaxdaysAdaptor;
import ae.rennorix.quickpick.adapters.MaxDaysFilterAdapter;
import ae.rennorix.quickpick.fragments.Guest.BarChartFilterFragment;
import ae.rennorix.quickpick.listeners.Guest.MaxDaysSelectListener;
import ae.rennorix.quickpick.markerview.DayAxisValueFormatter;
import ae.rennorix.quickpick.markerview.OnBarChartClickListener;
import ae.rennorix.quickpick.markerview.XYMarkerView;
import ae.rennorix.quickpick.models.Guest.BarChartStatsModel;
import ae.rennorix.quickpick.models.Guest.PaidUnpaidCODModel;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.JsonUtil;
import ae.rennorix.quickpick.utils.VolleyCallBack;
import ae.rennorix.quickpick.utils.VolleyUtil;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own chart listener: the pie chart sends slice selections to onValueSelected and
 * onNothingSelected, and the bar chart's marker is given this activity as its
 * OnBarChartClickListener.
 */
public class GuestAccountsActivity extends AppCompatActivity implements OnChartValueSelectedListener, OnBarChartClickListener, MaxDaysSelectListener {

    /**
     * End date of the bar chart window, parsed from the start-date field by
     * CalculateDaysForFilter; initBarChart1 builds its day list backwards from it, so it must be
     * set before that method runs.
     */
    Date barTempDate;
    private BarChart barChart;

    protected Typeface tfRegular;
    protected Typeface tfLight;
    Context context;
    private PieChart pieChart;

    TextView tvtotalPaiddd, tvtotalordersss, tvSelectedBartxt, tvSelectedPietxt;
    TextView tvTotalCODValue, tvTotalShipmentsPaidCOD, tvTotalShipmentsUnpaidCOD, tvTotalNoOfShipmentsValue;
    TextView tvPaidEarningsCOD, tvServiceChargesPaidCOD, tvUnpaidEarningsCOD, tvServiceChargesUnPaidCOD, tvbar1, tvpie1;

    TextView tvCodpending, tvtotalServiceCharges, tvtotalShipdeliveredcountt, tvtotalshipmentscountt;
    EditText etStartDate, etMaxDays, etdatefromCod, etdatetoCod;
    Button btnApplyFilter, btnApplyFilterCOD, btnConfirmMaxDays;
    RecyclerView rvMaxDays;

    /**
     * Slice labels in the same order as the five counts that setDataPieChart reads, so index 0 is
     * delivered and index 4 is returned.
     */
    private final String[] parties = new String[]{
            "Delivered", "Pending Pickup", "To Be Delivered", "Cancelled", "Return"
    };
    private final RectF onValueSelectedRectF = new RectF();

    Calendar dateTimeFilter;
    RelativeLayout relstartdate, relmaxdays, relfromdatecod, reltodatecod;
    /**
     * Picker results as dd-MM-yyyy text, with a hyphen as the value before any pick; timeFrom is
     * reset to midnight by each picker.
     */
    String dateFrom = "-", dateFromCOD = "-", dateToCOD = "-", timeFrom = "00:00:00";
    /**
     * startDay is the first x value of the bar chart and searchSpan its number of bars; startDay's
     * starting value is replaced before any chart is drawn, and searchSpan's 31 fills the days
     * field at startup.
     */
    int startDay = 123, searchSpan = 31;
    /**
     * Start out as the same list objects held in DataConstants, assigned in onCreate; a successful
     * fetch points each field at a newly parsed list and leaves the shared ones as they were.
     */
    List<BarChartStatsModel> localbarChartStatsModels = new ArrayList<>();
    List<PaidUnpaidCODModel> localpaidUnpaidCODModels = new ArrayList<>();
    /**
     * Maps a bar's x value, stored as a float, to that day's shipment count; it is cleared and
     * refilled on every bar chart draw, read by onBarClicked, and only days with data get a key.
     */
    HashMap<Float, Long> hash_mapShipmentCount = new HashMap<>();

    MaxDaysFilterAdapter maxDaysFilterAdapter;
    BarChartFilterFragment barChartFilterFragment;
    GridView gridView;
    GridMaxdaysAdaptor gridMaxdaysAdaptor;
    /**
     * Number of days the bar window reaches back; it is 0 only until initPieChart1 sets it to
     * searchSpan, and afterwards only the confirm button of the day picker changes it.
     */
    int selectedDays = 0;

    /**
     * The local lists are pointed at the shared DataConstants lists before InitUI, because the
     * startup chain draws the COD figures and the first bar chart from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_accounts);

        setTitle("" + getResources().getString(R.string.accounts));
        context = GuestAccountsActivity.this;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));
        tfRegular = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans_medium_regular.otf");
        tfLight = Typeface.createFromAsset(getAssets(), "fonts/blogger_sans_medium_regular.otf");

        localbarChartStatsModels = DataConstants.barChartStatsModels;
        localpaidUnpaidCODModels = DataConstants.paidUnpaidCODModels;

        InitUI();
    }

    /**
     * Binds every view this screen writes, then hands over to UpdateUI; all lookups must finish
     * first because UpdateUI and the chart setup write into these fields.
     */
    void InitUI() {
        tvCodpending = (TextView) findViewById(R.id.tvCodpending);
        tvtotalShipdeliveredcountt = (TextView) findViewById(R.id.tvtotalShipdeliveredcountt);
        tvtotalPaiddd = (TextView) findViewById(R.id.tvtotalPaiddd);
        tvtotalServiceCharges = (TextView) findViewById(R.id.tvtotalServiceCharges);
        tvtotalshipmentscountt = (TextView) findViewById(R.id.tvtotalshipmentscountt);
        tvtotalordersss = (TextView) findViewById(R.id.tvtotalordersss);
        tvSelectedPietxt = (TextView) findViewById(R.id.tvSelectedPietxt);
        tvpie1 = (TextView) findViewById(R.id.tvpie1);
        tvSelectedBartxt = (TextView) findViewById(R.id.tvSelectedBartxt);
        tvbar1 = (TextView) findViewById(R.id.tvbar1);
        tvTotalCODValue = (TextView) findViewById(R.id.tvTotalCODValue);
        tvTotalNoOfShipmentsValue = (TextView) findViewById(R.id.tvTotalNoOfShipmentsValue);
        tvPaidEarningsCOD = (TextView) findViewById(R.id.tvPaidEarningsCOD);
        tvUnpaidEarningsCOD = (TextView) findViewById(R.id.tvUnpaidEarningsCOD);
        tvServiceChargesPaidCOD = (TextView) findViewById(R.id.tvServiceChargesPaidCOD);
        tvServiceChargesUnPaidCOD = (TextView) findViewById(R.id.tvServiceChargesUnPaidCOD);
        tvTotalShipmentsPaidCOD = (TextView) findViewById(R.id.tvTotalShipmentsPaidCOD);
        tvTotalShipmentsUnpaidCOD = (TextView) findViewById(R.id.tvTotalShipmentsUnpaidCOD);
        etStartDate = (EditText) findViewById(R.id.etStartDate);
        etMaxDays = (EditText) findViewById(R.id.etMaxDays);
        etdatefromCod = (EditText) findViewById(R.id.etdatefromCod);
        etdatetoCod = (EditText) findViewById(R.id.etdatetoCod);
        btnApplyFilter = (Button) findViewById(R.id.btnApplyFilter);
        btnApplyFilterCOD = (Button) findViewById(R.id.btnApplyFilterCOD);
        relstartdate = (RelativeLayout) findViewById(R.id.relstartdate);
        relmaxdays = (RelativeLayout) findViewById(R.id.relmaxdays);
        relfromdatecod = (RelativeLayout) findViewById(R.id.relfromdatecod);
        reltodatecod = (RelativeLayout) findViewById(R.id.reltodatecod);

        // These four fields are disabled so their text comes only from the date pickers and the
        // day grid, which is what the split-on-hyphen parsing in the fetch and window methods
        // relies on.
        etStartDate.setEnabled(false);
        etMaxDays.setEnabled(false);
        etdatefromCod.setEnabled(false);
        etdatetoCod.setEnabled(false);
        tvpie1.setText(getResources().getString(R.string.resultoftotal) + " " +
                DataConstants.shipmentsCountModel.getTotalShipment() + " " + getResources().getString(R.string.mainShipments));
        UpdateUI();
    }

    /**
     * Sets up the status pie, then computes the first bar window, ending today and spanning
     * searchSpan days; its closing call to CalculateDaysForFilter is where the bar chart is first
     * drawn.
     */
    private void initPieChart1() {
        pieChart = (PieChart) findViewById(R.id.pieChart1);
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(24.f, 10.f, 5.f, 5.f);

        pieChart.setDragDecelerationFrictionCoef(4.95f);

        pieChart.setCenterTextTypeface(tfLight);

        pieChart.setDrawHoleEnabled(false);

        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        // enable rotation of the pieChart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        // add a selection listener
        pieChart.setOnChartValueSelectedListener(this);

        // Data is set after the selection listener and before animateY, so the entry animation
        // runs on the loaded slices.
        setDataPieChart(5, 100);
        pieChart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(12f);
        l.setYEntrySpace(15f);
        l.setYOffset(18f);

        // entry label styling
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTypeface(tfRegular);
        pieChart.setEntryLabelTextSize(14f);

        // Any exception in the date steps below is printed and swallowed; if it happens before
        // CalculateDaysForFilter runs, the bar chart stays undrawn.
        try {
            Calendar cal = Calendar.getInstance();
            Date date = cal.getTime();
            // Today is formatted with the device locale, split on slashes and rejoined in the same
            // order, then parsed with the English locale, giving today's date at midnight.
            String wrongDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date);

            String[] ddd = wrongDate.split("/");
            String rightDate = ddd[0] + "/" + ddd[1] + "/" + ddd[2];

            Date d1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(rightDate);
            Calendar c = Calendar.getInstance();
            c.setTime(d1);
            // selectedDays is still 0 on this first run, so c stays on today and the start-date
            // field shows today's date, for example 10-03-2023.
            c.add(Calendar.DAY_OF_YEAR, -selectedDays);
            SimpleDateFormat sdformat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            String now = sdformat.format(c.getTime());

            String[] dateParts = now.split("/");
            etStartDate.setText(dateParts[0] + "-" + dateParts[1] + "-" + dateParts[2]);
            etMaxDays.setText("" + searchSpan + " days");

            Date firstOfYear = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse("01/01/" + dateParts[2]);

            // Whole days from 1 January of the same year, for example 68 for 10 March in a
            // non-leap year. The span is rounded, so a day an hour short still counts whole.
            long diff = Math.abs(sdformat.parse(now).getTime() - firstOfYear.getTime());
            long daysFromNewYear = Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));

            String paddedYearString = dateParts[2];

            // leapOffset becomes 2 for a leap year and 3 otherwise, and stays 0 if the year text
            // fails to parse; for example 10 March 2024 is 69 days in, plus 2, so startDay becomes
            // 71.
            int leapOffset = 0;
            try {
                boolean isLeap = isLeapYear(Integer.parseInt(paddedYearString));
                leapOffset = isLeap ? 2 : 3;
            } catch (NumberFormatException nfe) {
                System.out.println("Could not parse " + nfe);
            }

            startDay = (int) daysFromNewYear;
            startDay = startDay + leapOffset;
            // From here the window spans searchSpan days, and CalculateDaysForFilter recomputes
            // startDay from the start-date field minus that span, replacing the value set just
            // above.
            selectedDays = searchSpan;

            try {
                CalculateDaysForFilter();
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws one bar per day, x values from start to start+span-1, each bar's height the cost of
     * goods of the model dated that day and 0 where no model matches; barTempDate and startDay
     * must already be set, and its only caller passes start equal to startDay.
     */
    private void initBarChart1(int start, int span) {
        barChart = (BarChart) findViewById(R.id.barChart1);
        barChart.getDescription().setEnabled(false);

        // if more than 60 entries are displayed in the barChart, no values will be
        // drawn
        barChart.setMaxVisibleValueCount(60);

        barChart.setDrawValueAboveBar(true);
        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false);
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setDrawBarShadow(false);

        barChart.setDrawGridBackground(false);
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);

        barChart.animateY(1500);

        barChart.getLegend().setEnabled(false);

        ArrayList<BarEntry> values = new ArrayList<>();

        // tempSpan equals span because start equals startDay; it is the number of calendar dates
        // built below, one per x value.
        int from = start;
        int to = from + span;
        int tempSpan = to;
        tempSpan = tempSpan - startDay;
        final List<String> mALLAvailabledates = new ArrayList<>();
        final List<String> mAvailabledatesShipment = new ArrayList<>();

        // Each model's date is cut to yyyy-MM-dd so it compares as text with the window dates;
        // index j here lines up with index j of localbarChartStatsModels.
        for (final BarChartStatsModel mModel : localbarChartStatsModels) {
            mAvailabledatesShipment.add(dateFormater(mModel.getShipment_Date()));
        }

        // Builds the window's dates oldest first and ending on barTempDate itself; for example end
        // 10-03-2023 with span 31 gives 2023-02-08 through 2023-03-10, so index 0 is the oldest
        // day.
        for (int k = tempSpan - 1; k >= 0; k--) {
            Calendar c = Calendar.getInstance();
            c.setTime(barTempDate);
            c.add(Calendar.DAY_OF_YEAR, -k);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            mALLAvailabledates.add("" + sdf.format(c.getTime()));
        }

        // Sized by model count: each model's date is a single text value, so it matches at most
        // one window date and the matches never outnumber the models.
        int[] xcoordinate = new int[localbarChartStatsModels.size()];
        int[] cost_score = new int[localbarChartStatsModels.size()];
        List<String> mlist = new ArrayList<>();
        int count1 = 0, count2 = 0;
        // Cleared here so bar taps never find counts left from an earlier window.
        hash_mapShipmentCount.clear();
        for (int i = from; i < to; i++) {
            for (int j = 0; j < localbarChartStatsModels.size(); j++) {
                // count1 is the bar's position in the window, 0 to span-1, while i is its x value;
                // a match stores the position in xcoordinate, the cost cast to int in cost_score
                // and the shipment count under x, and positions are stored in ascending order,
                // which the next loop depends on.
                if ((mALLAvailabledates.get(count1)).equals(mAvailabledatesShipment.get(j))) {
                    mlist.add(count1 + "/" + localbarChartStatsModels.get(j).getCostOfGoods() + "/" + localbarChartStatsModels.get(j).getTotalShipments());
                    xcoordinate[count2] = count1;
                    hash_mapShipmentCount.put((float) i, localbarChartStatsModels.get(j).getTotalShipments());
                    cost_score[count2] = (int) localbarChartStatsModels.get(j).getCostOfGoods();
                    count2 = count2 + 1;
                }
            }
            count1 = count1 + 1;
        }

        // Walks the x values again with count2_tracker as the position and xcoor as the next
        // matched position; when they meet, the next stored cost is used and xcoor moves on.
        // Example: start 40 and one model at position 2 with cost 150 give a bar of 150 at x 42
        // and 0 for every other x from 40 to 70.
        int count2_tracker = 0;
        int xcoor_tracker = 0;
        int xcoor = 0;
        // With no models xcoordinate is empty, so this read fails and xcoor stays 0; position 0
        // then fails on cost_score as well and falls back to a 0 bar.
        try {
            xcoor = xcoordinate[xcoor_tracker];
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int j = from; j < to; j++) {
            if (count2_tracker == xcoor) {
                try {
                    int cost_score_got = cost_score[xcoor_tracker];
                    xcoor_tracker = xcoor_tracker + 1;
                    float mmm = cost_score_got;
                    values.add(new BarEntry(j, mmm));
                    // Stored positions past the last match are left at 0, which is behind the
                    // current position, so once matches run out every remaining bar stays 0.
                    if (xcoor_tracker < localbarChartStatsModels.size()) {
                        xcoor = xcoordinate[xcoor_tracker];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    values.add(new BarEntry(j, 0));
                }
            } else {
                try {
                    values.add(new BarEntry(j, 0));
                } catch (Exception e) {
                    e.printStackTrace();
                    values.add(new BarEntry(j, 0));
                }
            }
            count2_tracker = count2_tracker + 1;
        }

        BarDataSet set1;
        // On a redraw after a fetch the existing dataset gets the new values in place and both the
        // data and the chart are notified so ranges are recomputed; the first draw builds the
        // dataset instead.
        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(values, "Data Set");
            set1.setColors(ColorTemplate.VORDIPLOM_COLORS);
            set1.setDrawValues(true);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            barChart.setData(data);
            barChart.setFitBars(true);
        }

        // One DayAxisValueFormatter serves both the x-axis labels and the marker, and the marker
        // is also given this activity as its OnBarChartClickListener.
        DayAxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(barChart);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(tfLight);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // only intervals of 1 day
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(xAxisFormatter);

        XYMarkerView mv = new XYMarkerView(this, xAxisFormatter, this);
        mv.setChartView(barChart); // For bounds control
        barChart.setMarker(mv); // Set the marker to the chart
        barChart.invalidate();
    }

    /**
     * Keeps the text before the first T and rejoins its first three hyphen parts, so
     * 2023-02-10T00:00:00 gives 2023-02-10; text with fewer than three hyphen parts throws
     * ArrayIndexOutOfBoundsException, which propagates out of initBarChart1.
     */
    private String dateFormater(String Date) {
        String s = Date.split("T")[0];
        String Date1 = s.split("-")[0];
        String Date2 = s.split("-")[1];
        String Date3 = s.split("-")[2];
        return Date1 + "-" + Date2 + "-" + Date3;

    }

    /**
     * Sets the COD range to the 31 days ending today, fills the summary figures and wires the
     * filter taps, then builds the pie, whose chain draws the first bar chart; each summary value
     * has its own try, so a failing getter or missing shared model shows -- in just that field.
     */
    void UpdateUI() {
        Date d = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String today = sdf.format(d);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(d);
        // Example: today 10-03-2023 gives a from date of 07-02-2023.
        c2.add(Calendar.DAY_OF_YEAR, -31);
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String last31Days = sdf2.format(c2.getTime());

        etdatefromCod.setText("" + last31Days);
        etdatetoCod.setText("" + today);

        // Shows the COD figures from the shared list now; the dates set above only take effect
        // once the COD apply button fetches a new list.
        UpdateUICOD();

        try {
            tvCodpending.setText("AED  " + DataConstants.shipperBalanceModel.getTotalCODPending());
        } catch (Exception e) {
            tvCodpending.setText(" -- ");
        }

        try {
            tvtotalShipdeliveredcountt.setText("" + DataConstants.shipmentsCountModel.getTotalDelivered());
        } catch (Exception e) {
            tvtotalShipdeliveredcountt.setText(" -- ");
        }

        try {
            tvtotalPaiddd.setText(DataConstants.shipperBalanceModel.getTotalPaid() + " AED");
        } catch (Exception e) {
            tvtotalPaiddd.setText(" -- ");
        }

        try {
            tvtotalServiceCharges.setText(DataConstants.ServiceCharges + " AED");
        } catch (Exception e) {
            tvtotalServiceCharges.setText(" -- ");
        }

        try {
            tvtotalshipmentscountt.setText("" + DataConstants.shipmentsCountModel.getTotalShipment());
        } catch (Exception e) {
            tvtotalshipmentscountt.setText(" -- ");
        }

        try {
            tvtotalordersss.setText(DataConstants.shipperBalanceModel.getTotalOrder() + " AED");
        } catch (Exception e) {
            tvtotalordersss.setText(" -- ");
        }

        relfromdatecod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CODFilterFrom();
            }
        });

        reltodatecod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CODFilterTO();
            }
        });

        relstartdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BarFilter();
            }
        });

        relmaxdays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectMaxDays();
            }
        });

        // A ParseException from the start date is only printed, before any request is sent, so the
        // chart keeps its current data.
        btnApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidFilter()) {
                    try {
                        GetStatsBarChart();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Only checks that both fields are not empty; the dates themselves come from pickers that
        // cap them at today.
        btnApplyFilterCOD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidFilterCOD()) {
                    GetPaidUnPaidCOD();
                }
            }
        });

        initPieChart1();
    }

    /**
     * Fills the eight COD figures from the first element of localpaidUnpaidCODModels only; an
     * empty or null list, or a failing getter, makes that one field show N/A while the others
     * still fill.
     */
    private void UpdateUICOD() {
        try {
            tvTotalCODValue.setText(localpaidUnpaidCODModels.get(0).getTotalCostOfGoods() + " AED");
        } catch (Exception e) {
            e.printStackTrace();
            tvTotalCODValue.setText("N/A");
        }

        try {
            tvTotalNoOfShipmentsValue.setText("" + localpaidUnpaidCODModels.get(0).getTotalShipmentsCount());
        } catch (Exception e) {
            e.printStackTrace();
            tvTotalNoOfShipmentsValue.setText("N/A");
        }

        try {
            tvTotalShipmentsPaidCOD.setText("" + localpaidUnpaidCODModels.get(0).getTotalPaidShipmentsCount());
        } catch (Exception e) {
            e.printStackTrace();
            tvTotalShipmentsPaidCOD.setText("N/A");
        }

        try {
            tvPaidEarningsCOD.setText(localpaidUnpaidCODModels.get(0).getPaidCostOfGoods() + " AED");
        } catch (Exception e) {
            e.printStackTrace();
            tvPaidEarningsCOD.setText("N/A");
        }

        try {
            tvServiceChargesPaidCOD.setText(localpaidUnpaidCODModels.get(0).getPaidServiceCharges() + " AED");
        } catch (Exception e) {
            e.printStackTrace();
            tvServiceChargesPaidCOD.setText("N/A");
        }

        try {
            tvTotalShipmentsUnpaidCOD.setText("" + localpaidUnpaidCODModels.get(0).getTotalUnPaidShipmentsCount());
        } catch (Exception e) {
            e.printStackTrace();
            tvTotalShipmentsUnpaidCOD.setText("N/A");
        }

        try {
            tvUnpaidEarningsCOD.setText(localpaidUnpaidCODModels.get(0).getUnPaidCostOfGoods() + " AED");
        } catch (Exception e) {
            e.printStackTrace();
            tvUnpaidEarningsCOD.setText("N/A");
        }

        try {
            tvServiceChargesUnPaidCOD.setText(localpaidUnpaidCODModels.get(0).getUnPaidServiceCharges() + " AED");
        } catch (Exception e) {
            e.printStackTrace();
            tvServiceChargesUnPaidCOD.setText("N/A");
        }
    }

    /**
     * Fetches daily stats for the window ending on the start-date field and reaching back
     * selectedDays days, so 10-03-2023 with 31 days asks for 2023-02-07 to 2023-03-10; on success
     * the parsed list replaces localbarChartStatsModels and CalculateDaysForFilter redraws, while
     * errors are only printed and the chart stays as it was.
     */
    private void GetStatsBarChart() throws ParseException {
        if (!VolleyUtil.isConnectedToNetwork()) {
            CommonUtil.showToast("Not connected to WiFi network");
        } else {
            long shipper_iD = DataConstants.shipperData.getShipper_ID();
            String mdate = etStartDate.getText().toString().trim();

            // The field holds dd-MM-yyyy and is reordered to yyyy-MM-dd, the form used both for
            // parsing and for the request.
            String dd = mdate.split("-")[0];
            String mm = mdate.split("-")[1];
            String yy = mdate.split("-")[2];

            mdate = yy + "-" + mm + "-" + dd;
            Date d1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(mdate);
            Calendar c = Calendar.getInstance();
            c.setTime(d1);
            c.add(Calendar.DAY_OF_YEAR, -selectedDays);
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String now = sdformat.format(c.getTime());

            WsInvokerSingleton.getInstance().getStatusBarChart(GuestAccountsActivity.this, shipper_iD, now, mdate, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject statsBarChart) {
                    if (statsBarChart != null) {
                        try {
                            // A reply without a data array throws here, before the local list is
                            // touched, so the old list and chart remain.
                            JSONArray data = statsBarChart.getJSONArray("data");
                            Type mType = new TypeToken<ArrayList<BarChartStatsModel>>() {
                            }.getType();
                            localbarChartStatsModels = new ArrayList<>();
                            localbarChartStatsModels = JsonUtil.fromJsonList(data.toString(), mType);
                            // Recomputes the window from the start-date field and selectedDays,
                            // the same inputs the request was built from, so the bars line up with
                            // the fetched dates.
                            CalculateDaysForFilter();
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
        }
    }

    /**
     * Turns the start-date field and selectedDays into the bar window: the end date becomes
     * barTempDate, the first x value is the day count from 1 January to the window's first day
     * plus leapOffset, and searchSpan becomes selectedDays. Example: 10-03-2023 with 31 days gives
     * first day 07/02/2023, 37 days in, plus 3, so initBarChart1(40, 31).
     */
    private void CalculateDaysForFilter() throws ParseException {
        String wrongdate = etStartDate.getText().toString().trim();

        String dd = wrongdate.split("-")[0];
        String mm = wrongdate.split("-")[1];
        String yy = wrongdate.split("-")[2];

        wrongdate = dd + "/" + mm + "/" + yy;
        String rightDate = wrongdate;

        Date d1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(rightDate);
        Calendar c = Calendar.getInstance();
        c.setTime(d1);
        // Subtracting selectedDays can cross into the previous year; both the day count and
        // leapOffset then use the year of the window's first day, not of the end date.
        c.add(Calendar.DAY_OF_YEAR, -selectedDays);
        SimpleDateFormat sdformat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        String now = sdformat.format(c.getTime());

        String[] dateParts = now.split("/");

        Date firstOfYear = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse("01/01/" + dateParts[2]);

        long diff = Math.abs(sdformat.parse(now).getTime() - firstOfYear.getTime());
        long daysFromNewYear = Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));

        String paddedYearString = dateParts[2];

        int leapOffset = 0;
        try {
            boolean isLeap = isLeapYear(Integer.parseInt(paddedYearString));
            leapOffset = isLeap ? 2 : 3;
        } catch (NumberFormatException nfe) {
            System.out.println("Could not parse " + nfe);
        }

        startDay = (int) daysFromNewYear;
        startDay = startDay + leapOffset;
        searchSpan = selectedDays;

        int start = startDay;
        int to = searchSpan;
        barTempDate = d1;
        initBarChart1(start, to);
    }

    // True when the given year has more than 365 days
    public static boolean isLeapYear(int year) {
        // Example: 2024 gives 366 days, so true, and 2023 gives 365, so false; the other calendar
        // fields keep the current date's values.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        return cal.getActualMaximum(Calendar.DAY_OF_YEAR) > 365;
    }

    /**
     * Returns false at the first empty field and marks that field with an error message.
     */
    private boolean isValidFilter() {
        if (etStartDate.getText().toString().trim().isEmpty()) {
            etStartDate.setError("select date");
            return false;
        }

        if (etMaxDays.getText().toString().trim().isEmpty()) {
            etMaxDays.setError("select days");
            return false;
        }

        return true;
    }

    private boolean isValidFilterCOD() {
        if (etdatefromCod.getText().toString().trim().isEmpty()) {
            etdatefromCod.setError("select date from");
            return false;
        }
        if (etdatetoCod.getText().toString().trim().isEmpty()) {
            etdatetoCod.setError("select date to");
            return false;
        }
        return true;
    }

    /**
     * Shows a bottom sheet with a grid of 31 day counts; a tap only records the choice and the
     * confirm button writes it to selectedDays and the days field, so the new count is used on the
     * next bar filter apply, not immediately.
     */
    private void SelectMaxDays() {
        final BottomSheetDialog dialog = new BottomSheetDialog(GuestAccountsActivity.this, R.style.BottomSheetDialogC);
        dialog.setContentView(R.layout.fragment_barchart_filter);

        gridView = (GridView) dialog.findViewById(R.id.gridview123);
        btnConfirmMaxDays = (Button) dialog.findViewById(R.id.btnConfirmMaxDays);
        // One-element array so the click listeners can change the pending count; it starts at the
        // current selectedDays.
        final int[] pendingDays = {selectedDays};

        gridMaxdaysAdaptor = new GridMaxdaysAdaptor(31, context);
        gridView.setAdapter(gridMaxdaysAdaptor);

        btnConfirmMaxDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked count takes effect only here, so dismissing the sheet keeps the
                // previous count.
                selectedDays = pendingDays[0];
                etMaxDays.setText("" + selectedDays + " days");
                etMaxDays.setError(null);
                dialog.dismiss();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions are 0-based, so the first cell means 1 day and position 30 means
                // 31 days.
                pendingDays[0] = position + 1;
                gridMaxdaysAdaptor.SelectedPosition(position);
                // The confirm button is made visible on the first pick if it is not already, and
                // the adapter is told which cell is selected before it redraws.
                if (btnConfirmMaxDays.getVisibility() != View.VISIBLE)
                    btnConfirmMaxDays.setVisibility(View.VISIBLE);
                gridMaxdaysAdaptor.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /**
     * Opens a date picker on today, with today as the latest choosable date, and writes the chosen
     * day as dd-MM-yyyy into the COD from field while clearing its error; CODFilterTO and
     * BarFilter do the same for the COD to field and the start-date field.
     */
    private void CODFilterFrom() {
        final Calendar calendar = Calendar.getInstance();
        dateTimeFilter = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(GuestAccountsActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                dateTimeFilter.set(year, month, dayOfMonth);
                // DatePicker months are 0-based, so one is added, and day and month are
                // zero-padded: year 2023, month 2, day 5 give 05-03-2023.
                int mmonth = month + 1;
                String me;
                String mm;
                if (dayOfMonth < 10) me = "0" + dayOfMonth;
                else me = "" + dayOfMonth;
                if (mmonth < 10) mm = "0" + mmonth;
                else mm = "" + mmonth;
                dateFromCOD = me + "-" + mm + "-" + year;
                etdatefromCod.setText("" + dateFromCOD);
                timeFrom = "00:00:00";
                etdatefromCod.setError(null);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }

    private void CODFilterTO() {
        final Calendar calendar = Calendar.getInstance();
        dateTimeFilter = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(GuestAccountsActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                dateTimeFilter.set(year, month, dayOfMonth);
                int mmonth = month + 1;
                String me;
                String mm;
                if (dayOfMonth < 10) me = "0" + dayOfMonth;
                else me = "" + dayOfMonth;
                if (mmonth < 10) mm = "0" + mmonth;
                else mm = "" + mmonth;
                dateToCOD = me + "-" + mm + "-" + year;
                etdatetoCod.setText("" + dateToCOD);
                timeFrom = "00:00:00";
                etdatetoCod.setError(null);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }

    private void BarFilter() {
        final Calendar calendar = Calendar.getInstance();
        dateTimeFilter = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(GuestAccountsActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                dateTimeFilter.set(year, month, dayOfMonth);
                int mmonth = month + 1;
                String me;
                String mm;
                if (dayOfMonth < 10) me = "0" + dayOfMonth;
                else me = "" + dayOfMonth;
                if (mmonth < 10) mm = "0" + mmonth;
                else mm = "" + mmonth;
                dateFrom = me + "-" + mm + "-" + year;
                etStartDate.setText("" + dateFrom);
                timeFrom = "00:00:00";
                etStartDate.setError(null);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }


    /**
     * The action bar's up arrow closes the screen; every item still goes on to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the pie from the five status counts in the shared count model, in the order of
     * parties; count must be at least 5 since all five slots are filled directly, and zero counts
     * get no slice. Example: 6 delivered, 2 to be delivered, 2 returned and 0 in the rest give
     * three slices shown as 60%, 20% and 20%, because percent values and PercentFormatter show
     * shares of the sum.
     */
    private void setDataPieChart(int count, float range) {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        float[] estimateValues = new float[count];
        estimateValues[0] = DataConstants.shipmentsCountModel.getTotalDelivered();
        estimateValues[1] = DataConstants.shipmentsCountModel.getTotalToBePickedUp();
        estimateValues[2] = DataConstants.shipmentsCountModel.getTotalToBeDelivered();
        estimateValues[3] = DataConstants.shipmentsCountModel.getTotalCanceled();
        estimateValues[4] = DataConstants.shipmentsCountModel.getTotalReturned();

        // NOTE: The order of the entries when being added to the entries array determines their position around the center of
        // the chart.
        for (int i = 0; i < count; i++) {
            if (estimateValues[i] > 0) {
                float priceValue = estimateValues[i];
                // Labels come from parties by the count's own index, so a skipped zero does not
                // shift later labels; the icon is attached but not drawn because setDrawIcons is
                // false.
                entries.add(new PieEntry(priceValue, parties[i % parties.length], getResources().getDrawable(R.drawable.picicon)));
            }
        }
        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(8f);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.VORDIPLOM_COLORS) colors.add(c);
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(pieChart));
        data.setValueTextSize(15f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(tfLight);
        pieChart.setData(data);

        // Clears any earlier highlight so no slice appears selected after new data is set.
        pieChart.highlightValues(null);

        pieChart.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null) return;
        // Slices with zero shipments are skipped, so take the label from the entry itself
        String label = e instanceof PieEntry ? ((PieEntry) e).getLabel() : parties[(int) h.getX()];
        // Shows the slice's count and label, for example 6 shipments are Delivered; the float
        // value is cast to int.
        tvSelectedPietxt.setText((int) e.getY() + " shipments are " + label);
    }

    @Override
    public void onNothingSelected() {
        tvSelectedPietxt.setText("");
    }


    /**
     * Receives the tapped bar's date label, amount text and x value; the shipment count is
     * appended only when x is a key in hash_mapShipmentCount, which holds just the days with data
     * from the latest draw, so a bar at x 42 with 4 shipments ends with Shipments : 4.
     */
    @Override
    public void onBarClicked(String datedd, String totalAmount, float x) {
        tvSelectedBartxt.setText(String.format("Day : %s           Total COD  %s AED",
                datedd, totalAmount));
        // The float x is boxed and must equal a stored key exactly, which holds for the
        // whole-number x values initBarChart1 stores.
        if (hash_mapShipmentCount.containsKey(x)) {
            long shipmentss = hash_mapShipmentCount.get(x);
            tvSelectedBartxt.setText(String.format("Day : %s,  Total COD  %s AED",
                    datedd, totalAmount) + ",  Shipments : " + shipmentss);
        }
    }

    /**
     * Only shows a toast with the received value; the day grid in SelectMaxDays handles its own
     * taps.
     */
    @Override
    public void onMaxDaysSelected(int position) {
        CommonUtil.showToast("Selected days are: " + position);
    }

    /**
     * Fetches COD totals for the range in the two COD fields, each reordered to yyyy-MM-dd by
     * GetDateFromDate; a successful reply replaces localpaidUnpaidCODModels and refreshes the
     * figures through UpdateUICOD, and errors are only printed.
     */
    private void GetPaidUnPaidCOD() {
        if (!VolleyUtil.isConnectedToNetwork()) {
            CommonUtil.showToast("Not connected to WiFi network");
        } else {
            long shipper_iD = DataConstants.shipperData.getShipper_ID();
            String mdate1 = etdatefromCod.getText().toString().trim();
            String mdate2 = etdatetoCod.getText().toString().trim();

            mdate1 = GetDateFromDate(mdate1);
            mdate2 = GetDateFromDate(mdate2);

            WsInvokerSingleton.getInstance().getStatusPaidUnpaidCOD(GuestAccountsActivity.this, shipper_iD, mdate1, mdate2, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject statsBarChart) {
                    if (statsBarChart != null) {
                        try {
                            // A reply without a data array throws before the local list is
                            // replaced, so the shown figures stay as they were.
                            JSONArray data = statsBarChart.getJSONArray("data");
                            Type mType = new TypeToken<ArrayList<PaidUnpaidCODModel>>() {}.getType();
                            localpaidUnpaidCODModels = new ArrayList<>();
                            localpaidUnpaidCODModels = JsonUtil.fromJsonList(data.toString(), mType);
                            UpdateUICOD();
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
        }
    }

    /**
     * Reorders dd-MM-yyyy to yyyy-MM-dd, so 05-03-2023 gives 2023-03-05; text with fewer than two
     * hyphens throws ArrayIndexOutOfBoundsException.
     */
    private String GetDateFromDate(String da) {
        String dd = da.split("-")[0];
        String mm = da.split("-")[1];
        String yy = da.split("-")[2];

        da = yy + "-" + mm + "-" + dd;
        return da;
    }
}
