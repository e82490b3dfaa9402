// Stand-in for the Gota library's GotaResponse: whether every asked permission was granted.
package net.alhazmy13.gota;

public class GotaResponse {

    private final boolean allGranted;

    GotaResponse(boolean allGranted) {
        this.allGranted = allGranted;
    }

    public boolean isAllGranted() {
        return allGranted;
    }
}
