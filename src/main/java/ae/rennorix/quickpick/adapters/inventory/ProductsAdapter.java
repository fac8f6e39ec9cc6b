/*
 * Lists products with title, SKU, category, shipper and variant count, and narrows them by a text
 * search. The filter scans the full list in placeelist and replaces only placesListFilter, the
 * list that binding and getItemCount read. A search narrows the list each time from the full set,
 * not from the previous result.
 */
package ae.rennorix.quickpick.adapters.inventory;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.models.Inventory.GetAllProducts;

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

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.InvoicesViewHolder>
        implements Filterable {
    Switch switchgift;
    /**
     * Both fields share the caller's list after construction. placesListFilter gets its own list
     * once a filter result is published.
     */
    List<GetAllProducts> placesListFilter, placeelist = new ArrayList<>();
    Context context;


    public ProductsAdapter(Context context, List<GetAllProducts> placeelist) {
        placesListFilter = new ArrayList<>();
        this.context = context;
        this.placeelist = placeelist;
        this.placesListFilter = placeelist;


    }


    class InvoicesViewHolder extends RecyclerView.ViewHolder {

        public TextView title, sku, catname, shippername, varientcount;

        CardView cardproduct;

        public InvoicesViewHolder(@NonNull View v) {
            super(v);
            title = v.findViewById(R.id.title);
            sku = v.findViewById(R.id.sku);
            catname = v.findViewById(R.id.catname);
            shippername = v.findViewById(R.id.shippername);
            varientcount = v.findViewById(R.id.varientcount);
            cardproduct = v.findViewById(R.id.cardproduct);
        }
    }

    @NonNull
    @Override
    public InvoicesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.products_item, parent, false);
        return new InvoicesViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final InvoicesViewHolder holder, final int position) {

        // The item comes from the displayed list, so positions follow the current filter.
        final GetAllProducts model = placesListFilter.get(position);
        // An exception while binding is printed and stops at that field, so the remaining views
        // keep the recycled row's previous text.
        try {

            // "" + value turns any value into text, including null as "null".
            holder.title.setText("" + model.getTitle());

            holder.sku.setText("" + model.getSku());
            holder.catname.setText("" + model.getCategoryName());
            holder.shippername.setText("" + model.getShipperName());
            holder.varientcount.setText("" + model.getVarientCount());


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
            List<GetAllProducts> filteredList = new ArrayList<>();

            // A null or empty query shows every product again.
            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(placeelist);
            } else {
                String filterPattern = charSequence.toString().toLowerCase();


                for (GetAllProducts item : placeelist) {
                    // A product matches when the lowercased query is a substring of its SKU,
                    // category name or title, checked in that order. For query "Sh", a category
                    // "shoes" matches even if the SKU and title do not.
                    if (item.getSku().toLowerCase()
                            .contains(filterPattern)
                            || item.getCategoryName().toLowerCase()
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
            // The results are copied so placeelist stays intact, and notifyDataSetChanged redraws
            // all rows.
            placesListFilter = new ArrayList<>();
            placesListFilter.addAll((List<GetAllProducts>) results.values);
            notifyDataSetChanged();
        }


    };


}
