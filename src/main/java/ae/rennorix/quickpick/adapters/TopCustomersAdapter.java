/*
 * Shows the top customers in either a list or a grid layout, chosen by the UI value given at
 * construction. Each row shows initials built from the recipient name, the name, the mobile
 * number, a city name, the COD amount and the shipment count. The city name comes from looking up
 * the customer's city ID in DataConstants.citiesList. The add and view buttons forward the
 * customer to the activity, which either constructor casts to OnTopCustomerClickListener. The add
 * button also passes along the displayed city text.
 */
package ae.rennorix.quickpick.adapters;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.Guest.GuestMainActivity;
import ae.rennorix.quickpick.activities.Guest.TopCustomersActivity;
import ae.rennorix.quickpick.listeners.Guest.OnTopCustomerClickListener;
import ae.rennorix.quickpick.models.Guest.TopCustomerModel;
import ae.rennorix.quickpick.models.PlaceOrder.CityModel;
import ae.rennorix.quickpick.utils.DataConstants;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class TopCustomersAdapter extends RecyclerView.Adapter<TopCustomersAdapter.TopCustomertViewHolder> {

    String category_title = "";
    /**
     * Chooses the row layout in onCreateViewHolder. It stays -1 only until a constructor sets it.
     */
    private int _UIValue = -1;

    /**
     * Empty placeholder that each constructor replaces with the list passed in.
     */
    private List<TopCustomerModel> membersList = Collections.emptyList();
    private Context context;
    /**
     * Receives the add and view taps. The activity given to either constructor must implement this
     * listener, or the cast throws ClassCastException.
     */
    private OnTopCustomerClickListener memberItemListener;


    public TopCustomersAdapter(List<TopCustomerModel> _list, Context _context, GuestMainActivity activity, int UIValue) {
        this.membersList = _list;
        this.context = _context;
        this.memberItemListener = (OnTopCustomerClickListener) activity;
        this._UIValue = UIValue;
    }

    /**
     * Does the same assignments as the constructor above, but accepts a TopCustomersActivity.
     */
    public TopCustomersAdapter(List<TopCustomerModel> _list, Context _context, TopCustomersActivity activity, int UIValue) {
        this.membersList = _list;
        this.context = _context;
        this.memberItemListener = (OnTopCustomerClickListener) activity;
        this._UIValue = UIValue;
    }


    @Override
    public TopCustomersAdapter.TopCustomertViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;

        // 1 = list layout, 2 = grid layout
        if (_UIValue == 1)
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_customers_layout, parent, false);
        else if (_UIValue == 2)
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_customers_grid_layout, parent, false);


        TopCustomersAdapter.TopCustomertViewHolder viewHolder = new TopCustomersAdapter.TopCustomertViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TopCustomersAdapter.TopCustomertViewHolder holder, final int position) {


        // Initials come from the recipient name; for example, "Ab Cd" gives "AC".
        String initials = getInitials(membersList.get(position).getRecipient_Name());

        holder.getTvTopNameInititals().setText(initials);
        holder.getTvTopCustomerName().setText(membersList.get(position).getRecipient_Name());
        holder.getTvTopCustomermobile().setText(membersList.get(position).getRecipientMobile1());


        try {
            // The loop scans every city without stopping, so if two cities share an ID the last
            // one wins. No match leaves the text empty, and any exception during the lookup shows
            // "--".
            String cityName = "";
            for (CityModel eachCity : DataConstants.citiesList) {
                if (eachCity.getCity_ID() == membersList.get(position).getCityID()) {
                    cityName = eachCity.getName();
                }
            }
            holder.getTvTopCustomerAddress().setText(cityName + "");
        } catch (Exception e) {

            e.printStackTrace();
            holder.getTvTopCustomerAddress().setText("--");
        }


        // A COD of 150 shows as "150 AED", and the shipment count gets a leading space.
        holder.gettvTopCustomerCOD().setText(membersList.get(position).getCod() + " AED");
        holder.getTvTopCustomerCount().setText(" " + membersList.get(position).getShipmentCount());


        holder.getBtnAddTopMember().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the city text read back from the view, so the listener gets exactly what
                // is displayed, including an empty value or "--".
                memberItemListener.onAddtoMembersCustomerClicked(membersList.get(position), holder.getTvTopCustomerAddress().getText().toString().trim());
            }
        });

        holder.getBtnviewmember().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberItemListener.onViewTopCustomerClicked(membersList.get(position));
            }
        });
    }

    /**
     * Returns the first letters of the first two whitespace-separated words, or else the first two
     * characters. "Ab Cd" gives "AC" and "Xyz" gives "Xy". "Ab " splits into one word, so it also
     * gives "Ab". A one-character name or a null name throws inside the outer try and yields "--".
     */
    private String getInitials(String name) {

        try {
            if (name.contains(" ")) {
                String[] names = name.split("\\s+");
                // A leading space makes names[0] empty, so " ab cd" takes the else branch and
                // returns a space followed by "a".
                if (names[0] != null && !names[0].equals("") && names.length > 1 && names[1] != null && !names[1].equals("")) {

                    try {
                        return names[0].charAt(0) + "" + names[1].charAt(0);

                    } catch (Exception e) {
                        e.printStackTrace();
                        return "--";

                    }

                } else {
                    return name.charAt(0) + "" + name.charAt(1);
                }

            } else {

                return name.charAt(0) + "" + name.charAt(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "--";


        }
    }

    @Override
    public int getItemCount() {
        return membersList.size();
    }


    /**
     * Looks up each view once when the holder is created, using the same IDs whichever layout was
     * inflated. The getters hand these views to onBindViewHolder.
     */
    public class TopCustomertViewHolder extends RecyclerView.ViewHolder {


        TextView tvTopNameInititals, tvTopCustomerName, tvTopCustomermobile, tvTopCustomerAddress,
                tvTopCustomerCOD, tvTopCustomerCount;


        LinearLayout btnAddTopMember, btnviewmember;


        public TopCustomertViewHolder(View itemView) {
            super(itemView);

            tvTopNameInititals = (TextView) itemView.findViewById(R.id.tvTopNameInititals);
            tvTopCustomerName = (TextView) itemView.findViewById(R.id.tvTopCustomerName);
            tvTopCustomermobile = (TextView) itemView.findViewById(R.id.tvTopCustomermobile);

            tvTopCustomerCOD = (TextView) itemView.findViewById(R.id.tvTopCustomerCOD);
            tvTopCustomerAddress = (TextView) itemView.findViewById(R.id.tvTopCustomerAddress);

            tvTopCustomerCount = (TextView) itemView.findViewById(R.id.tvTopCustomerCount);


            btnAddTopMember = (LinearLayout) itemView.findViewById(R.id.btnAddTopMember);
            btnviewmember = (LinearLayout) itemView.findViewById(R.id.btnviewmember);


        }

        public TextView getTvTopNameInititals() {
            return tvTopNameInititals;
        }

        public TextView gettvTopCustomerCOD() {
            return tvTopCustomerCOD;
        }


        public TextView getTvTopCustomerName() {
            return tvTopCustomerName;
        }

        public TextView getTvTopCustomermobile() {
            return tvTopCustomermobile;
        }

        public TextView getTvTopCustomerCount() {
            return tvTopCustomerCount;
        }

        public TextView getTvTopCustomerAddress() {
            return tvTopCustomerAddress;
        }


        public LinearLayout getBtnAddTopMember() {
            return btnAddTopMember;
        }

        public LinearLayout getBtnviewmember() {
            return btnviewmember;
        }


    }
}
