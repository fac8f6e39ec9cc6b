/*
 * Supplies a RecyclerView with one row per day count, inflating max_days_filter_layout for each
 * row and writing the number held at that position into its text view. The int array built by a
 * constructor fixes both the row count and the labels. The two-argument constructor numbers them
 * from 1, so a size of 3 shows 1, 2, 3. With a listener, a tapped row passes its number to it.
 */
package ae.rennorix.quickpick.adapters;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.fragments.Guest.BarChartFilterFragment;
import ae.rennorix.quickpick.listeners.Guest.MaxDaysSelectListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class MaxDaysFilterAdapter extends RecyclerView.Adapter<MaxDaysFilterAdapter.MaxDaysViewHolder> {

    private MaxDaysSelectListener maxDaysSelectListener;

    private int[] daysList;

    public MaxDaysFilterAdapter(int listSize, Context context, BarChartFilterFragment listener) {

        // The array length sets getItemCount; position i holds i + 1, as in the two-argument
        // constructor.
        daysList = new int[listSize];
        for (int i = 0; i < daysList.length; i++) {
            daysList[i] = i + 1;
        }
        maxDaysSelectListener = listener;

    }

    public MaxDaysFilterAdapter(int listSize, Context context) {
        daysList = new int[listSize];

        // Position i holds i + 1, so labels start at 1; a listSize of 0 gives an empty list.
        for (int i = 0; i < daysList.length; i++) {
            daysList[i] = i + 1;
        }
    }

    @Override
    public MaxDaysViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.max_days_filter_layout, parent, false);
        return new MaxDaysViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MaxDaysViewHolder holder, int position) {

        try {

            // Appending an empty string turns the int into text, because setText given a bare int
            // would treat it as a string resource id.
            holder.getTvMaxdaysItem().setText(daysList[position] + "");
            final int days = daysList[position];
            if (maxDaysSelectListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        maxDaysSelectListener.onMaxDaysSelected(days);
                    }
                });
            }

        } catch (Exception ex) {

            ex.printStackTrace();

        }

    }

    @Override
    public int getItemCount() {
        return daysList.length;
    }

    public class MaxDaysViewHolder extends RecyclerView.ViewHolder {

        TextView tvMaxdaysItem;

        public MaxDaysViewHolder(View itemView) {
            super(itemView);

            // The view is looked up once per holder, so each bind reuses it instead of searching
            // the layout again.
            tvMaxdaysItem = itemView.findViewById(R.id.tvMaxdaysItem);

        }

        public TextView getTvMaxdaysItem() {
            return tvMaxdaysItem;
        }
    }
}
