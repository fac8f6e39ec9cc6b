/*
 * Holds one city record read from JSON by Gson, tied to a country by numeric id and named in
 * English and Arabic.
 */
package ae.rennorix.quickpick.models.PlaceOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CityModel implements Serializable {
    /**
     * Keyed as city_ID, while AreasModel uses city_Id; matching areas to a city means comparing
     * AreasModel.getCity_Id() with getCity_ID() here.
     */
    @Expose
    @SerializedName("city_ID")
    int city_ID;
    @Expose
    @SerializedName("country_ID")
    int country_ID;
    /**
     * Strings stay null when their key is absent, and ints stay 0, so 0 cannot be told apart from
     * a missing id.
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

    public int getCountry_ID() {
        return country_ID;
    }

    public void setCountry_ID(int country_ID) {
        this.country_ID = country_ID;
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

    public int getCity_ID() {
        return city_ID;
    }

    public void setCity_ID(int city_ID) {
        this.city_ID = city_ID;
    }
}
