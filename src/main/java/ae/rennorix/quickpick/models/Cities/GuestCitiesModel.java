/*
 * Holds default rate values and, for each of eight emirates, a list of the spellings a city name
 * may take. Everything is reached through plain getters and setters, and the class has no lookup
 * logic of its own. The rates start at 50, 50, 50 and 30 and keep those values until a setter
 * replaces them. The lists are built once per instance.
 */
package ae.rennorix.quickpick.models.Cities;

import java.util.Arrays;
import java.util.List;

public class GuestCitiesModel {
    /**
     * Fields have package access, so classes in this package can read or change them without going
     * through the accessors.
     */
    double sameCityRate=50;
    double dubaiCityRate=50;
    double abudhabiCityRate=50;
    double normalDayCityRate=30;
    /**
     * Each list comes from Arrays.asList, so it is fixed-size: set works, but add or remove throws
     * UnsupportedOperationException until a setter swaps in another list.
     */
    List<String> sharjah=Arrays.asList("الشارقة", "Sharjah");
    List<String> dubai=Arrays.asList("دبي", "Dubai");
    List<String> ajman=Arrays.asList("عجمان", "Ajman");
    List<String> ummalQuwain=Arrays.asList("أم القيوين", "Umm Al Quwain");
    /**
     * Abu Dhabi is the only list with three entries: two Arabic spellings that differ only by a
     * space, and the English one.
     */
    List<String> abudhabi=Arrays.asList("أبوظبي", "أبو ظبي", "Abu Dhabi");
    List<String> alain=Arrays.asList("العين", "Al Ain");
    List<String> rasulkhema=Arrays.asList("رأس الخيمة", "Ras Al-Khaimah");
    List<String> fujerah=Arrays.asList("الفجيرة", "Fujairah");

    public double getSameCityRate() {
        return sameCityRate;
    }

    public void setSameCityRate(double sameCityRate) {
        this.sameCityRate = sameCityRate;
    }

    public double getDubaiCityRate() {
        return dubaiCityRate;
    }

    public void setDubaiCityRate(double dubaiCityRate) {
        this.dubaiCityRate = dubaiCityRate;
    }

    public double getAbudhabiCityRate() {
        return abudhabiCityRate;
    }

    public void setAbudhabiCityRate(double abudhabiCityRate) {
        this.abudhabiCityRate = abudhabiCityRate;
    }

    public double getNormalDayCityRate() {
        return normalDayCityRate;
    }

    public void setNormalDayCityRate(double normalDayCityRate) {
        this.normalDayCityRate = normalDayCityRate;
    }

    /**
     * Getters hand back the stored list itself, so a caller's set call changes it for every later
     * reader of this instance.
     */
    public List<String> getSharjah() {
        return sharjah;
    }

    public void setSharjah(List<String> sharjah) {
        this.sharjah = sharjah;
    }

    public List<String> getDubai() {
        return dubai;
    }

    public void setDubai(List<String> dubai) {
        this.dubai = dubai;
    }

    public List<String> getAjman() {
        return ajman;
    }

    public void setAjman(List<String> ajman) {
        this.ajman = ajman;
    }

    public List<String> getUmmalQuwain() {
        return ummalQuwain;
    }

    public void setUmmalQuwain(List<String> ummalQuwain) {
        this.ummalQuwain = ummalQuwain;
    }

    public List<String> getAbudhabi() {
        return abudhabi;
    }

    public void setAbudhabi(List<String> abudhabi) {
        this.abudhabi = abudhabi;
    }

    public List<String> getAlain() {
        return alain;
    }

    public void setAlain(List<String> alain) {
        this.alain = alain;
    }

    public List<String> getRasulkhema() {
        return rasulkhema;
    }

    public void setRasulkhema(List<String> rasulkhema) {
        this.rasulkhema = rasulkhema;
    }

    public List<String> getFujerah() {
        return fujerah;
    }

    public void setFujerah(List<String> fujerah) {
        this.fujerah = fujerah;
    }
}
