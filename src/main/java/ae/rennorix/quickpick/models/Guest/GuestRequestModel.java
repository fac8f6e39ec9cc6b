/*
 * Pairs a pickup leg with a delivery leg; both start null and can be reached through the public
 * fields or through the accessors.
 */
package ae.rennorix.quickpick.models.Guest;

public class GuestRequestModel {
    public PickupDetails pickup;
    public DeliveryToDetails delivery;

    public PickupDetails getPickup() {
        return pickup;
    }

    public void setPickup(PickupDetails pickup) {
        this.pickup = pickup;
    }

    public DeliveryToDetails getDelivery() {
        return delivery;
    }

    public void setDelivery(DeliveryToDetails delivery) {
        this.delivery = delivery;
    }
}
