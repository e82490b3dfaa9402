package com.share.aloo.General;

/**
 * Hands a bottom sheet's choice back to its host; the type of data depends on the sheet.
 */
public interface OnBottomSheetSelect {
    /**
     * The receiver must cast data to the type its sheet sends.
     */
    void onSelect(Object data);
}
