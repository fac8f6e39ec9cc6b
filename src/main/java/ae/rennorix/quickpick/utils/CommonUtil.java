/*
 * Static helpers for the screens: a short toast through the application context, an indeterminate
 * MaterialDialog, a view rendered to a JPEG file, and whitespace stripping. None keeps state
 * between calls.
 */
package ae.rennorix.quickpick.utils;

import ae.rennorix.quickpick.AppController;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Toasts, progress dialogs and screenshots shared by the screens.
 */
public class CommonUtil {

    /**
     * Uses AppController.mContext rather than an activity, so it works from any screen but needs
     * that context set first.
     */
    public static void showToast(String message) {
        Toast.makeText(AppController.mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * progress(true, 0) makes an indeterminate spinner; the dialog is built but not shown, so the
     * caller must call show() and later dismiss().
     */
    public static MaterialDialog getProgressDialog(Context context, int title, int message) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .progress(true, 0)
                .build();
    }

    /**
     * Draws the view into a JPEG in ImageStorage's folder; returns its path, or "" on failure.
     */
    public static String getScreenShot(Activity activity, View view) {
        try {
            // Size comes from the view's current layout; a view not yet laid out has width or
            // height 0, createBitmap throws, and the catch returns "".
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // Millisecond timestamp names keep successive shots from overwriting each other.
            File file = new File(ImageStorage.getDirectory(), "screenshot_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String RemoveSpaceFromString(String text) {
        // \\s removes every whitespace character, not just spaces: "050 12\t3" becomes "050123".
        return text.replaceAll("\\s", "");
    }
}
