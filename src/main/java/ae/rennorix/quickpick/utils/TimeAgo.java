/*
 * Turns a past Date into a relative label (just now, minutes, hours, days or weeks ago), switching
 * to a clock time within a day and to a plain date beyond about three and a half weeks. The
 * reference instant is taken once in the constructor, so a reused instance keeps measuring against
 * its creation time. locale and with return this for chaining before getTimeAgo or parcNaderDate
 * is called.
 */
package ae.rennorix.quickpick.utils;

import ae.rennorix.quickpick.R;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Class TimeAgo
 * Time related operations
 */
public class TimeAgo {
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
    private static final int WEEKS_MILLIS = 7 * DAY_MILLIS;
    private static final int MONTHS_MILLIS = 4 * WEEKS_MILLIS;
    Context context;
    String timeFromData,pastDate;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH);
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
    DateFormat timeFormat = new SimpleDateFormat("h:mm aa",Locale.ENGLISH);
    String sDateTimeNow;
    Date dateTimeNow;

    public TimeAgo() {
        // Formatting and reparsing with the seconds pattern drops the milliseconds, so now is
        // truncated to the whole second.
        sDateTimeNow = simpleDateFormat.format(new Date());
        try {
            dateTimeNow = simpleDateFormat.parse(sDateTimeNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
   /**
    * Setting a context makes getTimeAgo build labels from string resources instead of the fixed
    * English text.
    */
   public TimeAgo locale(Context context){
       this.context = context;
       return this;
   }
   /**
    * Splits the pattern at spaces: the first part becomes the date format used for old values and
    * the second the clock format used within a day, so the pattern must contain a space or the
    * index 1 lookup throws. The derived formats carry no explicit locale, unlike the English
    * defaults.
    */
   public TimeAgo with(SimpleDateFormat simpleDateFormat){
        this.simpleDateFormat = simpleDateFormat;
        this.dateFormat = new SimpleDateFormat(simpleDateFormat.toPattern().split(" ")[0]);
        this.timeFormat = new SimpleDateFormat(simpleDateFormat.toPattern().split(" ")[1]);
       return this;
   }

    /**
     * Gets the time in the form of "2 hours ago"
     */
    public String parcNaderDate(String strDate) {
        String timeAgo = "";
        // Expects year-month-day, a literal T, then hours and minutes; parse reads from the start
        // and ignores any trailing seconds or zone text, interpreting the value in the default
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ENGLISH);
        try {
            Date date = simpleDateFormat.parse(strDate);
            timeAgo = getTimeAgo(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Unparseable input returns the empty string rather than throwing.
        return timeAgo;
    }


    public String getTimeAgo(Date strDate) {
        long time = strDate.getTime();

        long now = dateTimeNow.getTime();
        // A future date gives a negative difference and therefore falls into the just now case.
        long diff = now - time;

        if (context == null) {
            if (diff < MINUTE_MILLIS) {
                return "just now";
            } else if (diff < 2 * MINUTE_MILLIS) {
                return "a minute ago";
            } else if (diff < 50 * MINUTE_MILLIS) {
                // Integer division floors: a difference of 125,000 ms gives 2 minutes ago.
                return diff / MINUTE_MILLIS + " minutes ago";
            } else if (diff < 90 * MINUTE_MILLIS) {
                return "an hour ago";
            } else if (diff < 24 * HOUR_MILLIS) {
                // Between 90 minutes and 24 hours the label is the time of day in timeFormat, such
                // as 3:05 PM with the default pattern.
                timeFromData = timeFormat.format(strDate);
                return timeFromData;
            } else if (diff < 48 * HOUR_MILLIS) {
                return "yesterday";
            } else if (diff < 7 * DAY_MILLIS) {
                return diff / DAY_MILLIS + " days ago";
            }  else if (diff < 14 * DAY_MILLIS) {
                return diff / WEEKS_MILLIS + " week ago";
            } else if (diff < 3.5 * WEEKS_MILLIS) {
                // Only 14 to 24.5 days reach here, so the floored week count is 2 or 3, e.g. 22
                // days gives 3.
                return diff / WEEKS_MILLIS + " weeks ago";
            } else {
                pastDate = dateFormat.format(strDate);
                return pastDate;
            }

        }else{
            // Same thresholds as above; numbers are concatenated directly before the resource
            // text, so any separating space must be part of the string resource.
            if (diff < MINUTE_MILLIS) {
                return context.getResources().getString(R.string.just_now);
            } else if (diff < 2 * MINUTE_MILLIS) {
                return context.getResources().getString(R.string.a_min_ago);
            } else if (diff < 50 * MINUTE_MILLIS) {
                return diff / MINUTE_MILLIS + context.getString(R.string.mins_ago);
            } else if (diff < 90 * MINUTE_MILLIS) {
                return context.getString(R.string.a_hour_ago);
            } else if (diff < 24 * HOUR_MILLIS) {
                timeFromData = timeFormat.format(strDate);
                return timeFromData;
            } else if (diff < 48 * HOUR_MILLIS) {
                return context.getString(R.string.yesterday);
            } else if (diff < 7 * DAY_MILLIS) {
                return diff / DAY_MILLIS + context.getString(R.string.days_ago);
            }  else if (diff < 14 * DAY_MILLIS) {
                return diff / WEEKS_MILLIS + context.getString(R.string.week_ago);
            } else if (diff < 3.5 * WEEKS_MILLIS) {
                return diff / WEEKS_MILLIS + context.getString(R.string.weeks_ago);
            } else {
                pastDate = dateFormat.format(strDate);
                return pastDate;
            }
        }
    }
}
