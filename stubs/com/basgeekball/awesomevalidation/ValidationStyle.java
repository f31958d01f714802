// Stand-in for AwesomeValidation's com.basgeekball.awesomevalidation.ValidationStyle (library not
// served by any registry): how a failed check is shown on its field.
package com.basgeekball.awesomevalidation;

/**
 * Only COLORATION exists here; the library also has BASIC, UNDERLABEL and TEXT_INPUT_LAYOUT.
 */
public enum ValidationStyle {
    /** The field's text turns red and the field shows the error message. */
    COLORATION
}
