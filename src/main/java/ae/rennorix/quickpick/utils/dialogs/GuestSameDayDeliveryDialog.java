/*
 * Shows a one-button alert with the R.string.toavail message and sends no result anywhere. The
 * cancelable flag is left at its DialogFragment default, so back press or an outside tap can also
 * close it.
 */
package ae.rennorix.quickpick.utils.dialogs;

import ae.rennorix.quickpick.R;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class GuestSameDayDeliveryDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(""+getResources().getString(R.string.toavail))
               .setPositiveButton("Ok "+getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {

                       // Closing the fragment is the button's only effect.
                       dismiss();
                   }
               });

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
