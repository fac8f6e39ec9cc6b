// Stand-in for FindAutocompletePredictionsResponse (com.google.android.libraries.places), served only in 6.x without this API; never produced, as the service is absent.
package com.google.android.libraries.places.api.net;

public final class FindAutocompletePredictionsResponse {
}
