/*
 * Shows per-station stock for each product: the station, SKU and title, plus counts for incoming,
 * scheduled, available, in-transit and damaged stock. Filtering by SKU or title always searches
 * the full list in placeelist. It swaps only the displayed list placesListFilter, which binding
 * and getItemCount read.
 */
package ae.rennorix.quickpick.adapters.inventory;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.models.Inventory.InventaryModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class InventaryAdapter extends RecyclerView.Adapter<InventaryAdapter.InvoicesViewHolder>
        implements Filterable {
    /**
     * placesListFilter is the list shown by position, and placeelist is the unfiltered source.
     * Both point at the caller's list until the first filter result arrives.
     */
    List<InventaryModel> placesListFilter, placeelist = new ArrayList<>();
    Context context;


    public InventaryAdapter(Context context, List<InventaryModel> placeelist) {
        placesListFilter = new ArrayList<>();
        // The context is needed in onBindViewHolder to read label strings, so it must not be null.
        this.context = context;
        this.placeelist = placeelist;
        this.placesListFilter = placeelist;


    }


    class InvoicesViewHolder extends RecyclerView.ViewHolder {

        public TextView stationname, sku, productname, incomming, Schedule, available, intansit, damage;


        public InvoicesViewHolder(@NonNull View v) {
            super(v);
            stationname = v.findViewById(R.id.stationname);
            sku = v.findViewById(R.id.skuinventory);
            productname = v.findViewById(R.id.productname);
            incomming = v.findViewById(R.id.incomming);
            Schedule = v.findViewById(R.id.Schedule);
            available = v.findViewById(R.id.available);
            intansit = v.findViewById(R.id.intansit);
            damage = v.findViewById(R.id.damage);

        }
    }

    @NonNull
    @Override
    public InvoicesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inventary_item, parent, false);
        return new InvoicesViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final InvoicesViewHolder holder, final int position) {

        // Position refers to the displayed, possibly filtered, list.
        final InventaryModel model = placesListFilter.get(position);
        // An exception here is printed and ends binding at that field, so later views in the row
        // keep their earlier text.
        try {

            holder.stationname.setText("" + model.getStationName());

            holder.sku.setText("" + model.getSku());

            holder.productname.setText("" + model.getTitle());
            holder.incomming.setText("" + model.getQuantityInComing());

            holder.Schedule.setText("" + model.getQuantitySchedule());

            // The available and in-transit counts are prefixed with a localized label and " : ".
            // An available count of 5 shows as the label followed by " : 5", while the other
            // counts show bare.
            holder.available.setText(context.getResources().getString(R.string.available) + " : " + model.getQuantityAvailable());
            holder.intansit.setText(context.getResources().getString(R.string.intransit) + " : " + model.getTotalInTransitCount());
            holder.damage.setText("" + model.getQuantityDamage());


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
            List<InventaryModel> filteredList = new ArrayList<>();

            // An empty or null query restores the whole list.
            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(placeelist);
            } else {
                String filterPattern = charSequence.toString().toLowerCase();


                for (InventaryModel item : placeelist) {
                    // Matching is a case-insensitive substring test on SKU or title. The title is
                    // checked only when the SKU does not match.
                    if (item.getSku().toLowerCase()
                            .contains(filterPattern)
                            || item.getTitle().toLowerCase()
                            .contains(filterPattern)

                    ) {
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
            // Copy the results into a new list so placeelist is never changed, then redraw every
            // row.
            placesListFilter = new ArrayList<>();
            placesListFilter.addAll((List<InventaryModel>) results.values);
            notifyDataSetChanged();
        }


    };


}
