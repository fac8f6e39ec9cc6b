// Stand-in for Place (com.google.android.libraries.places), served only in 6.x without this API.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public abstract class Place {

    public abstract LatLng getLatLng();

    public abstract String getName();

    public enum Field {
        ID, LAT_LNG, NAME, ADDRESS
    }
}
