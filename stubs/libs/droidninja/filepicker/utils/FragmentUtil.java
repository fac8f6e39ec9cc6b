// Stand-in for FragmentUtil (com.droidninja:filepicker 2.2.x, a Kotlin object), not served.
package droidninja.filepicker.utils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public final class FragmentUtil {

    public static final FragmentUtil INSTANCE = new FragmentUtil();

    private FragmentUtil() {
    }

    public void addFragment(AppCompatActivity activity, int contentId, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(contentId, fragment, fragment.getClass().getSimpleName())
                .commit();
    }
}
