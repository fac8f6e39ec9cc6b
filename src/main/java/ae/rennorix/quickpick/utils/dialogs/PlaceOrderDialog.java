/*
 * Lets the user pick single or bulk order from a two-row single-choice list. The tapped row's
 * index is kept in selection and passed to PlaceOrderDialogListener when Select is pressed. The
 * listener comes from one of four activity constructors or, when the no-argument constructor is
 * used (as when the framework recreates the fragment), from the host activity if it implements the
 * interface. Both the builder and the fragment are made non-cancelable, so the dialog closes only
 * through its buttons.
 */
package ae.rennorix.quickpick.utils.dialogs;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.AllShipmentOrdersActivity;
import ae.rennorix.quickpick.activities.AllShipmentsActivity;
import ae.rennorix.quickpick.activities.Guest.AllOrdersTopCustomersActivity;
import ae.rennorix.quickpick.activities.MainActivity;
import ae.rennorix.quickpick.listeners.DialogListener.PlaceOrderDialogListener;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class PlaceOrderDialog extends DialogFragment {

    /**
     * Stays null when neither a constructor nor the host activity supplied a listener.
     */
    PlaceOrderDialogListener placeOrderDialogListener;
    String[] options;
    /**
     * -1 means no row tapped yet; 0 is the single-order row and 1 the bulk-order row.
     */
    int selection=-1;
    /**
     * With this constructor the listener starts null and is taken from the host activity.
     */
    public PlaceOrderDialog(){

    }

    public PlaceOrderDialog(AllShipmentOrdersActivity allShipmentsActivity){
        this.placeOrderDialogListener = allShipmentsActivity;
    }

    public PlaceOrderDialog(AllShipmentsActivity allShipmentsActivity){
        this.placeOrderDialogListener = allShipmentsActivity;
    }

    public PlaceOrderDialog(AllOrdersTopCustomersActivity allOrdersTopCustomersActivity) {
        this.placeOrderDialogListener = allOrdersTopCustomersActivity;
    }

    public PlaceOrderDialog(MainActivity mainActivity){
        this.placeOrderDialogListener = mainActivity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A listener set by a constructor takes precedence; the host activity is only consulted
        // when none was set.
        if (placeOrderDialogListener == null && getActivity() instanceof PlaceOrderDialogListener)
            placeOrderDialogListener = (PlaceOrderDialogListener) getActivity();
        // Use the Builder class for convenient dialog construction
        options = new String[2];
        // Array order fixes the index sent on, so tapping the bulk row sets selection to 1.
        options[0] = ""+getResources().getString(R.string.singleorder);
        options[1] = ""+getResources().getString(R.string.bulkorder);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(""+getResources().getString(R.string.placeordrdialog));
        builder.setCancelable(false);
        // DialogFragment applies its own cancelable flag to the dialog it shows, so this call is
        // the one that takes effect; the builder flag alone would be overridden.
        setCancelable(false);
        // Passing -1 leaves every row unchecked at first; tapping a row only records the index and
        // does not close the dialog.
        builder.setSingleChoiceItems(options, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                selection = which;
            }
        })

               .setPositiveButton(""+getResources().getString(R.string.Select), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {

                       // If no row was tapped, Select just closes the dialog without calling the
                       // listener.
                       if (selection!=-1)
                       placeOrderDialogListener.OnPlaceOrderOptionSelect(selection);
                   }
               });
        builder.setNegativeButton(""+getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Cancel notifies nobody; it only removes the fragment.
                dismiss();
            }
        });

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
