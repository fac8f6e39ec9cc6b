/*
 * Read-only invoice summary filled by Gson. It holds the ID and number, the date as a string, the
 * shipper code, the status as both an ID and a text value, the shipment count, and the payable
 * amount and courier charges as doubles.
 */
package ae.rennorix.quickpick.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvoiceModel {
    @SerializedName("invoiceId")
    @Expose
    private int invoiceId;

    @SerializedName("invoiceNo")
    @Expose
    private String invoiceNo;

    @SerializedName("invoiceDate")
    @Expose
    private String invoiceDate;

    @SerializedName("shipperCode")
    @Expose
    private String shipperCode;

    @SerializedName("invoiceStatusID")
    @Expose
    private int invoiceStatusID;

    @SerializedName("invoiceStatusValue")
    @Expose
    private String invoiceStatusValue;

    @SerializedName("totalShipment")
    @Expose
    private int totalShipment;

    /**
     * Keys missing from the JSON leave these at 0.0, the ints at 0 and the strings at null, since
     * the class has no setters or initialisers.
     */
    @SerializedName("amountPayable")
    @Expose
    private double amountPayable;

    @SerializedName("courierCharges")
    @Expose
    private double courierCharges;

    public int getInvoiceId() {
        return invoiceId;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public String getShipperCode() {
        return shipperCode;
    }

    public int getInvoiceStatusID() {
        return invoiceStatusID;
    }

    public String getInvoiceStatusValue() {
        return invoiceStatusValue;
    }

    public int getTotalShipment() {
        return totalShipment;
    }

    public double getAmountPayable() {
        return amountPayable;
    }

    public double getCourierCharges() {
        return courierCharges;
    }
}
