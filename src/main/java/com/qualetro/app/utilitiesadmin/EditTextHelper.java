/*
 * Takes an activity and a list of EditText fields for validation; neither call keeps state or
 * changes a view.
 */
package com.qualetro.app.utilitiesadmin;

import android.app.Activity;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class EditTextHelper {
    public EditTextHelper(Activity activity) {
        List<EditText> fields = new ArrayList<>();
    }

    public void validateFields(List<EditText> fields) {
    }
}
