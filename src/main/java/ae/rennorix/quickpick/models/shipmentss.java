/*
 * Gathers the fields of one shipment: recipient contacts and address, shipper ID and reference,
 * location IDs, piece count, weight, money values, service and package type IDs, and a date
 * string. It only stores values through getters and setters, and nothing is validated or computed.
 * Unlike the other models here, it carries no Gson annotations and is not Serializable.
 */
package ae.rennorix.quickpick.models;

/**
 * Fields have package access and mostly capitalised names. With default Gson settings the JSON
 * keys equal the field names exactly, so renaming a field changes its key.
 */
public class shipmentss {
    String Barcode;
    String Recipient_Name;
    String RecipientLandline;
    String RecipientMobile1;
    String RecipientMobile2;
    /**
     * Shipper_ID is a long here but an int in ShipperDataModel, so copying it across needs a
     * narrowing cast.
     */
    long Shipper_ID;
    /**
     * CostOfGoods and ItemValue are doubles, so sums can pick up binary rounding, such as 0.1 +
     * 0.2 giving 0.30000000000000004.
     */
    double CostOfGoods;
    String Description;
    String Remarks;
    String Recipient_Address;
    String Street_Address;
    String Shipper_Ref;
    /**
     * AddressType and the location IDs are plain ints with no range check, and unset values read
     * as 0.
     */
    int AddressType;
    int Country_ID;
    int City_ID;
    int Area_ID;
    int No_Of_Pieces;
    /**
     * UseSpecificCOGForPieces is an int, not a boolean, so any value can be stored.
     */
    int UseSpecificCOGForPieces;
    /**
     * ChargeableWeight is an int, so a fractional weight must be rounded or truncated before it is
     * set.
     */
    int ChargeableWeight;
    String areaName;
    /**
     * Shipment_Date is a free-form string, and no format is parsed or checked here.
     */
    String Shipment_Date;
    int ServiceTypeId;
    int PackageTypeId;
    double ItemValue;

    public String getShipment_Date() {
        return Shipment_Date;
    }

    /**
     * Setters can assign without this. because the parameter differs from the field only in the
     * case of its first letter. Renaming a parameter to match the field exactly would turn the
     * line into a self-assignment and leave the field unchanged.
     */
    public void setShipment_Date(String shipment_Date) {
        Shipment_Date = shipment_Date;
    }

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String barcode) {
        Barcode = barcode;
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

    public long getShipper_ID() {
        return Shipper_ID;
    }

    public void setShipper_ID(long shipper_ID) {
        Shipper_ID = shipper_ID;
    }

    public double getCostOfGoods() {
        return CostOfGoods;
    }

    public void setCostOfGoods(double costOfGoods) {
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

    public String getRecipient_Address() {
        return Recipient_Address;
    }

    public void setRecipient_Address(String recipient_Address) {
        Recipient_Address = recipient_Address;
    }

    public String getStreet_Address() {
        return Street_Address;
    }

    public void setStreet_Address(String street_Address) {
        Street_Address = street_Address;
    }

    public String getShipper_Ref() {
        return Shipper_Ref;
    }

    public void setShipper_Ref(String shipper_Ref) {
        Shipper_Ref = shipper_Ref;
    }

    public int getAddressType() {
        return AddressType;
    }

    public void setAddressType(int addressType) {
        AddressType = addressType;
    }

    public int getCountry_ID() {
        return Country_ID;
    }

    public void setCountry_ID(int country_ID) {
        Country_ID = country_ID;
    }

    public int getCity_ID() {
        return City_ID;
    }

    public void setCity_ID(int city_ID) {
        City_ID = city_ID;
    }

    public int getArea_ID() {
        return Area_ID;
    }

    public void setArea_ID(int area_ID) {
        Area_ID = area_ID;
    }

    public int getNo_Of_Pieces() {
        return No_Of_Pieces;
    }

    public void setNo_Of_Pieces(int no_Of_Pieces) {
        No_Of_Pieces = no_Of_Pieces;
    }

    public int getUseSpecificCOGForPieces() {
        return UseSpecificCOGForPieces;
    }

    public void setUseSpecificCOGForPieces(int useSpecificCOGForPieces) {
        UseSpecificCOGForPieces = useSpecificCOGForPieces;
    }

    public int getChargeableWeight() {
        return ChargeableWeight;
    }

    public void setChargeableWeight(int chargeableWeight) {
        ChargeableWeight = chargeableWeight;
    }

    public String getAreaName() {
        return areaName;
    }

    /**
     * areaName is the one field whose name starts lower-case, so its setter needs this. to reach
     * the field.
     */
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getServiceTypeId() {
        return ServiceTypeId;
    }

    public void setServiceTypeId(int serviceTypeId) {
        ServiceTypeId = serviceTypeId;
    }

    public int getPackageTypeId() {
        return PackageTypeId;
    }

    public void setPackageTypeId(int packageTypeId) {
        PackageTypeId = packageTypeId;
    }

    public double getItemValue() {
        return ItemValue;
    }

    public void setItemValue(double itemValue) {
        ItemValue = itemValue;
    }
}
