/*
 * Carries six shipper balance totals as doubles, bound to JSON keys of the same names by Gson
 * annotations. It computes nothing, so any relation between the totals is left to whoever fills
 * them.
 */
package ae.rennorix.quickpick.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShipperBalanceModel implements Serializable {
    @Expose
    @SerializedName("totalOrder")
    double totalOrder;
    @Expose
    @SerializedName("totalToBeCollected")
    double totalToBeCollected;
    @Expose
    @SerializedName("totalPaid")
    double totalPaid;
    @Expose
    @SerializedName("totalCODPending")
    double totalCODPending;
    @Expose
    @SerializedName("totalReturned")
    double totalReturned;
    @Expose
    @SerializedName("totalWithDriver")
    double totalWithDriver;

    /**
     * Getters return the raw double. A key absent from the JSON leaves 0.0, which cannot be told
     * apart from a real zero.
     */
    public double getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(double totalOrder) {
        this.totalOrder = totalOrder;
    }

    public double getTotalToBeCollected() {
        return totalToBeCollected;
    }

    public void setTotalToBeCollected(double totalToBeCollected) {
        this.totalToBeCollected = totalToBeCollected;
    }

    public double getTotalPaid() {
        return totalPaid;
    }

    public void setTotalPaid(double totalPaid) {
        this.totalPaid = totalPaid;
    }

    public double getTotalCODPending() {
        return totalCODPending;
    }

    public void setTotalCODPending(double totalCODPending) {
        this.totalCODPending = totalCODPending;
    }

    public double getTotalReturned() {
        return totalReturned;
    }

    public void setTotalReturned(double totalReturned) {
        this.totalReturned = totalReturned;
    }

    public double getTotalWithDriver() {
        return totalWithDriver;
    }

    public void setTotalWithDriver(double totalWithDriver) {
        this.totalWithDriver = totalWithDriver;
    }
}
