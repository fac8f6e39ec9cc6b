/*
 * One product entry read by Gson: title, numeric product id, SKU, category and shipper names, and
 * variant count, each with a getter and setter. Unlike the geo and guest models, it does not
 * implement Serializable.
 */
package ae.rennorix.quickpick.models.Inventory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAllProducts {
    @SerializedName("title")
    @Expose
    String title;

    /**
     * Primitive int, so a missing productId key reads as 0.
     */
    @SerializedName("productId")
    @Expose
    int productId;

    @SerializedName("sku")
    @Expose
    String sku;

    @SerializedName("categoryName")
    @Expose
    String categoryName;

    @SerializedName("shipperName")
    @Expose
    String shipperName;

    /**
     * Held as a String: Gson stores a JSON number here as its text, so 3 becomes "3", and callers
     * must parse it before doing any arithmetic.
     */
    @SerializedName("varientCount")
    @Expose
    String varientCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getShipperName() {
        return shipperName;
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    public String getVarientCount() {
        return varientCount;
    }

    public void setVarientCount(String varientCount) {
        this.varientCount = varientCount;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
