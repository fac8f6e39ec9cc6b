/*
 * Shows service types from ServiceTypeDBModel on the same card layout the rate list uses, putting
 * each type's description where that list puts the rate. Taps go to the ServiceTypeDBFragment that
 * built the adapter. The constructor casts it to OnServiceTypeDBClickListener, and
 * onServiceTypedDBClicked receives the model at the card's bound position.
 */
package ae.rennorix.quickpick.adapters.Guest;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.fragments.Guest.ServiceTypeDBFragment;
import ae.rennorix.quickpick.listeners.Guest.OnServiceTypeDBClickListener;
import ae.rennorix.quickpick.models.Guest.ServiceTypeDBModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ServiceTypeDBAdapter extends RecyclerView.Adapter<ServiceTypeDBAdapter.ServicesTypeViewHolder> {


    /**
     * Drives both getItemCount and the tap lookup, so the adapter must be notified after this list
     * changes.
     */
    public List<ServiceTypeDBModel> list;

    private OnServiceTypeDBClickListener onServiceTypeClickListener;





    public ServiceTypeDBAdapter(List<ServiceTypeDBModel> list_services, ServiceTypeDBFragment servicesFragment) {
        this.list = list_services;
        // Building the adapter with a fragment that does not implement
        // OnServiceTypeDBClickListener throws ClassCastException here.
        this.onServiceTypeClickListener = (OnServiceTypeDBClickListener) servicesFragment;
    }


    @NonNull
    @Override
    public ServiceTypeDBAdapter.ServicesTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Reuses item_service_type_layout, so the description lands in the view with id
        // tvServiceRate.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_type_layout, parent,
                false);

        ServiceTypeDBAdapter.ServicesTypeViewHolder servicesViewHolder = new ServiceTypeDBAdapter.ServicesTypeViewHolder(view);
        return servicesViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceTypeDBAdapter.ServicesTypeViewHolder holder, final int position) {


        // Each field has its own try block. A failure on either one shows "--" in that view only.
        try {
            holder.tvServiceName.setText("" + list.get(position).getServiceTypeName());
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvServiceName.setText("--");
        }

        try {
            holder.tvServiceRate.setText(list.get(position).getServiceTypeDesc());

        } catch (Exception e) {
            e.printStackTrace();
            holder.tvServiceRate.setText("--");

        }


        holder.itemCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured when this holder was bound picks the model passed to the
                // listener.
                ServiceTypeDBModel selservice = list.get(position);
                onServiceTypeClickListener.onServiceTypedDBClicked(selservice);

            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ServicesTypeViewHolder extends RecyclerView.ViewHolder {

        public TextView tvServiceName, tvServiceRate;
        public CardView itemCard;




        public ServicesTypeViewHolder(View itemView) {
            super(itemView);

            // Found once per holder, then reused by every bind of a recycled view.
            tvServiceName =  itemView.findViewById(R.id.tvServiceName);
            tvServiceRate =  itemView.findViewById(R.id.tvServiceRate);
            itemCard =  itemView.findViewById(R.id.card_serviceType);

        }
    }
}
