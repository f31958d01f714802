// Stand-in for AwesomeValidation's com.basgeekball.awesomevalidation.AwesomeValidation (library
// not served by any registry): checks EditText contents against regular expressions and marks the
// fields that fail.
package com.basgeekball.awesomevalidation;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AwesomeValidation {
    private final ValidationStyle style;
    private final List<EditText> fields = new ArrayList<>();
    private final List<Pattern> patterns = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();
    private final List<ColorStateList> colors = new ArrayList<>();

    public AwesomeValidation(ValidationStyle style) {
        this.style = style;
    }

    public void addValidation(EditText editText, String regex, String errMsg) {
        fields.add(editText);
        patterns.add(Pattern.compile(regex));
        messages.add(errMsg);
        colors.add(editText == null ? null : editText.getTextColors());
    }

    /** True when every field's whole text matches its pattern; each failing field shows its message. */
    public boolean validate() {
        boolean valid = true;
        for (int i = 0; i < fields.size(); i++) {
            EditText field = fields.get(i);
            if (patterns.get(i).matcher(field.getText().toString()).matches()) {
                field.setError(null);
                field.setTextColor(colors.get(i));
            } else {
                if (valid) {
                    field.requestFocus();
                }
                valid = false;
                field.setError(messages.get(i));
                if (style == ValidationStyle.COLORATION) {
                    field.setTextColor(Color.RED);
                }
            }
        }
        return valid;
    }
}
