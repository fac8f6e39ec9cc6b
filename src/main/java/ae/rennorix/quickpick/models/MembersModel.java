/*
 * Serializable member contact: ID, name, display name, mobile, a location text with latitude and
 * longitude, street and city. Name, display name, mobile, street and city have setters; id,
 * location, lat and longg are read-only through this class.
 */
package ae.rennorix.quickpick.models;

import java.io.Serializable;

public class MembersModel implements Serializable {
    private int id;
    private String name;
    private String displayName;
    private String mobile;
    private String location;
    /**
     * Latitude and longitude are kept as strings, so they must be parsed before any numeric use.
     */
    private String lat;
    private String longg;
    private String street;
    private String city;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLocation() {
        return location;
    }

    public String getLat() {
        return lat;
    }

    public String getLongg() {
        return longg;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
