/*
 * Holds one wall entry, built in a single six-argument constructor, with setters to change any
 * field later. It has no Gson annotations and no no-argument constructor.
 */
package ae.rennorix.quickpick.models;

import java.io.Serializable;

public class WallItemData implements Serializable{
    private int categoryType;
    private String profileName;
    private String postedText;
    private String categoryLabel;
    private int postedImage;
    private String imagePath;

    /**
     * Argument order differs from field order: postedImage, an int, comes fourth, before
     * categoryLabel and imagePath. So new WallItemData(1, "A", "hi", 7, "News", "p.jpg") stores
     * postedImage 7, categoryLabel "News" and imagePath "p.jpg". Swapping the last two strings
     * compiles without error.
     */
    public WallItemData(int categoryType, String profileName, String postedText, int postedImage,
                        String categoryLabel, String imagePath) {
        this.categoryType = categoryType;
        this.profileName = profileName;
        this.postedText = postedText;
        this.postedImage = postedImage;
        this.categoryLabel = categoryLabel;
        this.imagePath = imagePath;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getPostedText() {
        return postedText;
    }

    public void setPostedText(String postedText) {
        this.postedText = postedText;
    }

    public String getCategoryLabel() {
        return categoryLabel;
    }

    public void setCategoryLabel(String categoryLabel) {
        this.categoryLabel = categoryLabel;
    }

    public int getPostedImage() {
        return postedImage;
    }

    public void setPostedImage(int postedImage) {
        this.postedImage = postedImage;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
