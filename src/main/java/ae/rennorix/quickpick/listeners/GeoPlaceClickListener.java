/*
 * Callback that passes the position and suggestion of a chosen geo place.
 */
package ae.rennorix.quickpick.listeners;

import ae.rennorix.quickpick.models.GeoPlaces.GeoPlaceSuggestion;

public interface GeoPlaceClickListener {
   void getGeoLocation(int position, GeoPlaceSuggestion geoPlaceSuggestion);
}
