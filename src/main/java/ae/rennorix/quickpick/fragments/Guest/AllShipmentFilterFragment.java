/*
 * Shows a bottom sheet where the user picks an optional city and a start and end date and time,
 * then reports the choice to the host activity. The city spinner is filled from the shared
 * DataConstants.citiesList, with a hint row in front. Each Select button opens a date picker and
 * then a time picker, and these write the date and time fields. On Filter, checkDates and then
 * validateDateFilter must both pass before the listener receives the two dates and the city name
 * and id, and the sheet closes. The host must implement OnAllShipmentsFilterClickListener, or
 * attaching throws.
 */
package ae.rennorix.quickpick.fragments.Guest;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.listeners.Guest.OnAllShipmentsFilterClickListener;
import ae.rennorix.quickpick.models.PlaceOrder.CityModel;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.DataConstants;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.isapanah.awesomespinner.AwesomeSpinner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AllShipmentFilterFragment extends BottomSheetDialogFragment {

    /**
     * Set from the host context in onAttach and cleared in onDetach. The Filter button calls it,
     * so it must be non-null while the sheet is shown.
     */
    private OnAllShipmentsFilterClickListener mListener;
    AwesomeSpinner spinnerCity;
    EditText etStartDate, etStartTime, etEndDate, etEndTime;
    Button btnStart,btnEnd,btnFilter;
    ImageView relclose;

    /**
     * Labels shown in the spinner. Index 0 holds the "Select City" hint, so label i + 1 matches
     * citiesList entry i.
     */
    ArrayList<String> cityspinnerList = new ArrayList<String>();
    Calendar dateTimeFilter;

    /**
     * -1 together with the name "---" means no city is chosen. These values are sent as they are
     * when the user filters without picking a city.
     */
    int selectedCity = -1;
    String selectedCityName = "---";
    /**
     * "-" marks a date that has not been picked, and checkDates tests for it. Picked dates are
     * stored as dd-MM-yyyy and picked times as 24-hour HH:mm:ss.
     */
    String dateFrom = "-";
    String timeFrom = "00:00:00";
    String dateTo = "-";
    String timeTo = "00:00:00";

    List<CityModel> citiesList = new ArrayList<>();
    boolean isFiltering = false;

    /**
     *  Factory method to create a new fragment instance.
     */
    public static AllShipmentFilterFragment newInstance() {
        AllShipmentFilterFragment fragment = new AllShipmentFilterFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_allshipment_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        InitUI(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnAllShipmentsFilterClickListener) {
            mListener = (OnAllShipmentsFilterClickListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ItemClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    private void InitUI(View view) {
        etStartDate =view.findViewById(R.id.etStartDate);
        etStartTime =view.findViewById(R.id.etStartTime);
        etEndDate =view.findViewById(R.id.etEndDate);
        relclose =view.findViewById(R.id.relclose);

        etEndTime =view.findViewById(R.id.etEndTime);

        btnStart =view.findViewById(R.id.btnSelectStart);
        btnEnd =view.findViewById(R.id.btnSelectEnd);
        btnFilter =view.findViewById(R.id.btnSearchFilter);

        spinnerCity = view.findViewById(R.id.spinnerCityFilter);

        // The hint model only supplies its label and is not added to citiesList. This creates the
        // one-row offset that the spinner callback subtracts.
        citiesList = new ArrayList<>();
        CityModel firstCityModel = new CityModel();
        firstCityModel.setCity_ID(-1);
        firstCityModel.setName("Select City");
        cityspinnerList.add(firstCityModel.getName());

        // Copies the shared city list, so this sheet's list holds the same CityModel objects in
        // the same order.
        if(DataConstants.citiesList.size() != 0){
            citiesList.addAll(DataConstants.citiesList);
        }

        for (int i = 0; i < citiesList.size(); i++) {
            CityModel cityModel = new CityModel();
            cityModel = citiesList.get(i);
            cityspinnerList.add(cityModel.getName());

        }

        ArrayAdapter<String> aa = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, cityspinnerList);
        spinnerCity.setAdapter(aa);
        spinnerCity.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
            @Override
            public void onItemSelected(int position, String itemAtPosition) {
                // position - 1 because the first entry of the list is the hint
                position = position -1;
                // Spinner row 0 is the hint and becomes -1, which resets the selection. Row 3
                // becomes 2, which reads citiesList entry 2.
                if(position >= 0){
                    CityModel cityModel = citiesList.get(position);

                    // A city whose id is -1 is treated the same as having no city.
                    if(cityModel.getCity_ID() != -1) {
                        selectedCity = cityModel.getCity_ID();
                        selectedCityName = cityModel.getName();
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


        // The fields are disabled so that their text can only come from the pickers below.
        etStartDate.setEnabled(false);
        etStartTime.setEnabled(false);
        etEndDate.setEnabled(false);
        etEndTime.setEnabled(false);

        // The date picker opens on today's date. Once a date is set, the start time is reset to
        // midnight before the time picker opens, so cancelling the time picker leaves 00:00:00.
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();

                dateTimeFilter = Calendar.getInstance();

                new DatePickerDialog(getContext() , new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        dateTimeFilter.set(year,monthOfYear,dayOfMonth);

                        // DatePicker months are zero-based. A month index of 2 with day 5 becomes
                        // "05-03-" followed by the year.
                        monthOfYear = monthOfYear + 1;
                        String sDate , sMonth ;

                        if(dayOfMonth < 10)
                            sDate = "0"+dayOfMonth;
                        else
                            sDate = ""+dayOfMonth;


                        if(monthOfYear < 10)
                            sMonth = "0"+ monthOfYear;
                        else
                            sMonth = ""+monthOfYear;

                        dateFrom = sDate + "-" + sMonth + "-" + year;
                        etStartDate.setText(""+dateFrom);

                        timeFrom = "00:00:00";
                        etStartTime.setText(""+timeFrom);

                        // The final false argument puts the time picker in 12-hour mode. It opens
                        // on the current hour and minute.
                        new TimePickerDialog(getContext(),new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute)
                            {
                                dateTimeFilter.set(Calendar.HOUR_OF_DAY, selectedHour);
                                dateTimeFilter.set(Calendar.MINUTE, selectedMinute);

                                String sPickHour = "";

                                if(selectedHour < 10)
                                    sPickHour = "0"+selectedHour;
                                else
                                    sPickHour = ""+selectedHour;

                                String sPickMinute = "";
                                if(selectedMinute < 10)
                                    sPickMinute = "0"+selectedMinute;
                                else
                                    sPickMinute = ""+selectedMinute;

                                // The AM/PM suffix is only for display. timeFrom keeps the 24-hour
                                // value, so hour 14 and minute 5 are stored as "14:05:00" and
                                // shown as "14:05:00 PM".
                                String strPM = "AM";
                                if(selectedHour >= 12){
                                    strPM= "PM";
                                }

                                timeFrom = sPickHour + ":" + sPickMinute+":00";
                                etStartTime.setText(timeFrom + " " + strPM);
                            }
                        }, mcurrentTime.get(Calendar.HOUR_OF_DAY), mcurrentTime.get(Calendar.MINUTE),false).show();
                    }
                },mcurrentTime.get(Calendar.YEAR),mcurrentTime.get(Calendar.MONTH),mcurrentTime.get(Calendar.DAY_OF_MONTH)).show();
            }
        });



        // Works the same way as the Start button but writes dateTo, timeTo and the end fields.
        btnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar mcurrentTime = Calendar.getInstance();

                dateTimeFilter = Calendar.getInstance();

                new DatePickerDialog(getContext() , new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        dateTimeFilter.set(year,monthOfYear,dayOfMonth);
                        monthOfYear = monthOfYear + 1;
                        String sDate , sMonth ;

                        if(dayOfMonth < 10)
                            sDate = "0"+dayOfMonth;
                        else
                            sDate = ""+dayOfMonth;


                        if(monthOfYear < 10)
                            sMonth = "0"+ monthOfYear;
                        else
                            sMonth = ""+monthOfYear;

                        dateTo = sDate + "-" + sMonth + "-" + year;
                        etEndDate.setText(""+dateTo);

                        timeTo = "00:00:00";
                        etEndTime.setText(""+timeTo);


                        new TimePickerDialog(getContext(),new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {

                                dateTimeFilter.set(Calendar.HOUR_OF_DAY, selectedHour);
                                dateTimeFilter.set(Calendar.MINUTE, selectedMinute);

                                String sPickHour = "";

                                if(selectedHour < 10)
                                    sPickHour = "0"+selectedHour;
                                else
                                    sPickHour = ""+selectedHour;

                                String sPickMinute = "";
                                if(selectedMinute < 10)
                                    sPickMinute = "0"+selectedMinute;
                                else
                                    sPickMinute = ""+selectedMinute;

                                String strPM = "AM";
                                if(selectedHour >= 12){
                                    strPM= "PM";
                                }

                                timeTo = sPickHour + ":" + sPickMinute+":00";
                                etEndTime.setText(timeTo + " " + strPM);
                            }
                        }, mcurrentTime.get(Calendar.HOUR_OF_DAY), mcurrentTime.get(Calendar.MINUTE),false).show();
                    }
                },mcurrentTime.get(Calendar.YEAR),mcurrentTime.get(Calendar.MONTH),mcurrentTime.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        // Only the dates and the city reach the listener. The chosen times are used only by
        // validateDateFilter.
        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkDates()){
                    if(validateDateFilter()) {

                        mListener.onAllShipmentsFilterClicked(dateFrom, dateTo, selectedCityName, selectedCity);
                        dismiss();
                    }
                }
            }
        });

        relclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }



    /**
     * Returns false and shows a toast while either date still holds the "-" placeholder. The start
     * date is checked first.
     */
    private boolean checkDates(){

        if(dateFrom.equals("-") || dateFrom == null){
            CommonUtil.showToast("Please select starting date");
            return false;
        }

        if(dateTo.equals("-") || dateTo == null){
            CommonUtil.showToast("Please select ending date");
            return false;
        }

        return true;
    }

    /**
     * Reverses the three dash-separated parts, turning dd-MM-yyyy into yyyy-MM-dd. The input must
     * have at least three parts, or the index throws.
     */
    String stringFormater(String d){

        String arr[] = d.split("-");

        return arr[2]+"-"+arr[1]+"-"+arr[0];

    }

    /**
     * Joins each date with its time into "yyyy-MM-dd HH:mm:ss" and parses both strings. It returns
     * true only when the start is strictly earlier than the end. If parsing throws, the stack
     * trace is printed and it still returns true.
     */
    private boolean validateDateFilter() {

        String StartingDate = stringFormater(dateFrom) + " " + timeFrom;
        String EndingDate = stringFormater(dateTo) + " " + timeTo;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date date1 = sdf.parse(StartingDate);
            Date date2 = sdf.parse(EndingDate);

            if (date1.after(date2)) {
                CommonUtil.showToast("Starting date must be greater than Ending date");
                return false;
            }
            if (date1.before(date2)) {
            }
            // Equal moments are rejected. This happens, for example, when both dates are the same
            // day and both times are left at midnight.
            if (date1.equals(date2)) {
                CommonUtil.showToast("Starting date must not equal than Ending date or time");
                return false;
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        return true;
    }
}
