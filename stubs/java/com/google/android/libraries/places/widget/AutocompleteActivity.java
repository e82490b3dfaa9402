// Stand-in for the Google Places SDK: the place search screen, built in code. The typed text is
// looked up with the platform Geocoder (getFromLocationName with a GeocodeListener); the first
// match comes back as the place with RESULT_OK. No match keeps the screen open; a Geocoder error
// ends it with RESULT_ERROR and a Status holding the error message. Back gives RESULT_CANCELED.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;

public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = 2;

    private EditText query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        query = new EditText(this);
        query.setSingleLine(true);
        query.setHint(android.R.string.search_go);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> search());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(query, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    /**
     * Uses the Geocoder call with a listener, which may answer on another thread.
     */
    private void search() {
        new Geocoder(this).getFromLocationName(query.getText().toString(), 1, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> found) {
                runOnUiThread(() -> {
                    if (found.isEmpty()) {
                        query.setError("No results");
                        return;
                    }
                    Address address = found.get(0);
                    setResult(RESULT_OK, new Intent()
                            .putExtra(Autocomplete.EXTRA_ADDRESS, address.getAddressLine(0))
                            .putExtra(Autocomplete.EXTRA_LATITUDE, address.getLatitude())
                            .putExtra(Autocomplete.EXTRA_LONGITUDE, address.getLongitude()));
                    finish();
                });
            }

            @Override
            public void onError(String errorMessage) {
                runOnUiThread(() -> {
                    setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS_MESSAGE, errorMessage));
                    finish();
                });
            }
        });
    }
}
