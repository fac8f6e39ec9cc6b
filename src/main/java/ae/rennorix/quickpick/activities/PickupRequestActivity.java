/*
 * Shows the shipper's pickup requests in a list and lets the user add a new request through a
 * popup. onCreate styles the action bar and calls InitUI. For user type 0, InitUI loads the list
 * through GetAllPickups; any other type sees a guest message with a login link. The popup's date
 * and time pickers write the shared dateFrom and timeFrom fields. Its add button then runs
 * checkDates, validateDateFilter and a number check, in that order, before AddNewRequest posts the
 * request and reloads the list.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.PickupRequestAdapter;
import ae.rennorix.quickpick.models.PickupRequestModel;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.JsonUtil;
import ae.rennorix.quickpick.utils.MyPreferences;
import ae.rennorix.quickpick.utils.VolleyCallBack;
import ae.rennorix.quickpick.utils.VolleyUtil;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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

public class PickupRequestActivity extends AppCompatActivity {
    RecyclerView recyclerViewPickupRequests;
    PickupRequestAdapter requestAdapter;
    LinearLayoutManager linearLayoutManager;
    RelativeLayout relGuestMessage, relUserRv;
    TextView login;
    ProgressBar progressBarpickupRequest;
    MyPreferences objPrefs;
    /**
     * Replaced wholesale by each successful GetAllPickups, so the adapter built in setAdaptor
     * holds whichever list instance was current at that moment.
     */
    List<PickupRequestModel> pickupRequestModels = new ArrayList<>();
    TextView tvTotalRequests;
    Button btnAddRequestt;
    Context context;
    Dialog myDialog;
    /**
     * "-" marks that no pickup date has been chosen yet; checkDates rejects it before
     * stringFormater ever sees it.
     */
    String dateFrom = "-";
    /**
     * "00:00:00" marks that no pickup time has been chosen, so checkDates treats an actual
     * midnight pick the same as no pick.
     */
    String timeFrom = "00:00:00";
    String dateTo = "-";
    String timeTo = "00:00:00";
    /**
     * Holds digits already checked to fit in an int, so the parseInt in AddNewRequest cannot fail
     * on it.
     */
    String numbersOfItems = "";
    /**
     * Rebuilt on each date-button click and filled by the date and time pickers.
     */
    java.util.Calendar dateTimeFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_request);
        objPrefs = new MyPreferences(this);

        context = this;

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.fastlinecolor)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        InitUI();
    }

    private void InitUI() {
        login = findViewById(R.id.tvlogin);
        tvTotalRequests = findViewById(R.id.tvTotalRequests);
        btnAddRequestt = findViewById(R.id.btnAddRequestt);
        relGuestMessage = findViewById(R.id.relGuestMessage);
        relUserRv = findViewById(R.id.relUserRv);
        recyclerViewPickupRequests = findViewById(R.id.recyclerViewPickupRequests);
        progressBarpickupRequest = findViewById(R.id.progressBarpickupRequest);
        // A single dialog is reused; showAddPopup re-inflates its layout each time it opens.
        myDialog = new Dialog(this);
        // Adding underline in the login text view
        login.setPaintFlags(login.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        setTitle("" + getResources().getString(R.string.tobepickup));
        // Only user type 0 fetches requests; for other types the list container is hidden and the
        // guest message with the login link is shown.
        if (objPrefs.getUserType() == 0) {
            relGuestMessage.setVisibility(View.GONE);
            GetAllPickups();
        } else {
            relGuestMessage.setVisibility(View.VISIBLE);
            relUserRv.setVisibility(View.GONE);
        }

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PickupRequestActivity.this, LoginTestActivity.class));
            }
        });

        btnAddRequestt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddPopup();
            }
        });
    }

    /**
     * Builds a fresh adapter and layout manager on every call, so each reload rebinds the
     * RecyclerView to the newly parsed list instead of updating the old adapter.
     */
    void setAdaptor() {
        requestAdapter = new PickupRequestAdapter(context, pickupRequestModels);
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerViewPickupRequests.setLayoutManager(linearLayoutManager);
        recyclerViewPickupRequests.setItemAnimator(new DefaultItemAnimator());
        recyclerViewPickupRequests.setAdapter(requestAdapter);
    }

    /**
     * Resets dateFrom and timeFrom before wiring the popup, so a date or time from an earlier
     * popup cannot pass checkDates in this one.
     */
    private void showAddPopup() {
        myDialog.setContentView(R.layout.add_pickup_request_popup);
        dateFrom = "-";
        timeFrom = "00:00:00";
        final EditText etStartDate = myDialog.findViewById(R.id.etStartDate);
        final EditText etStartTime = myDialog.findViewById(R.id.etStartTime);
        final EditText etNoofitems = myDialog.findViewById(R.id.etNoofitems);
        RelativeLayout relclose = myDialog.findViewById(R.id.relclose);
        Button btnChooseDate = myDialog.findViewById(R.id.btnChooseDate);
        final Button btnAddRequest = myDialog.findViewById(R.id.btnAddRequest);

        etNoofitems.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Both fields are disabled so their text can only come from the pickers, which keeps
        // dateFrom in the dd-MM-yyyy shape that stringFormater expects.
        etStartDate.setEnabled(false);
        etStartTime.setEnabled(false);


        btnChooseDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Supplies today's date and the current time as the pickers' starting values.
                final Calendar calendar = Calendar.getInstance();

                dateTimeFilter = Calendar.getInstance();
                DatePickerDialog datePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int mon, int date) {

                        dateTimeFilter.set(year, mon, date);

                        String months, dates;
                        // DatePicker months are zero-based, so one is added. For example, day 5
                        // with mon 2 in year Y gives "05-03-Y".
                        int month = mon + 1;
                        if (date < 10) {
                            dates = "0" + date;
                        } else {
                            dates = "" + date;
                        }
                        if (month < 10) {
                            months = "0" + month;
                        } else {
                            months = "" + month;
                        }


                        dateFrom = dates + "-" + months + "-" + year;
                        etStartDate.setText("" + dateFrom);

                        // Picking a new date clears the time back to the unchosen marker, so the
                        // user must choose a time again before the request is accepted.
                        timeFrom = "00:00:00";
                        etStartTime.setText("" + timeFrom);

                        // The time picker opens only after a date is set; the final false asks for
                        // a 12-hour clock face.
                        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker timePicker, int i, int i1) {

                                dateTimeFilter.set(Calendar.HOUR_OF_DAY, i);
                                dateTimeFilter.set(Calendar.MINUTE, i1);
                                String minutes, hours;
                                if (i < 10) {
                                    hours = "0" + i;
                                } else {
                                    hours = "" + i;
                                }
                                if (i1 < 10) {
                                    minutes = "0" + i1;
                                } else {
                                    minutes = "" + i1;
                                }
                                String am_pm;
                                if (i >= 12) {
                                    am_pm = "PM";

                                } else
                                    am_pm = "AM";

                                // timeFrom stays in 24-hour HH:mm:ss form because it is both
                                // parsed and sent to the server; the AM/PM suffix is only added to
                                // the displayed text. For example, i=9 and i1=5 give "09:05:00",
                                // shown as "09:05:00 AM".
                                timeFrom = hours + ":" + minutes + ":" + "00";

                                etStartTime.setText(timeFrom + " " + am_pm);


                            }
                        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);

                        timePickerDialog.show();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

                datePicker.show();
            }
        });


        relclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });

        btnAddRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // checkDates must run first because validateDateFilter splits dateFrom into three
                // parts, which the "-" marker does not have.
                if (checkDates()) {
                    if (validateDateFilter()) {
                        String nopickups = etNoofitems.getText().toString().trim();
                        // The input type limits the field to digits, so only emptiness and
                        // whether the value fits in an int are checked here.
                        if (nopickups.matches("")) {
                            CommonUtil.showToast("Please Enter Number of Shipments");
                        } else {
                            try {
                                // The parsed value is discarded; this only rejects digit strings
                                // too large for an int, such as "99999999999", and leaves the
                                // popup open.
                                Integer.parseInt(nopickups);
                            } catch (NumberFormatException e) {
                                CommonUtil.showToast("Please Enter Number of Shipments");
                                return;
                            }
                            numbersOfItems = nopickups;
                            AddNewRequest();
                        }
                    }
                }
            }
        });

        // The transparent window background lets the layout's own shape show. Because the dialog
        // is not cancelable, it closes only through relclose or a successful add.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.setCancelable(false);
        myDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Handle item selection
        int id = menuItem.getItemId();

        // The action-bar up arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Does nothing when there is no network. On success, the "data" array replaces the list,
     * rebuilds the adapter and shows the count. A missing "data" key makes getJSONArray throw,
     * which ends in the catch with a toast.
     */
    private void GetAllPickups() {
        if (VolleyUtil.isConnectedToNetwork()) {
            int shipper_id = DataConstants.shipperData.getShipper_ID();
            WsInvokerSingleton.getInstance().GetPickupRequest(context, shipper_id, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            JSONArray jsonArrayData = jsonObject.getJSONArray("data");
                            if (jsonArrayData != null) {
                                // The anonymous TypeToken subclass keeps the generic element type,
                                // which erasure would otherwise lose, so JsonUtil can build
                                // PickupRequestModel objects rather than untyped maps.
                                java.lang.reflect.Type listofUserPickupsType = new TypeToken<ArrayList<PickupRequestModel>>() {
                                }.getType();
                                pickupRequestModels = JsonUtil.fromJsonList(jsonArrayData.toString(), listofUserPickupsType);
                                setAdaptor();
                                tvTotalRequests.setText("" + pickupRequestModels.size());
                            }
                            progressBarpickupRequest.setVisibility(View.GONE);
                        } catch (final Exception e) {
                            try {
                                e.printStackTrace();
                                progressBarpickupRequest.setVisibility(View.GONE);
                                CommonUtil.showToast("Problem loading user pickups");
                            } catch (Exception ex1) {
                                ex1.printStackTrace();
                                progressBarpickupRequest.setVisibility(View.GONE);
                                CommonUtil.showToast("Problem loading user pickups");
                            }

                        }
                    } else {
                        progressBarpickupRequest.setVisibility(View.GONE);
                        CommonUtil.showToast("Problem loading user pickups");
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // loading error
                    CommonUtil.showToast("Problem getting data of pickups");
                    error.printStackTrace();
                }
            });
        }
    }

    // Converts "dd-MM-yyyy" to "yyyy-MM-dd"
    String stringFormater(String s) {
        String[] str = s.split("-");
        s = str[2] + "-" + str[1] + "-" + str[0];
        return s;
    }

    /**
     * Joins the reordered date with timeFrom into "yyyy-MM-dd HH:mm:ss", parses it with an English
     * locale, and accepts only a moment strictly after the current time. An earlier or equal
     * moment shows a toast and returns false.
     */
    private boolean validateDateFilter() {

        String temp_s = stringFormater(dateFrom) + " " + timeFrom;
        Calendar currentCalendar = Calendar.getInstance();
        Date currentDate = currentCalendar.getTime();

        CommonUtil.showToast("" + currentDate);
        java.util.Date current = null;
        try {
            current = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(temp_s);
            if (current.after(currentDate)) {

            } else if (current.before(currentDate)) {
                CommonUtil.showToast("Pick date is Incorrect");
                return false;
            } else if (current.equals(currentDate)) {
                CommonUtil.showToast("Pick date is Incorrect");
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Returns true only when both a date and a non-midnight time have been picked; each missing
     * part shows its own toast.
     */
    private boolean checkDates() {
        if (dateFrom.equals("-") || dateFrom == null) {
            CommonUtil.showToast("Please select pickup date");
            return false;
        } else {
            if (timeFrom.equals("00:00:00")) {
                CommonUtil.showToast("Please select pickup time");
                return false;
            }
            return true;
        }
    }

    /**
     * Shows a modal progress dialog while the request runs. The date is sent as yyyy-MM-dd, the
     * time as HH:mm:ss, and the item count as an int.
     */
    private void AddNewRequest() {
        if (VolleyUtil.isConnectedToNetwork()) {
            final MaterialDialog progressDialog = CommonUtil.getProgressDialog(context, R.string.addrequest, R.string.dialog_message_wait);
            progressDialog.show();

            String dateString = stringFormater(dateFrom);
            int number_of_shipments = Integer.parseInt(numbersOfItems);
            int shipper_id = DataConstants.shipperData.getShipper_ID();
            String time = timeFrom;

            WsInvokerSingleton.getInstance().AddPickupRequest(context, dateString, shipper_id, number_of_shipments, time, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            String result = jsonObject.getString("data");
                            // The server reports success as the string "true" under "data". Only
                            // then is the popup closed; any other value leaves it open, though the
                            // list is still reloaded.
                            if (result.equals("true")) {
                                CommonUtil.showToast("Request placed Successfully...");
                                if (myDialog.isShowing()) {
                                    myDialog.dismiss();
                                }
                            }
                            GetAllPickups();

                            progressBarpickupRequest.setVisibility(View.GONE);
                            // Dismisses the progress dialog only if it was not already cancelled;
                            // each callback path repeats this so the dialog does not stay up.
                            if (!progressDialog.isCancelled()) {
                                progressDialog.dismiss();
                            }

                        } catch (final Exception e) {
                            try {
                                e.printStackTrace();
                                progressBarpickupRequest.setVisibility(View.GONE);
                                CommonUtil.showToast("Problem loading user pickups");
                                if (!progressDialog.isCancelled()) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception ex1) {
                                ex1.printStackTrace();
                                progressBarpickupRequest.setVisibility(View.GONE);
                                CommonUtil.showToast("Problem loading user pickups");
                                if (!progressDialog.isCancelled()) {
                                    progressDialog.dismiss();
                                }
                            }
                        }
                    } else {
                        progressBarpickupRequest.setVisibility(View.GONE);
                        CommonUtil.showToast("Problem loading user pickups");
                        if (!progressDialog.isCancelled()) {
                            progressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // loading error
                    CommonUtil.showToast("Problem getting data of pickups");
                    error.printStackTrace();
                    if (!progressDialog.isCancelled()) {
                        progressDialog.dismiss();
                    }
                }
            });

        }
    }
}
