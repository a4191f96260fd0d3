package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import java.sql.Date;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The host's part in the tests: runs the main thread, installs other apps, reads the screen. */
final class Host {
    private Host() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Background tasks run at once; then the main thread runs what is due within a second. */
    static void idle() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Installs a package with one activity that views URIs of the given scheme. */
    static ComponentName installViewer(String packageName, String scheme) {
        ComponentName component = new ComponentName(packageName, packageName + ".Viewer");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
        return component;
    }

    /**
     * What lives on across tests in one process: the database stand-in's nodes, Dexter's one
     * instance (a request left pending would silence the next) and the application context that
     * PlacementAds keeps once it has shown a preloaded ad.
     */
    static void reset() throws ReflectiveOperationException {
        FirebaseDatabase.getInstance().getReference("config_wallpaper").setValue(null);
        FirebaseDatabase.getInstance().getReference("config_gallery").setValue(null);
        java.lang.reflect.Field instance = com.karumi.dexter.Dexter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        java.lang.reflect.Field context = PlacementAds.class.getDeclaredField("appContext");
        context.setAccessible(true);
        context.set(null, null);
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The units that an ad stand-in logged as shown, under its tag. */
    static List<String> shown(String tag) {
        List<String> units = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) units.add(item.msg.replaceAll(".*: ", ""));
        return units;
    }

    /** Today's value of a daily counter such as green or scorpio for a key. */
    static long today(SharedPreferences prefs, String counter, String key) {
        return prefs.getLong(counter + new Date(System.currentTimeMillis()).toString().replace("-", "") + key, 0);
    }

    /** Reads a database node through the stand-in, as the app does. */
    static <T> T readNode(String path, Class<T> type) {
        List<T> found = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                found.add(snapshot.getValue(type));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return found.get(0);
    }

    /** Scrolls a gallery's thumbnails until AdMob has shown the given number of ads or the rounds run out. */
    static void scroll(Gallery thumbnails, int shows, int rounds) {
        for (int i = 0; i < rounds && shown("AdMob").size() < shows; i++) {
            thumbnails.setSelection(i % 3);
            thumbnails.requestLayout();
            idle();
        }
    }

    static int shownColor(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * The device's media store, as far as rows go: keeps each inserted row. Robolectric's own fake
     * ignores the _data path and so cannot take the row that WallpaperActivity inserts.
     */
    static class MediaRows extends ContentProvider {
        final List<ContentValues> rows = new ArrayList<>();

        static MediaRows install() {
            return Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
