/*
 * Robolectric tests of the main screen for a client and for an agent: the bottom tabs, the
 * HomeFragment feed of places, its category tiles and tabs, the unserved-area state, refreshes,
 * and the ways the device location reaches the feed (permission, the settings screen, a location
 * update). start() signs in and builds MainActivity, home() waits for the HomeFragment's view,
 * row() and text() find list rows by their tv_name text, and drag() sends touch events to swipe
 * the pager or pull to refresh. The @After method turns real animations and draw traversals back
 * off, since one test turns them on.
 */
package com.share.aloo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.share.aloo.Activities.CategoryMerchantActivity;
import com.share.aloo.Activities.MainActivity;
import com.share.aloo.Activities.MapMerchantActivity;
import com.share.aloo.Activities.MerchantDetailsActivity;
import com.share.aloo.Activities.PackageOrderActivity;
import com.share.aloo.AppTestRunner;
import com.share.aloo.Fragments.HomeFragment;
import com.share.aloo.R;
import com.share.aloo.Support;
import com.share.aloo.Utilities.PreferenceClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowView;

/** Main screen tabs, the home feed and the device location that feeds it. */
@RunWith(AppTestRunner.class)
public class HomeTest {
    /**
     * The device position used by most tests; the feed is expected to list places there, and
     * PreferenceClass is expected to store it.
     */
    private static final double LAT = 24.7136, LNG = 46.6753;

    @Test
    public void clientHomeShowsTheFeedOnThreeTabs() throws Exception {
        // An accepted order is set up before launch, and img_current_delivery is then expected to
        // be visible.
        OrderSteps.accepted(1);
        Support.deviceAt(LAT, LNG);
        MainActivity main = start(false).get();
        View home = home(main);
        RecyclerView places = home.findViewById(R.id.rv_items);
        Support.waitFor(() -> places.getChildCount() > 0);
        // The device fix ends up in PreferenceClass, which is what the feed reads.
        assertEquals(LAT, new PreferenceClass(main).getLatLng().latitude, 1e-9);
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_current_delivery).getVisibility());

        // A client has no my-delivery tab; the pager index for orders is 2 and for account 3,
        // while the agent's test finds my deliveries at 1.
        assertEquals(View.GONE, main.findViewById(R.id.relative_my_delivery).getVisibility());
        main.findViewById(R.id.relative_orders).performClick();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        main.findViewById(R.id.relative_account).performClick();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        main.findViewById(R.id.relative_home).performClick();
        View pager = main.findViewById(R.id.viewPager);
        // A leftward drag across 80% of the pager's width is expected to leave it on page 0.
        drag(pager, pager.getWidth() * 0.9f, 20, pager.getWidth() * 0.1f, 20);
        assertEquals(0, ((ViewPager) pager).getCurrentItem());

        // The banner pager has two pages, and its indicator has one dot per page.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.indicator)).getChildCount());

        RecyclerView tiles = home.findViewById(R.id.rv_main_cat);
        // Four category tiles: the first is the packages string and the third is "Pharmacies".
        assertEquals(4, tiles.getAdapter().getItemCount());
        assertEquals(main.getString(R.string.packages), text(tiles.getChildAt(0), R.id.tv_name));
        assertEquals("Pharmacies", text(tiles.getChildAt(2), R.id.tv_name));

        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        // Tab 2 narrows the feed to one place and tab 0 brings back all five, each awaited because
        // the list reloads asynchronously.
        tabs.getTabAt(2).view.performClick();
        Support.waitFor(() -> places.getChildCount() == 1);
        assertEquals("Care Pharmacy", text(places.getChildAt(0), R.id.tv_name));
        tabs.getTabAt(0).view.performClick();
        Support.waitFor(() -> places.getChildCount() == 5);

        // Rows lead to different screens: Olaya Grill opens MerchantDetailsActivity with PLACE_ID
        // 1, while King Fahd Road Bakery opens MapMerchantActivity with PLACE_ID 5.
        row(places, "Olaya Grill").performClick();
        assertEquals(1, Support.next(MerchantDetailsActivity.class).getIntent().getBundleExtra("bundle_extra").getInt("PLACE_ID"));
        row(places, "King Fahd Road Bakery").performClick();
        assertEquals(5, Support.next(MapMerchantActivity.class).getIntent().getBundleExtra("bundle_extra").getInt("PLACE_ID"));
        // A category tile passes its category as JSON under item_object, so the check looks for
        // the name inside that string; the first tile opens PackageOrderActivity.
        tiles.getChildAt(2).performClick();
        assertTrue(Support.next(CategoryMerchantActivity.class).getIntent().getBundleExtra("bundle_extra")
                .getString("item_object").contains("Pharmacies"));
        tiles.getChildAt(0).performClick();
        Support.next(PackageOrderActivity.class);
    }

    @Test
    public void agentAlsoHasMyDeliveriesTab() {
        Support.deviceAt(LAT, LNG);
        MainActivity main = start(true).get();
        View tab = main.findViewById(R.id.relative_my_delivery);
        assertEquals(View.VISIBLE, tab.getVisibility());
        tab.performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void areaWithoutPlacesIsNotSupportedAndSwipeRefreshReloads() {
        // The refresh spinner's animation calls the listener at its end, which needs drawn frames.
        ShadowView.setUseRealViewAnimations(true);
        ShadowView.setUseRealDrawTraversals(true);
        // The device is placed where the feed has no places, so the home shows tv_not_support and
        // hides the scroll view.
        Support.deviceAt(21.5433, 39.1728);
        MainActivity main = start(false).get();
        View home = home(main);
        TextView notSupported = home.findViewById(R.id.tv_not_support);
        Support.waitFor(() -> notSupported.getVisibility() == View.VISIBLE);
        assertEquals("Sorry, we do not serve your area yet", notSupported.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.nested_scrollview).getVisibility());

        // The device moves to a served area, and only the pull refresh below makes the home look
        // at it again.
        Support.locateInRiyadh();
        View swipe = home.findViewById(R.id.swipeRefresh);
        // A downward drag of 600 pixels at the view's horizontal centre pulls the refresh spinner.
        drag(swipe, swipe.getWidth() / 2f, 10, swipe.getWidth() / 2f, 610);
        RecyclerView places = home.findViewById(R.id.rv_items);
        Support.waitFor(() -> places.getChildCount() > 0);
        assertEquals(View.GONE, notSupported.getVisibility());
    }

    @Test
    public void locationPermissionIsAskedThenTheHomeUsesTheLocation() {
        ActivityController<MainActivity> controller = start(false);
        // With no location permission granted, MainActivity asks for it, and the test expects the
        // request code 55587.
        assertEquals(55587, shadowOf(controller.get()).getLastRequestedPermission().requestCode);

        Support.deviceAt(LAT, LNG);
        // Once the device has a position, pausing and resuming the activity is enough for the home
        // to load places.
        controller.pause().resume();
        RecyclerView places = home(controller.get()).findViewById(R.id.rv_items);
        Support.waitFor(() -> places.getChildCount() > 0);
    }

    @Test
    public void locationSwitchedOffOpensSettingsThenAnUpdateRefreshesTheHome() {
        // The permission is granted but location is switched off, so the activity is expected to
        // start the location settings screen for a result with request code 12584.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setLocationEnabled(false);
        MainActivity main = start(false).get();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(12584, settings.requestCode);

        shadowOf(manager).setLocationEnabled(true);
        // Returns from settings with location on, then idles the main looper so the result is
        // handled before the fix arrives.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        // The simulated GPS fix reaches the location listeners; the feed then loads and the stored
        // longitude matches it.
        shadowOf(manager).simulateLocation(fix);
        RecyclerView places = home(main).findViewById(R.id.rv_items);
        Support.waitFor(() -> places.getChildCount() > 0);
        assertEquals(LNG, new PreferenceClass(main).getLatLng().longitude, 1e-9);
    }

    @Test
    public void refreshAtAnotherPlaceListsItsPlaces() {
        Support.deviceAt(LAT, LNG);
        MainActivity main = start(false).get();
        RecyclerView places = home(main).findViewById(R.id.rv_items);
        // The bakery must be first near LAT/LNG; after the move, the refresh must put Malaz Pizza
        // first.
        Support.waitFor(() -> places.getChildCount() > 0 && "King Fahd Road Bakery".equals(text(places.getChildAt(0), R.id.tv_name)));
        Support.deviceAt(24.665, 46.73);
        // Both the device and the stored LatLng are moved before refreshData(true) runs.
        new PreferenceClass(main).setLatLng(new LatLng(24.665, 46.73));
        Support.fragment(main, HomeFragment.class).refreshData(true);
        Support.waitFor(() -> places.getChildCount() > 0 && "Malaz Pizza".equals(text(places.getChildAt(0), R.id.tv_name)));
    }

    @Test
    public void refreshKeepsOneAdTicker() {
        Support.deviceAt(LAT, LNG);
        MainActivity main = start(false).get();
        View home = home(main);
        Support.waitFor(() -> ((RecyclerView) home.findViewById(R.id.rv_items)).getChildCount() > 0);
        // Counts ad timer threads before a refresh, so that afterwards the count must fall back to
        // at most this number rather than grow with each refresh.
        long before = tickers();
        Support.fragment(main, HomeFragment.class).refreshData(false);
        Support.waitFor(() -> home.findViewById(R.id.nested_scrollview).getVisibility() == View.VISIBLE);
        // Awaited rather than asserted at once, since a cancelled timer's thread may take a moment
        // to end.
        Support.waitFor(() -> tickers() <= before);
    }

    /** Live threads of java.util.Timer, which the home's ad scroller runs on. */
    private static long tickers() {
        // Matches by the "Timer-" name prefix that java.util.Timer gives its threads when no name
        // is passed, so any other thread named this way counts too.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @After
    public void drawNoFrames() {
        ShadowView.setUseRealViewAnimations(false);
        // Draw traversals are reset only under real graphics, the mode of the test that turned
        // them on.
        if (ShadowView.useRealGraphics()) ShadowView.setUseRealDrawTraversals(false);
    }

    private static ActivityController<MainActivity> start(boolean agent) {
        Support.signIn(agent);
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static View home(MainActivity main) {
        // Fragments are added after setup, so this waits until a HomeFragment is attached and has
        // a view, then returns the first one.
        Support.waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFragment && f.getView() != null));
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get().getView();
    }

    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (name.equals(text(list.getChildAt(i), R.id.tv_name))) return list.getChildAt(i);
        // Unlike the agent tests' row(), this throws instead of returning null, so callers use it
        // only after the list has loaded.
        throw new AssertionError(name + " is not listed");
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A finger drawn across the view in ten moves. */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // Every event shares the down time t; the ten moves follow at 30 ms apart and the up event
        // comes at 330 ms. Going from x 900 to 100, move 5 lands at 900 + (100 − 900) × 5 / 10 =
        // 500.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
