/*
 * Gathers everything returned for one shipment into a single object. Gson maps the shipment
 * record, its item list, its status-tracking list, a proof file path, driver pickup details and a
 * list of proof-of-delivery entries from the JSON keys given in each SerializedName. The getters
 * and setters only read and write these fields, so any key missing from the response leaves its
 * field null.
 */
package ae.rennorix.quickpick.models.ShipmentDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object succeeds only if the nested model types it holds are
 * serializable as well.
 */
public class ShipmentViewModel implements Serializable {

    /**
     * The Java field names differ from the JSON keys. Renaming a field is harmless, but changing a
     * SerializedName value breaks the mapping against the response.
     */
    @Expose
    @SerializedName("shipmentInformation")
     ShipmentDetailModel shipment;
    @Expose
    @SerializedName("tracking_ShipmentItems")
    List<ShipmentItemDetailsModel> shipmentItem;

    @Expose
    @SerializedName("tracking_ShipmentStatusTracking")
    List<ShipmentTrackingDetailModel> shipmentTracking;

    @Expose
    @SerializedName("proofFilePath")
    String proofFilePath;
    public ShipmentDetailModel getShipment() {
        return shipment;
    }

    public void setShipment(ShipmentDetailModel shipment) {
        this.shipment = shipment;
    }

    public List<ShipmentItemDetailsModel> getShipmentItem() {
        return shipmentItem;
    }

    public void setShipmentItem(List<ShipmentItemDetailsModel> shipmentItem) {
        this.shipmentItem = shipmentItem;
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it alters this object's
     * state.
     */
    public List<ShipmentTrackingDetailModel> getShipmentTracking() {
        return shipmentTracking;
    }

    public void setShipmentTracking(List<ShipmentTrackingDetailModel> shipmentTracking) {
        this.shipmentTracking = shipmentTracking;
    }

    public String getProofFilePath() {
        return proofFilePath;
    }

    public void setProofFilePath(String proofFilePath) {
        this.proofFilePath = proofFilePath;
    }

    @Expose
    @SerializedName("driverPickupDetails")
    ShipmentPickupdriverModel driverPickupDetails;

    public ShipmentPickupdriverModel getDriverPickupDetails() {
        return driverPickupDetails;
    }

    public void setDriverPickupDetails(ShipmentPickupdriverModel driverPickupDetails) {
        this.driverPickupDetails = driverPickupDetails;
    }

    @Expose
    @SerializedName("proofFilePathsList")
    List<ShipmentProofofdeliveryModel> proofFilePathsList;

    public List<ShipmentProofofdeliveryModel> getProofFilePathsList() {
        return proofFilePathsList;
    }

    public void setProofFilePathsList(List<ShipmentProofofdeliveryModel> proofFilePathsList) {
        this.proofFilePathsList = proofFilePathsList;
    }
}
