package com.share.aloo.General;

import com.share.aloo.Models.MySettings;

import java.util.ArrayList;

/**
 * Answers of StaticMethods.getSettingsItems: the setting with the asked key, the whole list, or
 * the error message.
 */
public interface OnSettingFinishListener {
    void onFullItem(ArrayList<MySettings> mySettings);

    void onPartItem(MySettings mySettings);

    /**
     * Carries only the message; no settings come with it.
     */
    void onError(String error);
}
