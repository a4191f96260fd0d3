/*
 * Finds every activity of this app that answers the launcher's MAIN/LAUNCHER intent, starts each
 * through create, start and resume with that intent, and lets the main looper run for one second.
 * It then draws the window's root view into a bitmap of the same size and writes it as a PNG named
 * after the activity class under target/, overwriting any earlier file of that name.
 */
package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start command (see README): launches every MAIN/LAUNCHER screen of the manifest as a
 * launcher would, through its real lifecycle, and saves a PNG of what it shows under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Runs each AsyncTask on the calling thread, so its work is done before the screen is
        // drawn.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> screens = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Fails when the manifest declares no launcher screen, instead of passing without output.
        assertFalse(screens.isEmpty());
        for (ResolveInfo screen : screens) {
            Intent intent = new Intent(launcher).setClassName(screen.activityInfo.packageName, screen.activityInfo.name);
            // Loads the class by its manifest name; a screen that is not an Activity fails here.
            Class<? extends Activity> type = Class.forName(screen.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Lets posted work and animations of up to one second run before drawing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View root = activity.getWindow().getDecorView();
            // Uses the size the root view has after the lifecycle's layout pass.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            // Named after the simple class name, so two launcher screens with the same simple name
            // would write to the same file.
            File file = new File("target", type.getSimpleName() + ".png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + type.getSimpleName() + ", screen saved to " + file);
        }
    }
}
