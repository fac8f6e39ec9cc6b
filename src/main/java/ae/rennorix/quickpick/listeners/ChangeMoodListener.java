/*
 * Callbacks that open the mood fragment or switch the mood by integer type.
 */
package ae.rennorix.quickpick.listeners;

public interface ChangeMoodListener {

    public void callMoodFragment();
    public void ChangeMood(int MoodType);
}
