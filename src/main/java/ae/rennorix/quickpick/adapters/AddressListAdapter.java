/*
 * Lists plain strings in a RecyclerView and reports the tapped string back through an
 * AddressClickListener. The int type given to a constructor picks which callback a tap fires. A
 * case-insensitive substring Filter narrows what is shown. placeelist keeps the full list, while
 * placesListFilter is what gets displayed, counted and clicked.
 */
package ae.rennorix.quickpick.adapters;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.GetEstimatesActivity;
import ae.rennorix.quickpick.activities.Guest.GuestSignUpActivity;
import ae.rennorix.quickpick.fragments.PlaceOrderForm.PO_Form2Fragment;
import ae.rennorix.quickpick.listeners.AddressClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.InvoicesViewHolder> implements Filterable {
    List<String> placeelist = new ArrayList<>();
    List<String> placesListFilter = new ArrayList<>();
    int type = -1;

    Context context;
    AddressClickListener listener;

    /**
     * The three constructors differ only in the caller type stored as the listener. Each starts
     * with placesListFilter pointing at the very same list as placeelist, until the first filter
     * run replaces it with a copy.
     */
    public AddressListAdapter(Context context, int type, List<String> placeelist, GetEstimatesActivity clickListener) {
        this.context = context;
        this.listener = clickListener;
        this.placeelist = placeelist;
        placesListFilter = placeelist;
        this.type = type;
    }

    public AddressListAdapter(Context context, int type, List<String> placeelist, GuestSignUpActivity clickListener) {
        this.context = context;
        this.listener = clickListener;
        this.placeelist = placeelist;
        placesListFilter = placeelist;
        this.type = type;
    }

    public AddressListAdapter(Context context, int type, List<String> placeelist, PO_Form2Fragment clickListener) {
        this.context = context;
        this.listener = clickListener;
        this.placeelist = placeelist;
        placesListFilter = placeelist;
        this.type = type;
    }


    @NonNull
    @Override
    public InvoicesViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_place_list, viewGroup, false);
        InvoicesViewHolder viewHolder = new InvoicesViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final InvoicesViewHolder invoicesViewHolder, int i) {

        try {

            // A failed lookup shows N/A instead of letting the bind throw.
            invoicesViewHolder.place.setText("" + placesListFilter.get(i));

        } catch (Exception ex) {
            invoicesViewHolder.place.setText("N/A");
            ex.printStackTrace();
        }


        // The click reads the bound index from placesListFilter. That index stays aligned with the
        // shown list after filtering, because publishResults calls notifyDataSetChanged and every
        // row is bound again against the new list.
        invoicesViewHolder.cv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Types 1 to 5 map to the country, city, area, service type and package type
                // callbacks. Any other type makes a tap do nothing.
                if (type == 1) {
                    listener.CountrySelection(placesListFilter.get(i));
                } else if (type == 2) {
                    listener.CitySelection(placesListFilter.get(i));
                } else if (type == 3) {
                    listener.AreaSelection(placesListFilter.get(i));
                } else if (type == 4) {
                    listener.ServiceTypeSelection(placesListFilter.get(i));
                } else if (type == 5) {
                    listener.PackageTypeSelection(placesListFilter.get(i));
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return placesListFilter.size();
    }

    @Override
    public Filter getFilter() {
        return exampleFilter;
    }

    class InvoicesViewHolder extends RecyclerView.ViewHolder {

        public TextView place;
        public CardView cv_item;

        public InvoicesViewHolder(View view) {
            super(view);

            cv_item = view.findViewById(R.id.cv_place_item);
            place = view.findViewById(R.id.tvPlace);

        }
    }

    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<String> filteredList = new ArrayList<>();
            // A null or empty query restores the full list. Otherwise both sides are lower-cased
            // and matched anywhere in the string, so "ab" keeps both "Crab Lane" and "ABC Road".
            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(placeelist);
            } else {
                String filterPattern = charSequence.toString().toLowerCase();
                for (String item : placeelist) {

                    if (item.toLowerCase().contains(filterPattern)) {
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
            // Copies the results into a fresh list, so filtering never modifies the full
            // placeelist.
            placesListFilter = new ArrayList<>();
            placesListFilter.addAll((ArrayList<String>) results.values);
            notifyDataSetChanged();
        }

    };
}
