/*
 * Tests the social posting screens. Tapping the first wall post opens its comments screen, which
 * shows the post's author, category and text and five comments. In UploadMedia, a gallery photo is
 * written as a .jpg under QImagesS in external storage, and a video result without a file is
 * refused. Submitting a text post closes its screen.
 */
package ae.rennorix.quickpick.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.NewTextPostActivity;
import ae.rennorix.quickpick.activities.PostCommentsViewActivity;
import ae.rennorix.quickpick.activities.UploadMedia;
import ae.rennorix.quickpick.fragments.WallFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PostingScreensTest {

    @Test
    public void wallPostOpensItsCommentsScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and creates its view at once, so the wall list can be
        // found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WallFragment()).commitNow();
        RecyclerView wall = host.findViewById(R.id.rv_wall);
        wall.measure(0, 0);
        // The wall binds rows only after layout; the first post is then tapped.
        wall.layout(0, 0, 1000, 4000);
        wall.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PostCommentsViewActivity.class.getName(), intent.getComponent().getClassName());

        PostCommentsViewActivity post = Robolectric.buildActivity(PostCommentsViewActivity.class, intent).setup().get();
        // The comments screen shows the first post's author and category; its text ends in "1",
        // and it has no image, so the image view is gone.
        assertEquals("Sami Haddad", ((TextView) post.findViewById(R.id.profile_name)).getText().toString());
        assertEquals("Category : Leadership", ((TextView) post.findViewById(R.id.posted_category)).getText().toString());
        assertTrue(((TextView) post.findViewById(R.id.text_post_content)).getText().toString().endsWith("1"));
        assertEquals(View.GONE, post.findViewById(R.id.image_post_content).getVisibility());
        RecyclerView comments = post.findViewById(R.id.rvPostComments);
        // The post comes with five comments; the first commenter's name is the author's name with
        // "1" appended.
        assertEquals(5, comments.getAdapter().getItemCount());
        comments.measure(0, 0);
        comments.layout(0, 0, 1000, 4000);
        TextView firstName = comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.profile_nameC);
        assertEquals("Sami Haddad1", firstName.getText().toString());
    }

    @Test
    public void galleryPhotoIsSavedToQImagesS() throws Exception {
        UploadMedia upload = Robolectric.buildActivity(UploadMedia.class).setup().get();
        upload.findViewById(R.id.selectMedia).performClick();
        // The media chooser dialog's picture button opens a second alert of choices; item 0 is the
        // gallery.
        ShadowDialog.getLatestDialog().findViewById(R.id.picture_btn).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(0);
        Intent pick = shadowOf(upload).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery pick targets external images with ACTION_PICK.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 4 PNG is served as the content of the photo URI, so the activity has real image
        // bytes to decode and save.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(upload.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // Exactly one saved file, a non-empty .jpg, is expected in QImagesS.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "QImagesS").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }

    @Test
    public void videoPickWithoutFileIsRefused() {
        UploadMedia upload = Robolectric.buildActivity(UploadMedia.class).setup().get();
        upload.findViewById(R.id.selectMedia).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.video_btn).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivity();
        assertEquals("video/*", pick.getType());
        // A RESULT_OK reply with no data URI is refused with a toast.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals("Failed to select video", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitClosesTheTextPost() {
        NewTextPostActivity textPost = Robolectric.buildActivity(NewTextPostActivity.class).setup().get();
        // Submitting closes the text post screen.
        textPost.findViewById(R.id.submit_textPost).performClick();
        assertTrue(textPost.isFinishing());
    }
}
