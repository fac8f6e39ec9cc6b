/*
 * Holds one latitude and longitude pair, which Gson reads from a JSON object with lat and lng
 * keys.
 */
package ae.rennorix.quickpick.models.GeoPlaces;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeoLocation implements Serializable {

    @SerializedName("lat")
    @Expose
    public double latitude;

    @SerializedName("lng")
    @Expose
    public double longitude;
}
