// Stand-in for the ReadMoreTextView library: a plain TextView, which is all the app uses.
package com.borjabravo.readmoretextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the whole text, with no trimming or read-more link, unlike the library.
 */
public class ReadMoreTextView extends TextView {

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
