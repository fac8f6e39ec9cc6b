/*
 * One data point for a bar chart, read by Gson: a shipment date string together with that point's
 * cost of goods and shipment count.
 */
package ae.rennorix.quickpick.models.Guest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BarChartStatsModel implements Serializable {

    /**
     * Kept as the raw string from JSON; nothing here parses it into a date.
     */
    @SerializedName("shipment_Date")
    @Expose
    String shipment_Date;

    @SerializedName("costOfGoods")
    @Expose
    double costOfGoods;

    /**
     * Primitive long, so a missing totalShipments key leaves 0.
     */
    @SerializedName("totalShipments")
    @Expose
    long totalShipments;

    public String getShipment_Date() {
        return shipment_Date;
    }

    public void setShipment_Date(String shipment_Date) {
        this.shipment_Date = shipment_Date;
    }

    public double getCostOfGoods() {
        return costOfGoods;
    }

    public void setCostOfGoods(double costOfGoods) {
        this.costOfGoods = costOfGoods;
    }

    public long getTotalShipments() {
        return totalShipments;
    }

    public void setTotalShipments(long totalShipments) {
        this.totalShipments = totalShipments;
    }
}
