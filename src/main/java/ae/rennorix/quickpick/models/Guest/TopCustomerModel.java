/*
 * One row of a top-customers list read by Gson: recipient mobile and name, city id, shipment
 * count, cash-on-delivery amount and rn, each behind a plain getter and setter.
 */
package ae.rennorix.quickpick.models.Guest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopCustomerModel implements Serializable {

    /**
     * Kept as a String, so leading zeros or a plus sign in the number survive parsing.
     */
    @SerializedName("recipientMobile1")
    @Expose
    String recipientMobile1;

    @SerializedName("recipient_Name")
    @Expose
    String recipient_Name;

    /**
     * cityID, shipmentCount and rn are primitive ints, so a missing key reads as 0, and a JSON
     * value with a fraction makes Gson fail to parse the row.
     */
    @SerializedName("cityID")
    @Expose
    int cityID;

    @SerializedName("shipmentCount")
    @Expose
    int shipmentCount;

    @SerializedName("cod")
    @Expose
    double cod;

    @SerializedName("rn")
    @Expose
    int rn;

    public String getRecipientMobile1() {
        return recipientMobile1;
    }

    public void setRecipientMobile1(String recipientMobile1) {
        this.recipientMobile1 = recipientMobile1;
    }

    public String getRecipient_Name() {
        return recipient_Name;
    }

    public void setRecipient_Name(String recipient_Name) {
        this.recipient_Name = recipient_Name;
    }

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public int getShipmentCount() {
        return shipmentCount;
    }

    public void setShipmentCount(int shipmentCount) {
        this.shipmentCount = shipmentCount;
    }

    public double getCod() {
        return cod;
    }

    public void setCod(double cod) {
        this.cod = cod;
    }

    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }
}
