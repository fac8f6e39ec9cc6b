/*
 * Mutable pickup details filled in through setters: the sender's name, mobile, address, street and
 * coordinates, plus the date, time, a date index and a city name.
 */
package ae.rennorix.quickpick.models.Guest;

public class PickupDetails {
    String senderAddress;
    String senderName;
    String senderMobile;
    /**
     * Coordinates start at 0.0 rather than null, so unboxing a getter's result does not throw
     * unless null is set explicitly.
     */
    Double senderLongitude = 0.0;
    Double senderLatitude = 0.0;

    /**
     * The date has no default and reads as null until set, unlike time.
     */
    String date;
    /**
     * Defaults to midnight in hours:minutes:seconds form.
     */
    String time = "00:00:00";
    String senderStreet;

    /**
     * Starts at 0, and cityName starts as an empty string, so before any set both read as these
     * values rather than null.
     */
    int dateIndex = 0;
    String cityName = "";

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderMobile() {
        return senderMobile;
    }

    public void setSenderMobile(String senderMobile) {
        this.senderMobile = senderMobile;
    }

    public Double getSenderLongitude() {
        return senderLongitude;
    }

    public void setSenderLongitude(Double senderLongitude) {
        this.senderLongitude = senderLongitude;
    }

    public Double getSenderLatitude() {
        return senderLatitude;
    }

    public void setSenderLatitude(Double senderLatitude) {
        this.senderLatitude = senderLatitude;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSenderStreet() {
        return senderStreet;
    }

    public void setSenderStreet(String senderStreet) {
        this.senderStreet = senderStreet;
    }

    public int getDateIndex() {
        return dateIndex;
    }

    public void setDateIndex(int dateIndex) {
        this.dateIndex = dateIndex;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
