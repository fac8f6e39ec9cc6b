/*
 * A stock line for one product at one station, read by Gson: station name, title, SKU and five
 * quantity figures for incoming, scheduled, available, in-transit and damaged stock. Every field,
 * quantities included, is a String, so the model does no arithmetic and passes values through
 * exactly as received.
 */
package ae.rennorix.quickpick.models.Inventory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InventaryModel {


    @SerializedName("stationName")
    @Expose
    String stationName;


    @SerializedName("title")
    @Expose
    String title;

    @SerializedName("sku")
    @Expose
    String sku;

    /**
     * Quantities are Strings, so a JSON number such as 12 is kept as "12" and a missing key leaves
     * null; Integer.parseInt on a null getter result throws, so callers must guard for it.
     */
    @SerializedName("quantityInComing")
    @Expose
    String quantityInComing;

    @SerializedName("quantitySchedule")
    @Expose
    String quantitySchedule;

    @SerializedName("quantityAvailable")
    @Expose
    String quantityAvailable;

    /**
     * Follows the same String rule as the other quantities and is stored on its own; it is not
     * computed from them here.
     */
    @SerializedName("totalInTransitCount")
    @Expose
    String totalInTransitCount;

    @SerializedName("quantityDamage")
    @Expose
    String quantityDamage;

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getQuantityInComing() {
        return quantityInComing;
    }

    public void setQuantityInComing(String quantityInComing) {
        this.quantityInComing = quantityInComing;
    }

    public String getQuantitySchedule() {
        return quantitySchedule;
    }

    public void setQuantitySchedule(String quantitySchedule) {
        this.quantitySchedule = quantitySchedule;
    }

    public String getQuantityAvailable() {
        return quantityAvailable;
    }

    public void setQuantityAvailable(String quantityAvailable) {
        this.quantityAvailable = quantityAvailable;
    }

    public String getTotalInTransitCount() {
        return totalInTransitCount;
    }

    public void setTotalInTransitCount(String totalInTransitCount) {
        this.totalInTransitCount = totalInTransitCount;
    }

    public String getQuantityDamage() {
        return quantityDamage;
    }

    public void setQuantityDamage(String quantityDamage) {
        this.quantityDamage = quantityDamage;
    }
}
