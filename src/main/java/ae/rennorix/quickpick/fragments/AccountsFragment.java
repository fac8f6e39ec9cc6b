/*
 * Shows the shipper's account summary. InitUI binds the views once, and UpdateUI fills each amount
 * with an "AED" prefix from the shared DataConstants.shipperBalanceModel and
 * DataConstants.ServiceCharges, and wires the drawer button and the invoices button. UpdateUI runs
 * when the view is created and again on each onResume, so balances changed in DataConstants
 * elsewhere appear when the user returns to the screen. Each amount is set inside its own try
 * block, so a failure on one field shows " -- " there and the other fields still fill.
 */
package ae.rennorix.quickpick.fragments;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.MainActivity;
import ae.rennorix.quickpick.activities.ViewInvoicesActivity;
import ae.rennorix.quickpick.listeners.OnDrawerClickListener;
import ae.rennorix.quickpick.utils.DataConstants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class AccountsFragment extends Fragment {

    Context context;
    /**
     * Receives the drawer-toggle click. It stays null until the two-argument constructor sets it
     * or the first click resolves it from the host activity.
     */
    OnDrawerClickListener listener;

    ImageView ivDrawerbtnEstimates;
    TextView tvEstimatesTitle;
    TextView tvCodpending;
    TextView tvtotalPaid;
    TextView tvtotaltobecollected;
    TextView tvtotalwithdriver;
    TextView tvServiceCharges;
    TextView tvtotalorders;
    Button btnViewInvoices;

    public AccountsFragment() {
    }

    /**
     * Only this constructor sets listener; built through the no-arg constructor (as the framework
     * does on re-creation), the drawer button's click takes the host activity as listener.
     */
    public AccountsFragment(Context context, MainActivity listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_account_details, container, false);


        // InitUI has to run before anything touches the view fields, because UpdateUI dereferences
        // them and they are null until findViewById has filled them.
        InitUI(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display UpdateUI runs twice, once from InitUI and once here. Later resumes
        // re-read the current DataConstants values.
        UpdateUI();
    }

    private void InitUI(View view) {
        ivDrawerbtnEstimates = (ImageView) view.findViewById(R.id.ivDrawerbtnEstimates);
        tvEstimatesTitle = (TextView) view.findViewById(R.id.tvEstimatesTitle);
        tvCodpending = (TextView) view.findViewById(R.id.tvCodpending);
        tvtotalPaid = (TextView) view.findViewById(R.id.tvtotalPaid);
        tvtotaltobecollected = (TextView) view.findViewById(R.id.tvtotaltobecollected);
        tvtotalwithdriver = (TextView) view.findViewById(R.id.tvtotalwithdriver);
        tvServiceCharges = (TextView) view.findViewById(R.id.tvServiceCharges);
        tvtotalorders = (TextView) view.findViewById(R.id.tvtotalorders);
        btnViewInvoices = (Button) view.findViewById(R.id.btnViewInvoices);
        UpdateUI();
    }


    private void UpdateUI() {
        // The click listeners are reassigned on each UpdateUI call; setting a new listener
        // replaces the old one, so repeated calls leave exactly one handler per view.
        ivDrawerbtnEstimates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resolved lazily at click time, once the fragment is attached, so getActivity()
                // is available. If the host does not implement OnDrawerClickListener, the click
                // does nothing.
                if (listener == null && getActivity() instanceof OnDrawerClickListener) {
                    listener = (OnDrawerClickListener) getActivity();
                }
                if (listener != null) {
                    listener.OnDrawerToggled();
                }
            }
        });
        btnViewInvoices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), ViewInvoicesActivity.class);
                startActivity(i);
            }
        });
        tvEstimatesTitle.setText("" + getResources().getString(R.string.accounts));
        try {
            // If shipperBalanceModel is still null, the getter call throws a NullPointerException,
            // which lands in the catch. A screen opened before balances are loaded therefore shows
            // " -- " instead of crashing.
            tvCodpending.setText("AED  " + DataConstants.shipperBalanceModel.getTotalCODPending());
        } catch (Exception ex) {
            tvCodpending.setText(" -- ");
        }
        try {
            tvtotalPaid.setText("AED " + DataConstants.shipperBalanceModel.getTotalPaid());
        } catch (Exception ex) {
            tvtotalPaid.setText(" -- ");
        }
        try {
            tvtotaltobecollected.setText("AED " + DataConstants.shipperBalanceModel.getTotalToBeCollected());
        } catch (Exception ex) {
            tvtotaltobecollected.setText(" -- ");
        }
        try {
            tvtotalwithdriver.setText("AED " + DataConstants.shipperBalanceModel.getTotalWithDriver());
        } catch (Exception ex) {
            tvtotalwithdriver.setText(" -- ");
        }
        try {
            tvServiceCharges.setText("AED " + DataConstants.ServiceCharges);
        } catch (Exception ex) {
            tvServiceCharges.setText(" -- ");
        }
        try {
            tvtotalorders.setText("AED " + DataConstants.shipperBalanceModel.getTotalOrder());
        } catch (Exception ex) {
            tvtotalorders.setText(" -- ");
        }


    }

}
