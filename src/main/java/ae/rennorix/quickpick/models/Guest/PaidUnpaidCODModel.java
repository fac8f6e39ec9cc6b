/*
 * Carries a cash-on-delivery summary read by Gson in three groups: cost of goods, service charges
 * and shipment count for paid shipments, the same three for unpaid shipments, and the same three
 * as totals. Each field takes its value from the JSON key in its annotation and is exposed through
 * a plain getter and setter. Nothing here computes or checks one group against another, so the
 * totals are only what the JSON sends.
 */
package ae.rennorix.quickpick.models.Guest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaidUnpaidCODModel implements Serializable {

    /**
     * Amounts are primitive doubles, so a missing key reads as 0.0, and sums over them inherit
     * binary floating-point rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    @SerializedName("paidCostOfGoods")
    @Expose
    double paidCostOfGoods;

    @SerializedName("paidServiceCharges")
    @Expose
    double paidServiceCharges;

    /**
     * Shipment counts use long, so a missing key reads as 0.
     */
    @SerializedName("totalPaidShipmentsCount")
    @Expose
    long totalPaidShipmentsCount;

    @SerializedName("unPaidCostOfGoods")
    @Expose
    double unPaidCostOfGoods;

    @SerializedName("unPaidServiceCharges")
    @Expose
    double unPaidServiceCharges;

    @SerializedName("totalUnPaidShipmentsCount")
    @Expose
    long totalUnPaidShipmentsCount;

    /**
     * Totals are stored as received, not derived from the paid and unpaid fields, so calling one
     * setter does not update any other field.
     */
    @SerializedName("totalCostOfGoods")
    @Expose
    double totalCostOfGoods;

    @SerializedName("totalServiceCharges")
    @Expose
    double totalServiceCharges;

    @SerializedName("totalShipmentsCount")
    @Expose
    long totalShipmentsCount;

    public double getPaidCostOfGoods() {
        return paidCostOfGoods;
    }

    public void setPaidCostOfGoods(double paidCostOfGoods) {
        this.paidCostOfGoods = paidCostOfGoods;
    }

    public double getPaidServiceCharges() {
        return paidServiceCharges;
    }

    public void setPaidServiceCharges(double paidServiceCharges) {
        this.paidServiceCharges = paidServiceCharges;
    }

    public long getTotalPaidShipmentsCount() {
        return totalPaidShipmentsCount;
    }

    public void setTotalPaidShipmentsCount(long totalPaidShipmentsCount) {
        this.totalPaidShipmentsCount = totalPaidShipmentsCount;
    }

    public double getUnPaidCostOfGoods() {
        return unPaidCostOfGoods;
    }

    public void setUnPaidCostOfGoods(double unPaidCostOfGoods) {
        this.unPaidCostOfGoods = unPaidCostOfGoods;
    }

    public double getUnPaidServiceCharges() {
        return unPaidServiceCharges;
    }

    public void setUnPaidServiceCharges(double unPaidServiceCharges) {
        this.unPaidServiceCharges = unPaidServiceCharges;
    }

    public long getTotalUnPaidShipmentsCount() {
        return totalUnPaidShipmentsCount;
    }

    public void setTotalUnPaidShipmentsCount(long totalUnPaidShipmentsCount) {
        this.totalUnPaidShipmentsCount = totalUnPaidShipmentsCount;
    }

    public double getTotalCostOfGoods() {
        return totalCostOfGoods;
    }

    public void setTotalCostOfGoods(double totalCostOfGoods) {
        this.totalCostOfGoods = totalCostOfGoods;
    }

    public double getTotalServiceCharges() {
        return totalServiceCharges;
    }

    public void setTotalServiceCharges(double totalServiceCharges) {
        this.totalServiceCharges = totalServiceCharges;
    }

    public long getTotalShipmentsCount() {
        return totalShipmentsCount;
    }

    public void setTotalShipmentsCount(long totalShipmentsCount) {
        this.totalShipmentsCount = totalShipmentsCount;
    }
}
