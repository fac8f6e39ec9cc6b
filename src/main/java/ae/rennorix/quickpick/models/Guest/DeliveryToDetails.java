/*
 * Mutable holder for the delivery leg of a guest request: recipient name, mobile, address, street,
 * city, coordinates, and a date and time. It has no Gson annotations, so if Gson writes it, the
 * JSON keys are the field names exactly as spelled here, and renaming a field changes its key.
 */
package ae.rennorix.quickpick.models.Guest;

public class DeliveryToDetails {
    String recpientAddress;
    String recpientName;
    String recpientMobile;
    /**
     * Boxed Double that starts at 0.0 rather than null, so a read before any setter returns 0.0; a
     * setter can still store null.
     */
    Double recpientLongitude = 0.0;
    Double recpientLatitude = 0.0;

    String date;
    /**
     * Defaults to midnight as an hours:minutes:seconds string, while date has no default and stays
     * null until it is set.
     */
    String time = "00:00:00";
    String recpientStreet;

    /**
     * Starts at 0, and cityName starts as an empty string, so unlike the recipient text fields
     * these are not null unless a setter stores null.
     */
    int dateIndex = 0;
    String cityName = "";

    public String getRecpientName() {
        return recpientName;
    }

    public void setRecpientName(String recpientName) {
        this.recpientName = recpientName;
    }

    public String getRecpientMobile() {
        return recpientMobile;
    }

    public void setRecpientMobile(String recpientMobile) {
        this.recpientMobile = recpientMobile;
    }

    public Double getRecpientLongitude() {
        return recpientLongitude;
    }

    public void setRecpientLongitude(Double recpientLongitude) {
        this.recpientLongitude = recpientLongitude;
    }

    public Double getRecpientLatitude() {
        return recpientLatitude;
    }

    public void setRecpientLatitude(Double recpientLatitude) {
        this.recpientLatitude = recpientLatitude;
    }

    public String getRecpientAddress() {
        return recpientAddress;
    }

    public void setRecpientAddress(String recpientAddress) {
        this.recpientAddress = recpientAddress;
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

    public String getRecpientStreet() {
        return recpientStreet;
    }

    public void setRecpientStreet(String recpientStreet) {
        this.recpientStreet = recpientStreet;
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
