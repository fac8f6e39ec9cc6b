/*
 * Shows tracking statuses as a checkable, searchable list and reports the current multi-selection
 * to a listener. Each checkbox toggle updates the item's check flag, adds or removes its status ID
 * in selectedproducts, rebuilds a comma-separated ID string and passes it to the listener.
 * Filtering only changes which items are shown. The item objects, their flags and selectedproducts
 * persist, so selections survive a search.
 */
package ae.rennorix.quickpick.adapters.inventory;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.Inventory.InventarySalesActivity;
import ae.rennorix.quickpick.listeners.Inventory.SelectionStatusDialogueListner;
import ae.rennorix.quickpick.models.TrackingStatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AdapterDialogueStatus extends RecyclerView.Adapter<AdapterDialogueStatus.InvoicesViewHolder>
        implements Filterable {
    Switch switchgift;
    /**
     * placesListFilter is the list the RecyclerView shows and indexes by position, and placeelist
     * is the full source for filtering. The constructor points both at the caller's list until the
     * first filter result replaces placesListFilter.
     */
    List<TrackingStatus> placesListFilter, placeelist = new ArrayList<>();
    Context context;
    /**
     * Checked status IDs in the order they were ticked, without duplicates. This order is the
     * order of the IDs in the string sent to the listener.
     */
    ArrayList<Integer> selectedproducts;
    SelectionStatusDialogueListner selectionStatusDialogueListner;

    /**
     * The activity is stored as the selection listener, so it must implement
     * SelectionStatusDialogueListner; every toggle calls back into it.
     */
    public AdapterDialogueStatus(Context context, List<TrackingStatus> placeelist,
                                 InventarySalesActivity selectionStatusDialogueListner) {
        placesListFilter = new ArrayList<>();
        this.context = context;
        this.selectionStatusDialogueListner = selectionStatusDialogueListner;
        this.placeelist = placeelist;
        this.placesListFilter = placeelist;
        selectedproducts = new ArrayList<>();

    }


    class InvoicesViewHolder extends RecyclerView.ViewHolder {

        public TextView txtststus;
        CheckBox checkstatus;


        public InvoicesViewHolder(@NonNull View v) {
            super(v);
            txtststus = v.findViewById(R.id.txtststus);
            checkstatus = v.findViewById(R.id.checkstatus);

        }
    }

    @NonNull
    @Override
    public InvoicesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.products_item_status, parent, false);
        return new InvoicesViewHolder(view);

    }


    @Override
    public void onBindViewHolder(@NonNull final InvoicesViewHolder holder, final int position) {

        final TrackingStatus model = placesListFilter.get(position);

        // Detach the old listener first, because a recycled holder still carries the listener
        // bound to its previous item and setChecked would fire it and change that item's
        // selection.
        holder.checkstatus.setOnCheckedChangeListener(null);

        holder.checkstatus.setChecked(model.isIscheck());
        holder.checkstatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    // Sets the flag on the shared item object, which placeelist also holds, so the
                    // tick is restored when the row is rebound or reappears after filtering.
                    placesListFilter.get(holder.getAdapterPosition()).setIscheck(isChecked);

                    if (!selectedproducts.contains(model.getTrackingStatusID())) {
                        selectedproducts.add(model.getTrackingStatusID());
                    }

                } else {

                    placesListFilter.get(holder.getAdapterPosition()).setIscheck(isChecked);

                    // The add path never stores an ID twice, so at most one entry matches and
                    // removing it inside this forward loop skips no second match.
                    for (int i = 0; i < selectedproducts.size(); i++) {
                        if (selectedproducts.get(i).equals(model.getTrackingStatusID())) {
                            selectedproducts.remove(i);
                        }
                    }
                }

                // comma-separated list of the selected status ids
                StringBuilder builder = new StringBuilder();

                // For selected IDs [3, 12] the builder yields "3,12"; with none selected it stays
                // empty.
                if (selectedproducts.size() > 0) {
                    for (int i = 0; i < selectedproducts.size(); i++) {
                        if (i == 0) {
                            builder.append(selectedproducts.get(i));
                        } else {
                            builder.append("," + String.valueOf(selectedproducts.get(i)));
                        }

                    }
                }


                // The second argument is the string's character length, not the ID count: "3,12"
                // gives 4. Unchecking the last box sends ("", 0).
                selectionStatusDialogueListner.onselectedMultipleStatus(builder.toString(),
                        builder.length());

            }
        });


        try {
            // Concatenating with "" turns any value into text, and a null status shows as "null".
            holder.txtststus.setText("" + model.getTrackingStatus());

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }


    }


    @Override
    public int getItemCount() {
        return placesListFilter.size();
    }

    @Override
    public Filter getFilter() {
        return exampleFilter;
    }

    private Filter exampleFilter = new Filter() {


        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<TrackingStatus> filteredList = new ArrayList<>();

            // A null or empty query restores every item from placeelist.
            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(placeelist);
            } else {
                String filterPattern = charSequence.toString().toLowerCase();


                for (TrackingStatus item : placeelist) {
                    if (item.getTrackingStatus() != null && item.getTrackingStatus().toLowerCase()
                            .contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;


        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Copying into a new list keeps later filters from touching placeelist.
            // notifyDataSetChanged then rebinds every row, restoring each checkbox from its item's
            // flag.
            placesListFilter = new ArrayList<>();
            placesListFilter.addAll((List<TrackingStatus>) results.values);
            notifyDataSetChanged();
        }


    };


}
