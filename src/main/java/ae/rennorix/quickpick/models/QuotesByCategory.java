/*
 * Holds one description string that Gson fills from the JSON key description; read-only
 * afterwards.
 */
package ae.rennorix.quickpick.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuotesByCategory {
    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }
}
