/*
 * Lists inventory sale records and filters them by text. Each row shows the shipper, station,
 * product title, SKU, tracking number and status, driver, fulfilment status, quantity, discount
 * and cost of goods. The filter always searches the full list in placeelist. It replaces only the
 * displayed list placesListFilter, which onBindViewHolder and getItemCount read.
 */
package ae.rennorix.quickpick.adapters.inventory;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.models.Inventory.ModelInventarySale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AdapterInventarySales extends RecyclerView.Adapter<AdapterInventarySales.InvoicesViewHolder>
        implements Filterable {
    Switch switchgift;
    /**
     * Both fields point at the caller's list after construction. The first published filter result
     * gives placesListFilter its own list, while placeelist stays the full source.
     */
    List<ModelInventarySale> placesListFilter, placeelist = new ArrayList<>();
    Context context;


    public AdapterInventarySales(Context context, List<ModelInventarySale> placeelist) {
        placesListFilter = new ArrayList<>();
        this.context = context;
        this.placeelist = placeelist;
        this.placesListFilter = placeelist;


    }


    class InvoicesViewHolder extends RecyclerView.ViewHolder {

        public TextView shippernameI, statnameI, titleI, skuI, tracknumberI,
                drivernameI, fullfilledStatusI, trackststusI, OrderQuantityI, discI, costsofgoodsI;

        CardView cardproduct;

        public InvoicesViewHolder(@NonNull View v) {
            super(v);
            shippernameI = v.findViewById(R.id.shippernameI);
            statnameI = v.findViewById(R.id.statnameI);
            titleI = v.findViewById(R.id.titleI);
            skuI = v.findViewById(R.id.skuI);
            tracknumberI = v.findViewById(R.id.tracknumberI);
            drivernameI = v.findViewById(R.id.drivernameI);
            fullfilledStatusI = v.findViewById(R.id.fullfilledStatusI);
            trackststusI = v.findViewById(R.id.trackststusI);
            OrderQuantityI = v.findViewById(R.id.OrderQuantityI);
            discI = v.findViewById(R.id.discI);
            costsofgoodsI = v.findViewById(R.id.costsofgoodsI);

        }
    }

    @NonNull
    @Override
    public InvoicesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inventary_sale_item, parent, false);
        return new InvoicesViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final InvoicesViewHolder holder, final int position) {

        // Position indexes the displayed list, so after a filter it follows the filtered order,
        // not the original one.
        final ModelInventarySale model = placesListFilter.get(position);
        // An exception while filling the views is printed and ends binding at that field. The
        // remaining views of this row keep the text they showed for their previous item.
        try {

            // shipper name, station , product name

            holder.shippernameI.setText("" + model.getShipperName());

            holder.statnameI.setText("" + model.getStationName());
            holder.titleI.setText("" + model.getTitle());
            holder.skuI.setText("" + model.getSku());
            holder.tracknumberI.setText("" + model.getTracking_No());
            holder.trackststusI.setText("" + model.getTrackingStatus());

            holder.drivernameI.setText("" + model.getDriverName());
            holder.fullfilledStatusI.setText("" + model.getFulfilmentStatus());
            holder.OrderQuantityI.setText("" + model.getQuantity());
            holder.discI.setText("" + model.getDiscount());

            holder.costsofgoodsI.setText("" + model.getCostOfGoods());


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
            List<ModelInventarySale> filteredList = new ArrayList<>();

            // An empty or null query brings back every record.
            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(placeelist);
            } else {
                String filterPattern = charSequence.toString().toLowerCase();


                for (ModelInventarySale item : placeelist) {
                    // A record matches when the lowercased query occurs in its SKU, driver name,
                    // title, shipper name or station name. The checks stop at the first hit, so
                    // for query "AB" a SKU of "xab-1" matches and the other fields are not
                    // examined.
                    if (item.getSku().toLowerCase()
                            .contains(filterPattern)
                            || item.getDriverName().toLowerCase()
                            .contains(filterPattern)

                            || item.getTitle().toLowerCase()
                            .contains(filterPattern)

                            || item.getShipperName().toLowerCase()
                            .contains(filterPattern)

                            || item.getStationName().toLowerCase()
                            .contains(filterPattern)

                    ) {
                        filteredList.add(item);
                    }
                }
            }
            // The list travels in FilterResults because performFiltering runs off the main thread
            // and publishResults applies it on the main thread.
            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;


        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A fresh list keeps the shown rows from aliasing placeelist. notifyDataSetChanged
            // redraws all rows because any position may have changed.
            placesListFilter = new ArrayList<>();
            placesListFilter.addAll((List<ModelInventarySale>) results.values);
            notifyDataSetChanged();
        }


    };


}
