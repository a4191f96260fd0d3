/*
 * Shows a horizontal Gallery of thumbnail drawables and, when one is selected, decodes the
 * matching full-size image in a background task into a preview ImageView. Both resource-id lists
 * are filled once in onCreate from two string arrays, and the gallery position indexes both lists,
 * so they must stay the same length and order. Three buttons save the full-size image as a JPEG in
 * Downloads, share it through MediaStore, or set it as wallpaper. The save and wallpaper paths
 * then update values in the "anirvanexit" preferences and open the contents activity. Ad keys,
 * resource type, JPEG quality and file name parts are read from those same preferences at
 * start-up.
 */
package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own gallery selection listener and button click listener. The fields below are
 * shared by onCreate, the adapter, the load task and the click handlers.
 */
public class alton
        extends AppCompatActivity
        implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Read once in onCreate and passed to AdRotation, each paired with one field of the parsed
     * AdRotationConfig.
     */
    String adKeyA, adKeyB, adKeyC;
    String appName;
    SharedPreferences prefs;
    /**
     * Reset to 0 in onCreate, so the first onResume after creation skips the ad load and only
     * later resumes run it.
     */
    long resumeCount;
    SharedPreferences.Editor editor;
    String toysValue, acrylic, begun;

    Activity active_activity;

    /**
     * Default value for most of the preference reads in onCreate and onClick.
     */
    String empty;
    /**
     * Fallback for the "awards" preference before it is parsed into quality.
     */
    String defaultQuality;
    /**
     * Resource type passed to getIdentifier when names from the string arrays are resolved.
     */
    String defType;

    /**
     * Counts getView calls since the last ad trigger; reset by the trigger itself and by every
     * onResume.
     */
    int adCounter;

    private Gallery gallery;
    /**
     * The decode currently running, if any; set to null after a successful post or when onDestroy
     * cancels it.
     */
    private BitmapLoadTask loadTask;
    /**
     * The bitmap shown in the preview, recycled before a newer one replaces it.
     */
    private Bitmap currentBitmap;
    /**
     * Thumbnail ids shown by the gallery; its size is the adapter count.
     */
    private ArrayList<Integer> previewResIds;
    /**
     * Full-size ids, indexed by the same gallery position as previewResIds.
     */
    private ArrayList<Integer> wallpaperResIds;

    private ImageView previewView;

    /**
     * When true, a selection change cancels the running decode but starts no new one.
     */
    boolean skipLoading;

    /**
     * Binds previewResIds to the gallery. Item and id are both just the position.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        ImageAdapter(alton activity) {
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return previewResIds.size();
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every few thumbnails shown, trigger an interstitial ad
            adCounter++;
            // && binds tighter than ||. Because adCounter is incremented first, the first trigger
            // comes on the 33rd bound view while no ad has been shown, and each later one on the
            // 26th.
            if(adShownCount == 0 && adCounter > 32 || (adShownCount != 0 && adCounter > 25)){
                SharedPreferences shp = getSharedPreferences("anirvanexit", MODE_PRIVATE);
                Gson gson = new Gson();
                String json = shp.getString("plymouth", "");
                // The ad configuration is stored as JSON under "plymouth" and is parsed again on
                // every trigger.
                AdRotationConfig o = gson.fromJson(json, AdRotationConfig.class);
                // Incremented before the call, so every later trigger uses the 25 threshold.
                adShownCount++;
                AdRotation.selectAndShow(activity, adKeyA,  o.newbury11, adKeyB, o.newbury12,  adKeyC, o.newbury13);
                adCounter = 0;
            }
            final View view;
            int resId = previewResIds.get(position);
            // Recycled views are reused; only a fresh view is inflated.
            if (convertView == null) {
                view = inflater.inflate(R.layout.rescued, parent, false);
            } else {
                view = convertView;
            }

            ((ImageView) view).setImageResource(resId);
            Drawable d = ((ImageView) view).getDrawable();
            if (d != null) {
                d.setDither(true);
            } else {
                // Logs only when setImageResource produced no drawable for the id.
                Log.e("mcse", String.format("revival",
                        resId, position));
            }

            return view;
        }
    }

    alton activity;
    /**
     * Cancelling with cancel(true) makes AsyncTask skip onPostExecute, so an unfinished decode
     * never touches views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(loadTask!=null){
            if(loadTask.getStatus()!=AsyncTask.Status.FINISHED){
                loadTask.cancel(true);
                loadTask = null;
            }
        }

    }

    /**
     * Each selection first cancels an unfinished decode through cancelDecoding, then starts a
     * fresh one for the new position.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (loadTask!=null){

        if (loadTask.getStatus() != AsyncTask.Status.FINISHED){
            loadTask.cancelDecoding();

        }

        }

        if (!skipLoading){
            // The task is kept so that the next selection or onDestroy can cancel it.
            loadTask = (BitmapLoadTask) new BitmapLoadTask(this).execute(position);

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Preferences must be read before loadResourceIds because defType drives the name lookup.
     * setContentView must come before any findViewById.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        adShownCount = 0;
        resumeCount = 0;
        AdRotation.loadRawSettings(this);
        AdRotation.initAds(this);
        AdRotation.loadConfig(this, false);
        prefs = getSharedPreferences("anirvanexit", MODE_PRIVATE);
        editor=prefs.edit();

        empty = "";

        // quality falls back to this value when "awards" is absent.
        defaultQuality = prefs.getString("childrens", "");
        toysValue = prefs.getString("producer", empty);
        defType = prefs.getString("strains", empty);
        begun = prefs.getString("begun", empty);
        adKeyA = prefs.getString("paragraphs", empty);
        adCounter = 0;

        acrylic = prefs.getString("acrylic", empty);

        appName = prefs.getString("oliver", empty);
        // Spaces are removed, so an app name such as "My App" gives the prefix "MyApp".
        fileNamePrefix = appName.replace(" ", "");

        // Integer.parseInt throws NumberFormatException on a non-numeric string, which would end
        // onCreate here.
        quality = Integer.parseInt(prefs.getString("awards", defaultQuality));
        adKeyC = prefs.getString("liable", empty);
        adKeyB = prefs.getString("hydro", empty);
        editor=prefs.edit();
        // Copies the "producer" value to "toys" and increments the "tray" counter by one on each
        // creation, all in a single apply.
        editor.putString("toys", toysValue);
        long adRnd = prefs.getLong("tray", 0);
        editor.putLong("tray", adRnd + 1);
        editor.apply();
        prefs = getSharedPreferences("anirvanexit", MODE_PRIVATE);
        // The initial capacity of 24 is only a hint; the lists grow as needed.
        previewResIds = new ArrayList<Integer>(24);
        wallpaperResIds = new ArrayList<Integer>(24);

        Resources r = getResources();
        String packageName = getApplication().getPackageName();

        setContentView(R.layout.jagadip);
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The banner ad is requested once per creation.
        adView.loadAd(adRequest);

        // Load the resource ids for the thumbnails and the full-size wallpapers
        loadResourceIds(r, packageName, R.array.charging, R.array.dioxide);

        // setCallbackDuringFling(false) delivers onItemSelected only after a fling settles, so a
        // decode is not started for every item that scrolls past.
        Gallery g = findViewById(R.id.utmost);
        g.setAdapter(new ImageAdapter(this));
        g.setOnItemSelectedListener(this);
        g.setCallbackDuringFling(false);
        findViewById(R.id.madame).setOnClickListener(this);
        findViewById(R.id.princeton).setOnClickListener(this);
        findViewById(R.id.hosts).setOnClickListener(this);

        gallery = g;
        previewView = findViewById(R.id.cavaliers);
    }

    /**
     * The caller passes R.array.charging as wpId and R.array.dioxide as prevId. A name that
     * resolves to 0 is skipped, which shifts every later position in that list.
     */
    private void loadResourceIds(Resources r, String pn, int wpId, int prevId) {
        String[] arr = r.getStringArray(prevId);
        for (String name : arr) {
            int resId = r.getIdentifier(name, defType, pn);
            if (resId != 0) {
                previewResIds.add(resId);
            }
        }
        arr = r.getStringArray(wpId);
        for (String name : arr) {
            int resId = r.getIdentifier(name, defType, pn);
            if (resId != 0) {
                wallpaperResIds.add(resId);
            }
        }
    }


    /**
     * Resetting adCounter means each return to the screen starts a new count toward the next
     * trigger.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adCounter = 0;
        resumeCount++;
        // On the second resume and after, the ad is loaded using the stored JSON config and the
        // three keys.
        if(resumeCount > 1) {
            SharedPreferences shp = getSharedPreferences("anirvanexit", MODE_PRIVATE);
            shp.getString("toys", "");
            Gson gson = new Gson();
            String json = shp.getString("plymouth", "");
            AdRotationConfig o = gson.fromJson(json, AdRotationConfig.class);
            AdRotation.selectAndLoad(activity, adKeyA, o.newbury11,  adKeyB, o.newbury12,  adKeyC, o.newbury13, false);
        }
    }

    long adShownCount;

    /**
     * The class is static and holds an explicit reference to the activity instead of an implicit
     * outer one.
     */
    static class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        private alton activity;
        private BitmapFactory.Options options;

        BitmapLoadTask(alton context) {
            activity = context;
            options = new BitmapFactory.Options();
            options.inDither = false;
            // ARGB_8888 decodes at full color depth, with dithering off.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode sets the options' cancel flag, which onPostExecute checks.
         * cancel(true) also marks the task as cancelled.
         */
        void cancelDecoding() {
            options.requestCancelDecode();
            cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // Returns early when the task was cancelled before it started running.
            if (isCancelled()) {
                return null;
            }

            try {
                // params[0] is the gallery position. An OutOfMemoryError gives null, so a
                // too-large image simply leaves the preview unchanged.
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.wallpaperResIds.get(params[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {


            // A null result, from cancellation or low memory, leaves the current preview as it is.
            if (bitmap == null) {
                return;
            }

            // Both flags are checked because cancelDecoding sets both. A bitmap that finished
            // decoding after a cancel is recycled instead of shown.
            if (!isCancelled() && !options.mCancel) {
                alton result = activity;
                // The old bitmap is recycled before it is replaced, so only one full-size preview
                // stays in memory.
                if (result.currentBitmap != null) {
                    result.currentBitmap.recycle();
                }
                ImageView view = result.previewView;
                view.setImageBitmap(bitmap);
                result.currentBitmap = bitmap;
                Drawable d = view.getDrawable();
                d.setFilterBitmap(true);
                d.setDither(true);
                view.postInvalidate();
                // Cleared only on success, so the next selection finds no task to cancel.
                result.loadTask = null;
            } else {
                bitmap.recycle();
            }
        }
    }

    /**
     * Used on API 24 and above, where WallpaperManager accepts home and lock flags. Each button
     * passes a target string to applyWallpaper and then dismisses the dialog; the close icon only
     * dismisses it.
     */
    private void showWallpaperDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.celestial);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        Button home_screen = dialog.findViewById(R.id.home_screen);
        ImageView close = dialog.findViewById(R.id.close);
        Button lock_screen = dialog.findViewById(R.id.lock_screen);
        Button both_button = dialog.findViewById(R.id.home_and_lock_screen);

        both_button.setOnClickListener(view -> {
            applyWallpaper("home_and_lock");
            dialog.dismiss();
        });

        home_screen.setOnClickListener(view -> {
            applyWallpaper("home");
            dialog.dismiss();
        });

        close.setOnClickListener(view -> dialog.dismiss());

        lock_screen.setOnClickListener(view -> {
            applyWallpaper("lock");
            dialog.dismiss();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.madame:
                // The full-size image is decoded on the UI thread before the permission check, and
                // the check's callback uses it.
                int position = gallery.getSelectedItemPosition();

                String nr = prefs.getString("taizeen", empty);
                String endWr = prefs.getString("inputs", empty);


                int imageResId = wallpaperResIds.get(position);
                Bitmap originalBitmap = BitmapFactory.decodeStream(activity.getResources().openRawResource(imageResId));
                final Bitmap bitmap = originalBitmap;

                String[] imageNameArray = getResources().getStringArray(R.array.charging);
                // The name joins the prefix, the "inputs" value, the R.array.charging entry at
                // this position and the "taizeen" value. It lines up with the image only while no
                // names were skipped in loadResourceIds.
                final String fileName = fileNamePrefix + endWr + imageNameArray[position] + nr;

                // Requests both storage permissions and runs the save step in the callback.
                Dexter.withContext(activity)
                        .withPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Short-circuit: the save runs only when both permissions are granted, and
                        // the record-and-navigate step runs only when the save returns true.
                        if (report.areAllPermissionsGranted() && saveBitmapToDownloads(bitmap, fileName, "")) {

                            // Stores the "passing" value with fileName appended under "packages".
                            String packages = prefs.getString("passing", empty);
                            activity.getSharedPreferences("anirvanexit", MODE_PRIVATE)
                                    .edit().putString("packages", packages + fileName)
                                    .apply();

                            activity.startActivity(new Intent(activity, contents.class));
                        }
                    }
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues to the system dialog without showing a custom rationale.
                        token.continuePermissionRequest();
                    }
                }).check();

                break;

            case R.id.hosts:

                // Sharing uses the same position lookup, then waits for both storage permissions.
                position = gallery.getSelectedItemPosition();
                imageResId = wallpaperResIds.get(position);
                originalBitmap = BitmapFactory.decodeStream(activity.getResources().openRawResource(imageResId));
                final Bitmap bitmapNew = originalBitmap;

                Dexter.withContext(activity)
                        .withPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            shareBitmap(bitmapNew);
                        }
                    } @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();

                break;
            case R.id.princeton:
                // Below API 24, setWallpaper(InputStream) sets only the home wallpaper.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    showWallpaperDialog();
                } else {
                    position = gallery.getSelectedItemPosition();
                    // try-with-resources closes the stream. On IOException the break skips the
                    // counters and navigation below.
                    try (InputStream ins = getResources().openRawResource(wallpaperResIds.get(position))) {
                        setWallpaper(ins);
                        setResult(RESULT_OK);
                    } catch (IOException e) {
                        Log.e("lori", String.valueOf(e.getMessage()));
                        break;
                    }
                    // These counters and the "packages" value are written only once setWallpaper
                    // succeeded.
                    editor=prefs.edit();
                    long counter = prefs.getLong("same", 0);
                    editor.putLong("same", counter + 1);
                    counter = prefs.getLong("babes", 0);
                    editor.putLong("babes", counter + 1);
                    editor.putString("packages", prefs.getString("tanmay", empty));
                    editor.apply();
                    prefs = getSharedPreferences("anirvanexit", MODE_PRIVATE);
                    Intent intent = new Intent(this, contents.class);
                    startActivity(intent);
                }
                break;
        }
    }
    String fileNamePrefix;
    int quality;
    /**
     * A blank subFolder means the Downloads root. Any existing file with the same name is deleted,
     * so the image overwrites it. Returns true after writing the JPEG at the configured quality;
     * on any exception it shows a toast and returns false.
     */
    private boolean saveBitmapToDownloads(Bitmap bitmap, String fileName, String subFolder){
        String downloadsDirectoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        String specificFolderPath;

        // Whitespace-only names count as blank.
        if (subFolder != null && !subFolder.equals("") && !subFolder.trim().equals("")) {
            specificFolderPath = downloadsDirectoryPath + "/" + subFolder;
        }else {
            specificFolderPath = downloadsDirectoryPath;
        }

        File specificFolder = new File(specificFolderPath);

        try{
            if (!specificFolder.exists()) {
                // The mkdirs result is not checked; if the folder is still missing, the
                // FileOutputStream below fails and the method returns false.
                specificFolder.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            File file = new File(specificFolder, fileName);
            if (file.exists()) {
                file.delete();
            }

            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    /**
     * Each call inserts a new MediaStore row titled "title", writes the JPEG into it, and offers
     * its URI through a chooser. If writing fails, it returns before anything is shared.
     */
    private void shareBitmap(Bitmap bitmap){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/jpeg");

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.TITLE, "title");
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream outstream;
        try {
            outstream = getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outstream);
            outstream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
            return;
        }
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(sharingIntent, "Share Image"));
    }

    /**
     * Decodes the selected full-size image again, then sets it with the flag for the target. A
     * null crop rectangle means the whole image is used, and allowBackup is false. An unknown
     * target does nothing.
     */
    private void applyWallpaper(String target) {
        WallpaperManager wpm = WallpaperManager.getInstance(this);
        int position = gallery.getSelectedItemPosition();
        Bitmap bitmap = BitmapFactory.decodeStream(getResources()
                .openRawResource(wallpaperResIds.get(position)));
        try {
            switch (target) {
                case "home":
                    // setBitmap throws IOException before the preference updates, so counters and
                    // navigation happen only after a successful set.
                    wpm.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    editor=prefs.edit();
                    editor.putString("packages", prefs.getString("tanmay", empty));
                    long counter = prefs.getLong("babes", 0);
                    editor.putLong("babes", counter + 1);
                    counter = prefs.getLong("same", 0);
                    editor.putLong("same", counter + 1);
                    editor.apply();
                    prefs=getSharedPreferences("anirvanexit", MODE_PRIVATE);
                    Intent intent=new Intent(this,contents.class);
                    startActivity(intent);
                    break;
                case "lock":
                    wpm.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor=prefs.edit();
                    counter = prefs.getLong("same", 0);
                    editor.putLong("same", counter + 1);
                    counter = prefs.getLong("babes", 0);
                    editor.putLong("babes", counter + 1);
                    editor.putString("packages", prefs.getString("tanmay", empty));
                    editor.apply();
                    prefs=getSharedPreferences("anirvanexit", MODE_PRIVATE);
                    intent=new Intent(this,contents.class);
                    startActivity(intent);
                    break;
                case "home_and_lock":
                    // Sets the two targets with two calls. If the lock call throws, the home
                    // wallpaper is already changed, but the counters are not updated.
                    wpm.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    wpm.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor=prefs.edit();
                    counter = prefs.getLong("same", 0);
                    editor.putLong("same", counter + 1);
                    counter = prefs.getLong("babes", 0);
                    editor.putLong("babes", counter + 1);
                    editor.putString("packages", prefs.getString("tanmay", empty));
                    editor.apply();
                    prefs=getSharedPreferences("anirvanexit", MODE_PRIVATE);
                    intent=new Intent(this,contents.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            // The IOException message is shown as a toast, and no navigation happens.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


}
