/*
 * Product read from JSON as productId and title, plus an ischeck flag that is false on a new
 * instance and that AdapterDialogueProducts uses as the row's check state.
 */
package ae.rennorix.quickpick.models.Inventory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelInventaryProducts {
    @SerializedName("productId")
    @Expose
    int productId;

    @SerializedName("title")
    @Expose
    String title;

    boolean ischeck;

    public int getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
