/*
 * Shows the shipments of a bulk order, one card each, with recipient, cost, item count, contact
 * and an address line. The card and its remove icon both report back to the ShipmentDetailListener
 * by list position. A card tap asks for that shipment's details. The remove icon first opens a
 * confirmation dialog, and only a Yes forwards the position for removal. The adapter never edits
 * its own list, so the listener must update it and notify the adapter. The constructor takes a
 * FinalShipmentsFragment as that listener.
 */
package ae.rennorix.quickpick.adapters;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.fragments.BulkOrderFragments.FinalShipmentsFragment;
import ae.rennorix.quickpick.listeners.ShipmentDetailListener;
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

public class ItemArrayAdapter extends RecyclerView.Adapter<ItemArrayAdapter.BulkOrdersViewHolder> {
    /**
     * Kept by reference from the caller. Removal happens through the listener, not here.
     */
    List<BulkShipments> shipmentsList = new ArrayList<>();
    Context context;
    ShipmentDetailListener shipmentDetailListener;

    public ItemArrayAdapter(List<BulkShipments> shipmentsList, Context context, FinalShipmentsFragment shipmentDetailListener) {
        this.context = context;
        this.shipmentDetailListener = shipmentDetailListener;
        this.shipmentsList = shipmentsList;

    }

    @Override
    public BulkOrdersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_list_item, parent, false);
        return new BulkOrdersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BulkOrdersViewHolder holder, final int position) {

        // Numbering is 1-based, so the first row reads "1- ".
        holder.series.setText((position+1) + "- ");
        holder.name.setText(shipmentsList.get(position).getRecipentName()+"");
        // The cost is shown with an "AED" suffix. The item count below gets "  PCs".
        holder.cod.setText(shipmentsList.get(position).getCostOfGoods() + " AED");
        holder.tvMobile.setText(shipmentsList.get(position).getMobile1()+"");
        holder.tvServiceType.setText(shipmentsList.get(position).getServiceType()+"");
        holder.tvCityName.setText(shipmentsList.get(position).getCity()+"");
        holder.items.setText(shipmentsList.get(position).getNumbersofitems() + "  PCs");

        // A true address type shows only the country. A false one joins street, area, city and
        // country with spaces, using two spaces after area.
        if(shipmentsList.get(position).getAddressType() == true) {
            holder.address.setText(shipmentsList.get(position).getCountry() + "");
        } else if (shipmentsList.get(position).getAddressType() == false){
            holder.address.setText(shipmentsList.get(position).getStreet() + " " +shipmentsList.get(position).getArea() + "  " + shipmentsList.get(position).getCity() + " "+ shipmentsList.get(position).getCountry());
        }

        // Both click handlers capture this bind's position. If rows are removed without a rebind,
        // a later tap reports that stale index.
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoveItemAlert(position);
            }
        });

        holder.cv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipmentDetailListener.onShipmentClickListenerFordetails(position);
            }
        });

    }

    /**
     * The dialog is built on the adapter's context, which must be an Activity context for show to
     * work. setCancelable(false) means only Yes or No can dismiss it.
     */
    void RemoveItemAlert(int pos) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Remove this order from list?");

        builder.setMessage("Click yes to remove!")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Yes forwards the position captured when the row was bound.
                        RemoveItem(pos);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The adapter does not remove the item itself. It only tells the listener which position to
     * drop.
     */
    void RemoveItem(int position) {
        shipmentDetailListener.OnRemovingSingleItemFromBulkList(position);
    }

    @Override
    public int getItemCount() {
        return shipmentsList.size();
    }

    /**
     * Holds the views for one shipment card in single_list_item.
     */
    class BulkOrdersViewHolder extends RecyclerView.ViewHolder {
        public CardView cv_item;
        public TextView series, name, cod, items, address, tvServiceType, tvCityName, tvMobile;
        public ImageView cancel;

        public BulkOrdersViewHolder(View itemView) {
            super(itemView);
            cv_item = itemView.findViewById(R.id.cv_SingleOrder);
            series = itemView.findViewById(R.id.tvBulkSeries);
            name = itemView.findViewById(R.id.tvRecpName);
            cod = itemView.findViewById(R.id.tvCod);
            items = itemView.findViewById(R.id.tvItems);
            tvCityName = itemView.findViewById(R.id.tvCityName);
            tvMobile = itemView.findViewById(R.id.tvMobile);
            tvServiceType = itemView.findViewById(R.id.tvServiceType);
            address = itemView.findViewById(R.id.tvAddress);
            cancel = itemView.findViewById(R.id.ivRemoveBulkItem);


        }
    }
}
