/*
 * Shows a dashboard of six shipment groups: all, to be picked up, to be delivered, delivered,
 * returned and cancelled. InitUI binds each row layout and its count label. UpdateUI fills the
 * counts from the shared DataConstants.shipmentsCountModel, or puts " -- " in all six labels when
 * that model is null. UIListeners makes each row open AllShipmentsActivity with two extras:
 * "shipmentType", read from DataConstants.shipmentTabsStatus at click time, and "title", a string
 * resource matching the row. UpdateUI runs here only from InitUI, so the counts reflect the model
 * as it was when the view was built unless a caller runs it again.
 */
package ae.rennorix.quickpick.fragments;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.AllShipmentsActivity;
import ae.rennorix.quickpick.utils.DataConstants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class MainFragment extends Fragment {

    Context context;

    RelativeLayout lyAllShipments;
    RelativeLayout lyPickupShipments;
    RelativeLayout lytobeDeliveredShipments;
    RelativeLayout lyDeliveredShipments;
    RelativeLayout lyReturnedShipments;
    RelativeLayout lyCanceledShipments;

    TextView tvAllTabValue;
    TextView tvPickupTabValue;
    TextView tvtodeliverTabValue;
    TextView tvDeliveredTabValue;
    TextView tvReturnedTabValue;
    TextView tvCanceledTabValue;

    public MainFragment() {
    }

    public MainFragment(Context context) {
         this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_main_fragment, container, false);
        // The views are bound on every onCreateView, so a recreated view gets fresh counts and
        // listeners.
        InitUI(view);
        return view;
    }

    private void InitUI(View view) {
        lyAllShipments = (RelativeLayout) view.findViewById(R.id.lyAllShipments);
        lyPickupShipments = (RelativeLayout) view.findViewById(R.id.lyPickupShipments);
        lytobeDeliveredShipments = (RelativeLayout) view.findViewById(R.id.lytobeDeliveredShipments);
        lyDeliveredShipments = (RelativeLayout) view.findViewById(R.id.lyDeliveredShipments);
        lyReturnedShipments = (RelativeLayout) view.findViewById(R.id.lyReturnedShipments);
        lyCanceledShipments = (RelativeLayout) view.findViewById(R.id.lyCanceledShipments);

        tvAllTabValue = (TextView) view.findViewById(R.id.tvAllTabValue);
        tvPickupTabValue = (TextView) view.findViewById(R.id.tvPickupTabValue);
        tvtodeliverTabValue = (TextView) view.findViewById(R.id.tvtodeliverTabValue);
        tvDeliveredTabValue = (TextView) view.findViewById(R.id.tvDeliveredTabValue);
        tvReturnedTabValue = (TextView) view.findViewById(R.id.tvReturnedTabValue);
        tvCanceledTabValue = (TextView) view.findViewById(R.id.tvCanceledTabValue);

        // Order matters: UpdateUI writes to the labels and UIListeners to the layouts, so both
        // need the findViewById results above.
        UpdateUI();
        UIListeners();
    }

    /**
     * Public so other code can refresh the counts. It has to be called after onCreateView, because
     * the labels are null until InitUI binds them.
     */
    public void UpdateUI() {
        if (DataConstants.shipmentsCountModel != null) {
            // Concatenating with "" gives setText a String; a bare int there would be read as a
            // string resource id.
            tvAllTabValue.setText("" + DataConstants.shipmentsCountModel.getTotalShipment());
            tvPickupTabValue.setText("" + DataConstants.shipmentsCountModel.getTotalToBePickedUp());
            tvtodeliverTabValue.setText("" + DataConstants.shipmentsCountModel.getTotalToBeDelivered());
            tvDeliveredTabValue.setText("" + DataConstants.shipmentsCountModel.getTotalDelivered());
            tvReturnedTabValue.setText("" + DataConstants.shipmentsCountModel.getTotalReturned());
            tvCanceledTabValue.setText("" + DataConstants.shipmentsCountModel.getTotalCanceled());
        }else {
            tvAllTabValue.setText(" -- ");
            tvPickupTabValue.setText(" -- ");
            tvtodeliverTabValue.setText(" -- ");
            tvDeliveredTabValue.setText(" -- ");
            tvReturnedTabValue.setText(" -- ");
            tvCanceledTabValue.setText(" -- ");
        }
    }

    private void UIListeners() {
       // All six rows follow the same pattern; only the shipmentTabsStatus getter and the title
       // resource differ.
       lyAllShipments.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              Intent mIntent = new Intent(getActivity(), AllShipmentsActivity.class);
              Bundle bundle = new Bundle();
              // The status key is read from shipmentTabsStatus at click time; before it is loaded
              // the key is null.
              bundle.putString("shipmentType", DataConstants.shipmentTabsStatus.getAll());
              // The "title" extra is the localised heading for the list screen; getResources()
              // needs the fragment to be attached, which holds while its views receive clicks.
              bundle.putString("title", ""+getResources().getString(R.string.allshipments));
              mIntent.putExtras(bundle);
              startActivity(mIntent);
          }
       });
        // The pickup row sends getTobeCollected() as its status key.
        lyPickupShipments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getActivity(), AllShipmentsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shipmentType", DataConstants.shipmentTabsStatus.getTobeCollected());
                bundle.putString("title", ""+getResources().getString(R.string.Shipmentstocollected));
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });
        // The to-be-delivered row sends getToDelivered().
        lytobeDeliveredShipments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getActivity(), AllShipmentsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shipmentType", DataConstants.shipmentTabsStatus.getToDelivered());
                bundle.putString("title", ""+getResources().getString(R.string.Shipmentstodelivered));
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });
        // The delivered row sends getDelivered().
        lyDeliveredShipments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getActivity(), AllShipmentsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shipmentType", DataConstants.shipmentTabsStatus.getDelivered());
                bundle.putString("title", ""+getResources().getString(R.string.Shipmentsdelivered));
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });
        // The returned row sends getRtos() as its status key.
        lyReturnedShipments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getActivity(), AllShipmentsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shipmentType", DataConstants.shipmentTabsStatus.getRtos());
                bundle.putString("title", ""+getResources().getString(R.string.Shipmentsreturned));
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });
        // The cancelled row sends getCancelled().
        lyCanceledShipments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getActivity(), AllShipmentsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shipmentType", DataConstants.shipmentTabsStatus.getCancelled());
                bundle.putString("title", ""+getResources().getString(R.string.Shipmentscancel));
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });
    }

}
