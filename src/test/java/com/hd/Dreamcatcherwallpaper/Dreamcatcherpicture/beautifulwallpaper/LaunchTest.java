package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void reset() throws Exception {
        Host.reset();
    }

    @Test
    public void wallpaperGalleryStartsWithThumbnailsAndPreview() {
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        Host.idle();
        Gallery gallery = activity.findViewById(R.id.luis);
        assertEquals(3, gallery.getCount());
        ImageView preview = activity.findViewById(R.id.motoring);
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertEquals(60, shown.getWidth());
    }

    @Test
    public void altonGalleryStarts() {
        alton activity = Robolectric.buildActivity(alton.class).setup().get();
        Host.idle();
        Gallery gallery = activity.findViewById(R.id.utmost);
        assertEquals(3, gallery.getCount());
        assertNotNull(((ImageView) activity.findViewById(R.id.cavaliers)).getDrawable());
    }
}
