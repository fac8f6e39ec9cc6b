/*
 * Checks that the shipments screen uses the title extra as its action bar title.
 */
package ae.rennorix.quickpick.social;

import static org.junit.Assert.assertEquals;

import ae.rennorix.quickpick.activities.Guest.GuestShipmentsActivity;

import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuestShipmentsActivityTest {

    @Test
    public void extrasSetTheTitle() {
        // Only the title is checked; shipmentType and typePO are passed so the screen gets the
        // full set of extras it is opened with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuestShipmentsActivity.class)
                .putExtra("shipmentType", "1")
                .putExtra("title", "Pending")
                .putExtra("typePO", 2);
        GuestShipmentsActivity activity = Robolectric.buildActivity(GuestShipmentsActivity.class, intent).setup().get();
        assertEquals("Pending", activity.getSupportActionBar().getTitle().toString());
    }
}
