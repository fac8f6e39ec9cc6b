/*
 * Holds the place-name text and the row container as public fields found once by id. Binding code
 * reads them directly, without getters.
 */
package ae.rennorix.quickpick.viewholders;

import ae.rennorix.quickpick.R;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public class GeoPlaceSuggestionViewHolder extends RecyclerView.ViewHolder {

    public TextView tvGeoPlaceName;
    public ConstraintLayout parent;
    public GeoPlaceSuggestionViewHolder(View itemView) {
        super(itemView);

        tvGeoPlaceName=itemView.findViewById(R.id.tv_geo_place_name);

        parent=itemView.findViewById(R.id.parent);
    }
}
