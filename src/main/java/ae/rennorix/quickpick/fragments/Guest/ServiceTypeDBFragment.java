/*
 * Shows DataConstants.serviceTypeDB_SingleOrder as a vertical list in a bottom sheet.
 * ServiceTypeDBAdapter reports a tapped row back to this fragment, which passes the same model to
 * the host through the nested ItemClickListener. The host must implement that interface, or
 * onAttach throws. A tap does not close the sheet.
 */
package ae.rennorix.quickpick.fragments.Guest;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.Guest.ServiceTypeDBAdapter;
import ae.rennorix.quickpick.listeners.Guest.OnServiceTypeDBClickListener;
import ae.rennorix.quickpick.models.Guest.ServiceTypeDBModel;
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

public class ServiceTypeDBFragment extends BottomSheetDialogFragment implements OnServiceTypeDBClickListener {



    /**
     * Implemented by the host activity to receive the tapped service type.
     */
    public interface ItemClickListener {
        void onServiceTypedDBClicked(ServiceTypeDBModel model);
    }

    /**
     * Set in onAttach, cleared in onDetach, and used for every row tap.
     */
    private ItemClickListener mListener;

    ServiceTypeDBAdapter searchingListAdapter;
    RecyclerView rv_Services;

    /**
     *  Factory method to create a new fragment instance.
     */
    public static ServiceTypeDBFragment newInstance() {
        ServiceTypeDBFragment fragment = new ServiceTypeDBFragment();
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
        // Attaching to a context that does not implement ItemClickListener fails at once, so taps
        // never reach a null listener while the sheet is attached.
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

        // The adapter is given the shared DataConstants list itself, and this fragment as its
        // click listener.
        searchingListAdapter = new ServiceTypeDBAdapter(DataConstants.serviceTypeDB_SingleOrder,this);
        rv_Services.setAdapter(searchingListAdapter);

    }

    /**
     * Called by the adapter and passes the model on unchanged. The sheet stays open.
     */
    @Override
    public void onServiceTypedDBClicked(ServiceTypeDBModel model) {
        mListener.onServiceTypedDBClicked(model);
    }
}
