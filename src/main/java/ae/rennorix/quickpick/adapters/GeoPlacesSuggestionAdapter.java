/*
 * Lists place suggestions, one row each, showing a suggestion's formatted address. A tap on a row
 * passes the row position and the suggestion object to the GeoPlaceClickListener given at
 * construction. The suggestion list is held by reference. A null list counts as empty.
 */
package ae.rennorix.quickpick.adapters;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.listeners.GeoPlaceClickListener;
import ae.rennorix.quickpick.models.GeoPlaces.GeoPlaceSuggestion;
import ae.rennorix.quickpick.viewholders.GeoPlaceSuggestionViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class GeoPlacesSuggestionAdapter extends RecyclerView.Adapter<GeoPlaceSuggestionViewHolder> {

    private Context context;
    private ArrayList<GeoPlaceSuggestion> geoPlaceSuggestions;
    /**
     * May be null; taps then do nothing rather than fail.
     */
    private GeoPlaceClickListener geoPlaceClickListener;

    public GeoPlacesSuggestionAdapter(Context context,
                                      ArrayList<GeoPlaceSuggestion> geoPlaceSuggestions,
                                      GeoPlaceClickListener geoPlaceClickListener) {
        this.context = context;
        this.geoPlaceSuggestions = geoPlaceSuggestions;
        this.geoPlaceClickListener = geoPlaceClickListener;
    }

    @Override
    public GeoPlaceSuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View singleItem = LayoutInflater.from(parent
                .getContext()).inflate(R.layout.single_geo_place_suggestion_item, parent, false);
        return new GeoPlaceSuggestionViewHolder(singleItem);
    }

    @Override
    public void onBindViewHolder(GeoPlaceSuggestionViewHolder holder, int position) {
        // This lookup sits outside the try, so a position past the list's end throws to
        // RecyclerView instead of being caught below.
        GeoPlaceSuggestion geoPlaceSuggestion = geoPlaceSuggestions.get(position);
        try {
            // A null entry skips setting the text, so a recycled holder keeps the address it
            // showed before.
            if (geoPlaceSuggestion != null) {
                holder.tvGeoPlaceName.setText(geoPlaceSuggestion.formattedAddress);
            }
            // The listener captures this bind's position and suggestion, and those are what a
            // later tap reports.
            holder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the suggestion and the listener must be non-null for the tap to be
                    // forwarded. Otherwise the click is ignored.
                    if (geoPlaceSuggestion != null)
                        if (geoPlaceClickListener != null)
                            geoPlaceClickListener.getGeoLocation(position, geoPlaceSuggestion);
                    }
            });
        } catch (Exception ex){
            // Any failure while binding is printed and swallowed, which can leave the row partly
            // bound.
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so RecyclerView never calls onBindViewHolder against it.
        return geoPlaceSuggestions != null ? geoPlaceSuggestions.size() : 0;
    }

}
