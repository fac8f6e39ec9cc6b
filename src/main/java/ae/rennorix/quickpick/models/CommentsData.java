/*
 * Holds one comment entry in memory: an int image value, a name, a date kept as a string and the
 * comment text. All four are set by the constructor and can be changed later through the setters.
 */
package ae.rennorix.quickpick.models;

public class CommentsData
{
    private int prof_img ;
    private String prof_name;
    /**
     * The date stays as text, and no parsing or format check happens here.
     */
    private String coment_date;
    private String coments;

    public CommentsData(int prof_img,String prof_name, String coment_date, String coments){
        this.prof_img = prof_img;
        this.prof_name = prof_name;
        this.coment_date = coment_date;
        this.coments = coments;
    }

    public int getProf_img() {
        return prof_img;
    }

    public void setProf_img(int prof_img) {
        this.prof_img = prof_img;
    }

    public String getProf_name() {
        return prof_name;
    }

    public void setProf_name(String prof_name) {
        this.prof_name = prof_name;
    }

    public String getComent_date() {
        return coment_date;
    }

    public void setComent_date(String coment_date) {
        this.coment_date = coment_date;
    }

    public String getComents() {
        return coments;
    }

    public void setComents(String coments) {
        this.coments = coments;
    }
}
