/*
 * Turns PickupRequestModel entries into pickup_request_view rows showing a long-form pickup date
 * and the pickup time exactly as stored. The stored date string is parsed with the pattern
 * yyyy-MM-dd'T'HH:mm:ss and handed to GetFullFormat. GetFullFormat builds the weekday name, the
 * short month, the two-digit day and the four-digit year, followed by three spaces. If parsing
 * fails, the row shows the current date instead.
 */
package ae.rennorix.quickpick.adapters;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.models.PickupRequestModel;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PickupRequestAdapter extends RecyclerView.Adapter<PickupRequestAdapter.RequestViewHolder> {

    private List<PickupRequestModel> requestList = Collections.emptyList();

    private Context context;

    public PickupRequestAdapter(Context context, List<PickupRequestModel> requestList) {

        this.requestList = requestList;
        this.context = context;

    }

    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pickup_request_view, parent, false);
        return new RequestViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RequestViewHolder holder, int position) {

        String pickupDate = requestList.get(position).getPickupDate();

        // Starts as the current time so that a pickup date that fails to parse still leaves
        // GetFullFormat a value, and the row shows today rather than failing.
        Date d = new Date();
        // Locale.ENGLISH keeps pattern parsing independent of the device language. parse reads
        // from the start of the text and ignores anything after the seconds, such as a fraction.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);

        try {
            d = inputFormat.parse(pickupDate);

        } catch (ParseException e) {

            e.printStackTrace();

        }

       String fd = GetFullFormat(d);


        holder.date.setText(fd + "");

        // The time text is shown unparsed, exactly as the model holds it.
        holder.time.setText(requestList.get(position).getPickupTime());


    }

    /**
     * android.text.format.DateFormat uses the device locale and time zone, so weekday and month
     * names follow the user's language even though parsing used English.
     */
    String GetFullFormat(Date date) {

        String dayOfTheWeek = (String) DateFormat.format("EEEE", date); // Thursday
        String day = (String) DateFormat.format("dd", date); // 20
        String monthString = (String) DateFormat.format("MMM", date); // Jun
        String year = (String) DateFormat.format("yyyy", date); // 2013

        // Pieces are joined as weekday, comma, month, day, comma, year, and the result always ends
        // with three spaces.
        String fullDate = dayOfTheWeek + ", " + monthString + " " + day + ", " + year + "   ";

        return fullDate;
    }

    @Override
    public int getItemCount() {
        return requestList.size();
    }


    class RequestViewHolder extends RecyclerView.ViewHolder {

        public TextView date, time, tvPickupStatus;

        public RequestViewHolder(View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.tvPickupDate);

            time = itemView.findViewById(R.id.tvPickupTime);

            tvPickupStatus = itemView.findViewById(R.id.tvPickupStatus);

        }
    }
}
