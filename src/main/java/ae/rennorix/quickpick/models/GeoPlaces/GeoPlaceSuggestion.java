/*
 * One place result that Gson fills from the JSON keys named in each annotation: the formatted
 * address, the name, the nested geometry and a rating.
 */
package ae.rennorix.quickpick.models.GeoPlaces;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeoPlaceSuggestion implements Serializable {

    @SerializedName("formatted_address")
    @Expose
    public String formattedAddress;

    @SerializedName("name")
    @Expose
    public String placeName;

    @SerializedName("geometry")
    @Expose
    public Geometry geometry;

    /**
     * This is a boxed Float, so it stays null when the rating key is missing instead of reading as
     * 0.
     */
    @SerializedName("rating")
    @Expose
    public Float rating;
}
