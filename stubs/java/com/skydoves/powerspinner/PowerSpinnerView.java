// Stand-in for the PowerSpinner library's PowerSpinnerView: the served versions take a four-argument
// listener, while the app sets a two-argument one. A plain text view that opens a list dialog.
package com.skydoves.powerspinner;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PowerSpinnerView extends TextView {
    private final List<String> items = new ArrayList<>();
    private OnSpinnerItemSelectedListener<String> listener;

    public PowerSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> new AlertDialog.Builder(getContext())
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    setText(items.get(which));
                    if (listener != null) listener.onItemSelected(which, items.get(which));
                }).show());
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener<String> listener) {
        this.listener = listener;
    }
}
