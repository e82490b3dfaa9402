// Stand-in for the PowerSpinner library's item listener, in the two-argument form the app uses.
package com.skydoves.powerspinner;

public interface OnSpinnerItemSelectedListener<T> {
    void onItemSelected(int position, T item);
}
