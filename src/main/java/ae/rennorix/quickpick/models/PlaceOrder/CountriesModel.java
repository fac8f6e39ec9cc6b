/*
 * Serializable country record whose fields Gson fills from JSON keys of the same names, so it can
 * also travel in Intent extras or Bundles. @Expose matters only to a Gson built with
 * excludeFieldsWithoutExposeAnnotation; JsonUtil's plain Gson reads every field anyway. code and
 * name_Arabic can be set but have no getters.
 */
package ae.rennorix.quickpick.models.PlaceOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountriesModel implements Serializable {
    @Expose
    @SerializedName("country_ID")
    int country_ID;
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

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_Arabic(String name_Arabic) {
        this.name_Arabic = name_Arabic;
    }
}
