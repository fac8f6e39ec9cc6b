/*
 * Describes the eight fixed parcel sizes offered for a shipment, each as a non-static inner class
 * holding a short code, a localized display name, centimetre and inch dimensions and a drawable
 * icon id. The constructor stores the Context and then builds exactly one instance of each size,
 * and the getters hand out those same instances. Because every inner class reads the outer context
 * when asked for its name, a size object only works while attached to a PackageClass whose Context
 * can still resolve resources.
 */
package ae.rennorix.quickpick.models.Packages;

import ae.rennorix.quickpick.R;

import android.content.Context;

public class PackageClass {
    /**
     * Shared by all eight inner classes through their implicit outer reference; getSizeName
     * dereferences it on every call, so a null Context fails there rather than at construction.
     */
    private Context context;

    //Document Size
    private DocumentSize documentSize;

    /**
     * Non-static, so it can only be created through a PackageClass instance, which is what gives
     * getSizeName access to the outer context field.
     */
    public class DocumentSize {
        /**
         * Defaults to "DO" but is mutable through setCode, and since the outer class hands out one
         * shared instance, a change is seen by every later getDocumentSize caller on the same
         * PackageClass.
         */
        String code = "DO";
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Looks the text up on each call rather than caching it, so the result follows whatever
         * locale the Context's resources currently use.
         */
        public String getSizeName() {
            return context.getResources().getString(R.string.documentsize);
        }

        /**
         * Whole-centimetre dimensions with no setters; the inch fields below are stored
         * separately, not computed, so changing a centimetre value also requires editing the
         * matching inch value.
         */
        int lengthcm = 45;
        int widthcm = 32;
        int heightcm = 1;
        /**
         * Each inch value is the centimetre value divided by 2.54 and rounded to two decimals, for
         * example 45 / 2.54 = 17.716 gives 17.72 and 1 / 2.54 = 0.394 gives 0.39.
         */
        double lengthinch = 17.72;
        double widthinch = 12.60;
        double heightinch = 0.39;

        public int getLengthcm() {
            return lengthcm;
        }

        public int getWidthcm() {
            return widthcm;
        }

        public int getHeightcm() {
            return heightcm;
        }

        public double getLengthinch() {
            return lengthinch;
        }

        public double getWidthinch() {
            return widthinch;
        }

        public double getHeightinch() {
            return heightinch;
        }

        /**
         * Returns a compile-time drawable id, not a loaded image, so no Context is needed here.
         */
        public int getImageIcon(){
            return R.drawable.documenticon;
        }
    }

    //Phone Size
    private PhoneSize phoneSize;

    /**
     * Same shape as DocumentSize with code "PH" and 22 x 12 x 9 cm; 22 / 2.54 = 8.661 is stored as
     * 8.66.
     */
    public class PhoneSize {
        String code = "PH";
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
        public String getSizeName() {
            return context.getResources().getString(R.string.phonesize);
        }

        int lengthcm = 22;
        int widthcm = 12;
        int heightcm = 9;
        double lengthinch = 8.66;
        double widthinch = 4.72;
        double heightinch = 3.54;

        public int getLengthcm() {
            return lengthcm;
        }

        public int getWidthcm() {
            return widthcm;
        }

        public int getHeightcm() {
            return heightcm;
        }

        public double getLengthinch() {
            return lengthinch;
        }

        public double getWidthinch() {
            return widthinch;
        }

        public double getHeightinch() {
            return heightinch;
        }

        public int getImageIcon(){
            return R.drawable.phoneicon;
        }
    }

    //Small Box Size
    private SmallBoxSize smallBoxSize;

    /**
     * Code "SB", 34 x 18 x 10 cm; shares its 34 cm length with MediumBoxSize, so length alone does
     * not tell the two apart.
     */
    public class SmallBoxSize {
        String code = "SB";
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
        public String getSizeName() {
            return context.getResources().getString(R.string.smallsize);
        }

        int lengthcm = 34;
        int widthcm = 18;
        int heightcm = 10;
        double lengthinch = 13.39;
        double widthinch = 7.09;
        double heightinch = 3.94;

        public int getLengthcm() {
            return lengthcm;
        }

        public int getWidthcm() {
            return widthcm;
        }

        public int getHeightcm() {
            return heightcm;
        }

        public double getLengthinch() {
            return lengthinch;
        }

        public double getWidthinch() {
            return widthinch;
        }

        public double getHeightinch() {
            return heightinch;
        }

        public int getImageIcon(){
            return R.drawable.smallboxicon;
        }
    }

    //Medium Box Size
    private MediumBoxSize mediumBoxSize;

    /**
     * Code "MB", 34 x 32 x 18 cm; its 18 cm height equals SmallBoxSize's width, hence the same
     * 7.09 inch value in both.
     */
    public class MediumBoxSize {
        String code = "MB";
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
        public String getSizeName() {
            return context.getResources().getString(R.string.mediumsize);
        }

        int lengthcm = 34;
        int widthcm = 32;
        int heightcm = 18;
        double lengthinch = 13.39;
        double widthinch = 12.60;
        double heightinch = 7.09;

        public int getLengthcm() {
            return lengthcm;
        }

        public int getWidthcm() {
            return widthcm;
        }

        public int getHeightcm() {
            return heightcm;
        }

        public double getLengthinch() {
            return lengthinch;
        }

        public double getWidthinch() {
            return widthinch;
        }

        public double getHeightinch() {
            return heightinch;
        }

        public int getImageIcon(){
            return R.drawable.mediumboxicon;
        }
    }

    //Large Box Size
    private LargeBoxSize largeBoxSize;

    /**
     * Code "LB", 42 x 36 x 37 cm; height exceeds width here, so the three values are not ordered
     * largest to smallest.
     */
    public class LargeBoxSize {
        String code = "LB";
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
        public String getSizeName() {
            return context.getResources().getString(R.string.largesize);
        }

        int lengthcm = 42;
        int widthcm = 36;
        int heightcm = 37;
        double lengthinch = 16.54;
        double widthinch = 14.17;
        double heightinch = 14.57;

        public int getLengthcm() {
            return lengthcm;
        }

        public int getWidthcm() {
            return widthcm;
        }

        public int getHeightcm() {
            return heightcm;
        }

        public double getLengthinch() {
            return lengthinch;
        }

        public double getWidthinch() {
            return widthinch;
        }

        public double getHeightinch() {
            return heightinch;
        }

        public int getImageIcon(){
            return R.drawable.largeboxicon;
        }
    }

    //Extra Large Box Size
    private ExtraLargeBoxSize extraLargeBoxSize;

    /**
     * Code "EB", 48 x 40 x 39 cm; 48 / 2.54 = 18.898 is stored with one decimal as 18.9.
     */
    public class ExtraLargeBoxSize {
        String code = "EB";
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getSizeName() {
            return context.getResources().getString(R.string.extralargesize);
        }

        int lengthcm = 48;
        int widthcm = 40;
        int heightcm = 39;
        double lengthinch = 18.9;
        double widthinch = 15.75;
        double heightinch = 15.35;

        public int getLengthcm() {
            return lengthcm;
        }

        public int getWidthcm() {
            return widthcm;
        }

        public int getHeightcm() {
            return heightcm;
        }

        public double getLengthinch() {
            return lengthinch;
        }

        public double getWidthinch() {
            return widthinch;
        }

        public double getHeightinch() {
            return heightinch;
        }

        public int getImageIcon(){
            return R.drawable.extralargeboxicon;
        }
    }

    //TV Box Size
    private TvBoxSize tvBoxSize;

    /**
     * Code "TV", the longest size at 122 x 69 x 15 cm; 122 / 2.54 = 48.031 gives 48.03.
     */
    public class TvBoxSize {
        String code = "TV";
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
        public String getSizeName() {
            return context.getResources().getString(R.string.tvsize);
        }

        int lengthcm = 122;
        int widthcm = 69;
        int heightcm = 15;
        double lengthinch = 48.03;
        double widthinch = 27.17;
        double heightinch = 5.91;

        public int getLengthcm() {
            return lengthcm;
        }

        public int getWidthcm() {
            return widthcm;
        }

        public int getHeightcm() {
            return heightcm;
        }

        public double getLengthinch() {
            return lengthinch;
        }

        public double getWidthinch() {
            return widthinch;
        }

        public double getHeightinch() {
            return heightinch;
        }


        public int getImageIcon(){
            return R.drawable.tvsizeicon;
        }
    }

    //Tube Box Size
    private TubeBoxSize tubeBoxSize;

    /**
     * Code "TU", 96 x 15 x 15 cm with equal width and height, so both inch fields hold 5.91.
     */
    public class TubeBoxSize {
        String code = "TU";
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
        public String getSizeName() {
            return context.getResources().getString(R.string.tubesize);
        }

        int lengthcm = 96;
        int widthcm = 15;
        int heightcm = 15;
        double lengthinch = 37.8;
        double widthinch = 5.91;
        double heightinch = 5.91;

        public int getLengthcm() {
            return lengthcm;
        }

        public int getWidthcm() {
            return widthcm;
        }

        public int getHeightcm() {
            return heightcm;
        }

        public double getLengthinch() {
            return lengthinch;
        }

        public double getWidthinch() {
            return widthinch;
        }

        public double getHeightinch() {
            return heightinch;
        }

        public int getImageIcon(){
            return R.drawable.tubesizeicon;
        }
    }

    //Constructor
    public PackageClass(Context context){
        // Set first so the field is in place before any inner instance exists, although the inner
        // classes only read it later when getSizeName runs.
        this.context = context;
        documentSize = new DocumentSize();
        phoneSize = new PhoneSize();
        smallBoxSize = new SmallBoxSize();
        mediumBoxSize = new MediumBoxSize();
        largeBoxSize = new LargeBoxSize();
        extraLargeBoxSize = new ExtraLargeBoxSize();
        tvBoxSize = new TvBoxSize();
        tubeBoxSize = new TubeBoxSize();
    }

    //Getter Methods
    public DocumentSize getDocumentSize(){
        // Each getter returns the single instance built in the constructor rather than a new
        // object, so two calls on the same PackageClass give the same reference.
        return documentSize;
    }

    public PhoneSize getPhoneSize(){
        return phoneSize;
    }

    public SmallBoxSize getSmallBoxSize(){
        return smallBoxSize;
    }

    public MediumBoxSize getMediumBoxSize(){
        return mediumBoxSize;
    }

    public LargeBoxSize getLargeBoxSize(){
        return largeBoxSize;
    }

    public ExtraLargeBoxSize getExtraLargeBoxSize(){
        return extraLargeBoxSize;
    }

    public TvBoxSize getTvBoxSize(){
        return tvBoxSize;
    }

    public TubeBoxSize getTubeBoxSize(){
        return tubeBoxSize;
    }
}
