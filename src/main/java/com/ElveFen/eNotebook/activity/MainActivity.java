/*
 * Builds the app's home screen. It fills a one-column content list and a two-column category grid
 * from two bundled JSON assets, and an image slider that shows cached slides first and is then
 * refilled live from a Firebase node. Toolbar buttons open search, notifications and a navigation
 * drawer whose menu items start activities, links, sharing or exit. The slider's Firebase listener
 * and its click handler share four parallel lists, one entry per slide at the same index. The
 * badge follows a preference listener, and both listeners registered in onCreate are removed again
 * in onDestroy.
 */
package com.ElveFen.eNotebook.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElveFen.eNotebook.R;
import com.ElveFen.eNotebook.adapter.CategoryAdapter;
import com.ElveFen.eNotebook.adapter.ContentAdapter;
import com.ElveFen.eNotebook.models.Category;
import com.ElveFen.eNotebook.models.Content;
import com.ElveFen.eNotebook.notification.NotificationHelper;
import com.ElveFen.eNotebook.utility.AdMobAdsController;
import com.ElveFen.eNotebook.utility.ImageSliderManager;
import com.ElveFen.eNotebook.utility.InAppUpdateManager;
import com.ElveFen.eNotebook.utility.NetworkUtils;
import com.ElveFen.eNotebook.utility.PermissionsHelper;
import com.bellalhossainmondal.imageslider.ImageSlider;
import com.bellalhossainmondal.imageslider.constants.ScaleTypes;
import com.bellalhossainmondal.imageslider.interfaces.ItemClickListener;
import com.bellalhossainmondal.imageslider.models.SlideModel;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for the home screen; every view and listener it uses is wired up inside onCreate.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate only after the toggle button's click listener is attached; that
     * listener reads this field when it is clicked, by which time onCreate has finished.
     */
    DrawerLayout drawerLayout;
    NavigationView navigationView;

    /**
     * Back first closes an open start drawer and stays on this screen; a second back press, with
     * the drawer closed, falls through to the default handling.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Store named "AppPreferences" holding the "isFirstTime" flag; it is set near the end of
     * onCreate, before showFeatureIntroduction can use it.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Created in onCreate and used later by onActivityResult and onResume.
     */
    private InAppUpdateManager inAppUpdateManager;
    private NotificationHelper notificationHelper;
    /**
     * Badge view whose text and visibility are set only by updateUnreadCount.
     */
    private TextView notificationCount;
    /**
     * Kept in a field so the same listener instance can be unregistered in onDestroy.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;
    /**
     * Handle returned by addValueEventListener; onDestroy passes it to removeEventListener on the
     * same child path to stop updates.
     */
    private ValueEventListener sliderListener;

    /**
     * Wiring order matters here: notificationHelper and notificationCount must exist before the
     * first updateUnreadCount call. The four slider lists must also exist before both the cached
     * load and the Firebase listener fill them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Add a click count point for ads
        AdMobAdsController.addClickCountPoint(this);

        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // Nothing happens when initialization completes; the banner request below is built and
            // sent straight away without waiting for this callback.
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {}
        });

        // Banner Ad
        AdView bannerAdView = findViewById(R.id.bannerAdView);
        // A default request with no extra targeting; loadAd sends it for the banner view from the
        // layout.
        AdRequest bannerRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(bannerRequest);

        // Content list
        List<Content> contentList = loadContentList();
        // Content list from "contents.json"; if reading or parsing fails, loadContentList returns
        // an empty list and the adapter shows nothing.
        RecyclerView contentRecyclerView = findViewById(R.id.contentRecyclerView);
        // Both scroll checks return false, so this list never scrolls on its own.
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // The adapter receives the list and this activity as its context.
        ContentAdapter contentAdapter = new ContentAdapter(contentList, this);
        contentRecyclerView.setAdapter(contentAdapter);

        // Category list
        List<Category> categoryList = loadCategoryList();
        // Category grid from "materials.json", two cells per row; for example, 5 categories take 3
        // rows, and the last row holds one cell.
        RecyclerView categoryRecyclerView = findViewById(R.id.categoryRecyclerView);
        // Same no-scroll override as the content list, with a span count of 2.
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // Each Category carries its own nested Content list built in loadCategoryList.
        CategoryAdapter categoryAdapter = new CategoryAdapter(categoryList, this);
        categoryRecyclerView.setAdapter(categoryAdapter);

        // ImageSlider
        List<SlideModel> primarySliderImageList = new ArrayList<>();
        // Index i of each of these three lists describes the same slide as index i of the image
        // list. Code that changes one list must change all four together, or the click handler
        // reads a mismatched url, flag or title.
        ArrayList<String> primarySliderActionUrl = new ArrayList<>();
        ArrayList<Boolean> primarySliderClickable = new ArrayList<>();
        ArrayList<String> primarySliderTitle = new ArrayList<>();
        // The slider is shown in its own container, and the code toggles that container rather
        // than the slider itself.
        ImageSlider primarySlider = findViewById(R.id.primarySlider);

        // Hidden whenever there are no slides to show, so an empty slider takes no space.
        ConstraintLayout primarySliderContainer = findViewById(R.id.primarySliderContainer);

        // Load cached data and show container if content exists, otherwise hide it
        SlideModel primaryPrevSlide = ImageSliderManager.getSliderModel(this, "primarySlider", 0);
        // Whether a cached slide exists at index 0 decides if the container starts visible. This
        // lets cached slides appear before Firebase answers.
        if (primaryPrevSlide != null) {
            primarySliderContainer.setVisibility(View.VISIBLE);
        } else {
            primarySliderContainer.setVisibility(View.GONE);
        }

        // Load cached data and update slider
        ImageSliderManager.loadSliderData(this, "primarySlider", primarySliderImageList, primarySliderActionUrl, primarySliderClickable, primarySliderTitle);
        // Shows the cached slides, or none, until the Firebase callback replaces them.
        primarySlider.setImageList(primarySliderImageList, ScaleTypes.FIT);
        // The listener captures these same list objects, so later refills in onDataChange are read
        // by the same handler.
        setImageSliderListeners(primarySlider, primarySliderActionUrl, primarySliderClickable, primarySliderTitle);

        // Add listener to update data and listen for changes in Firebase
        sliderListener = FirebaseDatabase.getInstance().getReference().child("Class 10").child("English").addValueEventListener(new ValueEventListener() {
            // Runs once with the current value and again on each change. Each run starts from an
            // empty cache and empty lists, so slides never pile up across updates.
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clear any previous data
                ImageSliderManager.clearSliderAllData(MainActivity.this, "primarySlider");
                // The lists are cleared in place, not replaced, because the click handler holds
                // references to these exact instances.
                primarySliderImageList.clear();
                primarySliderActionUrl.clear();
                primarySliderClickable.clear();
                primarySliderTitle.clear();

                // An empty or missing node skips the loop and goes to the branch that hides the
                // container.
                if (snapshot.exists() && snapshot.hasChildren()) {
                    // Records whether at least one child passed the visibility check; without any,
                    // the container is hidden and nothing is cached.
                    boolean anyVisible = false;

                    // Children are read in snapshot order. For example, with three children where
                    // only the second is not visible, the lists end up with two entries: child one
                    // at index 0 and child three at index 1.
                    for (DataSnapshot s : snapshot.getChildren()) {
                        // Each child is expected to have a boolean "visibility" field; only
                        // children where it is true become slides.
                        boolean visible = s.child("visibility").getValue(Boolean.class);
                        if (visible) {
                            anyVisible = true;
                            // The "image", "url", "click" and "title" fields are added in the same
                            // step, which keeps the four lists aligned by index.
                            SlideModel slideModel = new SlideModel(s.child("image").getValue().toString(), ScaleTypes.FIT);
                            primarySliderImageList.add(slideModel);
                            primarySliderActionUrl.add(s.child("url").getValue().toString());
                            primarySliderClickable.add(s.child("click").getValue(Boolean.class));
                            primarySliderTitle.add(s.child("title").getValue().toString());
                        }
                    }

                    // The slider is rebuilt, its listener reattached and the result saved under
                    // the "primarySlider" key. The next launch can then show these slides from
                    // cache before Firebase responds.
                    if (anyVisible) {
                        // Update and cache the new slider data only if there are visible items
                        primarySlider.setImageList(primarySliderImageList, ScaleTypes.FIT);
                        setImageSliderListeners(primarySlider, primarySliderActionUrl, primarySliderClickable, primarySliderTitle);
                        // Saved after clearSliderAllData at the top of this callback, so the cache
                        // holds only the visible slides from this snapshot.
                        ImageSliderManager.saveSliderData(MainActivity.this, "primarySlider", primarySliderImageList, primarySliderActionUrl, primarySliderClickable, primarySliderTitle);

                        // Show the slider container
                        primarySliderContainer.setVisibility(View.VISIBLE);
                    } else {
                        // Hide the slider container if no visible items exist
                        primarySliderContainer.setVisibility(View.GONE);
                    }
                } else {
                    // Hide the slider container if no data exists
                    primarySliderContainer.setVisibility(View.GONE);

                    // Clear cached data
                    ImageSliderManager.clearSliderAllData(MainActivity.this, "primarySlider");
                    // Clears again after the cache wipe, leaving cache and lists empty together.
                    // The slider still holds the image list it last received, but the container is
                    // hidden.
                    primarySliderImageList.clear();
                    primarySliderActionUrl.clear();
                    primarySliderClickable.clear();
                    primarySliderTitle.clear();
                }
            }

            // Cancellation changes nothing; cached or last loaded slides stay on screen.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Errors are ignored
            }
        });

        // ActionButton
        RelativeLayout actionButton = findViewById(R.id.actionButton);
        // The shared toolbar layout hides this button by default or leaves it unset, so this
        // screen turns it on and gives it the search icon.
        actionButton.setVisibility(View.VISIBLE);
        ImageView actionButtonIcon = findViewById(R.id.toolbar_icon);
        actionButtonIcon.setImageResource(R.drawable.ic_search);
        // Search opens as a separate activity; this screen stays on the back stack.
        actionButton.setOnClickListener(view -> {
            Intent intent = new Intent(MainActivity.this, SearchActivity.class);
            startActivity(intent);
        });

        // Notification Button
        RelativeLayout notificationButton = findViewById(R.id.actionNotification);
        notificationButton.setVisibility(View.VISIBLE);
        ImageView notiIcon = findViewById(R.id.notiIcon);
        notiIcon.setImageResource(R.drawable.ic_notification);
        // Initialize NotificationHelper for MainActivity
        notificationHelper = new NotificationHelper(this);
        // Initialize the unread count TextView
        notificationCount = findViewById(R.id.notificationCount);
        // Set the initial unread notification count
        updateUnreadCount();
        // Add the preference listener
        preferenceChangeListener = (sharedPreferences, key) -> {
            // Only changes to the "read_status" key refresh the badge; other keys in the helper's
            // preferences are ignored.
            if (key.equals("read_status")) {
                updateUnreadCount();
            }
        };
        // Register the listener
        notificationHelper.getSharedPreferences().registerOnSharedPreferenceChangeListener(preferenceChangeListener);
        // Handle notification click
        notificationButton.setOnClickListener(view -> {
            // The notification list opens in its own activity. Marking items read there changes
            // "read_status", and the listener above then updates this badge.
            Intent intent = new Intent(MainActivity.this, NotificationActivity.class);
            startActivity(intent);
        });

        // Custom Toolbar
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        // The toolbar title is always the app name on this screen.
        toolbarTitle.setText(getString(R.string.app_name));
        ImageView toolbarMenu = findViewById(R.id.toolbar_menu);
        toolbarMenu.setImageResource(R.drawable.ic_menu);
        // Custom Toolbar icon action
        RelativeLayout toggleButton = findViewById(R.id.toggleButton);
        // Toggles the start drawer. The drawerLayout field is read when the button is clicked, not
        // when the listener is set.
        toggleButton.setOnClickListener(view -> {
            // Code to toggle the state (open/close) of the drawer
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // Navigation Drawer
        drawerLayout = findViewById(R.id.DrawerLayout);
        // The toggle syncs its state with the drawer; its two string resources are the
        // accessibility descriptions for opening and closing.
        navigationView = findViewById(R.id.NavigationView);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.OpenDrawer, R.string.CloseDrawer);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState matches the toggle's indicator to whether the drawer is currently open.
        actionBarDrawerToggle.syncState();
        // Mark home as the selected menu item
        navigationView.setCheckedItem(R.id.action_home);
        // NavigationView Action Item Selection
        navigationView.setNavigationItemSelectedListener(item -> {
            // Each branch handles at most one menu id. Every path then closes the drawer and
            // returns true, marking the item as handled, even for home or an unknown id.
            int id = item.getItemId();
            // Selecting home does nothing but close the drawer, because this screen is already
            // home.
            if (id == R.id.action_home) {
                // Already on the home screen
            } else if (id == R.id.action_favorites) {
                Intent intent = new Intent(MainActivity.this, FavoriteActivity.class);
                startActivity(intent);
            } else if (id == R.id.action_web) {
                // Link items share one pattern: a view intent for the URL stored in the matching
                // string resource, which the system hands to whatever app handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.web_url)));
                startActivity(intent);
            } else if (id == R.id.action_settings) {
                Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(intent);
            } else if (id == R.id.action_whatsapp) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.whatsapp_url)));
                startActivity(intent);
            } else if (id == R.id.action_youtube) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.youtube_url)));
                startActivity(intent);
            } else if (id == R.id.action_facebook) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.facebook_url)));
                startActivity(intent);
            } else if (id == R.id.action_twitter) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.twitter_url)));
                startActivity(intent);
            } else if (id == R.id.action_instagram) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.instagram_url)));
                startActivity(intent);
            } else if (id == R.id.action_telegram) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.telegram_url)));
                startActivity(intent);
            } else if (id == R.id.action_linkedin) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.linkedin_url)));
                startActivity(intent);
            } else if (id == R.id.action_pinterest) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.pinterest_url)));
                startActivity(intent);
            } else if (id == R.id.action_threads) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.threads_url)));
                startActivity(intent);
            } else if (id == R.id.action_github) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.github_url)));
                startActivity(intent);
            } else if (id == R.id.action_email) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.email_url)));
                startActivity(intent);
            } else if (id == R.id.action_google) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.google_url)));
                startActivity(intent);
            } else if (id == R.id.action_whatsapp_channel) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.whatsapp_channel_url)));
                startActivity(intent);
            } else if (id == R.id.action_telegram_channel) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.telegram_channel_url)));
                startActivity(intent);
            } else if (id == R.id.privacy_policy) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)));
                startActivity(intent);
            } else if (id == R.id.action_share) {
                // The share text is built as share_text followed by the store listing URL for this
                // app's own package name.
                String appPackageName = getPackageName();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // For example, a package "com.example.app" gives a body ending in
                // "details?id=com.example.app", appended straight after share_text with no
                // separator added here.
                String shareBody = getString(R.string.share_text) + "https://play.google.com/store/apps/details?id=" + appPackageName;
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // A chooser is always shown, even when the user has a default app for plain text.
                startActivity(Intent.createChooser(shareIntent, "Share Using"));
            } else if (id == R.id.action_rate_app) {
                String appPackageName = getPackageName();
                // Rating opens the same store listing URL used in the share text.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                startActivity(intent);
            } else if (id == R.id.action_more_app) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_app_url)));
                startActivity(intent);
            } else if (id == R.id.action_about) {
                Intent intent = new Intent(MainActivity.this, AboutAppActivity.class);
                startActivity(intent);
            } else if (id == R.id.action_about_dev) {
                Intent intent = new Intent(MainActivity.this, AboutDevActivity.class);
                startActivity(intent);
            } else if (id == R.id.action_exit) {
                // Exit finishes this activity only; the drawer is still told to close after this
                // branch.
                finish();
            }
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        });

        // In-App update check
        inAppUpdateManager = new InAppUpdateManager(this);
        // Starts the update check early; results arrive later through onActivityResult and
        // onResume.
        inAppUpdateManager.checkForUpdate();

        // Notification Permission
        PermissionsHelper.requestNotificationPermission(this);

        // Feature introduction
        // Initialize SharedPreferences
        sharedPreferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        // Check if it's the first time the user opens the app
        boolean isFirstTime = sharedPreferences.getBoolean("isFirstTime", true);
        // The flag defaults to true, so the introduction shows on first launch and again on each
        // launch until it is set to false.
        if (isFirstTime) {
            // Show the feature introduction
            showFeatureIntroduction();
        }
    }

    /**
     * Walks the user through three toolbar controls in order: menu, notifications, search. Each
     * step uses the same circle colours and text sizes.
     */
    private void showFeatureIntroduction() {
        // Create the TapTargetSequence
        TapTargetSequence sequence = new TapTargetSequence(this)
                .targets(
                        TapTarget.forView(findViewById(R.id.toolbar_menu), "Menu", "Access essential options like Favorite List, Settings, Communication, Policies, and more from here.")
                                .outerCircleColor(R.color.backgroundColorEndDay)
                                .targetCircleColor(android.R.color.white)
                                .titleTextSize(20)
                                .descriptionTextSize(16)
                                .textColor(android.R.color.white),

                        TapTarget.forView(findViewById(R.id.actionNotification), "Notifications", "View all your notifications here to stay updated on the latest alerts and activities.")
                                .outerCircleColor(R.color.backgroundColorEndDay)
                                .targetCircleColor(android.R.color.white)
                                .titleTextSize(20)
                                .descriptionTextSize(16)
                                .textColor(android.R.color.white),

                        TapTarget.forView(findViewById(R.id.actionButton), "Search", "Tap this button to quickly find content, topics, or features within the app.")
                                .outerCircleColor(R.color.backgroundColorEndDay)
                                .targetCircleColor(android.R.color.white)
                                .titleTextSize(20)
                                .descriptionTextSize(16)
                                .textColor(android.R.color.white)
                );

        // Add a listener to handle completion of the sequence
        sequence.listener(new TapTargetSequence.Listener() {
            // Only a full run of the sequence clears the first-launch flag; apply writes it in the
            // background.
            @Override
            public void onSequenceFinish() {
                // Mark that the introduction has been shown
                sharedPreferences.edit().putBoolean("isFirstTime", false).apply();
            }

            // Single steps need no handling; only the end of the whole sequence matters.
            @Override
            public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
            }

            // A cancelled sequence leaves "isFirstTime" true, so the introduction is shown again
            // on the next launch.
            @Override
            public void onSequenceCanceled(TapTarget lastTarget) {
            }
        });

        // Start the sequence
        sequence.start();
    }

    /**
     * Gives the slider a tap handler that reads the url and flag lists at the tapped index. The
     * handler reads whatever the lists hold when the tap happens.
     */
    private void setImageSliderListeners(ImageSlider imageSlider, ArrayList<String> primarySliderActionUrl, ArrayList<Boolean> primarySliderClickable, ArrayList<String> primarySliderTitle) {
        imageSlider.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                // Check internet connectivity
                if (NetworkUtils.isInternetAvailable(MainActivity.this)) {
                    // Tapping slide 1 reads index 1 of the clickable list. If it is false, the tap
                    // does nothing; if true, the url at index 1 opens.
                    boolean isClickable = primarySliderClickable.get(position);
                    if (isClickable) {
                        // Opens the slide's url in whatever app handles view intents.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(primarySliderActionUrl.get(position)));
                        startActivity(intent);
                    }
                } else {
                    // Show a message if there is no internet connection
                    Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }

            // Double taps are ignored.
            @Override
            public void doubleClick(int position) {
            }
        });
    }

    /**
     * Reads the "content" array of "contents.json" into Content items in file order. Any read or
     * JSON error is logged and returns what was built so far, possibly an empty list.
     */
    private List<Content> loadContentList() {
        List<Content> contentList = new ArrayList<>();
        try {
            // Assets are packaged with the app and opened read-only through the asset manager.
            InputStream is = getAssets().open("contents.json");
            // The buffer is sized from available() and filled by a single read before the stream
            // is closed.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // The bytes are decoded as UTF-8 before parsing.
            String json = new String(buffer, StandardCharsets.UTF_8);
            JSONObject obj = new JSONObject(json);
            // getJSONArray throws JSONException if the "content" key is missing or not an array;
            // the catch below handles it.
            JSONArray contentArray = obj.getJSONArray("content");

            // Each element must have both "title" and "url"; a missing field throws and stops the
            // loop, keeping the items already added.
            for (int i = 0; i < contentArray.length(); i++) {
                JSONObject contentObject = contentArray.getJSONObject(i);
                String title = contentObject.getString("title");
                String url = contentObject.getString("url");
                Content content = new Content(title, url);
                contentList.add(content);
            }
        } catch (IOException | JSONException ex) {
            // Errors are only logged, never shown to the user.
            Log.e("MainActivity", "Error reading JSON", ex);
        }
        // Never null: callers always get a list, possibly empty.
        return contentList;
    }

    /**
     * Reads "materials.json", where each entry of the "category" array has a title and its own
     * "content" array of title/url pairs. The result is one Category per entry, holding its nested
     * list.
     */
    private List<Category> loadCategoryList() {
        List<Category> categoryList = new ArrayList<>();
        try {
            // Uses the same read-all-then-parse approach as loadContentList.
            InputStream is = getAssets().open("materials.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            String json = new String(buffer, StandardCharsets.UTF_8);
            JSONObject obj = new JSONObject(json);
            // Missing or wrong-typed keys throw JSONException and end parsing early.
            JSONArray categoriesArray = obj.getJSONArray("category");

            for (int i = 0; i < categoriesArray.length(); i++) {
                JSONObject categoryObject = categoriesArray.getJSONObject(i);
                String categoryTitle = categoryObject.getString("title");
                // Every category entry needs a "content" array, even an empty one; otherwise
                // parsing stops at that entry.
                JSONArray contentArray = categoryObject.getJSONArray("content");

                // Each category gets a new list, so categories never share Content lists.
                List<Content> contentList = new ArrayList<>();

                for (int j = 0; j < contentArray.length(); j++) {
                    JSONObject contentObject = contentArray.getJSONObject(j);
                    String contentTitle = contentObject.getString("title");
                    String contentUrl = contentObject.getString("url");
                    Content content = new Content(contentTitle, contentUrl);
                    contentList.add(content);
                }

                // A category is added only after its whole inner loop succeeds; a failure in the
                // inner loop leaves that category out.
                Category category = new Category(categoryTitle, contentList);
                categoryList.add(category);
            }
        } catch (IOException | JSONException ex) {
            // A parse error logs the exception and keeps the categories finished before it.
            Log.e("MainActivity", "Error reading JSON", ex);
        }
        // Returns the categories parsed so far, or an empty list on early failure.
        return categoryList;
    }

    /**
     * Forwards every activity result to the update manager so it can react to the update flow it
     * started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The superclass call comes first so default result handling still runs.
        super.onActivityResult(requestCode, resultCode, data);
        // Update In-App
        inAppUpdateManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passes permission results, including the one from requestNotificationPermission in onCreate,
     * on to the helper along with this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper gets the raw arrays unchanged; this screen does not check them itself.
        PermissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Runs on every resume, including the first one after onCreate.
     */
    @Override
    protected void onResume() {
        // The framework requires the superclass call first.
        super.onResume();
        // Update In-App
        inAppUpdateManager.completeUpdate();
    }

    // Update the unread count TextView
    private void updateUnreadCount() {
        // The badge is hidden for zero or a negative count and shown for any positive count.
        int unreadCount = notificationHelper.getUnreadCount();
        // Show or hide the unread count TextView based on the count
        if (unreadCount <= 0) {
            // The text is still set below even when hidden, so it is up to date when the badge
            // becomes visible again.
            notificationCount.setVisibility(View.GONE);
        } else {
            notificationCount.setVisibility(View.VISIBLE);
        }
        // Show the number of unread notifications in the button
        notificationCount.setText(String.valueOf(unreadCount));
    }

    /**
     * Undoes the two registrations made in onCreate, so neither listener fires after this activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        // Listeners are removed after super.onDestroy; both removals use references stored in
        // fields.
        super.onDestroy();
        // Unregister the preference listener
        notificationHelper.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
        // Rebuilds the same "Class 10"/"English" path used when registering, so the listener is
        // removed from the matching query.
        FirebaseDatabase.getInstance().getReference().child("Class 10").child("English").removeEventListener(sliderListener);
    }
}
