/*
 * Tests how alton syncs its ad rotation config with the Firebase node "config_gallery" and how
 * AdRotation picks and shows an ad. Each start() builds a fresh alton. The first start stores
 * version 90 in "vishwesh" and publishes the local config, which is kept as Gson JSON in
 * "plymouth". A later start adopts a published node only when its version is higher. Placement
 * configs are comma strings such as those built by ad(). Shows are observed through the units each
 * ad network logs under its tag (Host.shown), and daily counters through Host.today.
 */
package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** alton's remote config (wondered + shutter) and AdRotation's selection, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GalleryAdsTest {
    private static final String NODE = "config_gallery";
    private SharedPreferences prefs;

    @Before
    public void emptyNode() throws Exception {
        Host.reset();
        prefs = Host.app().getSharedPreferences("anirvanexit", 0);
    }

    /**
     * Each call creates a new activity. Calling it after publish is how a test makes the app read
     * the node again.
     */
    private static ActivityController<alton> start() {
        ActivityController<alton> controller = Robolectric.buildActivity(alton.class).setup();
        Host.idle();
        return controller;
    }

    /** show limit, delay, click limit, first count, interval, cap, network, unit */
    private static String ad(String network, String unit) {
        // For example, ad("admob", "u") gives "5,0,5,0,1,101,admob,u". An empty unit is allowed
        // and makes the config unusable.
        return "5,0,5,0,1,101," + network + "," + unit;
    }

    private AdRotationConfig localConfig() {
        return new Gson().fromJson(prefs.getString("plymouth", ""), AdRotationConfig.class);
    }

    /**
     * The version goes in clinical and the config in purchasing, the shape alton compares against
     * "vishwesh".
     */
    private static void publish(long version, AdRotationConfig config) {
        VersionedAdRotationConfig node = new VersionedAdRotationConfig();
        node.clinical = version;
        node.purchasing = config;
        FirebaseDatabase.getInstance().getReference(NODE).setValue(node);
    }

    private contents openExit(alton gallery) {
        gallery.findViewById(R.id.princeton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.home_screen).performClick();
        contents exit = Robolectric.buildActivity(contents.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        Host.idle();
        return exit;
    }

    @Test
    public void firstStartSeedsThePerKeyCapsAndPublishesTheLocalConfig() {
        start();
        assertEquals(90, prefs.getLong("vishwesh", 0));
        // The seeded cap stored for this key falls in 1 to 90.
        long cap = prefs.getLong("leukemiagallery_a", 0);
        assertTrue(cap >= 1 && cap <= 90);
        VersionedAdRotationConfig node = Host.readNode(NODE, VersionedAdRotationConfig.class);
        assertEquals(90, node.clinical);
        assertEquals(100, node.purchasing.teleflora);
        assertEquals(new Gson().toJson(localConfig()), new Gson().toJson(node.purchasing));
    }

    @Test
    public void onlyANewerRemoteVersionReplacesTheLocalConfig() {
        start();
        AdRotationConfig config = localConfig();
        config.newbury11 = ad("admob", "older");
        // Version 90 equals the stored version, so the change is ignored and newbury11 stays
        // empty.
        publish(90, config);
        start();
        assertEquals("", localConfig().newbury11);
        config.newbury11 = ad("admob", "newer");
        // Version 120 is newer, so it replaces the config, updates "vishwesh" and leaves an AdMob
        // interstitial prepared.
        publish(120, config);
        start();
        assertEquals(120, prefs.getLong("vishwesh", 0));
        assertEquals(ad("admob", "newer"), localConfig().newbury11);
        assertNotNull(AdRotation.adMobInterstitial);
    }

    @Test
    public void teenFollowsTelefloraAndGatesEveryAd() {
        start();
        AdRotationConfig config = localConfig();
        // With teleflora at 0, adsEnabled is off. The exit screen hides continue and shows the
        // review panel, and selectAndShow refuses even a config that has a unit.
        config.teleflora = 0;
        config.newbury21 = ad("admob", "never");
        publish(120, config);
        alton gallery = start().get();
        assertFalse(AdRotation.adsEnabled);
        contents exit = openExit(gallery);
        assertEquals(View.GONE, exit.findViewById(R.id.assuming).getVisibility());
        assertEquals("Rate this app", ((android.widget.TextView) exit.findViewById(R.id.superstore)).getText().toString());
        assertFalse(AdRotation.selectAndShow(exit, "contents_a", config.newbury21, "contents_b", "", "contents_c", ""));
        Host.idle();
        assertTrue(Host.shown("AdMob").isEmpty());
    }

    @Test
    public void debugToastsOnlyWhenCruiseEqualsBankim() {
        start();
        AdRotationConfig config = localConfig();
        config.newbury11 = ad("nowhere", "unit");
        publish(120, config);
        // An unknown network gives no toast while bankim is unset.
        start();
        assertNull(ShadowToast.getTextOfLatestToast());
        config.bankim = "debug";
        publish(121, config);
        // Two starts follow this publish before the toast text is checked.
        start();
        start();
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectionTakesTheFirstConfigWithAUnitAndRoomToday() {
        alton gallery = start().get();
        // Config a has an empty unit, so selection skips to b.
        String a = ad("admob", "");
        String b = ad("admob", "unit-b");
        String c = ad("facebook", "unit-c");
        assertTrue(AdRotation.selectAndShow(gallery, "ka", a, "kb", b, "kc", c));
        Host.idle();
        assertEquals(List.of("unit-b"), Host.shown("AdMob"));

        // The key is the counter name, the date as yyyyMMdd digits, and the placement key. Today's
        // "green" count for kb at 5 rules b out, so c shows on its own network.
        prefs.edit().putLong("green" + new Date(System.currentTimeMillis()).toString().replace("-", "") + "kb", 5).apply();
        assertTrue(AdRotation.selectAndShow(gallery, "ka", a, "kb", b, "kc", c));
        Host.idle();
        assertEquals(List.of("unit-c"), Host.shown("AudienceNetwork"));

        // Today's "withdrawn" count for kc at 5 also rules c out. No config is left, so both load
        // and show return false.
        prefs.edit().putLong("withdrawn" + new Date(System.currentTimeMillis()).toString().replace("-", "") + "kc", 5).apply();
        assertFalse(AdRotation.selectAndLoad(gallery, "ka", a, "kb", b, "kc", c, true));
        assertFalse(AdRotation.selectAndShow(gallery, "ka", a, "kb", b, "kc", c));
        // a first count or cap that is no number rejects the config like an empty unit
        assertFalse(AdRotation.selectAndShow(gallery, "ka", "5,0,5,first,1,101,admob,unit-a", "kb", b, "kc", c));
        assertFalse(AdRotation.selectAndShow(gallery, "ka", "5,0,5,0,1,,admob,unit-a", "kb", b, "kc", c));
    }

    @Test
    public void showsWaitForTheFirstCountAndIntervalAndEachCountsOnce() {
        alton gallery = start().get();
        prefs.edit().putLong("leukemiarule", 1).apply();
        // First count 1 and interval 2. Over four calls, ads show on calls 2 and 4.
        String config = "5,0,5,1,2,101,admob,rule";
        List<Integer> shownOnCall = new ArrayList<>();
        for (int call = 1; call <= 4; call++) {
            AdRotation.selectAndShow(gallery, "rule", config, "", "", "", "");
            Host.idle();
            if (Host.shown("AdMob").size() > shownOnCall.size()) shownOnCall.add(call);
        }
        assertEquals(List.of(2, 4), shownOnCall);
        // Each show counts once under its own key and once under all_placements.
        assertEquals(2, Host.today(prefs, "green", "rule"));
        assertEquals(2, Host.today(prefs, "green", "all_placements"));
    }

    @Test
    public void eachNetworkTypeReachesItsOwnStandInAndShowsOnLoad() {
        alton gallery = start().get();
        // A Unity unit without "#" loads nothing and is not counted.
        AdRotation.selectAndLoad(gallery, "k0", ad("unity", "no-separator"), "", "", "", "", true);
        AdRotation.selectAndLoad(gallery, "k1", ad("admob", "admob-unit"), "", "", "", "", true);
        Host.idle();
        AdRotation.selectAndLoad(gallery, "k2", ad("facebook", "fb-unit"), "", "", "", "", true);
        Host.idle();
        // The part after "#" is the placement that shows.
        AdRotation.selectAndLoad(gallery, "k3", ad("unity", "game#placement"), "", "", "", "", true);
        Host.idle();
        assertEquals(List.of("admob-unit"), Host.shown("AdMob"));
        assertEquals(List.of("fb-unit"), Host.shown("AudienceNetwork"));
        assertEquals(List.of("placement"), Host.shown("UnityAds"));
        assertEquals(1, Host.today(prefs, "green", "k3"));
        // All placements counts three shows, k1, k2 and k3. The failed k0 is not included.
        assertEquals(3, Host.today(prefs, "green", "all_placements"));

        // a shown Unity ad is no longer ready: the next show loads it again
        AdRotation.selectAndShow(gallery, "k3", ad("unity", "game#placement"), "", "", "", "");
        Host.idle();
        assertEquals(List.of("placement", "placement"), Host.shown("UnityAds"));
        assertEquals(2, Host.today(prefs, "green", "k3"));
    }

    @Test
    public void scrollingPastTheThumbnailCountShowsTheGalleryAdAndReturningLoadsAnother() {
        start();
        AdRotationConfig config = localConfig();
        config.newbury11 = ad("admob", "scroll");
        publish(120, config);
        ActivityController<alton> controller = start();
        alton gallery = controller.get();
        Host.scroll(gallery.findViewById(R.id.utmost), 1, 40);
        // Scrolling far enough shows the gallery ad once and uses up the prepared interstitial.
        // Resuming prepares another.
        assertEquals(List.of("scroll"), Host.shown("AdMob"));
        assertEquals(1, gallery.adShownCount);
        assertNull(AdRotation.adMobInterstitial);
        controller.pause().resume();
        Host.idle();
        assertNotNull(AdRotation.adMobInterstitial);
    }

    @Test
    public void galleryConfigsBAndCCountUnderTheirOwnKeys() {
        start();
        AdRotationConfig config = localConfig();
        // Show limits of 1 and 3 are counted under each config's own key. b stops after one show
        // and c after three, and newbury11 has no unit, so four shows end the scrolling.
        config.newbury12 = "1,0,5,0,1,101,admob,unit-b";
        config.newbury13 = "3,0,5,0,1,101,admob,unit-c";
        publish(120, config);
        Host.scroll(start().get().findViewById(R.id.utmost), 5, 300);
        assertEquals(List.of("unit-b", "unit-c", "unit-c", "unit-c"), Host.shown("AdMob"));
    }

    @Test
    public void exitScreenLoadsOnCreateAndContinueShowsThenReturnCloses() {
        start();
        AdRotationConfig config = localConfig();
        // The gallery's config names an unknown network, so only the exit screen's ad can appear.
        config.newbury11 = ad("nowhere", "unit");
        config.newbury21 = ad("facebook", "exit-ad");
        publish(120, config);
        alton gallery = start().get();
        gallery.findViewById(R.id.princeton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.home_screen).performClick();
        ActivityController<contents> exit = Robolectric.buildActivity(contents.class,
                shadowOf(gallery).getNextStartedActivity()).setup();
        Host.idle();
        // Creating the exit screen only loads its ad. Continue shows it and keeps the screen open,
        // and returning from the ad finishes it.
        assertTrue(Host.shown("AudienceNetwork").isEmpty());
        exit.get().findViewById(R.id.assuming).performClick();
        assertEquals(List.of("exit-ad"), Host.shown("AudienceNetwork"));
        assertFalse(exit.get().isFinishing());
        exit.pause().resume();
        assertTrue(exit.get().isFinishing());
    }
}
