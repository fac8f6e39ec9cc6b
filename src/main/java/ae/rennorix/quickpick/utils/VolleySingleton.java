package ae.rennorix.quickpick.utils;

import android.content.Context;

import com.android.volley.Request;

/**
 * Hands requests to the application's one request queue, the one VolleyUtil keeps.
 */
public class VolleySingleton {
    private static final VolleySingleton mInstance = new VolleySingleton();

    public static VolleySingleton getInstance(Context context) {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        VolleyUtil.getRequestQueue().add(request);
    }
}
