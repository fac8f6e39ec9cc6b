/*
 * Holds one shipment record in memory with its fields. It has ids for the shipment, driver,
 * shipper, country, city and area. It also has recipient contact and address text, a cost, a
 * description, remarks, created and updated audit values, and several flags. Every field is
 * public, starts with a capital letter and has no Gson annotations. Gson with default settings
 * would therefore use these exact names as keys. The getters and setters only copy values and keep
 * no derived state.
 */
package ae.rennorix.quickpick.models;

import java.util.Date;

public class Shipment {
  /**
   * Most ids are long, but CreatedBy and UpdatedBy are int, so their values must fit in an int.
   */
  public long Shipment_ID;
  public String Tracking_No;
  /**
   * Shipment_Date is a String, unlike CreatedOn and UpdatedOn, which are java.util.Date objects.
   */
  public String Shipment_Date;
  public long Driver_ID;
  public String Barcode;
  public long Shipper_ID;
  public String Recipient_Name;
  public String RecipientLandline;
  public String RecipientMobile1;
  public String RecipientMobile2;
  /**
   * The cost is a float here, while ShipmentItems and MyShipments keep cost as a double.
   */
  public float CostOfGoods;
  public String Description;
  public String Remarks;
  public int CreatedBy;
  /**
   * Date is mutable, and the getters and setters pass the same object in and out. Changing a
   * returned Date therefore changes this record too.
   */
  public Date CreatedOn;
  public int UpdatedBy;
  public Date UpdatedOn;
  public String Recipient_Address;
  /**
   * This flag is read through getisDeleted and written through setDeleted.
   */
  public boolean IsDeleted;
  public String Street_Address;
  /**
   * Address_Type is only a boolean flag. Location is held as the numeric ids Country_ID, City_ID
   * and Area_ID, while address text sits in Recipient_Address and Street_Address, and nothing here
   * keeps these in step.
   */
  public boolean Address_Type;
  public long Country_ID;
  public long City_ID;
  public long Area_ID;
  public int No_Of_Pieces;
  public String Shipper_Ref;
  /**
   * This is only a flag. No code here compares per-piece costs with CostOfGoods.
   */
  public boolean UseSpecificCOGForPieces;
  /**
   * The status is an int id, whereas MyShipments carries its status as text.
   */
  public int TrackingStatusID;

  public long getShipment_ID() {
    return Shipment_ID;
  }

  public void setShipment_ID(long shipment_ID) {
    Shipment_ID = shipment_ID;
  }

  public String getTracking_No() {
    return Tracking_No;
  }

  public void setTracking_No(String tracking_No) {
    Tracking_No = tracking_No;
  }

  public String getShipment_Date() {
    return Shipment_Date;
  }

  public void setShipment_Date(String shipment_Date) {
    Shipment_Date = shipment_Date;
  }

  public long getDriver_ID() {
    return Driver_ID;
  }

  public void setDriver_ID(long driver_ID) {
    Driver_ID = driver_ID;
  }

  public String getBarcode() {
    return Barcode;
  }

  public void setBarcode(String barcode) {
    Barcode = barcode;
  }

  public long getShipper_ID() {
    return Shipper_ID;
  }

  public void setShipper_ID(long shipper_ID) {
    Shipper_ID = shipper_ID;
  }

  public String getRecipient_Name() {
    return Recipient_Name;
  }

  public void setRecipient_Name(String recipient_Name) {
    Recipient_Name = recipient_Name;
  }

  public String getRecipientLandline() {
    return RecipientLandline;
  }

  public void setRecipientLandline(String recipientLandline) {
    RecipientLandline = recipientLandline;
  }

  public String getRecipientMobile1() {
    return RecipientMobile1;
  }

  public void setRecipientMobile1(String recipientMobile1) {
    RecipientMobile1 = recipientMobile1;
  }

  public String getRecipientMobile2() {
    return RecipientMobile2;
  }

  public void setRecipientMobile2(String recipientMobile2) {
    RecipientMobile2 = recipientMobile2;
  }

  public float getCostOfGoods() {
    return CostOfGoods;
  }

  public void setCostOfGoods(float costOfGoods) {
    CostOfGoods = costOfGoods;
  }

  public String getDescription() {
    return Description;
  }

  public void setDescription(String description) {
    Description = description;
  }

  public String getRemarks() {
    return Remarks;
  }

  public void setRemarks(String remarks) {
    Remarks = remarks;
  }

  public int getCreatedBy() {
    return CreatedBy;
  }

  public void setCreatedBy(int createdBy) {
    CreatedBy = createdBy;
  }

  public Date getCreatedOn() {
    return CreatedOn;
  }

  public void setCreatedOn(Date createdOn) {
    CreatedOn = createdOn;
  }

  public int getUpdatedBy() {
    return UpdatedBy;
  }

  public void setUpdatedBy(int updatedBy) {
    UpdatedBy = updatedBy;
  }

  public Date getUpdatedOn() {
    return UpdatedOn;
  }

  public void setUpdatedOn(Date updatedOn) {
    UpdatedOn = updatedOn;
  }

  public String getRecipient_Address() {
    return Recipient_Address;
  }

  public void setRecipient_Address(String recipient_Address) {
    Recipient_Address = recipient_Address;
  }

  public boolean getisDeleted() {
    return IsDeleted;
  }

  public void setDeleted(boolean deleted) {
    IsDeleted = deleted;
  }

  public String getStreet_Address() {
    return Street_Address;
  }

  public void setStreet_Address(String street_Address) {
    Street_Address = street_Address;
  }

  public boolean isAddress_Type() {
    return Address_Type;
  }

  public void setAddress_Type(boolean address_Type) {
    Address_Type = address_Type;
  }

  public long getCountry_ID() {
    return Country_ID;
  }

  public void setCountry_ID(long country_ID) {
    Country_ID = country_ID;
  }

  public long getCity_ID() {
    return City_ID;
  }

  public void setCity_ID(long city_ID) {
    City_ID = city_ID;
  }

  public long getArea_ID() {
    return Area_ID;
  }

  public void setArea_ID(long area_ID) {
    Area_ID = area_ID;
  }

  public int getNo_Of_Pieces() {
    return No_Of_Pieces;
  }

  public void setNo_Of_Pieces(int no_Of_Pieces) {
    No_Of_Pieces = no_Of_Pieces;
  }

  public String getShipper_Ref() {
    return Shipper_Ref;
  }

  public void setShipper_Ref(String shipper_Ref) {
    Shipper_Ref = shipper_Ref;
  }

  public boolean isUseSpecificCOGForPieces() {
    return UseSpecificCOGForPieces;
  }

  public void setUseSpecificCOGForPieces(boolean useSpecificCOGForPieces) {
    UseSpecificCOGForPieces = useSpecificCOGForPieces;
  }

  public int getTrackingStatusID() {
    return TrackingStatusID;
  }

  public void setTrackingStatusID(int trackingStatusID) {
    TrackingStatusID = trackingStatusID;
  }
}
