/*
 * Lists the strings in numsList as single-choice rows and sends the tapped row's index to
 * OnScanCameraSelectListener when Select is pressed. The list comes from a constructor or, after
 * recreation, from the Bundle that onSaveInstanceState fills under "numsList". The listener comes
 * from a constructor or, failing that, the parent fragment and then the host activity. Only an
 * index is returned, so the receiver must read it against a list in the same order.
 */
package ae.rennorix.quickpick.utils.dialogs;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.Guest.TrackShipmentGuestActivity;
import ae.rennorix.quickpick.fragments.SearchFragment;
import ae.rennorix.quickpick.listeners.DialogListener.OnScanCameraSelectListener;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ScanCameraSelectDialog extends DialogFragment {


    OnScanCameraSelectListener cameraSelectListener;
    List<String> numsList;
    String[] numbers;
    /**
     * -1 means nothing tapped; otherwise the zero-based row index. It is not saved, so a recreated
     * dialog starts again at -1.
     */
    public int selection = -1;

    /**
     * Used on recreation; numsList and the listener are restored in onCreateDialog.
     */
    public ScanCameraSelectDialog(){

    }

    public ScanCameraSelectDialog(List<String> qearcodeNums, TrackShipmentGuestActivity trackShipmentGuestActivity) {
        this.numsList=qearcodeNums;
        this.cameraSelectListener=trackShipmentGuestActivity;
    }

    public ScanCameraSelectDialog(List<String> qearcodeNums, SearchFragment searchFragment) {
        this.numsList=qearcodeNums;
        this.cameraSelectListener=searchFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation the no-argument constructor leaves numsList null, so the saved copy is
        // read back here.
        if (numsList == null && savedInstanceState != null) {
            numsList = savedInstanceState.getStringArrayList("numsList");
        }
        // With no list from either source, the dialog shows a title and buttons but no rows.
        if (numsList == null) {
            numsList = new ArrayList<>();
        }
        // The parent fragment is checked before the activity, so a dialog shown from a fragment
        // reports to that fragment even when the activity also implements the interface.
        if (cameraSelectListener == null && getParentFragment() instanceof OnScanCameraSelectListener) {
            cameraSelectListener = (OnScanCameraSelectListener) getParentFragment();
        } else if (cameraSelectListener == null && getActivity() instanceof OnScanCameraSelectListener) {
            cameraSelectListener = (OnScanCameraSelectListener) getActivity();
        }

        numbers = new String[numsList.size()];

        for (int i=0;i<numsList.size();i++){

            // String concatenation turns a null entry into the text "null" instead of failing.
            numbers[i]= ""+numsList.get(i);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(""+getResources().getString(R.string.selectscantype))
                .setSingleChoiceItems(numbers, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        selection = which;
                    }
                });
        builder .setPositiveButton(""+getResources().getString(R.string.Select), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {


                // Select without a tapped row does nothing; tapping the third row and pressing
                // Select sends 2.
                if (selection!=-1 )
                    cameraSelectListener.OnCameraScanSelect(selection);
            }
        }).setNegativeButton(""+getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dismiss();
            }
        });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (numsList != null) {
            // putStringArrayList needs an ArrayList, so the list is copied into one, which also
            // lets the recreated dialog show the same rows.
            outState.putStringArrayList("numsList", new ArrayList<>(numsList));
        }
    }
}
