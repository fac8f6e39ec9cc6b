/*
 * Checks the estimate screen after login: country, city and area are chosen with PlaceOrderTest's
 * pick helper, and the amount the button loads is read from tvValueAmount.
 */
package ae.rennorix.quickpick.orders;

import static ae.rennorix.quickpick.orders.PlaceOrderTest.pick;
import static ae.rennorix.quickpick.orders.PlaceOrderTest.settle;
import static org.junit.Assert.assertEquals;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.TestSession;
import ae.rennorix.quickpick.activities.GetEstimatesActivity;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetEstimatesTest {

    /**
     * The amount is read only after settle, so it reflects the backend reply to this click.
     */
    private String estimate(GetEstimatesActivity activity) {
        activity.findViewById(R.id.btnGetEstimates).performClick();
        settle();
        return ((TextView) activity.findViewById(R.id.tvValueAmount)).getText().toString();
    }

    @Test
    public void rateOfThePickedAreaOrItsError() throws Exception {
        TestSession.logIn();
        GetEstimatesActivity activity = Robolectric.buildActivity(GetEstimatesActivity.class).setup().get();
        settle();
        pick(activity, R.id.relCountry, "United Arab Emirates");
        pick(activity, R.id.relCity, "Sharjah");
        pick(activity, R.id.relArea, "Al Majaz");
        // The reset makes the null check below prove that the successful estimate showed no toast.
        ShadowToast.reset();
        assertEquals("25", estimate(activity));
        assertEquals(null, ShadowToast.getLatestToast());

        // Ruwi is not assigned to the logged-in user, so the amount shows 0 and a toast names the
        // area.
        pick(activity, R.id.relCountry, "Oman");
        pick(activity, R.id.relCity, "Muscat");
        pick(activity, R.id.relArea, "Ruwi");
        assertEquals("0", estimate(activity));
        assertEquals("Area Not assigned to user: Ruwi", ShadowToast.getTextOfLatestToast());
    }
}
