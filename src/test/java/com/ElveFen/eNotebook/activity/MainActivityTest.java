/*
 * Runs MainActivity under Robolectric and drives it through its UI. The tests check the bundled
 * lists, favorites, search, the slider fed from a Firebase Realtime Database path, notifications,
 * the drawer, the tour, ads and updates. Each test starts from a freshly set-up MainActivity in
 * the activity field. The helpers find views, run the looper while drawing, capture the intent an
 * action starts, and build the target activity from that intent to inspect one of its views.
 */
package com.ElveFen.eNotebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ElveFen.eNotebook.R;
import com.ElveFen.eNotebook.utility.AdMobAdsController;
import com.ElveFen.eNotebook.utility.ImageSliderManager;
import com.ElveFen.eNotebook.utility.InAppUpdateManager;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set up once per test, since JUnit creates a new instance for each test. A test may replace
     * it to restart the activity.
     */
    private MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private <T extends View> T find(int id) {
        return activity.findViewById(id);
    }

    // Robolectric draws no frames; drawing the window lets the drawer slide.
    private void idle(long millis) {
        // Advances in 100 ms steps and draws after each, so any millis below 100 still runs one
        // step and other values round up to the next 100.
        for (long time = 0; time < millis; time += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.getWindow().getDecorView().draw(new Canvas());
        }
    }

    private Intent started(Runnable action) {
        // Clearing first makes the result reflect only this action, and null means the action
        // started nothing.
        shadowOf(activity).clearNextStartedActivities();
        action.run();
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent select(int itemId) {
        // Fires the drawer menu item directly instead of tapping it, and returns whatever that
        // started.
        return started(() -> this.<NavigationView>find(R.id.NavigationView).getMenu().performIdentifierAction(itemId, 0));
    }

    private <T extends View> T open(Class<? extends Activity> activityClass, Intent intent, int viewId) {
        // Fails if the intent targets another activity. Otherwise the target is created and
        // resumed with that intent, so it sees the same extras.
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, intent).setup().get().findViewById(viewId);
    }

    private void setSlides(boolean... visibilities) {
        Map<String, Object> slides = new HashMap<>();
        for (int i = 0; i < visibilities.length; i++) {
            // Only slide 0 is clickable, and each slide's visibility is taken from the arguments
            // in order.
            slides.put("s" + i, Map.of("image", "i" + i, "url", "https://example.com/" + i, "click", i == 0, "title", "t", "visibility", visibilities[i]));
        }
        // Writes to the database path the primary slider is expected to follow, and the idle lets
        // the change be delivered.
        FirebaseDatabase.getInstance().getReference().child("Class 10").child("English").setValue(slides);
        idle(100);
    }

    @Test
    public void startShowsBundledEntriesWhoseRowsOpenTheirUrlsAndLongPressTogglesFavorites() {
        assertEquals("eNotebook", this.<TextView>find(R.id.toolbar_title).getText());
        RecyclerView contents = find(R.id.contentRecyclerView);
        // Three bundled entries and three categories are expected on start.
        assertEquals(3, contents.getChildCount());
        assertEquals(3, this.<RecyclerView>find(R.id.categoryRecyclerView).getChildCount());
        Intent intent = started(() -> contents.getChildAt(0).performClick());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/grammar", intent.getDataString());
        // The rows of the first category's nested list come from that category's own
        // ContentAdapter.
        RecyclerView items = this.<RecyclerView>find(R.id.categoryRecyclerView).getChildAt(0).findViewById(R.id.categoryContentRecyclerView);
        assertEquals("Letter Writing", ((TextView) items.getChildAt(1)).getText());

        // The first long press adds the second entry, so favorites list it. The second removes it,
        // so the favorites screen shows its empty text.
        contents.getChildAt(1).performLongClick();
        RecyclerView favorites = open(FavoriteActivity.class, select(R.id.action_favorites), R.id.recyclerView);
        assertEquals("Mathematics Formula Sheet", ((TextView) favorites.getChildAt(0)).getText());
        contents.getChildAt(1).performLongClick();
        assertEquals(View.VISIBLE, open(FavoriteActivity.class, select(R.id.action_favorites), R.id.emptyText).getVisibility());
    }

    @Test
    public void searchMatchesTitlesOfBothFilesAndEmptyQueryShowsNone() {
        // The action button starts the search screen. "PRACTICE" matches two titles across both
        // asset files, which shows case is ignored, and a blank query gives no results.
        TextView input = open(SearchActivity.class, started(() -> find(R.id.actionButton).performClick()), R.id.searchInput);
        RecyclerView results = ((View) input.getParent()).findViewById(R.id.recyclerView);
        input.setText("PRACTICE");
        assertEquals(2, results.getAdapter().getItemCount());
        input.setText(" ");
        assertEquals(0, results.getAdapter().getItemCount());
    }

    @Test
    public void sliderShowsAndCachesVisibleSlidesAndOpensClickableOnesWhenOnline() {
        // Slides 0 and 2 are visible, so the cache keeps only those two, and index 1 holds the
        // image of slide 2.
        setSlides(true, false, true);
        assertEquals(View.VISIBLE, find(R.id.primarySliderContainer).getVisibility());
        assertEquals("i2", ImageSliderManager.getSliderModel(activity, "primarySlider", 1).getImageUrl());
        // A second activity that is created and then destroyed is expected to show the slider as
        // well.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).create().destroy().get();
        assertEquals(View.VISIBLE, next.findViewById(R.id.primarySliderContainer).getVisibility());

        View slider = find(R.id.primarySlider);
        NetworkInfo network = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // Online, a click on the clickable first slide opens its url.
        shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);
        assertEquals("https://example.com/0", started(slider::performClick).getDataString());
        idle(3000);
        assertNull(started(slider::performClick));
        // Offline, a click opens nothing and shows a toast instead.
        shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        slider.performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());

        // Hiding every slide is expected to hide the slider of the live activity, while the
        // destroyed one keeps its last state.
        setSlides(false);
        assertEquals(View.GONE, find(R.id.primarySliderContainer).getVisibility());
        assertEquals(View.VISIBLE, next.findViewById(R.id.primarySliderContainer).getVisibility());
    }

    @Test
    public void startAsksForNotificationsAndBadgeCountsUnreadUntilTheListIsOpened() {
        // Start is expected to ask for POST_NOTIFICATIONS. A result for another request code is
        // ignored, and a denial for the right code shows the toast.
        var request = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.POST_NOTIFICATIONS", request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode + 1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ShadowToast.getLatestToast());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Notification permission denied", ShadowToast.getTextOfLatestToast());

        // commit writes synchronously, so the restarted activity reads two stored notifications
        // with no read flags and shows a badge of 2.
        activity.getSharedPreferences("Notifications", Context.MODE_PRIVATE).edit().putString("notifications", "[{\"title\":\"Old\"},{\"title\":\"New\"}]").commit();
        activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("2", this.<TextView>find(R.id.notificationCount).getText());
        TextView list = open(NotificationActivity.class, started(() -> find(R.id.actionNotification).performClick()), R.id.text);
        // Newest first: "New" and its empty message line, a blank separator, then "Old" and its
        // empty message line.
        assertEquals("New\n\n\nOld\n", list.getText().toString());
        idle(100);
        // Opening the list marked everything read, so after idling the badge is expected to be
        // hidden.
        assertEquals(View.GONE, find(R.id.notificationCount).getVisibility());
    }

    @Test
    public void menuButtonOpensDrawerAndBackClosesItBeforeLeaving() {
        DrawerLayout drawer = find(R.id.DrawerLayout);
        find(R.id.toggleButton).performClick();
        idle(1000);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press closes the open drawer without finishing, and the second finishes
        // the activity.
        activity.onBackPressed();
        idle(1000);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START) || activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerItemsOpenScreensLinksShareAndExit() {
        open(AboutAppActivity.class, select(R.id.action_about), R.id.text);
        open(AboutDevActivity.class, select(R.id.action_about_dev), R.id.text);
        // The share item is expected to start an intent that wraps the share text in EXTRA_INTENT,
        // and that text ends with this package's store details id.
        assertEquals("https://example.com/youtube", select(R.id.action_youtube).getDataString());
        Intent share = select(R.id.action_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.ElveFen.eNotebook"));
        // Exit finishes this activity, while the settings screen below is built from its own
        // intent.
        select(R.id.action_exit);
        assertTrue(activity.isFinishing());

        // Last, since a night mode change recreates the activities.
        View darkMode = open(SettingsActivity.class, select(R.id.action_settings), R.id.darkModeSwitch);
        // Each click on the switch flips the default night mode between YES and NO.
        darkMode.performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        darkMode.performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void tourRunsOnFirstLaunchUntilFinished() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The tour has three steps in this order. Each touch lands 10 px inside the target's
        // on-screen position, on the topmost decor child, which is taken as the tour view.
        for (int targetId : new int[]{R.id.toolbar_menu, R.id.actionNotification, R.id.actionButton}) {
            idle(1000);
            int[] location = new int[2];
            find(targetId).getLocationOnScreen(location);
            View tour = decor.getChildAt(decor.getChildCount() - 1);
            tour.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, location[0] + 10, location[1] + 10, 0));
            tour.performClick();
        }
        idle(1000);
        // Finishing the tour stores isFirstTime as false in AppPreferences, so a new activity
        // shows no tour view on top.
        assertFalse(activity.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).getBoolean("isFirstTime", true));
        decor = (ViewGroup) Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView();
        idle(1000);
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof TapTargetView);
    }

    @Test
    public void interstitialIsAskedForWhenTheClickCountReachesItsConstant() {
        // The start counted the first point.
        for (int point = 2; point < AdMobAdsController.CLICKS_PER_INTERSTITIAL; point++) {
            AdMobAdsController.addClickCountPoint(activity);
        }
        // With the constant at 3, the loop adds only point 2, so no load has run yet. The next
        // point reaches 3, saves 0 and starts a load, and its failure is what gets logged under
        // this tag.
        assertTrue(ShadowLog.getLogsForTag("AdMobAdsController").isEmpty());
        AdMobAdsController.addClickCountPoint(activity);
        assertFalse(ShadowLog.getLogsForTag("AdMobAdsController").isEmpty());
        assertEquals(0, activity.getSharedPreferences("AdMobAds", Context.MODE_PRIVATE).getInt("clickCount", -1));
    }

    @Test
    public void availableUpdateRunsTheFlexibleFlowAndInstallsOnceDownloaded() {
        FakeAppUpdateManager playStore = new FakeAppUpdateManager(activity);
        // The fake store reports version 2 as available. The check should show its confirmation
        // dialog, and after the user accepts and the download completes, completeUpdate should
        // reach the install screen.
        playStore.setUpdateAvailable(2);
        InAppUpdateManager updateManager = new InAppUpdateManager(activity, playStore);
        updateManager.checkForUpdate();
        idle(100);
        assertTrue(playStore.isConfirmationDialogVisible());
        playStore.userAcceptsUpdate();
        playStore.downloadCompletes();
        updateManager.completeUpdate();
        idle(100);
        assertTrue(playStore.isInstallSplashScreenVisible());
    }
}
