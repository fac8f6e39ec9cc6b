/*
 * A base adapter that subclasses supply with the ID, name and checked-state accessors for their
 * item type. The bound list is itemsListFilter; it starts as the very list given to the
 * constructor and is replaced by a new filtered copy after each search. The checked state of each
 * item lives in the items through setChecked. The running ID list is kept separately in
 * selectedIds and is reported through onSelectionChanged after every toggle.
 */
package ae.rennorix.quickpick.adapters.inventory;

import ae.rennorix.quickpick.R;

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
 * Items as a checkable, searchable list, like AdapterDialogueStatus. Every toggle reports the
 * checked IDs, comma-separated in the order they were ticked, and their count.
 */
abstract class AdapterDialogueChecklist<T> extends RecyclerView.Adapter<AdapterDialogueChecklist.ItemViewHolder>
        implements Filterable {

    List<T> itemsListFilter, itemsList;
    /**
     * Starts empty, so items already checked when the adapter was built are not in it until they
     * are toggled. Example: tick 5 then 2 to get "5,2" and 2; untick 5 to get "2" and 1.
     */
    ArrayList<Integer> selectedIds;

    AdapterDialogueChecklist(List<T> itemsList) {
        this.itemsList = itemsList;
        this.itemsListFilter = itemsList;
        selectedIds = new ArrayList<>();
    }

    abstract Integer getId(T item);

    abstract String getName(T item);

    abstract boolean isChecked(T item);

    abstract void setChecked(T item, boolean checked);

    /** Hands the checked IDs, comma-separated, and their count to the listener. */
    abstract void onSelectionChanged(String ids, int count);

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txtststus;
        CheckBox checkstatus;

        public ItemViewHolder(@NonNull View v) {
            super(v);
            txtststus = v.findViewById(R.id.txtststus);
            checkstatus = v.findViewById(R.id.checkstatus);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.products_item_status, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {

        // Positions index the filtered list, so after a search position 0 is the first match, not
        // the first item.
        final T model = itemsListFilter.get(position);

        // A recycled holder still carries the listener of its previous item.
        holder.checkstatus.setOnCheckedChangeListener(null);
        // Set while no listener is attached, so binding a row does not fire onSelectionChanged.
        holder.checkstatus.setChecked(isChecked(model));
        holder.checkstatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setChecked(model, isChecked);
                Integer id = getId(model);
                if (isChecked) {
                    // The contains check keeps an ID from being listed twice if the same item is
                    // ticked again.
                    if (!selectedIds.contains(id)) {
                        selectedIds.add(id);
                    }
                } else {
                    // id is an Integer object, so this removes that value rather than the element
                    // at that index.
                    selectedIds.remove(id);
                }
                onSelectionChanged(TextUtils.join(",", selectedIds), selectedIds.size());
            }
        });

        // The empty-string prefix shows "null" for a missing name.
        holder.txtststus.setText("" + getName(model));
    }

    @Override
    public int getItemCount() {
        return itemsListFilter.size();
    }

    @Override
    public Filter getFilter() {
        return itemsFilter;
    }

    private Filter itemsFilter = new Filter() {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<T> filteredList = new ArrayList<>();

            // An empty or null query restores every item.
            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(itemsList);
            } else {
                // Matching ignores case and looks for the query anywhere in the name;
                // String.valueOf turns a null name into "null" before matching.
                String filterPattern = charSequence.toString().toLowerCase();
                for (T item : itemsList) {
                    if (String.valueOf(getName(item)).toLowerCase().contains(filterPattern)) {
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
            // A fresh list is built, so the source list given to the constructor is never changed
            // by filtering.
            itemsListFilter = new ArrayList<>();
            itemsListFilter.addAll((List<T>) results.values);
            notifyDataSetChanged();
        }
    };
}
