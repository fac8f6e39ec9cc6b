/*
 * Shows shipments queued for removal, one card each, using the same single_list_item layout as the
 * bulk list. The card binds only number, name, cost, item count and address. A card tap asks the
 * RemovalShipmentListener for details. The remove icon opens a confirmation dialog, and only Yes
 * forwards the position to that listener. The adapter never changes its own list, so the listener
 * must update the list and notify the adapter.
 */
package ae.rennorix.quickpick.adapters;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.listeners.RemovalShipmentListener;
import ae.rennorix.quickpick.models.BulkShipments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ItemArrayAdapterForRemoval extends RecyclerView.Adapter<ItemArrayAdapterForRemoval.BulkOrdersViewHolder> {
    /**
     * Kept by reference from the constructor's list.
     */
    List<BulkShipments> removalList = new ArrayList<>();
    Context context;
    RemovalShipmentListener removalDetailListener;

    public ItemArrayAdapterForRemoval(List<BulkShipments> shipmentsList, Context context, RemovalShipmentListener removalDetailListener) {
        this.context = context;
        this.removalDetailListener = removalDetailListener;
        this.removalList = shipmentsList;

    }

    @Override
    public BulkOrdersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_list_item, parent, false);
        return new BulkOrdersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BulkOrdersViewHolder holder, final int position) {

        // Numbering is 1-based with no separator, so the first row reads "1". The cost and item
        // count below are shown with no unit suffix.
        holder.series.setText(""+(position + 1));
        holder.name.setText(removalList.get(position).getRecipentName() + "");
        holder.cod.setText(removalList.get(position).getCostOfGoods()+ "");
        holder.items.setText(removalList.get(position).getNumbersofitems()+"");
        // A true address type shows only the country. A false one joins street, area, city and
        // country, with two spaces after area.
        if(removalList.get(position).getAddressType()) {
            holder.address.setText(removalList.get(position).getCountry() + "");
        } else if (!removalList.get(position).getAddressType()){
            holder.address.setText(removalList.get(position).getStreet() + " " +removalList.get(position).getArea() + "  " + removalList.get(position).getCity() + " "+ removalList.get(position).getCountry());
        }

        // Both handlers capture the bind-time position and report that index when tapped.
        holder.cv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removalDetailListener.onRemovalShipmentClickListenerFordetails(position);
            }
        });

        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoveItemAlert(position);
            }
        });

    }

    /**
     * Dialog texts come from string resources. The empty-string concatenation only turns each
     * lookup into a String.
     */
    void RemoveItemAlert(int pos) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The context must be an Activity context for the dialog to show. It is non-cancellable,
        // so only Yes or No closes it.
        builder.setTitle(""+context.getResources().getString(R.string.remove));

        builder.setMessage(""+context.getResources().getString(R.string.yestoremove))
                .setCancelable(false)
                .setPositiveButton(""+context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        RemoveItem(pos);
                    }
                })
                .setNegativeButton(""+context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Delegates removal entirely. The listener must update removalList and notify the adapter.
     */
    void RemoveItem(int position) {
        removalDetailListener.OnRemovingSingleItemFromRemovalList(position);
    }

    @Override
    public int getItemCount() {
        return removalList.size();
    }


    /**
     * Looks up only some of single_list_item's views, so the city, mobile and service-type views
     * in that layout keep their layout defaults.
     */
    class BulkOrdersViewHolder extends RecyclerView.ViewHolder {
        public CardView cv_item;
        public TextView series, name, cod, items, address;
        public ImageView cancel;

        public BulkOrdersViewHolder(View itemView) {
            super(itemView);
            cv_item = itemView.findViewById(R.id.cv_SingleOrder);
            series = itemView.findViewById(R.id.tvBulkSeries);
            name = itemView.findViewById(R.id.tvRecpName);
            cod = itemView.findViewById(R.id.tvCod);
            items = itemView.findViewById(R.id.tvItems);
            address = itemView.findViewById(R.id.tvAddress);
            cancel = itemView.findViewById(R.id.ivRemoveBulkItem);


        }
    }
}
