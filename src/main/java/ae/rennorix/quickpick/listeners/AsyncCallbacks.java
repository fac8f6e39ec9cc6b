/*
 * Callbacks for an async request: on start, on a JSON object or list result, and on a Volley
 * error.
 */
package ae.rennorix.quickpick.listeners;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONObject;

public interface AsyncCallbacks {

    void onPreExecute();

    void onPostExecute(JSONObject json);

    void onPostExecute(ArrayList<Object> jsonList);

    void onError(VolleyError volleyError);
}
