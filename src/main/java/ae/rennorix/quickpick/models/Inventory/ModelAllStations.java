/*
 * Station read from JSON (name, stationCode, productStationId), plus an ischeck flag that
 * AdapterDialogueStations reads and writes as the row's check state.
 */
package ae.rennorix.quickpick.models.Inventory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelAllStations {
    @SerializedName("name")
    @Expose
    String name;

    @SerializedName("stationCode")
    @Expose
    String stationCode;

    @SerializedName("productStationId")
    @Expose
    int productStationId;

    /**
     * Carries no JSON annotation and is false on a new instance, so a station starts unchecked
     * unless something sets it.
     */
    boolean ischeck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public int getProductStationId() {
        return productStationId;
    }

    public void setProductStationId(int productStationId) {
        this.productStationId = productStationId;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
