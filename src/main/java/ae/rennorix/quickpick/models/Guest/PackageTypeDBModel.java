/*
 * Package type read by Gson from the keys packageTypeId, code and name, with getters only. It is
 * Serializable, so it can go into a Bundle or Intent extra.
 */
package ae.rennorix.quickpick.models.Guest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PackageTypeDBModel implements Serializable {

    @SerializedName("packageTypeId")
    @Expose
    long packageTypeId;

    @SerializedName("code")
    @Expose
    String code;

    @SerializedName("name")
    @Expose
    String name;

    public long getPackageTypeId() {
        return packageTypeId;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
