package com.share.aloo.General;

import java.util.Calendar;

/**
 * Receives a picked date as a Calendar, as "yyyy-MM-dd" and as display text.
 */
public interface OnSelectDateListener {
    /**
     * All three arguments describe the same picked day.
     */
    void onSelect(Calendar calendar, String date, String displayDate);
}
