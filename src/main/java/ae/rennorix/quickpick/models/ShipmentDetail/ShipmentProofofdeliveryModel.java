/*
 * Wraps the file path of a shipment's proof of delivery read from JSON.
 */
package ae.rennorix.quickpick.models.ShipmentDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShipmentProofofdeliveryModel implements Serializable {

    /**
     * Read from the JSON key shipmentFilePath and held as one String, so renaming the field or its
     * accessors does not change what Gson reads.
     */
    @Expose
    @SerializedName("shipmentFilePath")
    String proofFilePathsList;

    public String getProofFilePathsList() {
        return proofFilePathsList;
    }

    public void setProofFilePathsList(String proofFilePathsList) {
        this.proofFilePathsList = proofFilePathsList;
    }
}
