package com.share.aloo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a launcher would: opens the MAIN/LAUNCHER activity, follows the activities it starts,
 * prints the screen that shows (class name and visible texts) and saves it to target/screen.png.
 * Run alone with: mvn -q test -Dtest=StartApp
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.print(texts(decor, new StringBuilder()));
        // The qualifiers give a 360x640 dp screen at xxhdpi (3x), about 1080x1920 px.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory; the target folder must already exist, as
        // after a Maven build.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }

    /** Launches the MAIN/LAUNCHER activity and follows the app's started activities until none starts for 2 s. */
    public static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match; throws when no activity declares MAIN/LAUNCHER.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = null;
        // Each round idles 100 ms, so 20 quiet rounds are 2 s without a new start. At most 10
        // activities are built, which ends a redirect loop.
        for (int quiet = 0, started = 0; quiet < 20 && started < 10; quiet++) {
            if (intent != null) {
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                quiet = 0;
                started++;
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Screens of other apps (the permission dialog, the settings) are not followed.
            if (intent != null && intent.getComponent() == null) intent = null;
        }
        // This is the last activity built, whether or not it is still showing.
        return activity;
    }

    /** Appends the text (or hint) of each visible TextView under the view, one a line. */
    public static StringBuilder texts(View view, StringBuilder out) {
        // Views that are not visible are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) {
            // Empty text falls back to the hint, so empty inputs still print their prompt.
            CharSequence text = ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
