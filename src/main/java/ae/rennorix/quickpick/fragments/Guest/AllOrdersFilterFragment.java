/*
 * A bottom sheet that collects a start date and an end date, each with a time, and passes the two
 * dates to the host's filter listener. Each select button opens a date picker and then a time
 * picker. Choosing a date stores it as day-month-year, resets the time to midnight and opens the
 * time picker. The filter button first checks that both dates were chosen, then builds full
 * timestamps and requires the start to be strictly before the end before calling the listener and
 * closing. The host activity must implement OnAllOrdersFilterClickListener, or attaching fails.
 */
package ae.rennorix.quickpick.fragments.Guest;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.listeners.Guest.OnAllOrdersFilterClickListener;
import ae.rennorix.quickpick.utils.CommonUtil;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AllOrdersFilterFragment extends BottomSheetDialogFragment {

    EditText etStartDate, etEndDate, etStartTime, etEndTime;
    Button btnStart, btnEnd, btnFilter;
    /**
     * "-" marks a date not yet chosen, and checkDates tests for it. Times default to midnight in
     * HH:mm:ss, so the parse in validateDateFilter still works if the time picker is dismissed.
     */
    String dateFrom = "-";
    String timeFrom = "00:00:00";
    String dateTo = "-";
    String timeTo = "00:00:00";

    ImageView relclose;

    boolean isFiltering = false;

    private OnAllOrdersFilterClickListener mListener;

    Calendar dateTimeFilter;

    public static AllOrdersFilterFragment newInstance() {
        AllOrdersFilterFragment fragment = new AllOrdersFilterFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_allorders_filter, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        InitUI(view);
    }

    /**
     * Throws a RuntimeException when the host does not implement the listener, so the sheet can
     * only attach to an activity that will receive the result. onDetach clears the reference
     * again.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnAllOrdersFilterClickListener) {
            mListener = (OnAllOrdersFilterClickListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ItemClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Must run after the view exists, which is why onViewCreated calls it. It wires both pickers,
     * the filter check and the close icon.
     */
    private void InitUI(View v) {

        etStartDate = (EditText) v.findViewById(R.id.etStartDate);
        etStartTime = (EditText) v.findViewById(R.id.etStartTime);

        etEndDate = (EditText) v.findViewById(R.id.etEndDate);
        relclose = v.findViewById(R.id.relclose);
        etEndTime = (EditText) v.findViewById(R.id.etEndTime);

        btnStart = (Button) v.findViewById(R.id.btnSelectStart);
        btnEnd = (Button) v.findViewById(R.id.btnSelectEnd);
        btnFilter = v.findViewById(R.id.btnSearchFilter);

        // The fields are display-only. Their values come only from the pickers, so the text always
        // has the format that stringFormater and the parser expect.
        etStartDate.setEnabled(false);
        etStartTime.setEnabled(false);
        etEndDate.setEnabled(false);
        etEndTime.setEnabled(false);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pickers open on the current date and time.
                final Calendar c = Calendar.getInstance();

                dateTimeFilter = Calendar.getInstance();

                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                        dateTimeFilter.set(year, monthOfYear, dayOfMonth);
                        // DatePicker months start at 0, so 1 is added, and day and month are
                        // zero-padded to two digits. Day 5 with monthOfYear 2 gives "05-03-"
                        // followed by the year.
                        int newMonth = monthOfYear + 1;
                        String dayTemp = dayOfMonth < 10 ? ("0" + dayOfMonth) : ("" + dayOfMonth);
                        String monthTemp = newMonth < 10 ? ("0" + newMonth) : ("" + newMonth);
                        dateFrom = dayTemp + "-" + monthTemp + "-" + year;
                        etStartDate.setText("" + dateFrom);

                        // The time is reset so that a time from an earlier pick is not combined
                        // with the new date if the time picker is cancelled.
                        timeFrom = "00:00:00";
                        etStartTime.setText("" + timeFrom);

                        TimePickerDialog piker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hour, int minute) {
                                dateTimeFilter.set(Calendar.HOUR_OF_DAY, hour);
                                dateTimeFilter.set(Calendar.MINUTE, minute);
                                String hours1 = "" + hour;
                                String mins1 = "" + minute;
                                // The hour arrives as 0 to 23 and is kept in 24-hour form for
                                // parsing; the suffix only goes into the displayed text. Hour 14
                                // and minute 5 give timeFrom "14:05:00" and show "14:05:00 PM".
                                String timeSuffix = hour >= 12 ? "PM" : "AM";

                                if (hour < 10) {
                                    hours1 = "0" + hour;
                                }

                                if (minute < 10) {
                                    mins1 = "0" + minute;
                                }
                                timeFrom = hours1 + ":" + mins1 + ":00";
                                etStartTime.setText(timeFrom + " " + timeSuffix);

                            }
                        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);
                        piker.show();

                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        // Follows the same flow as the start button but writes dateTo and timeTo.
        btnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();

                dateTimeFilter = Calendar.getInstance();

                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        dateTimeFilter.set(year, monthOfYear, dayOfMonth);
                        int newMonth = monthOfYear + 1;
                        String dayTemp = dayOfMonth < 10 ? ("0" + dayOfMonth) : ("" + dayOfMonth);
                        String monthTemp = newMonth < 10 ? ("0" + newMonth) : ("" + newMonth);
                        dateTo = dayTemp + "-" + monthTemp + "-" + year;
                        etEndDate.setText("" + dateTo);

                        timeTo = "00:00:00";
                        etEndTime.setText("" + timeTo);

                        TimePickerDialog piker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hour, int minute) {
                                dateTimeFilter.set(Calendar.HOUR_OF_DAY, hour);
                                dateTimeFilter.set(Calendar.MINUTE, minute);
                                String hours1 = "" + hour;
                                String mins1 = "" + minute;
                                String timeSuffix = hour >= 12 ? "PM" : "AM";

                                if (hour < 10) {
                                    hours1 = "0" + hour;
                                }

                                if (minute < 10) {
                                    mins1 = "0" + minute;
                                }
                                timeTo = hours1 + ":" + mins1 + ":00";
                                etEndTime.setText(timeTo + " " + timeSuffix);

                            }
                        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);
                        piker.show();

                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dates must be chosen before they are compared. Only the date strings reach
                // the listener; the times are used solely for the ordering check.
                if (checkDates()) {

                    boolean validate = validateDateFilter();
                    if (validate) {
                        mListener.onAllOrdersFilterClicked(dateFrom, dateTo);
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
     * Splits day-month-year on "-" and rejoins the parts in reverse order, giving year-month-day
     * to match the yyyy-MM-dd pattern. Input with fewer than two dashes throws
     * ArrayIndexOutOfBoundsException.
     */
    String stringFormater(String date) {

        String[] split = date.split("-");
        String newStr = split[2] + "-" + split[1] + "-" + split[0];

        return newStr;
    }

    private boolean validateDateFilter() {

        // The chosen time is appended so that two equal dates with different times can still be
        // ordered.
        String strStart = stringFormater(dateFrom) + " " + timeFrom;
        String strEnd = stringFormater(dateTo) + " " + timeTo;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

            Date datestart = sdf.parse(strStart);
            Date dateend = sdf.parse(strEnd);
            // A start after the end, or equal to it, shows a toast and returns false. Only a
            // strictly earlier start returns true. A ParseException is printed, and the method
            // falls through to return true.
            if (datestart.after(dateend)) {
                CommonUtil.showToast("Starting date must be greater than Ending date");
                return false;
            } else if (datestart.before(dateend)) {
                return true;
            } else if (datestart.equals(dateend)) {
                CommonUtil.showToast("Starting date must not equal than Ending date or time");
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return true;
    }

}
