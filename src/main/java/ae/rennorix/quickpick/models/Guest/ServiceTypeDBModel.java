/*
 * Service type read by Gson from serviceTypeID, serviceTypeName and serviceTypeDesc, with getters
 * only. It is Serializable, so it fits in a Bundle or Intent extra, and
 * OnServiceTypeDBClickListener receives it on a click.
 */
package ae.rennorix.quickpick.models.Guest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceTypeDBModel implements Serializable {

    @SerializedName("serviceTypeID")
    @Expose
    int serviceTypeID;

    @SerializedName("serviceTypeName")
    @Expose
    String serviceTypeName;

    @SerializedName("serviceTypeDesc")
    @Expose
    String serviceTypeDesc;

    public int getServiceTypeID() {
        return serviceTypeID;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public String getServiceTypeDesc() {
        return serviceTypeDesc;
    }
}
