package com.share.aloo.General;

/**
 * Button taps of StaticMethods.showCustomDialog.
 */
public interface ShowDialogListener {
    /**
     * Maps the dialog's positive button here and its negative button below.
     */
    void onPositive();

    void onNegative();
}
