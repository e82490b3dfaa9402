package com.share.aloo.General;

/**
 * Called when the toolbar back icon of a BaseActivity screen is tapped.
 */
public interface ImageBackClickListener {
    /**
     * Takes no argument; the listener decides what going back means.
     */
    void onItemClick();
}
