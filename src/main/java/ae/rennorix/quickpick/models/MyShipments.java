/*
 * Represents one row of a paged shipment listing that Gson parses from JSON. Each row carries its
 * row number and the overall total alongside the shipment id, barcode, tracking number, places,
 * recipient, cost, date, status and driver name. Besides the getters and setters, the static
 * createList cuts one page out of an already loaded list by start index and page size.
 */
package ae.rennorix.quickpick.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyShipments implements Serializable
{
    /**
     * The row number from rowNum and the total from totalCount are stored on each row object
     * rather than once per page.
     */
    @SerializedName("rowNum")
    @Expose
    int rowNumber;

    @SerializedName("totalCount")
    @Expose
    int totalCount;

    public int getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @SerializedName("shipment_ID")
    @Expose
    int shipmentID;
    @SerializedName("barcode")
    @Expose
    String barcode;
    @SerializedName("tracking_No")
    @Expose
    String trackingNo;
    @SerializedName("shipperName")
    @Expose
    String shipperName;
    @SerializedName("locationFrom")
    @Expose
    String locationFrom;
    @SerializedName("locationTo")
    @Expose
    String locationTo;
    @SerializedName("recipient_Name")
    @Expose
    String recipientName;
    /**
     * The cost is held as a double here, whereas BulkShipments keeps its amounts as float.
     */
    @SerializedName("costOfGoods")
    @Expose
    double costOfGoods;
    /**
     * The date stays as an unparsed string taken from shipment_Date.
     */
    @SerializedName("shipment_Date")
    @Expose
    String shipmentDate;

    public int getShipmentID() {
        return shipmentID;
    }

    public void setShipmentID(int shipmentID) {
        this.shipmentID = shipmentID;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getTrackingNo() {
        return trackingNo;
    }

    public void setTrackingNo(String trackingNo) {
        this.trackingNo = trackingNo;
    }

    public String getShipperName() {
        return shipperName;
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    public String getLocationFrom() {
        return locationFrom;
    }

    public void setLocationFrom(String locationFrom) {
        this.locationFrom = locationFrom;
    }

    public String getLocationTo() {
        return locationTo;
    }

    public void setLocationTo(String locationTo) {
        this.locationTo = locationTo;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public double getCostOfGoods() {
        return costOfGoods;
    }

    public void setCostOfGoods(double costOfGoods) {
        this.costOfGoods = costOfGoods;
    }

    public String getShipmentDate() {
        return shipmentDate;
    }

    public void setShipmentDate(String shipmentDate) {
        this.shipmentDate = shipmentDate;
    }

    public String getTrackingStatus() {
        return trackingStatus;
    }

    public void setTrackingStatus(String trackingStatus) {
        this.trackingStatus = trackingStatus;
    }

    /**
     * The tracking status is text from trackingStatus, not a numeric id.
     */
    @SerializedName("trackingStatus")
    @Expose
    String trackingStatus;

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    @SerializedName("driverName")
    @Expose
    String driverName;

    /**
     * Returns up to pageSize items starting at startPosition and stops early at the end of the
     * list. For example, with 15 items, startPosition 10 and pageSize 10, positions 10 to 14 are
     * added, position 15 breaks the loop, and 5 items come back. A pageSize of 0 or less gives an
     * empty list, and so does a start at or past the end. A negative start makes get throw
     * IndexOutOfBoundsException.
     */
    public static List<MyShipments> createList(int startPosition, List<MyShipments> myShipmentsArrayList, int pageSize) {
        // A new list is built, but it holds the same MyShipments objects as the source, so a
        // change to an item shows through both lists.
        List<MyShipments> employees = new ArrayList<MyShipments>();

        for (int i = 0; i < pageSize; i++) {
            int position = startPosition + i;
            // Checking the bound before calling get keeps the last, shorter page from throwing an
            // exception.
            if (position < myShipmentsArrayList.size()) {
                employees.add(myShipmentsArrayList.get(position));
            } else {
                break;
            }
        }
        return employees;
    }
}
