// Stand-in for the Gota library: runtime permission check and request, with the app's calls only.
package net.alhazmy13.gota;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * check() calls the listener at once when every permission is already granted. Otherwise it
 * starts GotaActivity, which asks for the permissions and passes the answer to the listener.
 */
public class Gota {

    /** The listener of the request that GotaActivity is asking for. */
    static OnRequestPermissionsBack pendingListener;

    private Gota() {
    }

    public interface OnRequestPermissionsBack {
        void onRequestBack(int requestId, GotaResponse gotaResponse);
    }

    static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class Builder {

        private final Activity activity;
        private String[] permissions = new String[0];
        private int requestId;
        private OnRequestPermissionsBack listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder withPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder requestId(int requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setListener(OnRequestPermissionsBack listener) {
            this.listener = listener;
            return this;
        }

        public void check() {
            int[] results = new int[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                results[i] = ContextCompat.checkSelfPermission(activity, permissions[i]);
            }
            if (allGranted(results)) {
                listener.onRequestBack(requestId, new GotaResponse(true));
                return;
            }
            pendingListener = listener;
            activity.startActivity(new Intent(activity, GotaActivity.class)
                    .putExtra(GotaActivity.EXTRA_PERMISSIONS, permissions)
                    .putExtra(GotaActivity.EXTRA_REQUEST_ID, requestId));
        }
    }
}
