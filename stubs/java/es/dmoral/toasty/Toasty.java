// Stand-in for the Toasty library: plain Toast with the app's calls only.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    private Toasty() {
    }

    /** Returns a platform Toast; withIcon has no effect, as a plain Toast shows text only. */
    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    /**
     * A plain Toast, without the library's success tint and icon.
     */
    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    /** The app applies the default configuration, which a plain Toast already has. */
    public static class Config {

        private static final Config INSTANCE = new Config();

        private Config() {
        }

        public static Config getInstance() {
            return INSTANCE;
        }

        public void apply() {
        }
    }
}
