/*
 * One sale record for an inventory item, read by Gson: tracking number, status fields, creation
 * time, driver, shipper and station names, product title and SKU, plus money and quantity figures.
 * Unlike InventaryModel, quantities here are ints and money values are doubles, so they arrive
 * already numeric. Each field is filled from the JSON key named in its annotation and exposed
 * through a plain getter and setter; no method computes anything.
 */
package ae.rennorix.quickpick.models.Inventory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelInventarySale {


    @SerializedName("tracking_No")
    @Expose
    String tracking_No;

    /**
     * discount and costOfGoods are doubles, so a missing key reads as 0.0; nothing here applies
     * the discount to the cost.
     */
    @SerializedName("discount")
    @Expose
    double discount;

    @SerializedName("driverName")
    @Expose
    String driverName;

    @SerializedName("costOfGoods")
    @Expose
    double costOfGoods;

    /**
     * Primitive int, so a missing key reads as 0, and a JSON value with a fraction such as 2.5
     * makes Gson fail with a parse exception for the whole object.
     */
    @SerializedName("quantity")
    @Expose
    int quantity;

    @SerializedName("quantityAvailable")
    @Expose
    int quantityAvailable;

    @SerializedName("title")
    @Expose
    String title;

    @SerializedName("sku")
    @Expose
    String sku;

    @SerializedName("stationName")
    @Expose
    String stationName;

    @SerializedName("shipperName")
    @Expose
    String shipperName;


    /**
     * A per-record value taken from the totalCount key; this class does not count anything itself.
     */
    @SerializedName("totalCount")
    @Expose
    int totalCount;

    @SerializedName("trackingStatus")
    @Expose
    String trackingStatus;

    /**
     * Kept as the raw text from JSON and never parsed into a date here, so sorting on this field
     * compares strings.
     */
    @SerializedName("createdOn")
    @Expose
    String createdOn;

    /**
     * fulfilmentStatus and trackingStatus are free strings; this class enforces no set of allowed
     * values.
     */
    @SerializedName("fulfilmentStatus")
    @Expose
    String fulfilmentStatus;

    @SerializedName("rowNum")
    @Expose
    int cod;

    public int getCod() {
        return cod;
    }

    public void setCod(int cod) {
        this.cod = cod;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getShipperName() {
        return shipperName;
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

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

    public int getQuantityAvailable() {
        return quantityAvailable;
    }

    public void setQuantityAvailable(int quantityAvailable) {
        this.quantityAvailable = quantityAvailable;
    }

    public String getTracking_No() {
        return tracking_No;
    }

    public void setTracking_No(String tracking_No) {
        this.tracking_No = tracking_No;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getCostOfGoods() {
        return costOfGoods;
    }

    public void setCostOfGoods(double costOfGoods) {
        this.costOfGoods = costOfGoods;
    }

    public String getTrackingStatus() {
        return trackingStatus;
    }

    public void setTrackingStatus(String trackingStatus) {
        this.trackingStatus = trackingStatus;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getFulfilmentStatus() {
        return fulfilmentStatus;
    }

    public void setFulfilmentStatus(String fulfilmentStatus) {
        this.fulfilmentStatus = fulfilmentStatus;
    }
}
