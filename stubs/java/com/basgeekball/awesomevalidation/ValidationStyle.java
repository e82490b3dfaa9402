// Stand-in for the AwesomeValidation library's ValidationStyle: only the style the app uses.
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    /**
     * Only COLORATION; the library also has BASIC, UNDERLABEL and TEXT_INPUT_LAYOUT.
     */
    COLORATION
}
