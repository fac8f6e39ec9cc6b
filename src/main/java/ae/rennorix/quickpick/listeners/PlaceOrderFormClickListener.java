package ae.rennorix.quickpick.listeners;

import org.json.JSONException;

/**
 * Callback that places one order by position; implementations may throw JSONException.
 */
public interface PlaceOrderFormClickListener {
    public void PlaceSingleOrderNow(int position) throws JSONException;
}
