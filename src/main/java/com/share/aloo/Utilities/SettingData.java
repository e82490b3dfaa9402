/*
 * Holds one process-wide settings list in a static field. The getter creates an empty list on
 * first use, so callers never get null, and the setter keeps the caller's list reference as it is.
 */
package com.share.aloo.Utilities;

import com.share.aloo.Models.MySettings;

import java.util.ArrayList;

public class SettingData {
    private static ArrayList<MySettings> mySettings;

    public static void setMySettings(ArrayList<MySettings> mySettings1) {
        mySettings = mySettings1;
    }

    public static ArrayList<MySettings> getMySettings() {
        if (mySettings == null) {
            mySettings = new ArrayList<>();
        }
        return mySettings;
    }
}
