/*
 * Callback pair reporting either a JSON object result or a Volley error.
 */
package ae.rennorix.quickpick.utils;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface VolleyCallBack {
    void onSuccess(JSONObject result);

    void onError(VolleyError result);
}
