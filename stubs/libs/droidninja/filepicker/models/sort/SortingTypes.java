// Stand-in for SortingTypes (com.droidninja:filepicker 2.2.x), not served.
package droidninja.filepicker.models.sort;

public enum SortingTypes {
    name
}
