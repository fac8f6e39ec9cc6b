package ae.rennorix.quickpick;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;

/**
 * Robolectric starts this in place of AppController (the Test- prefix): it first does the host's part
 * that the Android runtime does before an application starts — the manifest's Firebase init
 * provider, and the backend replacement the app's base URL points at.
 */
public class TestAppController extends AppController {

    @Override
    public void onCreate() {
        TestBackend.start();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, getPackageName() + ".firebaseinitprovider");
        super.onCreate();
    }
}
