/*
 * Tests contents, the screen that applying a wallpaper in alton starts, and instead, the app list
 * that contents can open. setAndOpenExit applies the home wallpaper and builds contents from the
 * intent alton started, so every call counts as one more visit in the same prefs. The assertions
 * show a rotation over visits: the first shows a review request, the second a developer page link
 * and the third the promo list. The "ralph" pref, which the review click sets, changes which panel
 * later visits get. Pausing and resuming contents after its link was followed finishes it, while a
 * plain pause and resume keeps it.
 */
package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** contents and instead, reached from alton as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class ExitScreensTest {
    /**
     * Web listing prefix; the tests append a package name to it.
     */
    private static final String WEB_STORE = "https://play.google.com/store/apps/details?id=";

    private alton gallery;
    private SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        Host.reset();
        gallery = Robolectric.buildActivity(alton.class).setup().get();
        Host.idle();
        prefs = Host.app().getSharedPreferences("anirvanexit", 0);
    }

    /** Sets the home wallpaper and opens the screen that it starts. */
    private ActivityController<contents> setAndOpenExit() {
        // No item is selected, so position 0 is applied each time.
        gallery.findViewById(R.id.princeton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.home_screen).performClick();
        // Building from the captured intent gives contents the same intent the app sends.
        ActivityController<contents> exit = Robolectric.buildActivity(contents.class,
                shadowOf(gallery).getNextStartedActivity()).setup();
        Host.idle();
        return exit;
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * On the first visit, the review button sets "ralph" to 1 and shows one toast. With no store
     * app installed, it opens only the web listing for this package. The screen then hides the
     * review panel and relabels the continue button "BACK", which finishes the screen.
     */
    @Test
    public void firstVisitAsksForAReviewAndFallsBackToTheStoreListing() {
        contents exit = setAndOpenExit().get();
        assertEquals("All done!", Host.text(exit, R.id.presidency));
        assertEquals("Wallpaper applied", Host.text(exit, R.id.gloucester));
        assertEquals("Rate this app", Host.text(exit, R.id.superstore));
        assertEquals("Visit", Host.text(exit, R.id.cafe));
        assertEquals("Continue", Host.text(exit, R.id.assuming));
        assertEquals(View.VISIBLE, visibility(exit, R.id.underlying));

        exit.findViewById(R.id.cafe).performClick();
        Host.idle();
        assertEquals(1, prefs.getLong("ralph", 0));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(WEB_STORE + exit.getPackageName(), shadowOf(exit).getNextStartedActivity().getDataString());
        assertNull(shadowOf(exit).getNextStartedActivity());
        assertEquals("BACK", Host.text(exit, R.id.assuming));
        assertEquals(View.GONE, visibility(exit, R.id.cafe));
        assertEquals(View.GONE, visibility(exit, R.id.superstore));
        exit.findViewById(R.id.assuming).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void visitsRotateThroughReviewLinkAndPromoPanels() {
        setAndOpenExit();
        // Visits accumulate across calls, so this second call gets the developer link panel.
        ActivityController<contents> second = setAndOpenExit();
        assertEquals("See more wallpapers from us", Host.text(second.get(), R.id.superstore));
        second.get().findViewById(R.id.cafe).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Dreamcatcher+Wallpapers",
                shadowOf(second.get()).getNextStartedActivity().getDataString());
        // Coming back after following the link finishes the screen.
        second.pause().resume();
        assertTrue(second.get().isFinishing());

        contents third = setAndOpenExit().get();
        assertEquals("Try our other apps", Host.text(third, R.id.superstore));
        third.findViewById(R.id.cafe).performClick();
        // The third visit opens the promo list instead of a web page.
        assertEquals(instead.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());

        // With "ralph" already set, the next two visits show the promo panel and then the
        // developer link panel, not the review request.
        prefs.edit().putLong("ralph", 1).apply();
        assertEquals("Try our other apps", Host.text(setAndOpenExit().get(), R.id.superstore));
        assertEquals("See more wallpapers from us", Host.text(setAndOpenExit().get(), R.id.superstore));
    }

    @Test
    public void continueClosesWhenNoAdIsSelectedAndExitCloses() {
        contents exit = setAndOpenExit().get();
        // Continue finishes the screen when no ad is selected, and the exit button does the same.
        exit.findViewById(R.id.assuming).performClick();
        assertTrue(exit.isFinishing());
        contents other = setAndOpenExit().get();
        other.findViewById(R.id.dushyanta).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void returningFromHomeKeepsTheScreen() {
        ActivityController<contents> exit = setAndOpenExit();
        // A pause and resume with no link followed, as when returning from the home screen, leaves
        // the screen open.
        exit.pause().resume();
        assertFalse(exit.get().isFinishing());
    }

    @Test
    public void promoListLabelsAndLinksEachEntry() {
        setAndOpenExit();
        setAndOpenExit();
        ActivityController<contents> exit = setAndOpenExit();
        contents third = exit.get();
        third.findViewById(R.id.cafe).performClick();
        ActivityController<instead> promo = Robolectric.buildActivity(instead.class,
                shadowOf(third).getNextStartedActivity()).setup();
        instead list = promo.get();
        assertEquals("Our apps", Host.text(list, R.id.monoclonal));
        assertEquals("Photos", Host.text(list, R.id.increasing));
        assertEquals("Translate", Host.text(list, R.id.physicians));
        assertEquals("Free", Host.text(list, R.id.might));

        // Before any store app is installed, an entry opens its web listing.
        list.findViewById(R.id.hardly).performClick();
        assertEquals(WEB_STORE + "com.google.android.apps.photos", shadowOf(list).getNextStartedActivity().getDataString());
        // After a viewer for the market scheme is installed, the entry's market URI resolves to
        // that component.
        ComponentName store = Host.installViewer("com.android.vending", "market");
        list.findViewById(R.id.chaturbhuj).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals("market://details?id=com.google.android.apps.translate", opened.getDataString());
        assertEquals(store, opened.getComponent());

        // Closing the promo list finishes it, and the exit screen that opened it also finishes
        // when resumed.
        list.findViewById(R.id.crisis).performClick();
        assertTrue(list.isFinishing());
        exit.pause().resume();
        assertTrue(third.isFinishing());
    }
}
