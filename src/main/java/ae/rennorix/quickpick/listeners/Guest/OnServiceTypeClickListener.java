/*
 * One callback that passes the clicked ServiceTypeRatesModel to the implementer.
 */
package ae.rennorix.quickpick.listeners.Guest;

import ae.rennorix.quickpick.models.Guest.ServiceTypeRatesModel;

public interface OnServiceTypeClickListener {
    public void onServiceTypedClicked(ServiceTypeRatesModel model);
}
