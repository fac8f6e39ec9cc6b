/*
 * Shows a bottom sheet with a list built by MaxDaysFilterAdapter from maxdays, and passes the
 * chosen day count to a MaxDaysSelectListener. The fragment acts as the adapter's listener, stores
 * each tapped value and reveals the confirm button. The confirm button then forwards the stored
 * value to mListener and closes the sheet.
 */
package ae.rennorix.quickpick.fragments.Guest;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.Guest.GuestAccountsActivity;
import ae.rennorix.quickpick.adapters.MaxDaysFilterAdapter;
import ae.rennorix.quickpick.listeners.Guest.MaxDaysSelectListener;
import ae.rennorix.quickpick.markerview.MaxDaysZoomLayoutManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BarChartFilterFragment extends BottomSheetDialogFragment implements MaxDaysSelectListener {

    /**
     * Comes from the constructor or from onAttach, and is set to null in onDetach.
     */
    private MaxDaysSelectListener mListener;
    RecyclerView rvMaxDays;
    Button btnConfirmMaxDays;
    MaxDaysFilterAdapter maxDaysFilterAdapter;


    /**
     * Passed to the adapter to build the list. The no-argument constructor and newInstance leave
     * it at 0.
     */
    int maxdays = 0;
    /**
     * Stays 0 until a row is tapped; confirm is hidden until then.
     */
    int selectedDays = 0;

    public BarChartFilterFragment() { }

    /**
     * The listener is given through this constructor, or taken from the host context when the
     * fragment attaches if that context is a MaxDaysSelectListener.
     */
    @SuppressLint("ValidFragment")
    public BarChartFilterFragment(int maxdays, GuestAccountsActivity guestAccountsActivity) {
        this.maxdays = maxdays;
        this.mListener = guestAccountsActivity;
    }

    /**
     *  Factory method to create a new fragment instance.
     */
    public static BarChartFilterFragment newInstance() {
        BarChartFilterFragment fragment = new BarChartFilterFragment();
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
        return inflater.inflate(R.layout.fragment_barchart_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        InitUI(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces the constructor's listener only when the host implements the interface;
        // otherwise the constructor's listener is kept. Unlike the other sheets, no exception is
        // thrown here.
        if (context instanceof MaxDaysSelectListener) {
            mListener = (MaxDaysSelectListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    private void InitUI(View view) {

        btnConfirmMaxDays = view.findViewById(R.id.btnConfirmMaxDays);
        btnConfirmMaxDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the stored selectedDays, which is the value from the last row tapped.
                mListener.onMaxDaysSelected(selectedDays);
                dismiss();
            }
        });

        // Rows are laid out vertically by MaxDaysZoomLayoutManager.
        MaxDaysZoomLayoutManager mLayoutManager = new MaxDaysZoomLayoutManager(getContext(),LinearLayoutManager.VERTICAL, false);
        rvMaxDays = view.findViewById(R.id.rvMaxDays);
        rvMaxDays.setLayoutManager(mLayoutManager);
        // Passing this makes row taps arrive in onMaxDaysSelected below.
        maxDaysFilterAdapter = new MaxDaysFilterAdapter(maxdays, getContext(), this);
        rvMaxDays.setAdapter(maxDaysFilterAdapter);
    }

    /**
     * Called by a tapped row with its day count, which is stored and reported on confirm. The
     * confirm button appears only after the first pick.
     */
    @Override
    public void onMaxDaysSelected(int position) {
        selectedDays = position;
        btnConfirmMaxDays.setVisibility(View.VISIBLE);
    }
}
