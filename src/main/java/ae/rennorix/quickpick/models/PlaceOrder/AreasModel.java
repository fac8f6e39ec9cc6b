/*
 * Holds one area record read from JSON by Gson, linking it to a city and a zone by numeric id and
 * carrying both an English and an Arabic name.
 */
package ae.rennorix.quickpick.models.PlaceOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets the whole object pass through Java serialization, which works
 * because every field is a primitive or String.
 */
public class AreasModel implements Serializable {
    @Expose
    @SerializedName("area_ID")
    int area_ID;
    /**
     * Fields are package-private with plain accessors; an int key missing from the JSON leaves its
     * field at 0.
     */
    @Expose
    @SerializedName("code")
    String code;
    @Expose
    @SerializedName("name")
    String name;
    @Expose
    @SerializedName("name_Arabic")
    String name_Arabic;
    /**
     * The JSON key is spelled city_Id here but city_ID in CityModel, and Gson matches keys
     * case-sensitively, so each spelling must stay as the server sends it.
     */
    @Expose
    @SerializedName("city_Id")
    int city_Id;
    @Expose
    @SerializedName("zone_Id")
    int zone_Id;

    public int getArea_ID() {
        return area_ID;
    }

    public void setArea_ID(int area_ID) {
        this.area_ID = area_ID;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_Arabic() {
        return name_Arabic;
    }

    public void setName_Arabic(String name_Arabic) {
        this.name_Arabic = name_Arabic;
    }

    public int getCity_Id() {
        return city_Id;
    }

    public void setCity_Id(int city_Id) {
        this.city_Id = city_Id;
    }

    public int getZone_Id() {
        return zone_Id;
    }

    public void setZone_Id(int zone_Id) {
        this.zone_Id = zone_Id;
    }
}
