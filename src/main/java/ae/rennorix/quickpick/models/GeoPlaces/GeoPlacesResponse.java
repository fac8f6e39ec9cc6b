/*
 * Top-level reply to a place search: a list of suggestions under results, plus the status string
 * under status.
 */
package ae.rennorix.quickpick.models.GeoPlaces;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GeoPlacesResponse implements Serializable {

    @SerializedName("results")
    @Expose
    public ArrayList<GeoPlaceSuggestion> geoPlaceSuggestions;

    @SerializedName("status")
    @Expose
    public String responseStatus;
}
