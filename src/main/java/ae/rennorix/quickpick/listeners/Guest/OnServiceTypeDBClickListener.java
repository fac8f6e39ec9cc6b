/*
 * One callback that passes the clicked ServiceTypeDBModel to the implementer.
 */
package ae.rennorix.quickpick.listeners.Guest;

import ae.rennorix.quickpick.models.Guest.ServiceTypeDBModel;

public interface OnServiceTypeDBClickListener {
    public void onServiceTypedDBClicked(ServiceTypeDBModel model);
}
