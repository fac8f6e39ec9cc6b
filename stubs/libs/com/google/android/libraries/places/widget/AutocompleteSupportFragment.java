// Stand-in for AutocompleteSupportFragment (com.google.android.libraries.places), served only in 6.x without this API: a search field whose tap reports the absent Places service.
package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.List;

public class AutocompleteSupportFragment extends Fragment {

    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView search = new TextView(inflater.getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        search.setPadding(pad, pad, pad, pad);
        search.setHint("Search");
        search.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Where the library opens its place search, a tap here only reports
                // API_NOT_CONNECTED, and onPlaceSelected is never called.
                if (listener != null) {
                    listener.onError(new Status(CommonStatusCodes.API_NOT_CONNECTED, "Places service not available"));
                }
            }
        });
        return search;
    }

    /**
     * The fields are ignored.
     */
    public void setPlaceFields(List<Place.Field> placeFields) {
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }
}
