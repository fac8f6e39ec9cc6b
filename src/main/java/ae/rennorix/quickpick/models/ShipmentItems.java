/*
 * Holds one shipment item in memory: its own id, a shipper id, a reference number, a cost as a
 * double, and description and remarks text. The fields are public, and the getters and setters
 * copy values without any checks.
 */
package ae.rennorix.quickpick.models;

public class ShipmentItems {
    /**
     * Both ids are long and stay 0 until they are set.
     */
    public long ShipmentItem_ID;
    public long Shipper_ID;
    public String Reference_No;
    /**
     * The cost is a double, while Shipment stores its cost as a float.
     */
    public double CostOfGoods;
    public String Description;
    public String Remarks;

    public long getShipper_ID() {
        return Shipper_ID;
    }

    public void setShipper_ID(long shipper_ID) {
        Shipper_ID = shipper_ID;
    }

    public String getReference_No() {
        return Reference_No;
    }

    public void setReference_No(String reference_No) {
        Reference_No = reference_No;
    }

    public double getCostOfGoods() {
        return CostOfGoods;
    }

    public void setCostOfGoods(double costOfGoods) {
        CostOfGoods = costOfGoods;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public long getShipmentItem_ID() {
        return ShipmentItem_ID;
    }

    public void setShipmentItem_ID(long shipmentItem_ID) {
        ShipmentItem_ID = shipmentItem_ID;
    }
}
