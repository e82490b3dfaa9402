// Stand-in for the MySnack library: a coloured text bar added to the activity's content, built in code.
package lucifer.org.snackbartest;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * build() adds a TextView at the bottom of the activity's android.R.id.content and removes it
 * after the set number of seconds. The bar has no action button and no icon, so the action button
 * colour and the icon are accepted and not drawn.
 */
public class MySnack {

    private MySnack() {
    }

    public static class SnackBuilder {

        private final Activity activity;
        private String text;
        private String textColor = "#FFFFFF";
        private int textSize = 14;
        private String bgColor = "#323232";
        private int durationInSeconds = 2;

        public SnackBuilder(Activity activity) {
            this.activity = activity;
        }

        public SnackBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public SnackBuilder setTextColor(String textColor) {
            this.textColor = textColor;
            return this;
        }

        public SnackBuilder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public SnackBuilder setBgColor(String bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public SnackBuilder setDurationInSeconds(int durationInSeconds) {
            this.durationInSeconds = durationInSeconds;
            return this;
        }

        public SnackBuilder setActionBtnColor(String actionBtnColor) {
            return this;
        }

        public SnackBuilder setIcon(Icon icon) {
            return this;
        }

        public MySnack build() {
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
            TextView bar = new TextView(activity);
            bar.setText(text);
            bar.setTextColor(Color.parseColor(textColor));
            bar.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            bar.setBackgroundColor(Color.parseColor(bgColor));
            bar.setPadding(padding, padding, padding, padding);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            bar.postDelayed(() -> content.removeView(bar), durationInSeconds * 1000L);
            return new MySnack();
        }
    }
}
