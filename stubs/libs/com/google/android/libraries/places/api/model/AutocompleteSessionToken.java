// Stand-in for AutocompleteSessionToken (com.google.android.libraries.places), served only in 6.x without this API.
package com.google.android.libraries.places.api.model;

public final class AutocompleteSessionToken {

    private AutocompleteSessionToken() {
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }
}
