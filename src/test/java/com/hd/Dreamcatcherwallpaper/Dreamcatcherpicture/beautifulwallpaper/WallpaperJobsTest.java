/*
 * Tests the gallery's image jobs: browsing thumbnails, setting the selected image as wallpaper,
 * saving it to Downloads/Wallpapers and sharing it. Before each launch, Host.MediaRows is
 * installed so MediaStore inserts are recorded, and the tests check the system wallpaper, the
 * files written, the recorded rows and the intents the activity starts. Saving and sharing wait
 * for the storage permission result, which the tests deliver by calling onRequestPermissionsResult
 * themselves.
 */
package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {
    /**
     * The colours of the three images, found in the order red, green and blue at positions 0, 1
     * and 2.
     */
    private static final int RED = Color.rgb(229, 57, 53);
    private static final int GREEN = Color.rgb(67, 160, 71);
    private static final int BLUE = Color.rgb(30, 136, 229);

    private WallpaperActivity activity;
    private Gallery gallery;
    /**
     * The rows inserted into MediaStore during the test, in insert order.
     */
    private Host.MediaRows media;

    @Before
    public void start() throws Exception {
        Host.reset();
        // Installed before the launch so that every insert the activity makes is recorded.
        media = Host.MediaRows.install();
        activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        Host.idle();
        gallery = activity.findViewById(R.id.luis);
    }

    /**
     * Runs queued work after the selection, so that the full preview shows the new image before
     * any check.
     */
    private void select(int position) {
        gallery.setSelection(position);
        Host.idle();
    }

    private void grantStorage() {
        shadowOf(Host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Where a save is expected to write an image: Downloads/Wallpapers/_<name>.png.
     */
    private File savedFile(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Wallpapers/_" + name + ".png");
    }

    @Test
    public void launchShowsTheThumbnailsAndBrowsingShowsTheSelectedFullImage() {
        ImageView preview = activity.findViewById(R.id.motoring);
        assertEquals(3, gallery.getCount());
        assertEquals(RED, Host.shownColor(preview));
        select(2);
        assertEquals(BLUE, Host.shownColor(preview));
        assertEquals(100, preview.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void setMakesTheSelectedImageTheWallpaperAndOpensTheResult() {
        select(1);
        activity.findViewById(R.id.kularanjan).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(GREEN, wallpaper.getPixel(30, 50));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(theresa.class.getName(), next.getComponent().getClassName());
        assertEquals("Wallpaper set", Host.app().getSharedPreferences("ripley", 0).getString("julio", ""));
    }

    @Test
    public void saveWritesTheImageRegistersItAndShowsItsName() throws Exception {
        grantStorage();
        select(2);
        activity.findViewById(R.id.czech).performClick();
        activity.findViewById(R.id.czech).performClick();
        try (InputStream resource = activity.getResources().openRawResource(R.drawable.wallpaper_blue)) {
            assertArrayEquals(resource.readAllBytes(), Files.readAllBytes(savedFile("wallpaper_blue").toPath()));
        }
        assertEquals(2, media.rows.size());
        ContentValues values = media.rows.get(0);
        assertEquals(savedFile("wallpaper_blue").getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("image/*", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // The row's time taken must be set, whatever its value.
        assertNotNull(values.getAsLong(MediaStore.Images.ImageColumns.DATE_TAKEN));

        Intent next = shadowOf(activity).getNextStartedActivity();
        theresa result = Robolectric.buildActivity(theresa.class, next).setup().get();
        // The result screen shows where the file went, relative to the public storage root.
        assertEquals("Saved to Downloads/Wallpapers/_wallpaper_blue.png",
                ((TextView) result.findViewById(R.id.chapters)).getText().toString());
    }

    @Test
    public void saveAsksForStorageAndRunsOnlyOnceGranted() {
        activity.findViewById(R.id.czech).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog
        activity.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(savedFile("wallpaper_red").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The permission is granted on the device as well, before the result reports it.
        grantStorage();
        activity.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(savedFile("wallpaper_red").exists());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareAsksForStorageThenSendsThePngThroughTheFileProvider() {
        select(1);
        activity.findViewById(R.id.cliffs).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog
        grantStorage();
        activity.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_GRANTED});

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share wallpaper", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(activity.getPackageName(), uri.getAuthority());
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Bitmap shared = BitmapFactory.decodeFile(new File(activity.getCacheDir(), "shared/image.png").getPath());
        assertEquals(GREEN, shared.getPixel(30, 50));
    }
}
