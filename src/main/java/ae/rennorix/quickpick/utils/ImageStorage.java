package ae.rennorix.quickpick.utils;

import ae.rennorix.quickpick.AppController;

import java.io.File;

/**
 * Images kept in the app's external "QImages" folder.
 */
public class ImageStorage {

    public static File getDirectory() {
        File dir = AppController.mContext.getExternalFilesDir("QImages");
        dir.mkdirs();
        return dir;
    }

    public static File getImage(String name) {
        File file = new File(getDirectory(), name + ".jpg");
        return file.exists() ? file : null;
    }
}
