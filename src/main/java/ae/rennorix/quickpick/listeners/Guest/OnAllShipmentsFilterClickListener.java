/*
 * Filter callback carrying from and to dates plus a city name and ID.
 */
package ae.rennorix.quickpick.listeners.Guest;

public interface OnAllShipmentsFilterClickListener {
    public void onAllShipmentsFilterClicked(String dateFrom, String dateTo, String cityName, int cityID);
}
