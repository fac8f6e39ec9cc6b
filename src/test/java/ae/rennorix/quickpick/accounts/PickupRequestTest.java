/*
 * Robolectric tests of the pickup request screen: adding a request that then shows in its list,
 * the add pop-up's checks, and the sign-in link shown to a guest. open signs in, then overwrites
 * the stored user type before the activity is built, so the screen reads that type when it is
 * created. listed asks the backend how many requests the shipper has, giving the count the
 * screen's total must reach. pickDateAndTime fills the pop-up's date and time through the chain of
 * date and time dialogs that the date button opens.
 */
package ae.rennorix.quickpick.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.TestSession;
import ae.rennorix.quickpick.activities.LoginTestActivity;
import ae.rennorix.quickpick.activities.PickupRequestActivity;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.MyPreferences;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class PickupRequestTest {

    /**
     * The type is written after logIn because logIn itself stores 1; 1 is the value the guest test
     * passes and 0 the one the other tests use.
     */
    private PickupRequestActivity open(int userType) throws Exception {
        TestSession.logIn();
        new MyPreferences(RuntimeEnvironment.getApplication()).setUserType(userType);
        return Robolectric.buildActivity(PickupRequestActivity.class).setup().get();
    }

    private int listed(PickupRequestActivity screen) throws Exception {
        return TestSession.call(cb -> WsInvokerSingleton.getInstance().GetPickupRequest(screen, DataConstants.shipperData.getShipper_ID(), cb))
                .getJSONArray("data").length();
    }

    @Test
    public void addedPickupIsListed() throws Exception {
        PickupRequestActivity screen = open(0);
        TextView total = screen.findViewById(R.id.tvTotalRequests);
        int before = listed(screen);
        // Waiting for the shown total to equal the backend count first means the later wait for
        // before + 1 can only be met by the new request.
        TestSession.idleUntil(() -> total.getText().toString().equals("" + before));

        screen.findViewById(R.id.btnAddRequestt).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().plusDays(3);
        // Three days ahead at 14:30 clears the date check; four items fills the count, so this add
        // passes every check tested below.
        pickDateAndTime(popup, day, 14, 30);
        ((EditText) popup.findViewById(R.id.etNoofitems)).setText("4");
        popup.findViewById(R.id.btnAddRequest).performClick();
        TestSession.idleUntil(() -> total.getText().toString().equals("" + (before + 1)));

        assertFalse(popup.isShowing());
        RecyclerView rows = screen.findViewById(R.id.recyclerViewPickupRequests);
        boolean found = false;
        // Positions 0 to before cover all before + 1 rows; each is scrolled to and the looper
        // idled so its view holder is bound, since findViewHolderForAdapterPosition gives null for
        // a row not laid out.
        for (int i = 0; i <= before; i++) {
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            // The new row is recognised by the seconds-padded time "14:30:00" and a date text
            // containing ", " followed by the year.
            found |= ((TextView) row.findViewById(R.id.tvPickupTime)).getText().toString().equals("14:30:00")
                    && ((TextView) row.findViewById(R.id.tvPickupDate)).getText().toString().contains(", " + day.getYear());
        }
        assertTrue(found);
    }

    @Test
    public void addRefusesAMissingDateAPastTimeAndAnEmptyCount() throws Exception {
        PickupRequestActivity screen = open(0);
        screen.findViewById(R.id.btnAddRequestt).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        View add = popup.findViewById(R.id.btnAddRequest);

        // The checks run in order: no date, then a past date, then an empty count, each answered
        // with its own toast while the pop-up stays open.
        add.performClick();
        assertEquals("Please select pickup date", ShadowToast.getTextOfLatestToast());

        // Yesterday fails the date check even though a time is set.
        pickDateAndTime(popup, LocalDate.now().minusDays(1), 9, 15);
        add.performClick();
        assertEquals("Pick date is Incorrect", ShadowToast.getTextOfLatestToast());

        // Tomorrow passes the date check, so the empty count is what the next click trips on.
        pickDateAndTime(popup, LocalDate.now().plusDays(1), 9, 15);
        add.performClick();
        assertEquals("Please Enter Number of Shipments", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
    }

    @Test
    public void guestSeesTheLoginLink() throws Exception {
        PickupRequestActivity screen = open(1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relGuestMessage).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.relUserRv).getVisibility());

        screen.findViewById(R.id.tvlogin).performClick();
        assertEquals(LoginTestActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The time dialog only appears after the date dialog's positive button and an idle, which is
     * why getLatestDialog is read again between the two.
     */
    private void pickDateAndTime(Dialog popup, LocalDate day, int hour, int minute) {
        popup.findViewById(R.id.btnChooseDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
