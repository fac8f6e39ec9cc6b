/*
 * One callback that reports the position of the chosen max-days item.
 */
package ae.rennorix.quickpick.listeners.Guest;

public interface MaxDaysSelectListener {
    public void onMaxDaysSelected(int position);
}
