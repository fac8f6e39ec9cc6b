/*
 * Callbacks that report the chosen country, city, area, package type and service type as strings.
 */
package ae.rennorix.quickpick.listeners;

public interface AddressClickListener {
    public void CountrySelection(String Country_Name);
    public void CitySelection(String SelectedCity);
    public void AreaSelection(String SelectedArea);
    public void PackageTypeSelection(String PkgType);
    public void ServiceTypeSelection(String SelectedServiceType);
}
