/*
 * Checks the country-code picker's search filter and its position lookup against three fixed
 * entries.
 */
package com.etebarian.meowbottomnavigaion;

import static org.junit.Assert.assertEquals;

import java.util.List;

import nl.cydalix.countrycodepickerdialog.models.CountryCode;
import nl.cydalix.countrycodepickerdialog.utils.CountryCodesUtil;

import org.junit.Test;

/** The country-code picker's search and its first selection. */
public class CountryCodeFilterTest {

    private final List<CountryCode> codes = java.util.Arrays.asList(new CountryCode("Netherlands", "NL", "+31"),
            new CountryCode("New Zealand", "NZ", "+64"), new CountryCode("Germany", "DE", "+49"));

    @Test
    public void filtersByNamePrefixIgnoringCase() {
        // "ne" matches Netherlands and New Zealand by prefix. "land" occurs inside both names yet
        // matches nothing, so only prefixes count, and an empty query keeps all three.
        assertEquals(2, CountryCodesUtil.INSTANCE.filterCountryCodes("ne", codes).size());
        assertEquals("New Zealand", CountryCodesUtil.INSTANCE.filterCountryCodes("NEW", codes).get(0).getName());
        assertEquals(0, CountryCodesUtil.INSTANCE.filterCountryCodes("land", codes).size());
        assertEquals(3, CountryCodesUtil.INSTANCE.filterCountryCodes("", codes).size());
    }

    @Test
    public void positionOfCountryByCodeOrMinusOne() {
        // Lower-case "de" finds Germany at index 2, so codes compare ignoring case; an absent code
        // gives -1.
        assertEquals(2, CountryCodesUtil.INSTANCE.getPositionForCountry("de", codes));
        assertEquals(-1, CountryCodesUtil.INSTANCE.getPositionForCountry("FR", codes));
    }
}
