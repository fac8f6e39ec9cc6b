/*
 * Two callbacks for a top customer: view it, or add it to members along with an address string.
 */
package ae.rennorix.quickpick.listeners.Guest;

import ae.rennorix.quickpick.models.Guest.TopCustomerModel;

public interface OnTopCustomerClickListener {
    public void onViewTopCustomerClicked(TopCustomerModel model);

    public void onAddtoMembersCustomerClicked(TopCustomerModel model, String address);
}
