// Stand-in for MaterialScrollBar's com.turingtechnologies.materialscrollbar.INameableAdapter
// (library not served by any registry): an adapter that names the section letter of each row.
package com.turingtechnologies.materialscrollbar;

public interface INameableAdapter {
    Character getCharacterForElement(int element);
}
