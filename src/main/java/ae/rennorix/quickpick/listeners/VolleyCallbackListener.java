/*
 * Request callbacks: a Gson result tagged with its call type, or an error message with an int.
 */
package ae.rennorix.quickpick.listeners;

import com.google.gson.JsonElement;

public interface VolleyCallbackListener {
    void onSuccessResponse(JsonElement result, String callType);
    void onErrorResponse(String errMessage, int triggerTokenRegn);
}
