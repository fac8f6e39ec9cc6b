/*
 * Shows numsList as single-choice rows and, on Message, passes the chosen string itself to
 * OnWhatsappListener. Unlike the index-based dialogs, selection holds row text, and the sentinel
 * "abc" marks that nothing has been chosen. The list survives recreation through the "numsList"
 * Bundle entry. After recreation the listener is taken only from the host activity. Title and
 * button labels are literal strings, not resources.
 */
package ae.rennorix.quickpick.utils.dialogs;

import ae.rennorix.quickpick.activities.ViewShipmentDetailsActivity;
import ae.rennorix.quickpick.listeners.DialogListener.OnWhatsappListener;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

public class WhatsappDialog extends DialogFragment{

    OnWhatsappListener onWhatsappListener;
    List<String> numsList;
    String[] numbers;
    /**
     * Sentinel for no choice; a row whose text is exactly "abc" cannot be told apart from it.
     */
    public String selection = "abc";

    /**
     * Used on recreation; numsList and the listener are restored in onCreateDialog.
     */
    public WhatsappDialog(){

    }

    public WhatsappDialog(List<String> qearcodeNums, ViewShipmentDetailsActivity viewShipmentDetailsActivity) {
        this.numsList=qearcodeNums;
        this.onWhatsappListener=viewShipmentDetailsActivity;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The no-argument constructor leaves numsList null, so a recreated dialog reads the saved
        // list here.
        if (numsList == null && savedInstanceState != null) {
            numsList = savedInstanceState.getStringArrayList("numsList");
        }
        if (numsList == null) {
            numsList = new ArrayList<>();
        }
        // Only the host activity is consulted here, not a parent fragment.
        if (onWhatsappListener == null && getActivity() instanceof OnWhatsappListener) {
            onWhatsappListener = (OnWhatsappListener) getActivity();
        }

        numbers = new String[numsList.size()];

        for (int i=0;i<numsList.size();i++){

            // A null entry becomes the text "null" through concatenation.
            numbers[i]= ""+numsList.get(i);
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Number to Whatsapp")
                .setSingleChoiceItems(numbers, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Stores the row text, so tapping the second row stores numbers[1].
                        selection = numbers[which];
                    }
                });
        builder.setPositiveButton("Message", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {


                // Message with no row tapped closes the dialog without calling the listener.
                if (!selection.equals("abc")) {

                    onWhatsappListener.OnWhatsappNumber(selection);
                }
            }
        })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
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
            // Copied into an ArrayList because the Bundle method accepts only that type.
            outState.putStringArrayList("numsList", new ArrayList<>(numsList));
        }
    }
}
