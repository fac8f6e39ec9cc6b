package ae.rennorix.quickpick.utils.dialogs;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.Guest.PaymentGuestActivity;
import ae.rennorix.quickpick.activities.PlaceBulkOrderActivity;
import ae.rennorix.quickpick.activities.PlaceOrderActivity;
import ae.rennorix.quickpick.listeners.DialogListener.OnDownloadAWBListener;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks whether to download the AWB after an order. Not cancelable, so the user must pick Download,
 * New order or Cancel, and each button reports to the listener.
 */
public class DownloadAWBdialog extends DialogFragment {

    OnDownloadAWBListener onDownloadAWBListener;

    /**
     * The no-argument constructor leaves the listener null; onCreateDialog then takes it from the
     * host activity.
     */
    public DownloadAWBdialog(){

    }

    /**
     * Each of these constructors takes an activity that must implement OnDownloadAWBListener; the
     * listener is held as a field, not in arguments.
     */
    public DownloadAWBdialog(PlaceOrderActivity placeOrderActivity){
        this.onDownloadAWBListener = placeOrderActivity;
    }

    public DownloadAWBdialog(PaymentGuestActivity paymentGuestActivity){
        this.onDownloadAWBListener = paymentGuestActivity;
    }

    public DownloadAWBdialog(PlaceBulkOrderActivity placeBulkOrderActivity) {
        this.onDownloadAWBListener = placeBulkOrderActivity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (onDownloadAWBListener == null && getActivity() instanceof OnDownloadAWBListener) {
            onDownloadAWBListener = (OnDownloadAWBListener) getActivity();
        }
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The empty-string prefix turns the resource text into a plain String.
        builder.setMessage(""+getResources().getString(R.string.downloadAWB))
                .setCancelable(false)
                .setPositiveButton(""+getResources().getString(R.string.download), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        onDownloadAWBListener.OnDownloadAWBOptionSelect();
                    }
                })
                .setNeutralButton(""+getResources().getString(R.string.new_order), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        onDownloadAWBListener.OnNewOrderOptionSelect();
                    }
                })
                .setNegativeButton(""+getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Cancel reports through the listener instead of only dismissing, so the
                        // host can react to the decline.
                        onDownloadAWBListener.OnDismissSelect();
                        // User cancelled the dialog
                    }
                });

        setCancelable(false);
        // Create the AlertDialog object and return it
        return builder.create();
    }
}
