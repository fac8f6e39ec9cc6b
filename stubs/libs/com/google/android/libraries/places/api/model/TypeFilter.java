// Stand-in for TypeFilter (com.google.android.libraries.places), served only in 6.x without this API.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS
}
