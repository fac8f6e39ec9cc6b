/*
 * Shows a shipment's history in a bottom sheet, using ShipmentHistoryListAdapter over a
 * ShipmentViewModel. The model comes in through the constructor, is written to the saved state
 * under "model", and is read back in onCreate when the system rebuilds the fragment with the
 * no-argument constructor.
 */
package ae.rennorix.quickpick.fragments.Guest;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.ShipmentHistoryListAdapter;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentViewModel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class TrackingDetailsFragment extends BottomSheetDialogFragment {

    /**
     * Source for the history list. It must be set by the constructor or by restored state before
     * the view is built.
     */
    ShipmentViewModel model;
    ShipmentHistoryListAdapter trackingdetailsAdapter;
    RecyclerView rv_Services;

    /**
     * Used on recreation; the model is restored from the saved state in onCreate.
     */
    public TrackingDetailsFragment() {
    }

    /**
     * Sets the model directly. This value stays in place when the fragment is not being recreated.
     */
    public TrackingDetailsFragment(ShipmentViewModel model) {
        this.model = model;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the saved model only when none was given, so a constructor value takes precedence.
        // On a first creation savedInstanceState is null and nothing is read.
        if (model == null && savedInstanceState != null) {
            model = (ShipmentViewModel) savedInstanceState.getSerializable("model");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "model" key that onCreate reads back.
        outState.putSerializable("model", model);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tracking_history, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        InitUI(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void InitUI(View view) {

        rv_Services = view.findViewById(R.id.rv_Services);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_Services.setLayoutManager(mLayoutManager);

        // The adapter builds its rows from this model. A model that is still null is passed on as
        // it is.
        trackingdetailsAdapter = new ShipmentHistoryListAdapter(getContext(),model);
        rv_Services.setItemAnimator(new DefaultItemAnimator());
        rv_Services.setAdapter(trackingdetailsAdapter);

    }
}
