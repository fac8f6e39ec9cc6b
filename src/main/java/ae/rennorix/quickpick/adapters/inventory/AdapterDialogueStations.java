package ae.rennorix.quickpick.adapters.inventory;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.Inventory.InventarySalesActivity;
import ae.rennorix.quickpick.listeners.Inventory.SelectionStationDialogueListner;
import ae.rennorix.quickpick.models.Inventory.ModelAllStations;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stations as a checkable, searchable list, like AdapterDialogueStatus. Every toggle reports the
 * checked station IDs, comma-separated in the order they were ticked, and their count.
 */
public class AdapterDialogueStations extends RecyclerView.Adapter<AdapterDialogueStations.StationsViewHolder>
        implements Filterable {

    List<ModelAllStations> stationsListFilter, stationsList;
    Context context;
    ArrayList<Integer> selectedStations;
    SelectionStationDialogueListner selectionStationDialogueListner;

    public AdapterDialogueStations(Context context, List<ModelAllStations> stationsList,
                                   InventarySalesActivity selectionStationDialogueListner) {
        this.context = context;
        this.selectionStationDialogueListner = selectionStationDialogueListner;
        this.stationsList = stationsList;
        this.stationsListFilter = stationsList;
        selectedStations = new ArrayList<>();
    }

    class StationsViewHolder extends RecyclerView.ViewHolder {

        TextView txtststus;
        CheckBox checkstatus;

        public StationsViewHolder(@NonNull View v) {
            super(v);
            txtststus = v.findViewById(R.id.txtststus);
            checkstatus = v.findViewById(R.id.checkstatus);
        }
    }

    @NonNull
    @Override
    public StationsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.products_item_status, parent, false);
        return new StationsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final StationsViewHolder holder, final int position) {

        final ModelAllStations model = stationsListFilter.get(position);

        // A recycled holder still carries the listener of its previous item.
        holder.checkstatus.setOnCheckedChangeListener(null);
        holder.checkstatus.setChecked(model.isIscheck());
        holder.checkstatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                model.setIscheck(isChecked);
                Integer id = model.getProductStationId();
                if (isChecked) {
                    if (!selectedStations.contains(id)) {
                        selectedStations.add(id);
                    }
                } else {
                    selectedStations.remove(id);
                }
                selectionStationDialogueListner.onselectedMultipleStation(
                        TextUtils.join(",", selectedStations), selectedStations.size());
            }
        });

        holder.txtststus.setText("" + model.getName());
    }

    @Override
    public int getItemCount() {
        return stationsListFilter.size();
    }

    @Override
    public Filter getFilter() {
        return stationsFilter;
    }

    private Filter stationsFilter = new Filter() {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<ModelAllStations> filteredList = new ArrayList<>();

            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(stationsList);
            } else {
                String filterPattern = charSequence.toString().toLowerCase();
                for (ModelAllStations item : stationsList) {
                    if (String.valueOf(item.getName()).toLowerCase().contains(filterPattern)) {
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
            stationsListFilter = new ArrayList<>();
            stationsListFilter.addAll((List<ModelAllStations>) results.values);
            notifyDataSetChanged();
        }
    };
}
