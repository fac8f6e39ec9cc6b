/*
 * Holds one tracking-status entry of a shipment as read from JSON: Gson fills each field from the
 * key named in its SerializedName, and plain getters and setters expose them. Keys absent from the
 * JSON leave the ints at 0 and the Strings null.
 */
package ae.rennorix.quickpick.models.ShipmentDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable so the entry can be carried inside a serialized ShipmentViewModel list; every field
 * is a primitive or a String.
 */
public class ShipmentTrackingDetailModel implements Serializable {
    @Expose
    @SerializedName("shipmentTracking_ID")
    int shipmentTracking_ID;
    @Expose
    @SerializedName("shipment_ID")
    int shipment_ID;
    /**
     * Kept as the raw JSON text; no date parsing happens here.
     */
    @Expose
    @SerializedName("createdOn")
    String createdOn;
    /**
     * The numeric status id and its display name arrive under separate keys, and nothing here
     * checks that they agree.
     */
    @Expose
    @SerializedName("trackingStatusID")
    int trackingStatusID;
    @Expose
    @SerializedName("trackingStatus_Name")
    String trackingStatus_Name;

    public int getShipmentTracking_ID() {
        return shipmentTracking_ID;
    }

    public void setShipmentTracking_ID(int shipmentTracking_ID) {
        this.shipmentTracking_ID = shipmentTracking_ID;
    }

    public int getShipment_ID() {
        return shipment_ID;
    }

    public void setShipment_ID(int shipment_ID) {
        this.shipment_ID = shipment_ID;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public int getTrackingStatusID() {
        return trackingStatusID;
    }

    public void setTrackingStatusID(int trackingStatusID) {
        this.trackingStatusID = trackingStatusID;
    }

    public String getTrackingStatus_Name() {
        return trackingStatus_Name;
    }

    public void setTrackingStatus_Name(String trackingStatus_Name) {
        this.trackingStatus_Name = trackingStatus_Name;
    }
}
