/*
 * Serializable pickup driver details, filled by Gson from the driverName and driverMobile keys;
 * read-only, so values come only from deserialization or Java serialization.
 */
package ae.rennorix.quickpick.models.ShipmentDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShipmentPickupdriverModel implements Serializable {
    @Expose
    @SerializedName("driverName")
    String driverName;
    @Expose
    @SerializedName("driverMobile")
    String driverMobile;

    public String getDriverName() {
        return driverName;
    }

    public String getDriverMobile() {
        return driverMobile;
    }
}
