// Stand-in for the LoadingDots library: a plain LinearLayout; the app only looks it up by id.
package com.eyalbira.loadingdots;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Draws and animates no dots, unlike the library.
 */
public class LoadingDots extends LinearLayout {

    public LoadingDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
