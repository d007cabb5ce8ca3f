// Stand-in for the countrycodepickerdialog library's listener (not served): the country the user picked.
package nl.cydalix.countrycodepickerdialog.listeners;

import nl.cydalix.countrycodepickerdialog.models.CountryCode;

public interface OnCountryCodeSelectedListener {
    void onCountryCodeSelected(CountryCode countryCode);
}
