/*
 * Application subclass whose onCreate only calls the superclass.
 */
package ae.rennorix.quickpick;

import android.app.Application;

public class AppDelegate extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
