/*
 * Tests choosing Excel files through the droidninja file picker. A pick starts FilePickerActivity;
 * its system picker is answered with a file URI, and the picker's reply is fed back to the caller.
 * MainActivityDoc lists the picked file, and tapping the row accepts only Excel files: .xlsx in
 * the first test, while a .pdf is refused with an error text. When storage permission is missing,
 * the first tap only requests it, and the picker starts once the grant arrives. A third test goes
 * through the app's FragmentActivity host, which shows the count and names of picked files.
 */
package ae.rennorix.quickpick.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ae.rennorix.quickpick.FragmentActivity;
import ae.rennorix.quickpick.MainActivityDoc;
import ae.rennorix.quickpick.R;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import droidninja.filepicker.FilePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilePickerScreensTest {

    /** Runs the picker stand-in on the picker intent, has the system picker return the file, and returns the picker's reply. */
    private Intent pickThroughStandIn(Intent pickerIntent, Uri file) {
        // The picker starts the system chooser as soon as it is set up, so that intent is waiting
        // to be answered.
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pickerIntent).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivity();
        // Answers the system chooser with RESULT_OK and the file URI, as a user choosing a file
        // would.
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(file));
        return shadowOf(picker).getResultIntent();
    }

    private TextView tile(RecyclerView list, int position) {
        // Lays the list out so the holder at the given position exists; a position beyond the
        // bound rows returns no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvFileName);
    }

    @Test
    public void pickedExcelFileIsListedAndAccepted() {
        MainActivityDoc doc = Robolectric.buildActivity(MainActivityDoc.class).setup().get();
        doc.findViewById(R.id.pick_doc).performClick();
        // Without the permission, the first tap only requests storage write access.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(doc).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is recorded in the shadow application and then delivered with the screen's own
        // request code, which leads it to start the picker.
        doc.onRequestPermissionsResult(MainActivityDoc.RC_FILE_PICKER_PERM,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pickerIntent = shadowOf(doc).getNextStartedActivity();
        assertEquals(FilePickerActivity.class.getName(), pickerIntent.getComponent().getClassName());

        Intent reply = pickThroughStandIn(pickerIntent, Uri.parse("file:///sdcard/Download/orders.xlsx"));
        shadowOf(doc).receiveResult(pickerIntent, Activity.RESULT_OK, reply);
        TextView tile = tile(doc.findViewById(R.id.recyclerview), 0);
        // The row shows the last segment of the picked URI.
        assertEquals("orders.xlsx", tile.getText().toString());
        ((android.view.View) tile.getParent()).performClick();
        assertEquals("yaay", ((TextView) doc.findViewById(R.id.tv1)).getText().toString());
    }

    @Test
    public void fileOtherThanExcelIsRefused() {
        // Granted before the screen is created, so the first tap starts the picker without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivityDoc doc = Robolectric.buildActivity(MainActivityDoc.class).setup().get();
        doc.findViewById(R.id.pick_doc).performClick();
        Intent pickerIntent = shadowOf(doc).getNextStartedActivity();
        shadowOf(doc).receiveResult(pickerIntent, Activity.RESULT_OK, pickThroughStandIn(pickerIntent, Uri.parse("file:///sdcard/notes.pdf")));
        ((android.view.View) tile(doc.findViewById(R.id.recyclerview), 0).getParent()).performClick();
        // The refusal text is matched exactly, trailing space included.
        assertEquals("Error: Please Choose Excel file ", ((TextView) doc.findViewById(R.id.tv1)).getText().toString());
    }

    @Test
    public void callerFragmentListsPickedFile() {
        MainActivityDoc doc = Robolectric.buildActivity(MainActivityDoc.class).setup().get();
        // This button starts the app's own FragmentActivity, not the androidx class.
        doc.findViewById(R.id.open_fragment).performClick();
        Intent intent = shadowOf(doc).getNextStartedActivity();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        host.findViewById(R.id.btnPickDocCaller).performClick();
        Intent pickerIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(FilePickerActivity.class.getName(), pickerIntent.getComponent().getClassName());

        shadowOf(host).receiveResult(pickerIntent, Activity.RESULT_OK, pickThroughStandIn(pickerIntent, Uri.parse("file:///sdcard/stock.xls")));
        // One picked file gives a count of 1, and the caller's list shows its file name.
        assertEquals("Num of files selected: 1", ((TextView) host.findViewById(R.id.tvSelectedCount)).getText().toString());
        assertEquals("stock.xls", tile(host.findViewById(R.id.recyclerViewCaller), 0).getText().toString());
    }
}
