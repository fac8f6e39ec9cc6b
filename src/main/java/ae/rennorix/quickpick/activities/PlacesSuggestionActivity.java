/*
 * Lets the user pick a place and shows it on a map. onCreate initializes the Places SDK, creates a
 * client and one autocomplete session token, binds the views, and then starts an asynchronous map
 * load that finishes in onMapReady. Picking a place in the autocomplete fragment stores its
 * coordinates and name and moves the camera there. Picks from the suggestion list arrive through
 * getGeoLocation, which fills the search field and also moves the camera. The done button reads
 * only clickedAddress and clickedLatLng, so only autocomplete selections count for it. Camera
 * moves before onMapReady show a toast and do nothing else.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.GeoPlacesSuggestionAdapter;
import ae.rennorix.quickpick.listeners.GeoPlaceClickListener;
import ae.rennorix.quickpick.models.GeoPlaces.GeoPlaceSuggestion;
import ae.rennorix.quickpick.utils.Constants;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.ArrayList;
import java.util.Arrays;

public class PlacesSuggestionActivity extends AppCompatActivity implements GeoPlaceClickListener, OnMapReadyCallback, View.OnClickListener {
    private EditText etSearchPlaces;
    private RecyclerView rvPlaces;
    private GeoPlacesSuggestionAdapter geoPlacesSuggestionAdapter;
    /**
     * The list given to the adapter in setAdapter; the adapter receives this same reference.
     */
    private ArrayList<GeoPlaceSuggestion> geoPlaceSuggestions=new ArrayList<>();
    private PlacesClient placesClient;
    private FindAutocompletePredictionsRequest request;
    /**
     * Created once in onCreate and attached to every prediction request, so all queries from this
     * screen share one autocomplete session.
     */
    private AutocompleteSessionToken token;
    private SupportMapFragment mapFragment;
    private GoogleMap mMap;
    /**
     * Set together with clickedAddress by the autocomplete listener and cleared together with it
     * by clearClickedAddress; onClick reports a location only when both are non-null.
     */
    private LatLng clickedLatLng;

    private String clickedAddress;
    /**
     * Assigned in getGeoLocation only when the suggestion has a usable geo location; suggestions
     * without one leave the earlier value in place.
     */
    private GeoPlaceSuggestion clickedGeoPlaceSuggestion;
    private Button btnDone;


    /**
     * Places.initialize runs before Places.createClient, which depends on it. The token is created
     * before initViews so that any request built afterwards has a session to use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places_suggestion);
        Places.initialize(this, Constants.GOOGLE_PACES_API_KEY);
        placesClient = Places.createClient(this);
        // This check only logs whether initialization succeeded; nothing else depends on it.
        if (Places.isInitialized()) {
            Log.d("Places", "Init");
        } else {
            Log.d("Places", "Not-Init");
        }
        token = AutocompleteSessionToken.newInstance();
        initViews();
        setClickListener();
    }

    /**
     * Binds the autocomplete fragment and the screen's views, then asks for the map
     * asynchronously. mMap stays null until onMapReady runs.
     */
    private void initViews() {

        AutocompleteSupportFragment autocompleteFragment = (AutocompleteSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);

        // The requested fields limit what comes back for a selected place: LAT_LNG drives the
        // camera move and NAME becomes clickedAddress.
        if (autocompleteFragment != null)
            // Specify the types of place data to return.
            autocompleteFragment.setPlaceFields(Arrays.asList(com.google.android.libraries.places.api.model.Place.Field.ID, com.google.android.libraries.places.api.model.Place.Field.LAT_LNG, com.google.android.libraries.places.api.model.Place.Field.NAME, com.google.android.libraries.places.api.model.Place.Field.ADDRESS));

        // Set up a PlaceSelectionListener to handle the response.
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(com.google.android.libraries.places.api.model.Place place) {
                // A place without coordinates clears both stored values, so the done button cannot
                // report an earlier selection.
                if (place.getLatLng() != null) {
                    clickedLatLng = place.getLatLng();
                    clickedAddress = place.getName();
                    // animateMapOnPoints takes longitude first and latitude second, the reverse of
                    // LatLng's order.
                    animateMapOnPoints(place.getLatLng().longitude, place.getLatLng().latitude);
                } else {
                    Toast.makeText(PlacesSuggestionActivity.this, "Invalid Place, Try again", Toast.LENGTH_SHORT).show();
                    clearClickedAddress();
                }
            }

            @Override
            public void onError(@NonNull Status status) {
                Log.i("Suggesstion", "An error occurred: " + status);
            }
        });



        etSearchPlaces = (EditText) findViewById(R.id.et_search_places);
        rvPlaces = findViewById(R.id.rv_places_suggestions);
        btnDone = findViewById(R.id.btn_done);
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map is delivered to this activity's onMapReady; if the fragment is missing, a toast
        // is shown and mMap stays null.
        if (mapFragment != null)
            mapFragment.getMapAsync(this);
        else
            Toast.makeText(PlacesSuggestionActivity.this, "Map Fragment is Null", Toast.LENGTH_SHORT).show();

    }

    /**
     * Both values are cleared together so they are always either both set or both null.
     */
    private void clearClickedAddress() {
        clickedAddress = null;clickedLatLng =null;
    }

    private void setTextWatcher() {
        etSearchPlaces.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // A non-null tag marks text set by setClickedGeoPlacetText, so that programmatic
                // change does not start a search.
                if(etSearchPlaces.getTag()==null) {
                    if (editable != null && editable.toString().length() > 0 && editable.toString().equals("safeer mall")) {
                        hitSuggestionsApi(editable.toString());
                    } else
                        hideView(rvPlaces);
                }
            }
        });
    }

    private void setClickListener() {
        btnDone.setOnClickListener(this);
    }

    /**
     * Builds a request limited to address-type predictions and tagged with the shared session
     * token. The request is also kept in the request field.
     */
    private void hitSuggestionsApi(String editable) {
        request = FindAutocompletePredictionsRequest.builder()
                .setTypeFilter(TypeFilter.ADDRESS)
                .setSessionToken(token)
                .setQuery(editable)
                .build();
        if(placesClient!=null)
            placesClient.findAutocompletePredictions(request)
                    .addOnSuccessListener(new OnSuccessListener<FindAutocompletePredictionsResponse>() {
                        @Override
                        public void onSuccess(FindAutocompletePredictionsResponse response) {
                            Log.d("Response", "Response");
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    Log.d("Response", "Response");
                }
            });
    }

    /**
     * The activity is passed twice along with the shared suggestion list; it implements
     * GeoPlaceClickListener, whose getGeoLocation handles a picked suggestion.
     */
    private void setAdapter() {
        geoPlacesSuggestionAdapter = new GeoPlacesSuggestionAdapter(this, geoPlaceSuggestions,this);
        rvPlaces.setAdapter(geoPlacesSuggestionAdapter);
    }

    private void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }
    private void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Hides the suggestion list and fills the search field first. The map moves only if the
     * suggestion, its geometry and its geoLocation are all non-null. For example, a suggestion
     * with geometry but a null geoLocation only shows "Got no location".
     */
    @Override
    public void getGeoLocation(int pos, GeoPlaceSuggestion clickedGeoPlaceSuggestion) {
        hideView(rvPlaces);
        setClickedGeoPlacetText(clickedGeoPlaceSuggestion);
        if (clickedGeoPlaceSuggestion != null && clickedGeoPlaceSuggestion.geometry != null && clickedGeoPlaceSuggestion.geometry.geoLocation != null) {
            animateMapOnPoints(clickedGeoPlaceSuggestion.geometry.geoLocation.longitude, clickedGeoPlaceSuggestion.geometry.geoLocation.latitude);
            this.clickedGeoPlaceSuggestion = clickedGeoPlaceSuggestion;
            Toast.makeText(this, "Lat: " + clickedGeoPlaceSuggestion.geometry.geoLocation.latitude + " Long: " + clickedGeoPlaceSuggestion.geometry.geoLocation.longitude, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Got no location", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The tag is set before setText and reset to null after it, so the watcher skips this one
     * change but still reacts to later typing. The cursor is then moved to the end of the new
     * text.
     */
    private void setClickedGeoPlacetText(GeoPlaceSuggestion clickedGeoPlaceSuggestion) {
        if(clickedGeoPlaceSuggestion!=null&&clickedGeoPlaceSuggestion.formattedAddress!=null) {
            Toast.makeText(this, "Name: " + clickedGeoPlaceSuggestion.formattedAddress, Toast.LENGTH_LONG).show();
            etSearchPlaces.setTag("Changed Programmatically");
            etSearchPlaces.setText(clickedGeoPlaceSuggestion.formattedAddress);
            etSearchPlaces.setTag(null);
            etSearchPlaces.setSelection(etSearchPlaces.getText().toString().length());
        }
    }

    /**
     * Zoom level 15 is used. The LatLng is built latitude first from the swapped parameters, so
     * the camera goes to the right point.
     */
    private void animateMapOnPoints(double longitude, double latitude) {
        if(mMap!=null) {
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15);
            mMap.animateCamera(cu);
        }else
            Toast.makeText(this, "Google map null", Toast.LENGTH_LONG).show();
    }

    /**
     * Stores the map for animateMapOnPoints and turns on both the zoom buttons and pinch zoom.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap=googleMap;mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setZoomControlsEnabled(true);mMap.getUiSettings().setZoomGesturesEnabled(true);
    }

    /**
     * Shows the stored name and coordinates in a toast when both are present, otherwise a warning.
     * For example, a name with lat 25.2 and lng 55.3 shows the name, then "Lat:25.2Lng :55.3".
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_done) {
            if (clickedAddress != null && clickedLatLng != null) {
                Toast.makeText(this, clickedAddress + "Lat:" + clickedLatLng.latitude + "Lng :" + clickedLatLng.longitude, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "No Valid Location to send back", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Only delegates to the superclass; no request code is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
