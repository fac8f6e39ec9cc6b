/*
 * Holds one category record that Gson reads from JSON. The record has an id keyed tcatId, two
 * title strings, a parent id, background and icon strings, and a sort order. All fields are
 * public, so callers can bypass the getters and setters, which add no checks anyway.
 */
package ae.rennorix.quickpick.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Categories implements Serializable
{

    /**
     * The category id comes from the JSON key tcatId rather than from a key matching the field
     * name.
     */
    @SerializedName("tcatId")
    @Expose
    public int category_id;
    @SerializedName("title")
    @Expose
    public String category_title;
    @SerializedName("title_ar")
    @Expose
    public String category_title_ar;
    /**
     * The parent category id comes from the key parent. Nothing here checks that a category with
     * that id exists.
     */
    @SerializedName("parent")
    @Expose
    public int category_parent;
    @SerializedName("background")
    @Expose
    public String category_background;
    @SerializedName("icon")
    @Expose
    public String category_icon;
    /**
     * The sort position comes from sort_order. This class does no ordering itself and only stores
     * the number.
     */
    @SerializedName("sort_order")
    @Expose
    public int category_sort_order;

    /**
     * Copies each argument straight into its field, and null strings are kept as given. The
     * parameter named title_ar goes into category_title_ar, so the order of the two title
     * arguments matters.
     */
    public Categories( int category_id, String category_title , String title_ar ,  int category_parent,
                       String category_background , String category_icon , int category_sort_order)
    {
        this.category_id = category_id;
        this.category_title = category_title;
        this.category_title_ar = title_ar;
        this.category_parent = category_parent;
        this.category_background = category_background;
        this.category_icon = category_icon;
        this.category_sort_order = category_sort_order;
    }
    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory_title() {
        return category_title;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    public String getCategory_title_ar() {
        return category_title_ar;
    }

    public void setCategory_title_ar(String category_title_ar) {
        this.category_title_ar = category_title_ar;
    }

    public int getCategory_parent() {
        return category_parent;
    }

    public void setCategory_parent(int category_parent) {
        this.category_parent = category_parent;
    }

    public String getCategory_background() {
        return category_background;
    }

    public void setCategory_background(String category_background) {
        this.category_background = category_background;
    }

    public String getCategory_icon() {
        return category_icon;
    }

    public void setCategory_icon(String category_icon) {
        this.category_icon = category_icon;
    }

    public int getCategory_sort_order() {
        return category_sort_order;
    }

    public void setCategory_sort_order(int category_sort_order) {
        this.category_sort_order = category_sort_order;
    }
}
