package com.share.aloo.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import com.share.aloo.Activities.MainActivity;
import com.share.aloo.Fragments.OrdersFragment;
import com.share.aloo.R;
import com.share.aloo.Support;

import java.io.IOException;
import java.util.List;

/** Steps the order tests share: the device (photos, permissions, position), started screens and their results, the Orders tab. */
final class OrderSteps {
    private OrderSteps() {
    }

    /** Five small photos in the pictures folder, the camera/storage/location permissions granted and a GPS fix in Riyadh. */
    static void device() throws IOException {
        Support.allowPictures();
        // Five photos, one more than the order sheet takes.
        for (int i = 1; i <= 5; i++) Support.picture("photo" + i);
        Support.deviceAt(24.70, 46.68);
        Support.signIn(false);
        Support.locateInRiyadh();
    }

    /** Lays the screen out, so that list rows exist as views. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // RecyclerView makes row views only after a layout pass; the size is fixed at 1080 by 2400
        // pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
    }

    static View row(Activity activity, RecyclerView list, int position) {
        // findViewByPosition gives null for a row that is not laid out, so it is scrolled to and
        // laid out first.
        list.scrollToPosition(position);
        layout(activity);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The screen the caller started for a result opens; the step runs on it, and its result goes back to the caller. */
    static <T extends Activity> T forResult(Activity caller, Class<T> screen, java.util.function.Consumer<T> step) {
        // The intent is peeked, so it stays queued.
        Intent started = shadowOf(caller).peekNextStartedActivityForResult().intent;
        T child = Support.next(screen);
        step.accept(child);
        // The result code and intent are read only once the child is finishing.
        Support.waitFor(child::isFinishing);
        shadowOf(caller).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        return child;
    }

    /** In the picker the caller opened: tick the first photos, then Done. */
    static void pickPhotos(Activity caller, int count) {
        forResult(caller, ImagePickerActivity.class, picker -> {
            // Asking for more photos than there are boxes makes get throw.
            List<CheckBox> boxes = Support.all(picker.getWindow().getDecorView(), CheckBox.class);
            for (int i = 0; i < count; i++) boxes.get(i).performClick();
            // CheckBox extends Button, so boxes are left out; every other button is clicked as
            // Done.
            for (Button b : Support.all(picker.getWindow().getDecorView(), Button.class)) if (!(b instanceof CheckBox)) b.performClick();
        });
    }

    /** After a send MainActivity opens; its Orders tab lists the new order first. */
    static View ordersTabRow(String details) {
        MainActivity main = Support.next(MainActivity.class);
        main.findViewById(R.id.relative_orders).performClick();
        RecyclerView list = Support.fragment(main, OrdersFragment.class).requireView().findViewById(R.id.rv_items);
        Support.waitFor(() -> list.getAdapter().getItemCount() > 0);
        View row = row(main, list, 0);
        // The row's text is compared after trimming.
        assertEquals(details, ((TextView) row.findViewById(R.id.tv_order_details)).getText().toString().trim());
        return row;
    }

    /** The server's record of the order with these details (for what the app does not show: images, coupon). */
    static JsonObject serverOrder(String details) {
        JsonObject found = null;
        // The in-process backend's whole state, read as JSON.
        for (JsonElement o : JsonParser.parseString(backend.Backend.state()).getAsJsonObject().getAsJsonArray("orders"))
            if (details.equals(o.getAsJsonObject().get("details").getAsString())) found = o.getAsJsonObject();
        return found;
    }
}
