/*
 * Holds one shipment row that Gson maps to and from JSON, and many of its Java field names differ
 * from the JSON keys. The row carries recipient name, two phone numbers and address text. It also
 * has five numbered description and amount pairs, a piece count, a total, an item value and
 * several codes. Each field is reached through a getter and setter that only copy the value and
 * check nothing. Because the class is Serializable, a whole instance can also pass through Java
 * object serialization.
 */
package ae.rennorix.quickpick.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BulkShipments implements Serializable
{

    /**
     * The numeric id comes from the key udtShipmentDetailID. It stays 0 when parsed JSON does not
     * contain that key.
     */
    @SerializedName("udtShipmentDetailID")
    @Expose
    int udtShipmentDetailID;
    public String getRecipentName() {
        return recipentName;
    }
    public void setRecipentName(String recipentName) {
        this.recipentName = recipentName;
    }
    /**
     * This field is read from and written under the key totalCOG, not costOfGoods. A payload that
     * uses the Java name instead leaves it at 0.
     */
    @SerializedName("totalCOG")
    @Expose
    float costOfGoods;
    public float getCostOfGoods() {
        return costOfGoods;
    }

    public void setCostOfGoods(float costOfGoods) {
        this.costOfGoods = costOfGoods;
    }

    /**
     * The JSON key is spelled recipientName, while the field and its getter and setter use
     * recipentName. The getRecipentName and setRecipentName methods above work on this field.
     */
    @SerializedName("recipientName")
    @Expose
    String recipentName;

    public String getMobile1() {
        return mobile1;
    }

    public void setMobile1(String mobile1) {
        this.mobile1 = mobile1;
    }

    /**
     * The first phone number is bound to the key mobileNumber. The second one, mobile2, comes from
     * mobileNumber2.
     */
    @SerializedName("mobileNumber")
    @Expose
    String mobile1;
    public String getShipper_ref() {
        return shipper_ref;
    }
    public void setShipper_ref(String shipper_ref) {
        this.shipper_ref = shipper_ref;
    }

    @SerializedName("shipperRef")
    @Expose
    String shipper_ref;
    /**
     * The key isManual lands in a field named addressType. Both getAddressType and isAddressType
     * return this same value, so callers may use either one.
     */
    @SerializedName("isManual")
    @Expose
    boolean addressType;

    public boolean getAddressType() {
        return addressType;
    }

    public void setAddressType(boolean addressType) {
        this.addressType = addressType;
    }
    /**
     * The address parts are kept as free text. The country comes from addressCountry, while city,
     * area and street keep their own key names.
     */
    @SerializedName("addressCountry")
    @Expose
    String country;
    @SerializedName("city")
    @Expose
    String city;
    @SerializedName("area")
    @Expose
    String area;
    @SerializedName("street")
    @Expose
    String street;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getMobile2() {
        return mobile2;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }

    @SerializedName("mobileNumber2")
    @Expose
    String mobile2;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @SerializedName("remarks")
    @Expose
    String remarks;

    /**
     * This is the first of five description slots, desc1 to desc5. Slot n pairs by number with the
     * amount field codn, which is read from coGn, so descp2 goes with cod2.
     */
    @SerializedName("desc1")
    @Expose
    String descp1;
    @SerializedName("desc2")
    @Expose
    String descp2;
    @SerializedName("desc3")
    @Expose
    String descp3;
    @SerializedName("desc4")
    @Expose
    String descp4;
    @SerializedName("desc5")
    @Expose
    String descp5;

    public int getNumbersofitems() {
        return numbersofitems;
    }

    public void setNumbersofitems(int numbersofitems) {
        this.numbersofitems = numbersofitems;
    }

    /**
     * The piece count comes from numberOfPieces. Nothing here ties it to how many of the five
     * description slots are filled.
     */
    @SerializedName("numberOfPieces")
    @Expose
    int numbersofitems;
    /**
     * The per-slot amounts come from the keys coG1 to coG5 and are held as float, so a value such
     * as 0.1 is stored only approximately. The total in costOfGoods is a separate field, and no
     * code here sums these five into it.
     */
    @SerializedName("coG1")
    @Expose
    float cod1;
    @SerializedName("coG2")
    @Expose
    float cod2;
    @SerializedName("coG3")
    @Expose
    float cod3;
    @SerializedName("coG4")
    @Expose
    float cod4;
    @SerializedName("coG5")
    @Expose
    float cod5;

    public float getCod1() {
        return cod1;
    }

    public void setCod1(float cod1) {
        this.cod1 = cod1;
    }

    public String getDescp1() {
        return descp1;
    }

    public void setDescp1(String descp1) {
        this.descp1 = descp1;
    }

    public float getCod2() {
        return cod2;
    }

    public void setCod2(float cod2) {
        this.cod2 = cod2;
    }

    public String getDescp2() {
        return descp2;
    }

    public void setDescp2(String descp2) {
        this.descp2 = descp2;
    }

    public float getCod3() {
        return cod3;
    }

    public void setCod3(float cod3) {
        this.cod3 = cod3;
    }

    public String getDescp3() {
        return descp3;
    }

    public void setDescp3(String descp3) {
        this.descp3 = descp3;
    }

    public float getCod4() {
        return cod4;
    }

    public void setCod4(float cod4) {
        this.cod4 = cod4;
    }

    public String getDescp4() {
        return descp4;
    }

    public void setDescp4(String descp4) {
        this.descp4 = descp4;
    }

    public float getCod5() {
        return cod5;
    }

    public void setCod5(float cod5) {
        this.cod5 = cod5;
    }

    public String getDescp5() {
        return descp5;
    }

    public void setDescp5(String descp5) {
        this.descp5 = descp5;
    }


    public String getShipperCode() {
        return shipperCode;
    }

    public void setShipperCode(String shipperCode) {
        this.shipperCode = shipperCode;
    }

    /**
     * The shipper code comes from the key shipperCode. It is kept apart from shipper_ref, which
     * comes from shipperRef.
     */
    @SerializedName("shipperCode")
    @Expose
    String shipperCode;

    public int getUdtShipmentDetailID() {
        return udtShipmentDetailID;
    }

    public void setUdtShipmentDetailID(int udtShipmentDetailID) {
        this.udtShipmentDetailID = udtShipmentDetailID;
    }

    public boolean isAddressType() {
        return addressType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * The service type is kept as raw text from serviceType. No set of allowed values is checked
     * here.
     */
    @SerializedName("serviceType")
    @Expose
    String serviceType;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * areaName is held independently of area, so setting one never changes the other.
     */
    @SerializedName("areaName")
    @Expose
    String areaName;

    public float getItemValue() {
        return itemValue;
    }

    public void setItemValue(float itemValue) {
        this.itemValue = itemValue;
    }
    /**
     * The item value comes from itemValue as a float. It is stored apart from the totalCOG amount.
     */
    @SerializedName("itemValue")
    @Expose
    float itemValue;

}
