/*
 * Shows a shipper's six balance totals as amounts suffixed with " AED" and turns each total's tile
 * into a shortcut to a filtered order list. onCreateView inflates the layout, creates the
 * preferences helper and calls InitUI. InitUI binds the text views and tiles, attaches the click
 * listeners and then fills the text. The totals come from the static
 * DataConstants.shipperBalanceModel, which this class only reads. When that model is null, dash
 * placeholders are shown instead. Each tile opens AllShipmentOrdersActivity with shipmentType "0",
 * a localized title and an int type from 0 to 5 naming the tapped total.
 */
package ae.rennorix.quickpick.fragments;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.AllShipmentOrdersActivity;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.MyPreferences;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

public class OrdersFragment extends Fragment {

    Context context;
    TextView tvtotalOrder, tvtotalToBeCollected, tvtotalPaid, tvtotalCODPending, tvtotalReturned, tvtotalWithDriver;
    RelativeLayout lytotalOrder, lytotalToBeCollected, lytotalPaid, lytotalCODPending, lytotalReturned, lytotalWithDriver;
    MyPreferences objPrefs;
    MaterialDialog dialog;

    public OrdersFragment(){

    }
    /**
     * Only this constructor sets context; onCreateView takes its Context from getContext(), not
     * from this field.
     */
    public OrdersFragment(Context context) {
        this.context = context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_orders, container, false);
        objPrefs = new MyPreferences(getContext());
        InitUI(rootView);
        return rootView;
    }

    //Method to initialize UI elements
    private void InitUI(View rootView) {
        tvtotalOrder = (TextView) rootView.findViewById(R.id.tvtotalOrder);
        tvtotalToBeCollected = (TextView) rootView.findViewById(R.id.tvtotalToBeCollected);
        tvtotalPaid = (TextView) rootView.findViewById(R.id.tvtotalPaid);
        tvtotalCODPending = (TextView) rootView.findViewById(R.id.tvtotalCODPending);
        tvtotalReturned = (TextView) rootView.findViewById(R.id.tvtotalReturned);
        tvtotalWithDriver = (TextView) rootView.findViewById(R.id.tvtotalWithDriver);

        lytotalOrder = (RelativeLayout) rootView.findViewById(R.id.lytotalOrder);
        lytotalToBeCollected = (RelativeLayout) rootView.findViewById(R.id.lytotalToBeCollected);
        lytotalPaid = (RelativeLayout) rootView.findViewById(R.id.lytotalPaid);
        lytotalCODPending = (RelativeLayout) rootView.findViewById(R.id.lytotalCODPending);
        lytotalReturned = (RelativeLayout) rootView.findViewById(R.id.lytotalReturned);
        lytotalWithDriver = (RelativeLayout) rootView.findViewById(R.id.lytotalWithDriver);

        UIListeners();

        // Must run after the findViewById calls above, because UpdateBlanceUI writes into those
        // fields and would hit null views if called earlier.
        UpdateBlanceUI();
    }

    /**
     * Reads the shared model on every call, so calling it again after the model is replaced
     * refreshes all six values, provided InitUI has already bound the views. String concatenation
     * appends the currency, so a getTotalPaid() of 150 is shown as "150 AED".
     */
    public void UpdateBlanceUI(){
        if (DataConstants.shipperBalanceModel != null){
            tvtotalOrder.setText(DataConstants.shipperBalanceModel.getTotalOrder() + " AED");
            tvtotalToBeCollected.setText(DataConstants.shipperBalanceModel.getTotalToBeCollected() + " AED");
            tvtotalPaid.setText(DataConstants.shipperBalanceModel.getTotalPaid() + " AED");
            tvtotalCODPending.setText(DataConstants.shipperBalanceModel.getTotalCODPending() + " AED");
            tvtotalReturned.setText(DataConstants.shipperBalanceModel.getTotalReturned() + " AED");
            tvtotalWithDriver.setText(DataConstants.shipperBalanceModel.getTotalWithDriver() + " AED");
        }else {
            tvtotalOrder.setText(" --  AED");
            tvtotalToBeCollected.setText(" --  AED");
            tvtotalPaid.setText(" --  AED");
            tvtotalCODPending.setText(" --  AED");
            tvtotalReturned.setText(" --  AED");
            tvtotalWithDriver.setText(" --  AED");
        }
    }

    private void UIListeners() {
        // All six listeners build the same extras and differ only in title and type: 0 total
        // orders, 1 to be collected, 2 paid, 3 COD pending, 4 returned, 5 with driver.
        // shipmentType is always "0".
        lytotalOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AllShipmentOrdersActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shipmentType","0");
                bundle.putString("title","" + getResources().getString(R.string.totalOrder));
                // The receiving activity gets this int under the key "type"; the tile-to-number
                // mapping is fixed only here, so any new tile needs a distinct value.
                bundle.putInt("type",0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Type 1, titled with the to-be-collected string.
        lytotalToBeCollected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AllShipmentOrdersActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shipmentType","0");
                bundle.putString("title","" + getResources().getString(R.string.totalToBeCollected));
                bundle.putInt("type",1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Type 2, titled with the paid string.
        lytotalPaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AllShipmentOrdersActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shipmentType","0");
                bundle.putString("title","" + getResources().getString(R.string.totalPaid));
                bundle.putInt("type",2);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Type 3, titled with the COD-pending string.
        lytotalCODPending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AllShipmentOrdersActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shipmentType","0");
                bundle.putString("title","" + getResources().getString(R.string.totalCODPending));
                bundle.putInt("type",3);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Type 4, titled with the returned string.
        lytotalReturned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AllShipmentOrdersActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shipmentType","0");
                bundle.putString("title","" + getResources().getString(R.string.totalReturned));
                bundle.putInt("type",4);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Type 5, titled with the with-driver string, the last of the six codes.
        lytotalWithDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AllShipmentOrdersActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shipmentType","0");
                bundle.putString("title","" + getResources().getString(R.string.totalWithDriver));
                bundle.putInt("type",5);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
