/*
 * Holds one item line belonging to a shipment, read from JSON by Gson, with its own item id,
 * reference number, value, description and remarks.
 */
package ae.rennorix.quickpick.models.ShipmentDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShipmentItemDetailsModel implements Serializable {

    /**
     * Uses the same shipment_ID key as ShipmentDetailModel, so items can be grouped under their
     * shipment by comparing these ids.
     */
    @Expose
    @SerializedName("shipment_ID")
    int shipment_ID;

    @Expose
    @SerializedName("reference_No")
    String reference_No;

    /**
     * A per-item amount stored as a double; adding several items can carry binary rounding error
     * such as 0.30000000000000004.
     */
    @Expose
    @SerializedName("costOfGoods")
    double costOfGoods;

    @Expose
    @SerializedName("description")
    String description;

    @Expose
    @SerializedName("remarks")
    String remarks;

    /**
     * Identifies the item itself, separate from the parent shipment_ID above; both default to 0
     * when absent.
     */
    @Expose
    @SerializedName("shipmentItem_ID")
    int shipmentItem_ID;

    public int getShipment_ID() {
        return shipment_ID;
    }

    public void setShipment_ID(int shipment_ID) {
        this.shipment_ID = shipment_ID;
    }

    public String getReference_No() {
        return reference_No;
    }

    public void setReference_No(String reference_No) {
        this.reference_No = reference_No;
    }

    public double getCostOfGoods() {
        return costOfGoods;
    }

    public void setCostOfGoods(double costOfGoods) {
        this.costOfGoods = costOfGoods;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getShipmentItem_ID() {
        return shipmentItem_ID;
    }

    public void setShipmentItem_ID(int shipmentItem_ID) {
        this.shipmentItem_ID = shipmentItem_ID;
    }
}
