/*
 * Holds the full detail of one shipment as returned in JSON: tracking, driver, shipper, recipient,
 * money and address data, mapped by Gson through each @SerializedName key. Each field has a plain
 * getter and setter, and no field is derived from another. Dates and timestamps are kept as raw
 * strings in whatever format the server sends, so any parsing or display formatting happens
 * outside this class.
 */
package ae.rennorix.quickpick.models.ShipmentDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable works without extra code because every field is a primitive, a String or a Boolean.
 */
public class ShipmentDetailModel implements Serializable {

    /**
     * Stored as int, while shipper_ID below is a long, so only the shipper id can hold values
     * beyond the int range.
     */
    @Expose
    @SerializedName("shipment_ID")
    int shipment_ID;
    /**
     * Kept unparsed, along with updatedOn, driverPaidDate and createdOn; comparing them as strings
     * only orders them correctly if the server's format sorts lexically.
     */
    @Expose
    @SerializedName("shipment_Date")
    String shipment_Date;
    /**
     * The shipper's location arrives as display names only; the numeric city_ID, area_ID and
     * country_ID fields further down are separate keys.
     */
    @Expose
    @SerializedName("shipperAreaName")
    String shipperAreaName;
    @Expose
    @SerializedName("shipperCityName")
    String shipperCityName;
    @Expose
    @SerializedName("shipperCountryName")
    String shipperCountryName;
    @Expose
    @SerializedName("tracking_No")
    String tracking_No;
    @Expose
    @SerializedName("trackingStatusName")
    String trackingStatusName;
    /**
     * Primitive int, so a missing or null value in the JSON leaves 0 rather than signalling
     * absence.
     */
    @Expose
    @SerializedName("trackingStatusID")
    int trackingStatusID;
    @Expose
    @SerializedName("updatedOn")
    String updatedOn;
    @Expose
    @SerializedName("driverName")
    String driverName;
    @Expose
    @SerializedName("driverMobile")
    String driverMobile;
    @Expose
    @SerializedName("driverPaidDate")
    String driverPaidDate;
    @Expose
    @SerializedName("driver_ID")
    int driver_ID;
    @Expose
    @SerializedName("shipper_ID")
    long shipper_ID;
    @Expose
    @SerializedName("invoiceNo")
    String invoiceNo;
    /**
     * Money amounts such as this and costOfGoods are binary doubles, so sums like 0.1 + 0.2 give
     * 0.30000000000000004 unless rounded for display.
     */
    @Expose
    @SerializedName("serviceCharges")
    double serviceCharges;

    /**
     * The second mobile number is a separate optional key; either may be null if the JSON omits
     * it.
     */
    @Expose
    @SerializedName("recipientMobile1")
    String recipientMobile1;

    @Expose
    @SerializedName("recipientMobile2")
    String recipientMobile2;

    @Expose
    @SerializedName("costOfGoods")
    double costOfGoods;

    @Expose
    @SerializedName("description")
    String description;

    /**
     * An int count defaulting to 0 when the key is absent.
     */
    @Expose
    @SerializedName("no_Of_Pieces")
    int no_Of_Pieces;

    @Expose
    @SerializedName("recipient_Address")
    String recipient_Address;

    @Expose
    @SerializedName("recipient_Name")
    String recipient_Name;

    @Expose
    @SerializedName("remarks")
    String remarks;

    @Expose
    @SerializedName("shipper_Ref")
    String shipper_Ref;

    @Expose
    @SerializedName("barcode")
    String barcode;

    @Expose
    @SerializedName("createdOn")
    String createdOn;

    @Expose
    @SerializedName("serviceTypeDesc")
    String serviceTypeDesc;

    @Expose
    @SerializedName("driverPaidStatus")
    String driverPaidStatus;

    @Expose
    @SerializedName("customerPaidStatus")
    String customerPaidStatus;

    /**
     * Boxed Boolean, so it is null when the key is missing or null; unboxing it in a condition
     * without a null check throws NullPointerException.
     */
    @Expose
    @SerializedName("useSpecificCOGForPieces")
    Boolean useSpecificCOGForPieces;

    /**
     * Also a boxed Boolean with the same null case; the getter returns the Boolean as is.
     */
    @Expose
    @SerializedName("address_Type")
    Boolean address_Type;

    @Expose
    @SerializedName("street_Address")
    String street_Address;

    /**
     * These id keys use the same spellings as CityModel's city_ID and AreasModel's area_ID, so
     * values can be compared against those lists directly.
     */
    @Expose
    @SerializedName("city_ID")
    int city_ID;

    @Expose
    @SerializedName("area_ID")
    int area_ID;

    @Expose
    @SerializedName("country_ID")
    int country_ID;

    /**
     * Returns long, matching the field; callers that store it in an int lose values above
     * 2147483647.
     */
    public long getShipper_ID() {
        return shipper_ID;
    }

    public void setShipper_ID(long shipper_ID) {
        this.shipper_ID = shipper_ID;
    }

    public String getServiceTypeDesc() {
        return serviceTypeDesc;
    }

    public void setServiceTypeDesc(String serviceTypeDesc) {
        this.serviceTypeDesc = serviceTypeDesc;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public double getCostOfGoods() {
        return costOfGoods;
    }

    public void setCostOfGoods(double costOfGoods) {
        this.costOfGoods = costOfGoods;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getNo_Of_Pieces() {
        return no_Of_Pieces;
    }

    public void setNo_Of_Pieces(int no_Of_Pieces) {
        this.no_Of_Pieces = no_Of_Pieces;
    }

    public String getRecipient_Address() {
        return recipient_Address;
    }

    public void setRecipient_Address(String recipient_Address) {
        this.recipient_Address = recipient_Address;
    }

    public String getRecipient_Name() {
        return recipient_Name;
    }

    public void setRecipient_Name(String recipient_Name) {
        this.recipient_Name = recipient_Name;
    }

    public String getRecipientMobile1() {
        return recipientMobile1;
    }

    public void setRecipientMobile1(String recipientMobile1) {
        this.recipientMobile1 = recipientMobile1;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getShipment_Date() {
        return shipment_Date;
    }

    public void setShipment_Date(String shipment_Date) {
        this.shipment_Date = shipment_Date;
    }

    public int getShipment_ID() {
        return shipment_ID;
    }

    public void setShipment_ID(int shipment_ID) {
        this.shipment_ID = shipment_ID;
    }

    public String getShipper_Ref() {
        return shipper_Ref;
    }

    public void setShipper_Ref(String shipper_Ref) {
        this.shipper_Ref = shipper_Ref;
    }

    public String getTracking_No() {
        return tracking_No;
    }

    public void setTracking_No(String tracking_No) {
        this.tracking_No = tracking_No;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public int getTrackingStatusID() {
        return trackingStatusID;
    }

    public void setTrackingStatusID(int trackingStatusID) {
        this.trackingStatusID = trackingStatusID;
    }

    public String getTrackingStatusName() {
        return trackingStatusName;
    }

    public void setTrackingStatusName(String trackingStatusName) {
        this.trackingStatusName = trackingStatusName;
    }

    public String getShipperCountryName() {
        return shipperCountryName;
    }

    public void setShipperCountryName(String shipperCountryName) {
        this.shipperCountryName = shipperCountryName;
    }

    public String getShipperCityName() {
        return shipperCityName;
    }

    public void setShipperCityName(String shipperCityName) {
        this.shipperCityName = shipperCityName;
    }

    public String getShipperAreaName() {
        return shipperAreaName;
    }

    public void setShipperAreaName(String shipperAreaName) {
        this.shipperAreaName = shipperAreaName;
    }

    public int getDriver_ID() {
        return driver_ID;
    }

    public void setDriver_ID(int driver_ID) {
        this.driver_ID = driver_ID;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public String getDriverPaidDate() {
        return driverPaidDate;
    }

    public void setDriverPaidDate(String driverPaidDate) {
        this.driverPaidDate = driverPaidDate;
    }

    public double getServiceCharges() {
        return serviceCharges;
    }

    public void setServiceCharges(double serviceCharges) {
        this.serviceCharges = serviceCharges;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getDriverPaidStatus() {
        return driverPaidStatus;
    }

    public void setDriverPaidStatus(String driverPaidStatus) {
        this.driverPaidStatus = driverPaidStatus;
    }

    public String getCustomerPaidStatus() {
        return customerPaidStatus;
    }

    public void setCustomerPaidStatus(String customerPaidStatus) {
        this.customerPaidStatus = customerPaidStatus;
    }

    public String getRecipientMobile2() {
        return recipientMobile2;
    }

    public void setRecipientMobile2(String recipientMobile2) {
        this.recipientMobile2 = recipientMobile2;
    }

    /**
     * May return null, as noted on the field.
     */
    public Boolean getAddress_Type() {
        return address_Type;
    }

    public void setAddress_Type(Boolean address_Type) {
        this.address_Type = address_Type;
    }

    public int getArea_ID() {
        return area_ID;
    }

    public void setArea_ID(int area_ID) {
        this.area_ID = area_ID;
    }

    public int getCity_ID() {
        return city_ID;
    }

    public void setCity_ID(int city_ID) {
        this.city_ID = city_ID;
    }

    public int getCountry_ID() {
        return country_ID;
    }

    public void setCountry_ID(int country_ID) {
        this.country_ID = country_ID;
    }

    public String getStreet_Address() {
        return street_Address;
    }

    public void setStreet_Address(String street_Address) {
        this.street_Address = street_Address;
    }

    /**
     * May return null; callers testing it directly in an if must guard against that.
     */
    public Boolean getUseSpecificCOGForPieces() {
        return useSpecificCOGForPieces;
    }

    public void setUseSpecificCOGForPieces(Boolean useSpecificCOGForPieces) {
        this.useSpecificCOGForPieces = useSpecificCOGForPieces;
    }
}
