/*
 * Wraps the nested location object so that JSON geometry.location maps onto a GeoLocation.
 */
package ae.rennorix.quickpick.models.GeoPlaces;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Geometry implements Serializable {

    @SerializedName("location")
    @Expose
    public GeoLocation geoLocation;
}
