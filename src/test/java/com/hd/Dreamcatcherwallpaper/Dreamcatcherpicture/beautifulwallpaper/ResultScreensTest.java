/*
 * Tests the screens that WallpaperActivity leads to: theresa after a wallpaper is set or saved,
 * climate with other apps, and burt with its timed wait. Each test launches the gallery with a
 * reset Host and opens theresa through the set button, so counters in the "ripley" preferences
 * grow with each set, save or button click. Which screen theresa's first button opens depends on
 * those counters and on whether a store app can handle "market" links. burt is built directly with
 * its extras and driven by advancing the main looper clock.
 */
package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** theresa, climate and burt, reached from WallpaperActivity as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {
    /**
     * A package name is appended to both prefixes; the "market" one is expected only when an
     * installed app handles that scheme, the web one otherwise.
     */
    private static final String STORE = "market://details?id=";
    private static final String WEB_STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * A fresh launch for each test, whose set and save buttons open theresa.
     */
    private WallpaperActivity gallery;
    private SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        Host.reset();
        gallery = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        Host.idle();
        prefs = Host.app().getSharedPreferences("ripley", 0);
    }

    /** Set wallpaper, then open the screen that it starts. */
    private ActivityController<theresa> setAndOpenResult() {
        gallery.findViewById(R.id.kularanjan).performClick();
        return Robolectric.buildActivity(theresa.class, shadowOf(gallery).getNextStartedActivity()).setup();
    }

    @Test
    public void resultScreenShowsSettingsLabelsAndTheRatingPromptOnFirstVisit() {
        theresa result = setAndOpenResult().get();
        assertEquals("Rate us", Host.text(result, R.id.additive));
        assertEquals("Next", Host.text(result, R.id.eric));
        assertEquals("Enjoying the wallpapers? Rate us", Host.text(result, R.id.classes));
        assertEquals("Thank you for using the app", Host.text(result, R.id.flood));
        assertEquals("Wallpaper set", Host.text(result, R.id.chapters));
        assertEquals(View.VISIBLE, result.findViewById(R.id.third).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.eric).getVisibility());
    }

    @Test
    public void aThirdSetHidesTheSecondButtonAndCentresTheFirst() {
        gallery.findViewById(R.id.kularanjan).performClick();
        gallery.findViewById(R.id.kularanjan).performClick();
        theresa result = setAndOpenResult().get();
        assertEquals(View.GONE, result.findViewById(R.id.eric).getVisibility());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) result.findViewById(R.id.additive).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.CENTER_IN_PARENT));
        assertEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(1, prefs.getLong("batteries", 0));
    }

    @Test
    public void firstButtonOpensTheStoreListingOnceThenTheOtherBranches() {
        theresa result = setAndOpenResult().get();
        result.findViewById(R.id.additive).performClick();
        Intent store = shadowOf(result).getNextStartedActivity();
        assertEquals(WEB_STORE + result.getPackageName(), store.getDataString());
        assertEquals(1, prefs.getLong("broadband", 0));

        // wallets + pegasus = 1 is odd: the more-apps screen
        result.findViewById(R.id.additive).performClick();
        assertEquals(climate.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        // a save makes it even: the developer page, and coming back from it closes the screen
        Host.MediaRows.install();
        shadowOf(Host.app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A save opens a second result screen, which shows "Your wallpaper is ready" instead of
        // the rating prompt.
        gallery.findViewById(R.id.czech).performClick();
        ActivityController<theresa> second = Robolectric.buildActivity(theresa.class,
                shadowOf(gallery).getNextStartedActivity()).setup();
        assertEquals("Your wallpaper is ready", Host.text(second.get(), R.id.classes));
        second.get().findViewById(R.id.additive).performClick();
        Intent page = shadowOf(second.get()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/developer?id=Dreamcatcher+Wallpapers", page.getDataString());
        // The developer page is started as a new task.
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        second.pause().resume();
        assertTrue(second.get().isFinishing());
    }

    @Test
    public void storeListingGoesToTheStoreAppWhenInstalled() {
        ComponentName store = Host.installViewer("com.android.vending", "market");
        theresa result = setAndOpenResult().get();
        result.findViewById(R.id.additive).performClick();
        Intent opened = shadowOf(result).getNextStartedActivity();
        assertEquals(STORE + result.getPackageName(), opened.getDataString());
        assertEquals(store, opened.getComponent());
    }

    @Test
    public void secondAndThirdButtonsCloseWhenNoAdIsDue() {
        theresa result = setAndOpenResult().get();
        result.findViewById(R.id.eric).performClick();
        assertTrue(result.isFinishing());
        theresa other = setAndOpenResult().get();
        other.findViewById(R.id.enormous).performClick();
        assertTrue(other.isFinishing());
    }

    /**
     * Two clicks are needed, because the first one only opens the store listing, which is drained
     * here, and the second one opens climate.
     */
    private climate openMoreApps() {
        theresa result = setAndOpenResult().get();
        result.findViewById(R.id.additive).performClick();
        shadowOf(result).getNextStartedActivity();
        result.findViewById(R.id.additive).performClick();
        return Robolectric.buildActivity(climate.class, shadowOf(result).getNextStartedActivity()).setup().get();
    }

    @Test
    public void moreAppsLinksEachEntryAndShares() {
        climate more = openMoreApps();
        assertEquals("More apps", Host.text(more, R.id.adjust));
        assertEquals("Photos", Host.text(more, R.id.crazy));
        assertEquals("Translate", Host.text(more, R.id.bookings));
        assertEquals("Free on the store", Host.text(more, R.id.skeptical));

        more.findViewById(R.id.journey).performClick();
        assertEquals(WEB_STORE + "com.google.android.apps.photos", shadowOf(more).getNextStartedActivity().getDataString());
        ComponentName store = Host.installViewer("com.android.vending", "market");
        more.findViewById(R.id.sulfur).performClick();
        Intent opened = shadowOf(more).getNextStartedActivity();
        assertEquals(STORE + "com.google.android.apps.translate", opened.getDataString());
        assertEquals(store, opened.getComponent());

        assertTrue(more.onOptionsItemSelected(new RoboMenuItem(R.id.action_share)));
        Intent share = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(WEB_STORE + more.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        more.findViewById(R.id.underwater).performClick();
        assertTrue(more.isFinishing());
    }

    /**
     * Expects the content to be a layout whose first child is the text view.
     */
    private static String delayText(burt delay) {
        ViewGroup content = delay.findViewById(android.R.id.content);
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void delayScreenShowsItsTextAndReturnsOkAfterTheDelay() {
        Intent intent = new Intent(Host.app(), burt.class).putExtra("taxes", 3000L).putExtra("alcoholic", "Loading ad...");
        burt delay = Robolectric.buildActivity(burt.class, intent).setup().get();
        assertEquals("Loading ad...", delayText(delay));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(delay.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(delay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(delay).getResultCode());
        assertTrue(shadowOf(delay).getResultIntent().hasExtra("done"));
    }

    @Test
    public void delayScreenWithoutExtrasStaysOpenWithNoText() {
        burt delay = Robolectric.buildActivity(burt.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("", delayText(delay));
        assertFalse(delay.isFinishing());
    }
}
