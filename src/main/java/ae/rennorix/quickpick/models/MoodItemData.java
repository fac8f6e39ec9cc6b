/*
 * Pairs an int image type with a name string, set at construction and changeable through the
 * getters and setters.
 */
package ae.rennorix.quickpick.models;

public class MoodItemData {
    /**
     * No range is enforced on this int.
     */
    private int mImageType ;
    private String mName;
    public MoodItemData(int mImageType,String mName){
        this.mImageType= mImageType;
        this.mName = mName;
    }

    public int getmImageType() {
        return mImageType;
    }

    public void setmImageType(int mImageType) {
        this.mImageType = mImageType;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }
}
