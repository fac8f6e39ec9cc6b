/*
 * Supplies station names to a spinner, using one layout for both the closed selection and the
 * dropdown rows. Each view shows the station's name in R.id.textstation.
 */
package ae.rennorix.quickpick.adapters.inventory;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.models.Inventory.ModelAllStations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

public class AdapterInventoryStations extends ArrayAdapter<ModelAllStations> {

    /**
     * Constructor.
     *
     * @param context used to inflate layout file
     * @param list    stations shown in the spinner
     */
    public AdapterInventoryStations(@NonNull Context context, List<ModelAllStations> list) {
        // Resource ID 0 is passed because initView inflates the layout itself instead of letting
        // ArrayAdapter do it.
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    private View initView(int position, View convertView, ViewGroup parent) {

        // A recycled view is reused, and a new one is inflated only when none is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.spinner, parent, false);
        }

        TextView viewTextTitle = convertView.findViewById(R.id.textstation);

        ModelAllStations currentItem = getItem(position);

        // A null item leaves the text that the reused view already had.
        if (currentItem != null) {

            viewTextTitle.setText("" + currentItem.getName());

        }

        return convertView;

    }
}
