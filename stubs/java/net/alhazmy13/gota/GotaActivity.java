// Stand-in for the Gota library's own permission activity: asks for the permissions and reports back.
package net.alhazmy13.gota;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

/** Has no view; it asks once, hands the answer to Gota's pending listener and finishes. */
public class GotaActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_REQUEST_ID = "request_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS),
                    getIntent().getIntExtra(EXTRA_REQUEST_ID, 0));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Gota.OnRequestPermissionsBack listener = Gota.pendingListener;
        Gota.pendingListener = null;
        finish();
        if (listener != null) {
            listener.onRequestBack(requestCode, new GotaResponse(
                    grantResults.length > 0 && Gota.allGranted(grantResults)));
        }
    }
}
