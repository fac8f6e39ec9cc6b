package ae.rennorix.quickpick.utils;

import ae.rennorix.quickpick.models.Guest.DeliveryToDetails;
import ae.rennorix.quickpick.models.Guest.GuestRequestModel;
import ae.rennorix.quickpick.models.Guest.PickupDetails;

import android.content.Context;

/**
 * Starts the session state with an empty request when the application starts.
 */
public class DataHandlerUtil {

    public DataHandlerUtil(Context context) {
        DataConstants.guestRequestModel = new GuestRequestModel();
        DataConstants.guestRequestModel.pickup = new PickupDetails();
        DataConstants.guestRequestModel.delivery = new DeliveryToDetails();
    }
}
