package ae.rennorix.quickpick.utils;

import android.os.Environment;

import java.io.File;

/**
 * Images kept in the "QImages" folder of external storage, where ImageFragment reads the pages.
 */
public class ImageStorage {

    public static File getDirectory() {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "QImages");
        dir.mkdirs();
        return dir;
    }

    public static File getImage(String name) {
        File file = new File(getDirectory(), name + ".jpg");
        return file.exists() ? file : null;
    }
}
