// Stand-in for the countrycodepickerdialog library's CountryCode (not served): a country's name, ISO code
// and dial code ("+31").
package nl.cydalix.countrycodepickerdialog.models;

public class CountryCode {
    private final String name;
    private final String code;
    private final String dialCode;

    public CountryCode(String name, String code, String dialCode) {
        this.name = name;
        this.code = code;
        this.dialCode = dialCode;
    }

    public String getName() { return name; }

    public String getCode() { return code; }

    public String getDialCode() { return dialCode; }
}
