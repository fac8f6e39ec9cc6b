/*
 * Holds eight integer totals that Gson reads from JSON. They cover all shipments and the numbers
 * to be picked up, to be delivered, delivered, lost and damaged, to be returned, returned and
 * canceled. Each total sits in an int field bound to a key of the same name, with a getter and
 * setter that only copy the value.
 */
package ae.rennorix.quickpick.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShipmentsCountModel implements Serializable
{

    /**
     * A missing key leaves its field at 0, so a real zero cannot be told apart from a missing
     * value.
     */
    @SerializedName("totalShipment")
    @Expose
    int totalShipment;

    public int getTotalShipment() {
        return totalShipment;
    }

    public void setTotalShipment(int totalShipment) {
        this.totalShipment = totalShipment;
    }

    /**
     * Nothing here checks that the status totals add up to totalShipment.
     */
    @SerializedName("totalToBePickedUp")
    @Expose
    int totalToBePickedUp;

    public int getTotalToBePickedUp() {
        return totalToBePickedUp;
    }

    public void setTotalToBePickedUp(int totalToBePickedUp) {
        this.totalToBePickedUp = totalToBePickedUp;
    }

    @SerializedName("totalToBeDelivered")
    @Expose
    int totalToBeDelivered;

    public int getTotalToBeDelivered() {
        return totalToBeDelivered;
    }

    public void setTotalToBeDelivered(int totalToBeDelivered) {
        this.totalToBeDelivered = totalToBeDelivered;
    }

    @SerializedName("totalDelivered")
    @Expose
    int totalDelivered;

    public int getTotalDelivered() {
        return totalDelivered;
    }

    public void setTotalDelivered(int totalDelivered) {
        this.totalDelivered = totalDelivered;
    }

    @SerializedName("totalLostAndDamages")
    @Expose
    int totalLostAndDamages;

    public int getTotalLostAndDamages() {
        return totalLostAndDamages;
    }

    public void setTotalLostAndDamages(int totalLostAndDamages) {
        this.totalLostAndDamages = totalLostAndDamages;
    }

    @SerializedName("totalToBeReturned")
    @Expose
    int totalToBeReturned;

    public int getTotalToBeReturned() {
        return totalToBeReturned;
    }

    public void setTotalToBeReturned(int totalToBeReturned) {
        this.totalToBeReturned = totalToBeReturned;
    }

    /**
     * totalReturned and totalToBeReturned are separate keys and fields, and updating one never
     * changes the other.
     */
    @SerializedName("totalReturned")
    @Expose
    int totalReturned;

    public int getTotalReturned() {
        return totalReturned;
    }

    public void setTotalReturned(int totalReturned) {
        this.totalReturned = totalReturned;
    }

    /**
     * Both the key and the field spell canceled with one l. The JSON must use that same spelling,
     * or this total stays at 0.
     */
    @SerializedName("totalCanceled")
    @Expose
    int totalCanceled;

    public int getTotalCanceled() {
        return totalCanceled;
    }

    public void setTotalCanceled(int totalCanceled) {
        this.totalCanceled = totalCanceled;
    }

}
