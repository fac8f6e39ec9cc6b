/*
 * Holds eight string values that Gson reads from JSON, one for each status key. The keys are all,
 * tobeCollected, toDelivered, delivered, cancelled, lostAndDamages, toBeReturned and rtos. Every
 * value is kept as text, so callers must parse it themselves if they need a number.
 */
package ae.rennorix.quickpick.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShipmentTabsStatus implements Serializable{

    /**
     * A key missing from the JSON leaves its field null, so callers must check for null before
     * they display or parse it.
     */
    @SerializedName("all")
    @Expose
    String all;

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    @SerializedName("tobeCollected")
    @Expose
    String tobeCollected;

    public String getTobeCollected() {
        return tobeCollected;
    }

    public void setTobeCollected(String tobeCollected) {
        this.tobeCollected = tobeCollected;
    }

    @SerializedName("toDelivered")
    @Expose
    String toDelivered;

    public String getToDelivered() {
        return toDelivered;
    }

    public void setToDelivered(String toDelivered) {
        this.toDelivered = toDelivered;
    }

    @SerializedName("delivered")
    @Expose
    String delivered;

    public String getDelivered() {
        return delivered;
    }

    public void setDelivered(String delivered) {
        this.delivered = delivered;
    }

    /**
     * This key is spelled cancelled with two l's, while ShipmentsCountModel uses totalCanceled.
     * Each spelling has to match its own JSON.
     */
    @SerializedName("cancelled")
    @Expose
    String cancelled;

    public String getCancelled() {
        return cancelled;
    }

    public void setCancelled(String cancelled) {
        this.cancelled = cancelled;
    }

    @SerializedName("lostAndDamages")
    @Expose
    String lostAndDamages;

    public String getLostAndDamages() {
        return lostAndDamages;
    }

    public void setLostAndDamages(String lostAndDamages) {
        this.lostAndDamages = lostAndDamages;
    }

    @SerializedName("toBeReturned")
    @Expose
    String toBeReturned;

    public String getToBeReturned() {
        return toBeReturned;
    }

    public void setToBeReturned(String toBeReturned) {
        this.toBeReturned = toBeReturned;
    }

    /**
     * The field, the key and the getter and setter all use the name rtos exactly as it stands.
     */
    @SerializedName("rtos")
    @Expose
    String rtos;

    public String getRtos() {
        return rtos;
    }

    public void setRtos(String rtos) {
        this.rtos = rtos;
    }
}
