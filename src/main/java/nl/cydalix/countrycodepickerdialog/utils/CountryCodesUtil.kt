/*
 * Case-insensitive helpers that narrow a country list by name prefix and find a country's position
 * by code, lowercasing both sides with the default locale.
 */
package nl.cydalix.countrycodepickerdialog.utils

import java.util.Locale

import nl.cydalix.countrycodepickerdialog.models.CountryCode

object CountryCodesUtil {
    /**
     * An empty query keeps every entry, since any name starts with an empty string.
     */
    fun filterCountryCodes(country: String, countryCodes: List<CountryCode>): List<CountryCode> {
        return countryCodes.filter {
            it.name.lowercase(Locale.getDefault())
                .startsWith(country.lowercase(Locale.getDefault()))
        }
    }

    fun getPositionForCountry(countryCode: String, countryCodes: List<CountryCode>): Int {
        val match = countryCodes.find {
            it.code.lowercase(Locale.getDefault()) == countryCode.lowercase(Locale.getDefault())
        }

        // With no match, match is null and indexOf returns -1, because the list's element type
        // does not allow nulls.
        return countryCodes.indexOf(match)
    }
}
