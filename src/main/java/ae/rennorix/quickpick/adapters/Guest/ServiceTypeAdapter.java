/*
 * Lists service types on cards in a RecyclerView, each with its chargeable rate in AED, and
 * reports the tapped one back to the fragment that built the adapter. The constructor casts the
 * fragment to OnServiceTypeClickListener. Each card's click handler passes the model at its bound
 * position to onServiceTypedClicked.
 */
package ae.rennorix.quickpick.adapters.Guest;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.fragments.Guest.ServiceTypeFragment;
import ae.rennorix.quickpick.listeners.Guest.OnServiceTypeClickListener;
import ae.rennorix.quickpick.models.Guest.ServiceTypeRatesModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ServiceTypeAdapter extends RecyclerView.Adapter<ServiceTypeAdapter.ServicesTypeViewHolder> {


    /**
     * Backs both getItemCount and the click lookup, so a change to it shows only after the adapter
     * is notified.
     */
    public List<ServiceTypeRatesModel> list;

    private OnServiceTypeClickListener onServiceTypeClickListener;





    public ServiceTypeAdapter(List<ServiceTypeRatesModel> list_services, ServiceTypeFragment servicesFragment) {
        this.list = list_services;
        // The fragment must implement OnServiceTypeClickListener, or this cast throws
        // ClassCastException when the adapter is built.
        this.onServiceTypeClickListener = (OnServiceTypeClickListener) servicesFragment;
    }


    @NonNull
    @Override
    public ServiceTypeAdapter.ServicesTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_type_layout, parent,
                false);

        ServiceTypeAdapter.ServicesTypeViewHolder servicesViewHolder = new ServiceTypeAdapter.ServicesTypeViewHolder(view);
        return servicesViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceTypeAdapter.ServicesTypeViewHolder holder, final int position) {


        // Name and rate sit in separate try blocks, so a failure reading one field still lets the
        // other show. A failure here leaves the name blank.
        try {
            holder.tvServiceName.setText("" + list.get(position).getServiceName());
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvServiceName.setText("");
        }

        try {
            // A rate of 25 renders as "25  AED" with two spaces. On failure, "--" takes the rate's
            // place before the same suffix.
            holder.tvServiceRate.setText(list.get(position).getChargeableRate() + "  AED");

        } catch (Exception e) {
            e.printStackTrace();
            holder.tvServiceRate.setText("--  AED");

        }


        holder.itemCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time picks the model that is sent to the listener.
                ServiceTypeRatesModel selservice = list.get(position);
                onServiceTypeClickListener.onServiceTypedClicked(selservice);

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

            // Each view is looked up once per created holder and reused on every later bind.
            tvServiceName =  itemView.findViewById(R.id.tvServiceName);
            tvServiceRate =  itemView.findViewById(R.id.tvServiceRate);
            itemCard =  itemView.findViewById(R.id.card_serviceType);

        }
    }
}
