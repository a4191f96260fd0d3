/*
 * Drives the gallery activity alton under Robolectric through its apply, save and share paths.
 * Each test checks the effects in WallpaperManager, the public Downloads folder, the media store
 * and the "anirvanexit" SharedPreferences file. select moves the Gallery and lets the main looper
 * catch up. answerPermissions plays the host's part in the Dexter permission screen that save and
 * share open before they write anything. Saved and shared images are JPEG, so their pixels are
 * compared through near rather than exactly.
 */
package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;

import com.karumi.dexter.DexterActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AltonJobsTest {
    /**
     * Pixel colors that the assertions expect at gallery positions 0, 1 and 2. ORANGE is what the
     * preview shows at launch.
     */
    private static final int ORANGE = Color.rgb(251, 140, 0);
    private static final int PURPLE = Color.rgb(142, 36, 170);
    private static final int TEAL = Color.rgb(0, 137, 123);
    /**
     * Answered as a pair: the result array passed for them has one entry per permission, in this
     * order.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private alton activity;
    private SharedPreferences prefs;

    /**
     * Host.reset has to run before the activity is built, or database nodes, Dexter's instance and
     * PlacementAds' context from an earlier test would carry over. The idle after setup lets
     * launch-time work finish before prefs is read.
     */
    @Before
    public void start() throws Exception {
        Host.reset();
        activity = Robolectric.buildActivity(alton.class).setup().get();
        Host.idle();
        prefs = Host.app().getSharedPreferences("anirvanexit", 0);
    }

    /**
     * The idle runs what the selection queued on the main looper, so the preview and button
     * actions see the new position before a test asserts.
     */
    private void select(int position) {
        ((Gallery) activity.findViewById(R.id.utmost)).setSelection(position);
        Host.idle();
    }

    /** The host opens Dexter's screen and answers its permission request. */
    private void answerPermissions(int result) {
        // Fails at once if the button started anything other than Dexter's screen, for example if
        // it skipped the permission step.
        Intent dexter = shadowOf(activity).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        DexterActivity screen = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        Host.idle();
        // Drops the intent for the system permission dialog, so a test's next
        // getNextStartedActivity sees what the app itself starts afterwards.
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog
        // Grants only on the granted path, so the permission state agrees with the result array. A
        // denial leaves both permissions ungranted.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(Host.app()).grantPermissions(STORAGE);
        screen.onRequestPermissionsResult(42, STORAGE, new int[] {result, result});
        Host.idle();
    }

    /**
     * The file the save path writes. For example, "wallpaper_purple" gives
     * DreamcatcherWallpapers_wallpaper_purple.jpg in Downloads, the same name that the saved
     * message quotes.
     */
    private static File savedJpeg(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "DreamcatcherWallpapers_" + name + ".jpg");
    }

    /**
     * Integer division puts each channel into a bucket of 8, so small JPEG shifts usually compare
     * equal. For example, red 142 and 140 both give 17.
     */
    private static int near(int color) {
        return Color.rgb(Color.red(color) / 8, Color.green(color) / 8, Color.blue(color) / 8);
    }

    /**
     * At launch the "oliver" pref holds the app name and the preview shows position 0. After
     * selecting position 2, the full image is shown at its 100-pixel intrinsic height.
     */
    @Test
    public void launchDecodesSettingsAndBrowsingShowsTheSelectedFullImage() {
        assertEquals("Dreamcatcher Wallpapers", prefs.getString("oliver", ""));
        assertEquals(3, ((Gallery) activity.findViewById(R.id.utmost)).getCount());
        ImageView preview = activity.findViewById(R.id.cavaliers);
        assertEquals(ORANGE, Host.shownColor(preview));
        select(2);
        assertEquals(TEAL, Host.shownColor(preview));
        assertEquals(100, preview.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void setOffersHomeLockAndBoth() {
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        select(1);
        activity.findViewById(R.id.princeton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Closing the chooser must apply nothing and must not start the next screen.
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.princeton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lock_screen).performClick();
        assertEquals(PURPLE, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK).getPixel(30, 50));
        // The lock choice writes only the lock bitmap, and the home bitmap is still unset.
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Each applied wallpaper starts contents.
        assertEquals(contents.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        select(2);
        activity.findViewById(R.id.princeton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.home_screen).performClick();
        assertEquals(TEAL, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(30, 50));
        // Setting home alone leaves the earlier purple lock wallpaper in place.
        assertEquals(PURPLE, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK).getPixel(30, 50));

        select(0);
        activity.findViewById(R.id.princeton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.home_and_lock_screen).performClick();
        assertEquals(ORANGE, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(30, 50));
        assertEquals(ORANGE, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK).getPixel(30, 50));
        // Three applies leave both counters at 3. The closed dialog did not count.
        assertEquals(3, prefs.getLong("same", 0));
        assertEquals(3, prefs.getLong("babes", 0));
        assertEquals("Wallpaper applied", prefs.getString("packages", ""));
    }

    @Test
    public void saveWritesAJpegOnceStorageIsGranted() throws Exception {
        select(1);
        activity.findViewById(R.id.madame).performClick();
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        File saved = savedJpeg("wallpaper_purple");
        byte[] bytes = Files.readAllBytes(saved.toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        assertEquals(near(PURPLE), near(BitmapFactory.decodeFile(saved.getPath()).getPixel(30, 50)));
        assertEquals("Saved to Downloads: DreamcatcherWallpapers_wallpaper_purple.jpg", prefs.getString("packages", ""));
        // A successful save also opens contents.
        assertEquals(contents.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveWritesNothingWhenStorageIsDenied() {
        // With no selection, position 0 is saved, so the orange file name is checked.
        activity.findViewById(R.id.madame).performClick();
        answerPermissions(PackageManager.PERMISSION_DENIED);
        assertFalse(savedJpeg("wallpaper_orange").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSaveThatCannotBeWrittenIsReportedAndStaysOnTheGallery() {
        // A directory with a child at the target path keeps the JPEG from being written there.
        File taken = savedJpeg("wallpaper_orange");
        assertTrue(new File(taken, "kept").mkdirs());
        // Read before the click so the assertion proves the failed save left "packages" unchanged,
        // including when it is null.
        String packages = prefs.getString("packages", null);
        activity.findViewById(R.id.madame).performClick();
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        assertTrue(taken.isDirectory());
        assertEquals(packages, prefs.getString("packages", null));
        // A failed save stays on the gallery and names the file in a toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(taken.getName()));
    }

    @Test
    public void shareInsertsTheJpegIntoTheMediaStoreAndSendsItsUri() throws Exception {
        select(2);
        activity.findViewById(R.id.hosts).performClick();
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        // Share wraps an ACTION_SEND intent in a chooser. The JPEG travels as EXTRA_STREAM.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI resolves through the content resolver to a JPEG that decodes to the teal image.
        assertEquals("image/jpeg", activity.getContentResolver().getType(uri));
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertEquals(near(TEAL), near(BitmapFactory.decodeStream(in).getPixel(30, 50)));
        }
        // The media store prefix shows that the shared image was inserted there and not sent as a
        // file path.
        assertTrue(uri.toString().startsWith("content://media/"));
    }
}
