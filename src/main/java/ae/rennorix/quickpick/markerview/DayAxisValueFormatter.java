package ae.rennorix.quickpick.markerview;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Turns a bar's x value into its day, e.g. "05 Mar". GuestAccountsActivity gives the bar of
 * 1 January + n days the x value n - 1 + offset, the offset being 2 in a leap year and 3
 * otherwise.
 */
public class DayAxisValueFormatter extends ValueFormatter {

    private final SimpleDateFormat format = new SimpleDateFormat("dd MMM", Locale.ENGLISH);

    public DayAxisValueFormatter(BarChart chart) {
    }

    @Override
    public String getFormattedValue(float value) {
        Calendar today = Calendar.getInstance();
        Calendar day = dayOf(today.get(Calendar.YEAR), value);
        // The x value does not say the year; a day still to come belongs to a window that
        // started last year.
        if (day.after(today)) {
            day = dayOf(today.get(Calendar.YEAR) - 1, value);
        }
        return format.format(day.getTime());
    }

    private Calendar dayOf(int year, float x) {
        Calendar c = new GregorianCalendar(year, Calendar.JANUARY, 1);
        int offset = c.getActualMaximum(Calendar.DAY_OF_YEAR) > 365 ? 2 : 3;
        c.add(Calendar.DAY_OF_YEAR, Math.round(x) + 1 - offset);
        return c;
    }
}
