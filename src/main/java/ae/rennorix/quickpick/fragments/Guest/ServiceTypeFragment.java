/*
 * Shows DataConstants.serviceTypeRatesModels as a vertical list in a bottom sheet.
 * ServiceTypeAdapter reports a tapped row to this fragment, which passes the model to the host
 * through the nested ItemClickListener as onServiceTypeSelected. The host must implement that
 * interface, or onAttach throws. A tap does not close the sheet.
 */
package ae.rennorix.quickpick.fragments.Guest;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.Guest.ServiceTypeAdapter;
import ae.rennorix.quickpick.listeners.Guest.OnServiceTypeClickListener;
import ae.rennorix.quickpick.models.Guest.ServiceTypeRatesModel;
import ae.rennorix.quickpick.utils.DataConstants;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ServiceTypeFragment extends BottomSheetDialogFragment implements OnServiceTypeClickListener {



    /**
     * Implemented by the host activity to receive the tapped rate model.
     */
    public interface ItemClickListener {
        void onServiceTypeSelected(ServiceTypeRatesModel model);
    }

    /**
     * Set in onAttach, cleared in onDetach, and used for every row tap.
     */
    private ItemClickListener mListener;

    ServiceTypeAdapter searchingListAdapter;
    RecyclerView rv_Services;

    /**
     *  Factory method to create a new fragment instance.
     */
    public static ServiceTypeFragment newInstance() {
        ServiceTypeFragment fragment = new ServiceTypeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_type, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        InitUI(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without ItemClickListener throws, so taps never reach a null
        // listener while attached.
        if (context instanceof ItemClickListener) {
            mListener = (ItemClickListener)context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ItemClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    private void InitUI(View view) {

        rv_Services = view.findViewById(R.id.rv_Services);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_Services.setLayoutManager(mLayoutManager);

        // The adapter gets the shared rates list and this fragment as its click listener.
        searchingListAdapter = new ServiceTypeAdapter(DataConstants.serviceTypeRatesModels,this);
        rv_Services.setAdapter(searchingListAdapter);

    }

    /**
     * The adapter's callback name differs from the host's. This method joins the two and passes
     * the model on unchanged.
     */
    @Override
    public void onServiceTypedClicked(ServiceTypeRatesModel model) {
        mListener.onServiceTypeSelected(model);
    }
}
