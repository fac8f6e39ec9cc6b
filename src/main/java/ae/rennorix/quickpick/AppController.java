/*
 * Application subclass that sets up process-wide services as the app starts: Fresco's image
 * pipeline, a main-thread StrictMode policy, the static application context, a DataHandlerUtil and
 * the Universal Image Loader singleton. getDisplayImageOptions later supplies display settings for
 * that loader, either rounded or plain.
 */
package ae.rennorix.quickpick;

import ae.rennorix.quickpick.utils.DataHandlerUtil;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class AppController extends Application {

    /**
     * Application context, assigned in onCreate; it stays null until onCreate has run, so nothing
     * may read it earlier.
     */
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize the Fresco image library.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setProgressiveJpegConfig(new SimpleProgressiveJpegConfig())
                .setResizeAndRotateEnabledForNetwork(true)
                .setDownsampleEnabled(true)
                .build());
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().penaltyDeathOnNetwork().build();
        StrictMode.setThreadPolicy(policy);

        // Assigned before DataHandlerUtil is constructed, because that constructor receives this
        // context.
        mContext = getApplicationContext();
        new DataHandlerUtil(mContext);

        // Uses the default configuration; the ImageLoader singleton must be initialised before any
        // display call, so this runs at app start.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Builds new options on each call. With true, RoundedBitmapDisplayer rounds corners with
     * radius 20 and only the memory cache is used; with false there is no rounding and images are
     * cached in memory and on disk. Both honour EXIF orientation.
     */
    public static DisplayImageOptions getDisplayImageOptions(boolean roundRect){
        if(roundRect) {
            return new DisplayImageOptions.Builder()
                    .displayer(new RoundedBitmapDisplayer(20))
                    .considerExifParams(true)
                    .cacheInMemory(true)
                    .build();
        } else {
            return new DisplayImageOptions.Builder()
                    .considerExifParams(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }

    }



}
