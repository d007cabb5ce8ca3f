// Stand-in for the countrycodepickerdialog library's dialog (not served): lists the countries with their
// dial codes (from libphonenumber), filtered by a search field through CountryCodesUtil, and hands the
// pick to the parent fragment or activity that implements OnCountryCodeSelectedListener.
package nl.cydalix.countrycodepickerdialog.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener;
import nl.cydalix.countrycodepickerdialog.models.CountryCode;
import nl.cydalix.countrycodepickerdialog.utils.CountryCodesUtil;

public class CountryCodePickerDialogFragment extends DialogFragment {
    private List<CountryCode> shown = new ArrayList<>();

    public static CountryCodePickerDialogFragment getInstance() {
        return new CountryCodePickerDialogFragment();
    }

    static List<CountryCode> countryCodes() {
        PhoneNumberUtil phoneNumbers = PhoneNumberUtil.getInstance();
        List<CountryCode> codes = new ArrayList<>();
        for (String region : phoneNumbers.getSupportedRegions()) {
            String name = new Locale("", region).getDisplayCountry();
            codes.add(new CountryCode(name, region, "+" + phoneNumbers.getCountryCodeForRegion(region)));
        }
        Collections.sort(codes, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        return codes;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<CountryCode> all = countryCodes();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        final EditText search = new EditText(requireContext());
        search.setHint(android.R.string.search_go);
        final ListView list = new ListView(requireContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> select(shown.get(position)));
        search.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) { show(adapter, CountryCodesUtil.INSTANCE.filterCountryCodes(s.toString(), all)); }
        });
        show(adapter, all);
        int position = CountryCodesUtil.INSTANCE.getPositionForCountry(Locale.getDefault().getCountry(), all);
        if (position >= 0) list.setSelection(position);

        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(search);
        content.addView(list);
        return new AlertDialog.Builder(requireContext()).setView(content).create();
    }

    private void show(ArrayAdapter<String> adapter, List<CountryCode> codes) {
        shown = codes;
        adapter.clear();
        for (CountryCode code : codes) {
            adapter.add(code.getName() + " (" + code.getDialCode() + ")");
        }
    }

    private void select(CountryCode countryCode) {
        if (getParentFragment() instanceof OnCountryCodeSelectedListener) {
            ((OnCountryCodeSelectedListener) getParentFragment()).onCountryCodeSelected(countryCode);
        } else if (getActivity() instanceof OnCountryCodeSelectedListener) {
            ((OnCountryCodeSelectedListener) getActivity()).onCountryCodeSelected(countryCode);
        }
        dismiss();
    }
}
