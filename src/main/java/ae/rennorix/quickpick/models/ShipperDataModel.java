/*
 * Describes one shipper record: identifiers, name, company, addresses, two office numbers, email,
 * license number and a createdOn string. Each field is bound to a JSON key by Gson annotations,
 * and the class is Java-serializable. It is a passive holder: no field is checked or derived, so
 * nulls and zeros pass straight through.
 */
package ae.rennorix.quickpick.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding
 * or removing a field makes previously serialized copies unreadable.
 */
public class ShipperDataModel implements Serializable{
/**
 * JSON keys mix styles, as in shipper_ID, shipperCode and contactNo_Office1. Each string must
 * match the JSON key exactly, case and underscores included.
 */
@Expose
@SerializedName("shipper_ID")
int shipper_ID;
@Expose
@SerializedName("shipperCode")
String shipperCode;
@Expose
@SerializedName("shipperName")
String shipperName;
@Expose
@SerializedName("shipperAddress")
String shipperAddress;
/**
 * The three location IDs are ints, so a key missing from the JSON leaves 0 rather than null.
 */
@Expose
@SerializedName("country_ID")
int country_ID;
@Expose
@SerializedName("city_ID")
int city_ID;
@Expose
@SerializedName("area_ID")
int area_ID;
@Expose
@SerializedName("shipperCompany")
String shipperCompany;
/**
 * Both office contact numbers are strings, so leading zeros or a plus sign are kept as given.
 */
@Expose
@SerializedName("contactNo_Office1")
String contactNo_Office1;
@Expose
@SerializedName("contactNo_Office2")
String contactNo_Office2;
@Expose
@SerializedName("email")
String email;
/**
 * createdOn is kept as the raw string from the JSON. No date parsing happens here, so its format
 * is whatever the source sent.
 */
@Expose
@SerializedName("createdOn")
String createdOn;
@Expose
@SerializedName("streetAddress")
String streetAddress;
@Expose
@SerializedName("licenseNo")
String licenseNo;

    public int getShipper_ID() {
        return shipper_ID;
    }

    public void setShipper_ID(int shipper_ID) {
        this.shipper_ID = shipper_ID;
    }

    public String getShipperCode() {
        return shipperCode;
    }

    public void setShipperCode(String shipperCode) {
        this.shipperCode = shipperCode;
    }

    public String getShipperName() {
        return shipperName;
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    public String getShipperAddress() {
        return shipperAddress;
    }

    public void setShipperAddress(String shipperAddress) {
        this.shipperAddress = shipperAddress;
    }

    public int getCountry_ID() {
        return country_ID;
    }

    public void setCountry_ID(int country_ID) {
        this.country_ID = country_ID;
    }

    public int getCity_ID() {
        return city_ID;
    }

    public void setCity_ID(int city_ID) {
        this.city_ID = city_ID;
    }

    public int getArea_ID() {
        return area_ID;
    }

    public void setArea_ID(int area_ID) {
        this.area_ID = area_ID;
    }

    public String getShipperCompany() {
        return shipperCompany;
    }

    public void setShipperCompany(String shipperCompany) {
        this.shipperCompany = shipperCompany;
    }

    public String getContactNo_Office1() {
        return contactNo_Office1;
    }

    public void setContactNo_Office1(String contactNo_Office1) {
        this.contactNo_Office1 = contactNo_Office1;
    }

    public String getContactNo_Office2() {
        return contactNo_Office2;
    }

    public void setContactNo_Office2(String contactNo_Office2) {
        this.contactNo_Office2 = contactNo_Office2;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }
}
