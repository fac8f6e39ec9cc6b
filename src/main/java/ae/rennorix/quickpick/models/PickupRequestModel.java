/*
 * Carries one pickup's date and time, filled by Gson from the JSON keys pickupDate and pickupTime;
 * there are no setters, so values come only from parsing.
 */
package ae.rennorix.quickpick.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PickupRequestModel {
    @SerializedName("pickupDate")
    @Expose
    private String pickupDate;

    @SerializedName("pickupTime")
    @Expose
    private String pickupTime;

    public String getPickupDate() {
        return pickupDate;
    }

    public String getPickupTime() {
        return pickupTime;
    }
}
