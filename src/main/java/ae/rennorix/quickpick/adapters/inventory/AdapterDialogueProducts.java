package ae.rennorix.quickpick.adapters.inventory;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.Inventory.InventarySalesActivity;
import ae.rennorix.quickpick.listeners.Inventory.SelectionProductsnDialogueListner;
import ae.rennorix.quickpick.models.Inventory.ModelInventaryProducts;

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
 * Products as a checkable, searchable list, like AdapterDialogueStatus. Every toggle reports the
 * checked product IDs, comma-separated in the order they were ticked, and their count.
 */
public class AdapterDialogueProducts extends RecyclerView.Adapter<AdapterDialogueProducts.ProductsViewHolder>
        implements Filterable {

    List<ModelInventaryProducts> productsListFilter, productsList;
    Context context;
    ArrayList<Integer> selectedProducts;
    SelectionProductsnDialogueListner selectionProductsnDialogueListner;

    public AdapterDialogueProducts(Context context, List<ModelInventaryProducts> productsList,
                                   InventarySalesActivity selectionProductsnDialogueListner) {
        this.context = context;
        this.selectionProductsnDialogueListner = selectionProductsnDialogueListner;
        this.productsList = productsList;
        this.productsListFilter = productsList;
        selectedProducts = new ArrayList<>();
    }

    class ProductsViewHolder extends RecyclerView.ViewHolder {

        TextView txtststus;
        CheckBox checkstatus;

        public ProductsViewHolder(@NonNull View v) {
            super(v);
            txtststus = v.findViewById(R.id.txtststus);
            checkstatus = v.findViewById(R.id.checkstatus);
        }
    }

    @NonNull
    @Override
    public ProductsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.products_item_status, parent, false);
        return new ProductsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductsViewHolder holder, final int position) {

        final ModelInventaryProducts model = productsListFilter.get(position);

        // A recycled holder still carries the listener of its previous item.
        holder.checkstatus.setOnCheckedChangeListener(null);
        holder.checkstatus.setChecked(model.isIscheck());
        holder.checkstatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                model.setIscheck(isChecked);
                Integer id = model.getProductId();
                if (isChecked) {
                    if (!selectedProducts.contains(id)) {
                        selectedProducts.add(id);
                    }
                } else {
                    selectedProducts.remove(id);
                }
                selectionProductsnDialogueListner.onselectedMultipleProducts(
                        TextUtils.join(",", selectedProducts), selectedProducts.size());
            }
        });

        holder.txtststus.setText("" + model.getTitle());
    }

    @Override
    public int getItemCount() {
        return productsListFilter.size();
    }

    @Override
    public Filter getFilter() {
        return productsFilter;
    }

    private Filter productsFilter = new Filter() {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<ModelInventaryProducts> filteredList = new ArrayList<>();

            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(productsList);
            } else {
                String filterPattern = charSequence.toString().toLowerCase();
                for (ModelInventaryProducts item : productsList) {
                    if (String.valueOf(item.getTitle()).toLowerCase().contains(filterPattern)) {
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
            productsListFilter = new ArrayList<>();
            productsListFilter.addAll((List<ModelInventaryProducts>) results.values);
            notifyDataSetChanged();
        }
    };
}
