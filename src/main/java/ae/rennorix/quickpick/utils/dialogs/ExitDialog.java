/*
 * Shows a Yes/No prompt: Yes finishes the hosting activity and No dismisses the dialog. It holds
 * no state, so the framework can recreate it freely.
 */
package ae.rennorix.quickpick.utils.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks whether to leave the app; Yes finishes the hosting activity.
 */
public class ExitDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // No dismiss is needed here, because finishing the activity tears down its
                        // fragments and this dialog with them.
                        getActivity().finish();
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
