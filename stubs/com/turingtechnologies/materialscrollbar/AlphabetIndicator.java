// Stand-in for MaterialScrollBar's com.turingtechnologies.materialscrollbar.AlphabetIndicator
// (library not served by any registry): shows the section letter that an INameableAdapter gives.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class AlphabetIndicator extends Indicator {

    public AlphabetIndicator(Context context) {
        super(context);
    }

    @Override
    protected String textFor(RecyclerView.Adapter<?> adapter, int position) {
        if (!(adapter instanceof INameableAdapter)) {
            return "";
        }
        Character c = ((INameableAdapter) adapter).getCharacterForElement(position);
        return c == null ? "" : String.valueOf(c).toUpperCase();
    }
}
