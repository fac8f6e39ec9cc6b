/*
 * Pricing for one service type, read by Gson: a numeric id, a display name, a base rate and a
 * chargeable rate, each with a getter and setter.
 */
package ae.rennorix.quickpick.models.Guest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceTypeRatesModel implements Serializable {

    @SerializedName("baseRate")
    @Expose
    double baseRate;

    @SerializedName("serviceName")
    @Expose
    String serviceName;

    /**
     * Stored separately from baseRate; nothing here derives one rate from the other.
     */
    @SerializedName("chargeableRate")
    @Expose
    double chargeableRate;

    /**
     * Primitive int, so a missing serviceTypeId key reads as 0, which callers cannot tell apart
     * from a real id of 0.
     */
    @SerializedName("serviceTypeId")
    @Expose
    int serviceTypeId;

    public double getBaseRate() {
        return baseRate;
    }

    public void setBaseRate(double baseRate) {
        this.baseRate = baseRate;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public double getChargeableRate() {
        return chargeableRate;
    }

    public void setChargeableRate(double chargeableRate) {
        this.chargeableRate = chargeableRate;
    }

    public int getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(int serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }


}
