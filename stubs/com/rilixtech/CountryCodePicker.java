// Stand-in for the CountryCodePicker library's com.rilixtech.CountryCodePicker (library not served
// by any registry): shows the chosen country's dialling code; a tap opens the list to choose another.
package com.rilixtech;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

public class CountryCodePicker extends TextView implements View.OnClickListener {
    /** ISO 3166 code, dialling code, name. */
    private static final String[][] COUNTRIES = {
            {"AE", "971", "United Arab Emirates"}, {"AF", "93", "Afghanistan"}, {"AU", "61", "Australia"},
            {"BD", "880", "Bangladesh"}, {"BH", "973", "Bahrain"}, {"BT", "975", "Bhutan"}, {"CA", "1", "Canada"},
            {"CN", "86", "China"}, {"DE", "49", "Germany"}, {"EG", "20", "Egypt"}, {"FR", "33", "France"},
            {"GB", "44", "United Kingdom"}, {"ID", "62", "Indonesia"}, {"IN", "91", "India"}, {"IT", "39", "Italy"},
            {"JP", "81", "Japan"}, {"KE", "254", "Kenya"}, {"KW", "965", "Kuwait"}, {"LK", "94", "Sri Lanka"},
            {"MV", "960", "Maldives"}, {"MY", "60", "Malaysia"}, {"NG", "234", "Nigeria"}, {"NP", "977", "Nepal"},
            {"NZ", "64", "New Zealand"}, {"OM", "968", "Oman"}, {"PH", "63", "Philippines"}, {"PK", "92", "Pakistan"},
            {"QA", "974", "Qatar"}, {"RU", "7", "Russia"}, {"SA", "966", "Saudi Arabia"}, {"SG", "65", "Singapore"},
            {"TH", "66", "Thailand"}, {"US", "1", "United States"}, {"ZA", "27", "South Africa"}};

    private int selected;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setOnClickListener(this);
        setDefaultCountryUsingNameCode("IN");
    }

    /** Selects the country of that ISO code (any case); an unknown code keeps the selection. */
    public void setDefaultCountryUsingNameCode(String nameCode) {
        for (int i = 0; i < COUNTRIES.length; i++) {
            if (nameCode != null && COUNTRIES[i][0].equals(nameCode.toUpperCase(Locale.ROOT))) {
                select(i);
            }
        }
    }

    /** The dialling code without "+", e.g. "91". */
    public String getSelectedCountryCode() {
        return COUNTRIES[selected][1];
    }

    private void select(int index) {
        selected = index;
        setText("+" + COUNTRIES[index][1] + " " + COUNTRIES[index][0]);
    }

    @Override
    public void onClick(View v) {
        // Only the countries in COUNTRIES are offered, in a plain list without flags or search,
        // unlike the library, which lists every country.
        String[] names = new String[COUNTRIES.length];
        for (int i = 0; i < COUNTRIES.length; i++) {
            names[i] = COUNTRIES[i][2] + " (+" + COUNTRIES[i][1] + ")";
        }
        new AlertDialog.Builder(getContext()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                select(which);
            }
        }).show();
    }
}
