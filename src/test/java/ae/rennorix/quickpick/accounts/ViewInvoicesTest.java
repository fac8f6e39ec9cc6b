/*
 * Robolectric tests of the invoices screen, reached through the same hub drawer path as the
 * accounts tests: searching by number, filtering by status and downloading an invoice. Before each
 * test the screen is opened, the wait for its list adapter marks the screen's own request as done,
 * and the shipper's invoices are fetched from the backend as the expected data. Each test then
 * compares rows, read through rowText, with that backend list.
 */
package ae.rennorix.quickpick.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.TestSession;
import ae.rennorix.quickpick.activities.ViewInvoicesActivity;
import ae.rennorix.quickpick.utils.Constants;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class ViewInvoicesTest {

    private ViewInvoicesActivity screen;
    /**
     * The invoices list on the screen, populated once its adapter is set.
     */
    private RecyclerView list;
    /**
     * The shipper's invoices as the backend returns them, used as the expected list by every test.
     */
    private JSONArray invoices;

    @Before
    public void openFromDrawer() throws Exception {
        Intent intent = GuestAccountsTest.fromDrawer(R.id.drawer_invoice);
        assertEquals(ViewInvoicesActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(ViewInvoicesActivity.class, intent).setup().get();
        list = screen.findViewById(R.id.rvInvoices);
        // A non-null adapter means the screen's own invoice request has come back.
        TestSession.idleUntil(() -> list.getAdapter() != null);
        invoices = TestSession.call(cb -> WsInvokerSingleton.getInstance().AllInvoicesForShipper(screen, DataConstants.shipperData.getShipper_ID(), cb)).getJSONArray("data");
    }

    @Test
    public void searchByNumberShowsThatInvoice() throws Exception {
        assertEquals(invoices.length(), list.getAdapter().getItemCount());
        // The last invoice's number is searched by its final three characters (a number ending in
        // "042" is searched as "042"), so that suffix must match no other invoice.
        String number = invoices.getJSONObject(invoices.length() - 1).getString("invoiceNo");

        ((SearchView) screen.findViewById(R.id.InvoiceNoSearch)).setQuery(number.substring(number.length() - 3), false);
        TestSession.idleUntil(() -> list.getAdapter().getItemCount() == 1);

        assertEquals(number, rowText(0, R.id.tvInvoiceNo));
    }

    @Test
    public void statusFilterKeepsOnlyPaidInvoices() throws Exception {
        // Position 2 of the filter's choices is taken to stand for status ID 2, the status shown
        // as "Paid".
        screen.findViewById(R.id.spinerFilterInvoice).performClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        choices.getListView().performItemClick(null, 2, 2);

        int paid = 0;
        for (int i = 0; i < invoices.length(); i++) {
            paid += invoices.getJSONObject(i).getInt("invoiceStatusID") == 2 ? 1 : 0;
        }
        // Waiting for laid-out children ensures rowText below can find a view holder for each row.
        TestSession.idleUntil(() -> list.getChildCount() > 0);
        assertEquals(paid, list.getAdapter().getItemCount());
        for (int i = 0; i < paid; i++) {
            assertEquals("Paid", rowText(i, R.id.tvInvoiceStatus));
        }
    }

    @Test
    public void downloadEnqueuesTheInvoiceUrl() throws Exception {
        // The first backend invoice is expected in row 0, whose tap opens the detail pop-up.
        JSONObject first = invoices.getJSONObject(0);
        TestSession.idleUntil(() -> list.getChildCount() > 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals(first.getString("invoiceNo"), ((TextView) detail.findViewById(R.id.tvinvoiceNo)).getText().toString());
        // amountPayable is shown as the double's Java string, with no unit.
        assertEquals("" + first.getDouble("amountPayable"), ((TextView) detail.findViewById(R.id.tvpayableTotal)).getText().toString());

        detail.findViewById(R.id.btnDownloadInvoice).performClick();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one download is enqueued, with the download route plus an invoiceID query
        // holding the invoice's id, and the invoice number as its title.
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(Constants.API_GET_DOWNLOAD_INVOICE + "?invoiceID=" + first.getInt("invoiceId"), request.getUri().toString());
        assertEquals(first.getString("invoiceNo"), request.getTitle().toString());
    }

    /**
     * Idles first so pending binds are done; the position must be laid out or the view holder
     * lookup returns null.
     */
    private String rowText(int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
