/*
 * Binds shipment rows and up to two footer rows after them. The calling activity appends each page
 * with addAll and switches the footers on and off. getItemViewType decides each row's kind by
 * comparing its position with the list size and the two flags. Each footer method changes its flag
 * before notifying, so the position it reports is computed from the new count. A tapped shipment
 * row is handed whole to OnMyShipmentClickListener, and a tapped load-more row calls
 * LoadMoreShipmentsListener.
 */
package ae.rennorix.quickpick.adapters.Pagination;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.listeners.LoadMoreShipmentsListener;
import ae.rennorix.quickpick.listeners.OnMyShipmentClickListener;
import ae.rennorix.quickpick.models.MyShipments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shipment rows followed by at most one footer row each of two kinds: a loading footer (a
 * spinner, while the next local page is due) and a load-more row (tapping it asks the listener
 * for the next server batch). The footers are flags, not list entries, so getItemCount() equals
 * the number of shipment rows when no footer is shown.
 */
public class PaginationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private static final int LOAD_MORE = 2;

    private List<MyShipments> myShipmentsList = new ArrayList<>();
    private Context context;
    private OnMyShipmentClickListener onMyShipmentClickListener;
    private LoadMoreShipmentsListener loadMoreShipmentsListener;
    /**
     * The footer flags; getItemCount adds one row for each flag that is set.
     */
    private boolean isLoadingAdded = false;
    private boolean isLoadMoreAdded = false;

    public PaginationAdapter(Context context, OnMyShipmentClickListener onMyShipmentClickListener,
                             LoadMoreShipmentsListener loadMoreShipmentsListener) {
        this.context = context;
        this.onMyShipmentClickListener = onMyShipmentClickListener;
        this.loadMoreShipmentsListener = loadMoreShipmentsListener;
    }

    class ShipmentViewHolder extends RecyclerView.ViewHolder {

        TextView tvTrackingNoP, tvStatusP, tvRecipientNameP, tvCityP, tvCODP, tvDateP;

        public ShipmentViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTrackingNoP = itemView.findViewById(R.id.tvTrackingNoP);
            tvStatusP = itemView.findViewById(R.id.tvStatusP);
            tvRecipientNameP = itemView.findViewById(R.id.tvRecipientNameP);
            tvCityP = itemView.findViewById(R.id.tvCityP);
            tvCODP = itemView.findViewById(R.id.tvCODP);
            tvDateP = itemView.findViewById(R.id.tvDateP);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the constructor's context, not from the parent's context.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == ITEM) {
            return new ShipmentViewHolder(inflater.inflate(R.layout.item_pagination_shipment, parent, false));
        } else if (viewType == LOADING) {
            return new FooterViewHolder(inflater.inflate(R.layout.item_pagination_footer, parent, false));
        } else {
            return new FooterViewHolder(inflater.inflate(R.layout.item_pagination_loadmore, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so a footer position never reaches
        // myShipmentsList.get.
        int viewType = getItemViewType(position);
        if (viewType == ITEM) {
            // Final so the click listener below hands back this row's model and not one bound
            // later.
            final MyShipments model = myShipmentsList.get(position);
            ShipmentViewHolder shipmentViewHolder = (ShipmentViewHolder) holder;
            shipmentViewHolder.tvTrackingNoP.setText("" + model.getTrackingNo());
            shipmentViewHolder.tvStatusP.setText("" + model.getTrackingStatus());
            shipmentViewHolder.tvRecipientNameP.setText("" + model.getRecipientName());
            shipmentViewHolder.tvCityP.setText("" + model.getLocationTo());
            // The cost is printed as it is with " AED" after it, with no formatting.
            shipmentViewHolder.tvCODP.setText(model.getCostOfGoods() + " AED");
            // shipment_Date comes as yyyy-MM-ddTHH:mm:ss; only the date part is shown.
            shipmentViewHolder.tvDateP.setText(String.valueOf(model.getShipmentDate()).split("T")[0]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMyShipmentClickListener.OnMyShipmentClick(model);
                }
            });
        } else if (viewType == LOAD_MORE) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMoreShipmentsListener.LoadMoreShipments();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < myShipmentsList.size()) {
            return ITEM;
        }
        // Example with 10 shipments: if the loading flag is set, position 10 is LOADING and
        // position 11 (when load-more is also set) is LOAD_MORE. If the flag is clear, position 10
        // is LOAD_MORE.
        return (position == myShipmentsList.size() && isLoadingAdded) ? LOADING : LOAD_MORE;
    }

    @Override
    public int getItemCount() {
        return myShipmentsList.size() + (isLoadingAdded ? 1 : 0) + (isLoadMoreAdded ? 1 : 0);
    }

    // The server's count of all rows of the query, sent with every row.
    public int totalListSize() {
        // The total is read from the last row, so it follows the most recent batch; an empty list
        // gives 0.
        return myShipmentsList.isEmpty() ? 0 : myShipmentsList.get(myShipmentsList.size() - 1).getTotalCount();
    }

    public void addAll(List<MyShipments> shipments) {
        // Rows are inserted before any footers. With 20 rows and 10 added, positions 20 to 29 are
        // inserted and any footer moves down to position 30 or later.
        int start = myShipmentsList.size();
        myShipmentsList.addAll(shipments);
        notifyItemRangeInserted(start, shipments.size());
    }

    public void addLoadingFooter() {
        if (!isLoadingAdded) {
            isLoadingAdded = true;
            // The loading footer always sits right after the last shipment, at position equal to
            // the list size.
            notifyItemInserted(myShipmentsList.size());
        }
    }

    // The activities also call this when no footer is shown, e.g. after a short first page.
    public void removeLoadingFooter() {
        if (isLoadingAdded) {
            isLoadingAdded = false;
            // The position reported is the one the loading footer held before the flag was
            // cleared.
            notifyItemRemoved(myShipmentsList.size());
        }
    }

    public void addLoadMore() {
        if (!isLoadMoreAdded) {
            isLoadMoreAdded = true;
            // The count already includes the new row, so count minus one is its position. With 10
            // rows and no loading footer, that is position 10.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void removeLoadMore() {
        if (isLoadMoreAdded) {
            isLoadMoreAdded = false;
            // With the flag already cleared, getItemCount equals the removed row's old position.
            // With 10 rows it was 10, and the count is now 10.
            notifyItemRemoved(getItemCount());
        }
    }
}
