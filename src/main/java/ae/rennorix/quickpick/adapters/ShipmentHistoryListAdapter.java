/*
 * Renders a shipment's tracking history as a timeline, one row per ShipmentTrackingDetailModel
 * taken from the ShipmentViewModel given to the constructor. getItemViewType labels each position
 * FIRST, MIDDLE or LAST, and onCreateViewHolder inflates the matching item_*_history_shipment
 * layout. onBindViewHolder then fills the status name and a date-time line built from the entry's
 * createdOn string. That string is read twice: GetTimeFormat splits out hours and minutes, and a
 * SimpleDateFormat turns the whole value into a Date for GetFullFormat's long date.
 */
package ae.rennorix.quickpick.adapters;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentTrackingDetailModel;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentViewModel;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ShipmentHistoryListAdapter extends RecyclerView.Adapter<ShipmentHistoryListAdapter.HistoryListViewHolder> {

    /**
     * These are view type ids. Their values only need to differ from one another and match the
     * switch cases in onCreateViewHolder and onBindViewHolder.
     */
    private static final int MIDDLE = 0;
    private static final int FIRST = 1;
    private static final int LAST = 2;
    Context context;
    /**
     * May be null if the model has no tracking list; getItemCount then reports 0, so no row is
     * ever created or bound.
     */
    public List<ShipmentTrackingDetailModel> listFiltered;

    public ShipmentHistoryListAdapter(Context context, ShipmentViewModel listing) {

        this.context = context;
        listFiltered = listing.getShipmentTracking();

    }

    @Override
    public HistoryListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = null;
        HistoryListViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Each view type picks one layout, but all three use the same holder, so every layout is
        // searched for both tvStatusName and tvCreatedAtDate.
        switch (viewType) {
            case MIDDLE:
                viewHolder = getViewHolder(viewGroup, inflater);
                break;
            case FIRST:
                v = inflater.inflate(R.layout.item_first_history_shipment, viewGroup, false);
                viewHolder = new HistoryListViewHolder(v);
                break;
            case LAST:
                v = inflater.inflate(R.layout.item_last_history_shipment, viewGroup, false);
                viewHolder = new HistoryListViewHolder(v);
                break;
        }
        // getItemViewType returns only the three constants, so one case always assigns viewHolder
        // before it is returned.
        return viewHolder;
    }

    private HistoryListViewHolder getViewHolder(ViewGroup viewGroup, LayoutInflater inflater) {
        HistoryListViewHolder viewHolder;
        View v = inflater.inflate(R.layout.item_middle_history_shipment, viewGroup, false);
        viewHolder = new HistoryListViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HistoryListViewHolder holder, int position) {

        // Uses the same position-based rule that chose the layout when the holder was created.
        int vt = getItemViewType(position);

        // All three cases run identical steps; the view type only determined which layout the
        // holder carries.
        switch (vt) {
            case MIDDLE:

                // The outer catch absorbs failures such as a createdOn with no 'T', or a missing
                // view in the layout; the date line is cleared first, so it stays blank for this bind.
                try {
                    holder.tvStatusName.setText(listFiltered.get(position).getTrackingStatus_Name() + "");
                    holder.tvCreatedAtDate.setText("");

                    // For a value whose part after 'T' is 14:35:12.345, this gives 14:35:00.
                    String time = GetTimeFormat(listFiltered.get(position).getCreatedOn());
                    String fulldatae = listFiltered.get(position).getCreatedOn();

                    // Defaults to the current time, so an unparsable value shows today's long date
                    // beside the time taken from the string.
                    Date d = new Date();
                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);

                    try {
                        d = inputFormat.parse(fulldatae);

                    } catch (ParseException e) {

                        e.printStackTrace();

                    }
                    String fd = GetFullFormat(d);

                    // fd already ends in three spaces, which separate the long date from the time,
                    // giving the long date, three spaces, then for example 14:35:00.
                    holder.tvCreatedAtDate.setText(fd + time);

                } catch (Exception ex) {

                    ex.printStackTrace();

                }
                break;
            case FIRST:
                try {

                    holder.tvStatusName.setText(listFiltered.get(position).getTrackingStatus_Name() + "");
                    holder.tvCreatedAtDate.setText("");

                    String time = GetTimeFormat(listFiltered.get(position).getCreatedOn());
                    String fulldatae = listFiltered.get(position).getCreatedOn();

                    Date d = new Date();
                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);

                    try {
                        d = inputFormat.parse(fulldatae);

                    } catch (ParseException e) {

                        e.printStackTrace();

                    }
                    String fd = GetFullFormat(d);

                    holder.tvCreatedAtDate.setText(fd + time);

                } catch (Exception ex) {

                    ex.printStackTrace();
                }
                break;
            case LAST:
                try {
                    holder.tvStatusName.setText(listFiltered.get(position).getTrackingStatus_Name() + "");
                    holder.tvCreatedAtDate.setText("");

                    String time = GetTimeFormat(listFiltered.get(position).getCreatedOn());
                    String fulldatae = listFiltered.get(position).getCreatedOn();

                    Date d = new Date();
                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);

                    try {
                        d = inputFormat.parse(fulldatae);

                    } catch (ParseException e) {

                        e.printStackTrace();

                    }
                    String fd = GetFullFormat(d);

                    holder.tvCreatedAtDate.setText(fd + time);

                } catch (Exception ex) {

                    ex.printStackTrace();
                }
                break;

        }
    }

    /**
     * Reorders the dash-separated fields of the part before 'T', so year-month-day becomes
     * day/month/year. A part with fewer than three fields makes spl[2] throw.
     */
    private String GetDateFormat(String dateTimeD) {
        String date = dateTimeD.split("T")[0];
        String[] spl = date.split("\\-");
        return spl[2] + "/" + spl[1] + "/" + spl[0];
    }

    /**
     * Keeps hours and minutes from the part after the first 'T' and always writes the seconds as
     * 00. A value with no 'T' makes index 1 throw ArrayIndexOutOfBoundsException.
     */
    private String GetTimeFormat(String timeT) {
        String time = timeT.split("T")[1];


        String[] spl = time.split("\\:");
        return spl[0] + ":" + spl[1] + ":00";
    }

    /**
     * Uses the device locale and time zone for names and fields, and ends the text with three
     * spaces so that appended time stays apart.
     */
    String GetFullFormat(Date date) {

        String dayOfTheWeek = (String) DateFormat.format("EEEE", date); // Thursday
        String day = (String) DateFormat.format("dd", date); // 20
        String monthString = (String) DateFormat.format("MMM", date); // Jun
        String year = (String) DateFormat.format("yyyy", date); // 2013

        String fullDate = dayOfTheWeek + ", " + monthString + " " + day + ", " + year + "   ";

        return fullDate;
    }

    @Override
    public int getItemCount() {
        return listFiltered != null ? listFiltered.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // A single entry gets the LAST layout, not FIRST. For size 4: position 0 is FIRST, 1 and 2
        // are MIDDLE, and 3 is LAST. For size 2: 0 is FIRST and 1 is LAST.
        if (listFiltered.size() == 1) {
            return LAST;
        } else if (position != listFiltered.size() - 1 && position == 0) {
            return FIRST;
        } else if (position == listFiltered.size() - 1 && position != 0) {
            return LAST;
        } else {
            return MIDDLE;
        }
    }

    public class HistoryListViewHolder extends RecyclerView.ViewHolder {

        public TextView tvStatusName, tvCreatedAtDate;

        public HistoryListViewHolder(View itemView) {
            super(itemView);
            tvStatusName = itemView.findViewById(R.id.tvStatusName);
            tvCreatedAtDate = itemView.findViewById(R.id.tvCreatedAtDate);
        }

    }
}
