/*
 * Lets the user pick an audio clip, a video or a picture, with each choice sent to a system
 * activity whose result comes back to onActivityResult. Tapping selectMedia opens a share dialog,
 * and its three option rows reuse this activity as their click listener. So onClick both opens the
 * dialog and handles its options, dismissing the shared dialog field after each option. A gallery
 * picture or a camera thumbnail is compressed to JPEG by saveImage, written to a folder on
 * external storage and handed to the media scanner. Request codes 1 and 2 tag audio and video
 * picks, and GALLERY and CAMERA tag the two picture sources.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.fragments.WallFragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class UploadMedia extends AppCompatActivity implements View.OnClickListener {
    /**
     * Used for content-resolver queries, toasts and the media scan; set to this in onCreate and
     * reassigned by each picker method from its argument, which every caller here passes as this
     * activity.
     */
    Context context;
    @BindView(R.id.selectMedia)
    ImageButton selectMedia;
    /**
     * Request codes for the picture intents; they must differ from each other and from the literal
     * 1 (audio) and 2 (video) so onActivityResult can tell the results apart.
     */
    private int GALLERY = 11, CAMERA = 22;
    /**
     * The share dialog last shown; onClick dismisses it after an option, which works because the
     * option rows only exist inside this dialog, so it is always set by then.
     */
    private MaterialDialog dialog;
    private WallFragment wallFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_media);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Upload Media");
        // Binding must follow setContentView so selectMedia is found in the inflated layout; the
        // listener set below needs the bound field.
        ButterKnife.bind(this);
        context = this;


        selectMedia.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the selectMedia button and the three option rows of the share
        // dialog, told apart by view id.
        switch (v.getId()) {
            case R.id.audio_btn:
                AudioPost(UploadMedia.this);
                dialog.dismiss();
                break;
            case R.id.picture_btn:
                showPictureDialog(UploadMedia.this);
                dialog.dismiss();
                break;
            case R.id.selectMedia:
                displayShareDialog();
                break;
            case R.id.video_btn:
                selectVideoFromGallery(UploadMedia.this);
                dialog.dismiss();
                break;

        }
    }

    private void displayShareDialog() {
        // autoDismiss(false) keeps the dialog open after a row tap; onClick closes it explicitly
        // once the option has been started.
        dialog = new MaterialDialog.Builder(UploadMedia.this)
                .customView(R.layout.dialog_share, true)
                .canceledOnTouchOutside(true)
                .autoDismiss(false)
                .show();
        View customView = dialog.getCustomView();

        TextView dialoTitle = customView.findViewById(R.id.dilog_title);

        LinearLayout pictureBtn = customView.findViewById(R.id.picture_btn);
        LinearLayout audioBtn = customView.findViewById(R.id.audio_btn);
        LinearLayout videoBtn = customView.findViewById(R.id.video_btn);

        pictureBtn.setOnClickListener(this);
        audioBtn.setOnClickListener(this);
        videoBtn.setOnClickListener(this);

        dialoTitle.setText("Upload");
        Typeface myFont = Typeface.createFromAsset(this.getAssets(), "fonts/PlayfairDisplay-Regular.ttf");
        dialoTitle.setTypeface(myFont);
    }

    //-------------------- Audio Related Stuff-----------------------
    public void AudioPost(Context context) {
        this.context=context;
        Intent intent = null;
        // Uses the external audio collection only when shared storage is mounted, otherwise the
        // internal one.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
        }
        // setType clears any data previously set on an Intent, and setAction then replaces the
        // pick action, so what opens is the generic content chooser limited to audio types.
        intent.setType("audio/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(intent, 1);
    }

    //-------------------- Image Related Stuff-----------------------
    public void showPictureDialog(Context context) {
        this.context=context;
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(context);
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems = {
                "Select photo from gallery",
                "Capture photo from camera"};
        // Index 0 goes to the gallery and 1 to the camera; the order of pictureDialogItems must
        // match these cases.
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                choosePhotoFromGallary();
                                break;
                            case 1:
                                takePhotoFromCamera();
                                break;
                        }
                    }
                });
        pictureDialog.show();
    }

    public void choosePhotoFromGallary() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, GALLERY);
    }

    private void takePhotoFromCamera() {
        // With no output URI extra, the camera returns only a small thumbnail Bitmap under the
        // "data" extra, which onActivityResult reads.
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reads the file-system path of the picked audio from the DATA column when the cursor
        // holds a row and the column is present.
        if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
            Uri contactUri = data.getData();
            // Only the file path column of the picked audio is needed
            String[] projection = {MediaStore.Audio.Media.DATA};

            Cursor cursor = context.getContentResolver().query(contactUri, projection, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getColumnIndex(projection[0]) >= 0) {
                    String strFilepath = cursor.getString(cursor.getColumnIndex(projection[0]));
                }
                cursor.close();
            }
        }
        if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
            if (data.getData() != null) {
                Uri selectedFile = data.getData();
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK && data.getData() == null) {
            Toast.makeText(context, "Failed to select video", Toast.LENGTH_LONG).show();
        }
        // The picture branches run independently of the audio and video checks above; the gallery
        // branch needs only non-null data, while the camera branch also needs extras.
        if (requestCode == GALLERY) {
            if (data != null) {
                Uri contentURI = data.getData();
                try {
                    // Decodes the full picked image through the content resolver; an IOException
                    // here shows a toast instead of saving.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), contentURI);
                    String path = saveImage(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Failed to load image", Toast.LENGTH_LONG).show();
                }
            }

        } else if (requestCode == CAMERA && data != null && data.getExtras() != null) {
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            if (thumbnail != null) {
                saveImage(thumbnail);
            }

        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 90 in memory, then writes it under a QImagesS
     * folder on external storage in a file named by the current epoch milliseconds. It then asks
     * the media scanner to index the file and returns its absolute path. On an IOException from
     * creating or writing the file it prints the trace and returns an empty string, so callers
     * must read "" as failure.
     */
    public String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + "/QImagesS");
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            File f = new File(wallpaperDirectory, Calendar.getInstance().getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
                // The scan is requested only after the bytes are written, so the indexed file is
                // the complete JPEG.
                MediaScannerConnection.scanFile(context,
                        new String[]{f.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                // Closing in finally releases the stream even when write throws, before the
                // exception reaches the outer catch.
                fo.close();
            }


            return f.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    //---------------------Video Related---------------------------
    public void selectVideoFromGallery(Context context) {
        this.context=context;
        Intent intent = null;
        // Same storage-state choice as AudioPost, here between the external and internal video
        // collections.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Video.Media.INTERNAL_CONTENT_URI);
        }
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra("return-data", true);

        // Request code 2 tags the video result; onActivityResult shows a failure toast when an OK
        // result carries no data URI.
        startActivityForResult(intent, 2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate simply finishes this activity.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
