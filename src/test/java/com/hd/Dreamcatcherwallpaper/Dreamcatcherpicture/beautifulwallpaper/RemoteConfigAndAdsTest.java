/*
 * Tests how WallpaperActivity reads and publishes its remote config, and how PlacementAds chooses,
 * counts and shows ads for each placement. Each test resets Host, launches once so the app saves
 * its local config, edits that config, publishes it under a new version, then launches again and
 * checks what the app stored in the "ripley" preferences and which ad units Host recorded as
 * shown. Launches share the preferences and the database node, so a test's result depends on the
 * order of its launches and publishes. Network, Play services and delay-screen results are
 * switched between launches to reach each branch.
 */
package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** WallpaperActivity's remote config (celebs + citrix) and PlacementAds's placements, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigAndAdsTest {
    /**
     * Database path that publish writes and Host.readNode reads back; the app is expected to read
     * and write the same node.
     */
    private static final String NODE = "config_wallpaper";
    /**
     * The app's own preference file, where the tests read the stored version ("gallons"), the
     * config JSON ("andale") and the daily counters.
     */
    private SharedPreferences prefs;

    /**
     * Called again in the middle of a test to put Play services back after it has been removed.
     */
    @Before
    public void playServicesAndAnEmptyNode() throws Exception {
        // Clears what earlier tests left behind, so each test starts with an empty node and no
        // recorded shows.
        Host.reset();
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Installs the Play services package so the app finds it on the device; tests that remove
        // it take the no-database branch.
        shadowOf(Host.app().getPackageManager()).installPackage(gms);
        prefs = Host.app().getSharedPreferences("ripley", 0);
    }

    /**
     * Each call is a new launch through create, start and resume; earlier controllers are never
     * destroyed, and every launch reads the preferences and node that earlier ones left.
     */
    private static ActivityController<WallpaperActivity> launch() {
        ActivityController<WallpaperActivity> controller = Robolectric.buildActivity(WallpaperActivity.class).setup();
        // Runs queued work, such as database callbacks and ad loads, so the assertions after a
        // launch see their effect.
        Host.idle();
        return controller;
    }

    /** show limit, delay, click limit, first count, interval, cap, network, unit */
    private static String ad(String network, String unit, long delay) {
        // For example ad("admob", "remote-150", 0) gives "5,0,5,0,1,101,admob,remote-150": up to 5
        // shows, no delay, first count 0 and interval 1.
        return "5," + delay + ",5,0,1,101," + network + "," + unit;
    }

    /** The config that a first launch saves, to change and publish. */
    private WallpaperConfig localConfig() {
        // Only called after a launch here, because the JSON under "andale" is what that launch
        // stored.
        return new Gson().fromJson(prefs.getString("andale", ""), WallpaperConfig.class);
    }

    private static void publish(long version, WallpaperConfig config) {
        // Wraps the config with its version number, the shape the app reads from the node.
        VersionedWallpaperConfig node = new VersionedWallpaperConfig();
        node.ascension = version;
        node.monitoring = config;
        FirebaseDatabase.getInstance().getReference(NODE).setValue(node);
    }

    @Test
    public void firstLaunchSavesTheLocalConfigAndPublishesIt() {
        launch();
        assertEquals(100, prefs.getLong("gallons", 0));
        WallpaperConfig local = localConfig();
        assertEquals(100, local.gamer);
        assertEquals("release", local.feasible);
        VersionedWallpaperConfig node = Host.readNode(NODE, VersionedWallpaperConfig.class);
        assertEquals(100, node.ascension);
        assertEquals(new Gson().toJson(local), new Gson().toJson(node.monitoring));
    }

    @Test
    public void withoutPlayServicesOrNetworkTheDatabaseIsNotUsed() throws Exception {
        // With the Play services package removed, a launch must leave the node empty.
        shadowOf(Host.app().getPackageManager()).deletePackage("com.google.android.gms");
        launch();
        assertNull(Host.readNode(NODE, VersionedWallpaperConfig.class));
        // Puts the package back so that only the missing network keeps the database away on the
        // next launch.
        playServicesAndAnEmptyNode();
        ConnectivityManager connectivity = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        assertNull(Host.readNode(NODE, VersionedWallpaperConfig.class));
        // The stored version stays at 100 from the first launch, since neither launch read a
        // remote one.
        assertEquals(100, prefs.getLong("gallons", 0));
    }

    @Test
    public void aNewRemoteVersionReplacesTheLocalConfigThenEqualOr999KeepIt() {
        launch();
        WallpaperConfig config = localConfig();
        // Changes only the launch placement, so any AdMob show must come from the published
        // config.
        config.brazil21 = ad("admob", "remote-150", 0);
        publish(150, config);
        launch();
        assertEquals(150, prefs.getLong("gallons", 0));
        assertEquals("remote-150", new AdConfig(localConfig().brazil21).target);
        assertEquals(List.of("remote-150"), Host.shown("AdMob"));

        // Same version 150 but another unit: the launch after it is expected to keep showing
        // "remote-150".
        config.brazil21 = ad("admob", "changed", 0);
        publish(150, config);
        launch();
        // Version 999 is also expected to leave the stored config as it is, so the third show is
        // still "remote-150".
        publish(999, config);
        launch();
        assertEquals(List.of("remote-150", "remote-150", "remote-150"), Host.shown("AdMob"));
    }

    @Test
    public void offlineTheStoredConfigAppliesOnlyFromVersionResumesOn() {
        launch();
        WallpaperConfig config = localConfig();
        config.brazil21 = ad("admob", "old", 0);
        // Version 5 is below the stored 100 yet still replaces it online, as the "old" show
        // proves.
        publish(5, config);
        launch();
        assertEquals(List.of("old"), Host.shown("AdMob"));
        ConnectivityManager connectivity = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be switched back on later in this test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        assertEquals(1, Host.shown("AdMob").size());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        config.brazil21 = ad("admob", "new", 0);
        publish(150, config);
        launch();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        assertEquals(List.of("old", "new", "new"), Host.shown("AdMob"));
    }

    @Test
    public void aLaunchAboveGamerOrInDebugAsksForNoAd() {
        launch();
        WallpaperConfig config = localConfig();
        config.brazil21 = ad("admob", "unit", 0);
        config.gamer = 0;
        publish(150, config);
        launch();
        assertFalse(prefs.getBoolean("focal", true));
        config.gamer = 100;
        config.feasible = "debug";
        publish(151, config);
        launch();
        assertTrue(prefs.getBoolean("animated", false));
        assertTrue(Host.shown("AdMob").isEmpty());
    }

    @Test
    public void aDelayedAdWaitsForTheDelayScreen() {
        launch();
        WallpaperConfig config = localConfig();
        config.brazil21 = ad("admob", "delayed", 3000);
        publish(150, config);
        WallpaperActivity gallery = launch().get();
        Intent delay = shadowOf(gallery).getNextStartedActivity();
        assertEquals(burt.class.getName(), delay.getComponent().getClassName());
        assertEquals(3000, delay.getLongExtra("taxes", 0));
        assertEquals("Loading ad...", delay.getStringExtra("alcoholic"));
        // Nothing is shown while the delay screen is still open.
        assertTrue(Host.shown("AdMob").isEmpty());
        shadowOf(gallery).receiveResult(delay, Activity.RESULT_OK, new Intent());
        assertEquals(List.of("delayed"), Host.shown("AdMob"));
        assertEquals("ad", prefs.getString("kailashnath", ""));
    }

    @Test
    public void scrollPlacementIsPreloadedAndShownAfterEnoughThumbnails() {
        launch();
        WallpaperConfig config = localConfig();
        config.brazil22 = ad("admob", "scroll", 0);
        publish(150, config);
        WallpaperActivity gallery = launch().get();
        assertTrue(PlacementAds.isPreloaded(gallery));
        Host.scroll(gallery.findViewById(R.id.luis), 1, 20);
        assertEquals(List.of("scroll"), Host.shown("AdMob"));
        assertEquals(1, Host.today(prefs, "scorpio", "gallery_scroll"));
    }

    @Test
    public void dailyShowLimitAndTheTotalAreCounted() {
        launch();
        WallpaperConfig config = localConfig();
        config.brazil21 = "1,0,5,0,1,101,admob,limited";
        publish(150, config);
        launch();
        launch();
        assertEquals(List.of("limited"), Host.shown("AdMob"));
        assertEquals(1, Host.today(prefs, "scorpio", "gallery_open"));
        assertEquals(1, Host.today(prefs, "scorpio", "all_placements"));
    }

    @Test
    public void diagramsPassesAfterTheFirstCountOnEachIntervalUnderTheCap() {
        WallpaperActivity gallery = launch().get();
        prefs.edit().putLong("unresolvedrule", 3).apply();
        List<Integer> due = new ArrayList<>();
        for (int call = 1; call <= 9; call++) {
            if (PlacementAds.isAdDue(gallery, "rule", 2L, 3L, 4L)) due.add(call);
        }
        assertEquals(List.of(3, 6, 9), due);
        // The same key with the arguments 0, 1 and 3 is expected to refuse.
        assertFalse(PlacementAds.isAdDue(gallery, "rule", 0L, 1L, 3L));
    }

    @Test
    public void eachNetworkTypeReachesItsOwnStandInThroughTheCountAndTheDelay() {
        launch();
        WallpaperConfig config = localConfig();
        config.brazil21 = "1,0,5,0,1,101,facebook,fb-unit";
        publish(150, config);
        // Two launches with a show limit of 1: the second one shows nothing more.
        launch();
        launch();
        assertEquals(List.of("fb-unit"), Host.shown("AudienceNetwork"));
        assertEquals(1, Host.today(prefs, "scorpio", "gallery_open"));

        config.brazil21 = "2,3000,5,0,1,101,unity,game#video";
        publish(151, config);
        // With a 3000 ms delay the launch opens burt and shows nothing until its OK result
        // arrives.
        WallpaperActivity gallery = launch().get();
        Intent delay = shadowOf(gallery).getNextStartedActivity();
        assertEquals(burt.class.getName(), delay.getComponent().getClassName());
        assertTrue(Host.shown("UnityAds").isEmpty());
        shadowOf(gallery).receiveResult(delay, Activity.RESULT_OK, new Intent());
        launch();
        assertEquals(List.of("video"), Host.shown("UnityAds"));
        // One Audience Network show plus one Unity Ads show make a total of 2 for today.
        assertEquals(2, Host.today(prefs, "scorpio", "all_placements"));
        assertTrue(Host.shown("AdMob").isEmpty());

        // an ad left ready behind a cancelled delay screen goes to the next launch's delay screen
        config.brazil21 = "4,3000,5,0,1,101,unity,game#video";
        publish(152, config);
        gallery = launch().get();
        // Cancelling the delay screen leaves the ad unshown; the next launch is expected to open
        // burt again.
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivity(), Activity.RESULT_CANCELED, new Intent());
        gallery = launch().get();
        assertEquals(burt.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, Host.today(prefs, "scorpio", "gallery_open"));
    }

    @Test
    public void aReadinessCheckWhileAUnityAdLoadsLeavesItToShowOnLoad() {
        WallpaperActivity gallery = launch().get();
        // Picks the Unity network directly, without a published config.
        PlacementAds.setNetwork("unity");
        PlacementAds.loadAndShow("game#loading", gallery, 0L, "gallery_open");
        assertFalse(PlacementAds.isPreloaded(gallery)); // as a thumbnail scroll asks before the ad is ready
        Host.idle();
        assertEquals(List.of("loading"), Host.shown("UnityAds"));
    }

    /**
     * Clicks the set button on the gallery, then opens the result screen from the intent it
     * started and runs its queued work.
     */
    private theresa openResult(WallpaperActivity gallery) {
        gallery.findViewById(R.id.kularanjan).performClick();
        theresa result = Robolectric.buildActivity(theresa.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        Host.idle();
        return result;
    }

    @Test
    public void unknownNetworkNameIsToastedOnlyInDebug() {
        launch();
        WallpaperConfig config = localConfig();
        config.brazil32 = ad("nowhere", "unit", 0);
        publish(150, config);
        openResult(launch().get());
        assertNull(ShadowToast.getTextOfLatestToast());
        config.feasible = "debug";
        config.brazil31 = ad("admob", "result-open", 0); // its show meets the unknown network too
        publish(151, config);
        theresa result = openResult(launch().get());
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion can only pass from the click's own toast.
        ShadowToast.reset();
        result.findViewById(R.id.eric).performClick();
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
    }

    @Test
    public void resultScreenShowsItsAdInsteadOfTheRatingPrompt() {
        launch();
        WallpaperConfig config = localConfig();
        config.brazil31 = ad("admob", "result-open", 0);
        publish(150, config);
        theresa result = openResult(launch().get());
        assertEquals(List.of("result-open"), Host.shown("AdMob"));
        assertEquals("Your wallpaper is ready", ((TextView) result.findViewById(R.id.classes)).getText().toString());
    }

    @Test
    public void secondButtonShowsThePreloadedAdThenTheScreenCloses() {
        launch();
        WallpaperConfig config = localConfig();
        config.brazil32 = ad("admob", "result-next", 0);
        publish(150, config);
        WallpaperActivity gallery = launch().get();
        gallery.findViewById(R.id.kularanjan).performClick();
        ActivityController<theresa> result = Robolectric.buildActivity(theresa.class,
                shadowOf(gallery).getNextStartedActivity()).setup();
        Host.idle();
        result.get().findViewById(R.id.eric).performClick();
        assertFalse(result.get().isFinishing());
        assertEquals(List.of("result-next"), Host.shown("AdMob"));
        // Pausing and resuming stands for returning from the ad, which is when the screen is
        // expected to close.
        result.pause().resume();
        assertTrue(result.get().isFinishing());
    }

    @Test
    public void moreAppsScreenShowsItsAd() {
        launch();
        WallpaperConfig config = localConfig();
        config.brazil41 = ad("admob", "more-apps", 0);
        publish(150, config);
        launch();
        Robolectric.buildActivity(climate.class).setup();
        Host.idle();
        assertEquals(List.of("more-apps"), Host.shown("AdMob"));
    }
}
