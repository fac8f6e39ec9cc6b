/*
 * Shows a Yes/No confirmation for deleting a shipment: Yes calls the listener's OnDeleteShipment
 * and then closes, and No only closes. The listener comes from the constructor when
 * ViewShipmentDetailsActivity builds the dialog, or from the host activity when the framework
 * recreates the fragment through the empty constructor.
 */
package ae.rennorix.quickpick.utils.dialogs;

import ae.rennorix.quickpick.activities.ViewShipmentDetailsActivity;
import ae.rennorix.quickpick.listeners.DialogListener.DeleteShipmentDialogListener;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks to confirm deleting the shipment; Yes hands the deletion to the listener.
 */
public class DeleteDialog extends DialogFragment {

    /**
     * Not saved with the fragment, so after recreation it is null until onCreateDialog looks it
     * up.
     */
    DeleteShipmentDialogListener deleteShipmentDialogListener;

    /**
     * The framework needs this to recreate the fragment after a configuration change; it leaves
     * the listener null.
     */
    public DeleteDialog(){

    }

    public DeleteDialog(ViewShipmentDetailsActivity viewShipmentDetailsActivity){
        this.deleteShipmentDialogListener = viewShipmentDetailsActivity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Fallback for the recreated case: use the host activity if it implements the listener.
        if (deleteShipmentDialogListener == null && getActivity() instanceof DeleteShipmentDialogListener) {
            deleteShipmentDialogListener = (DeleteShipmentDialogListener) getActivity();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Are you sure you want to delete this shipment?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Deletion is requested before dismiss, so the listener runs while the
                        // dialog is still attached.
                        deleteShipmentDialogListener.OnDeleteShipment();
                        dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dismiss();
                    }
                });

        return builder.create();
    }
}
