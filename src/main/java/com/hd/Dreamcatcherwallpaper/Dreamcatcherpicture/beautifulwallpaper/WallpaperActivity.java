/*
 * Shows a gallery of bundled images, previews the selected one at full size on a background task,
 * and lets the user set it as the wallpaper, save it to Downloads or share it. Almost every key,
 * path piece and column name comes from SharedPreferences "ripley", which onCreate first fills
 * from an XOR-encoded raw resource, so later steps depend on that load. A versioned JSON config
 * kept under "andale" and "gallons" is compared with a Firebase copy and refreshed when the
 * versions differ. applyConfig then decides whether the PlacementAds placements run, and gallery
 * scrolling, resumes and button actions feed counters that gate those placement calls.
 */
package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class WallpaperActivity extends Activity
  implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    String feasibleValue;
    String visitedKey;
    FirebaseDatabase database;
    DatabaseReference remoteRef;
    String fileSuffix;
    String timeKey;
    String fileEnding;
    String dataKey;
    String titleKey;
    String storesKey;
    String cacheFolder;
    String databaseRoot;
    String feasibleKey;
    String reactiveKey;
    String localityKey;
    String fileExtension;
    String extension;
    String chooserTitle;
    String reminderKey;
    String emptyString;
    String shrekKey;
    String operateKey;
    String lordsKey;
    String expectedKey;
    /**
     * Shared editor that several methods reassign with prefs.edit(); each write batch ends with
     * apply() and a fresh getSharedPreferences call.
     */
    SharedPreferences.Editor editor;
    /**
     * Remembers which button (ACTION_SAVE_WALLPAPER or ACTION_SHARE_WALLPAPER) asked for storage
     * permission, so onRequestPermissionsResult can finish that action after the grant.
     */
    int pendingAction;

    private Gallery gallery;
    private ImageView wallpaperView;

    private ImageLoadTask loadTask;
    /**
     * Thumbnail resource ids shown by the gallery; position i here and in rawIds is expected to
     * refer to the same picture.
     */
    private ArrayList<Integer> imageIds;
    /**
     * Full-size resource ids, indexed by gallery position for preview decoding, setting the
     * wallpaper, saving and sharing.
     */
    private ArrayList<Integer> rawIds;

    /**
     * Recycle the previously shown bitmap after the new one has been set and displayed
     * @see WallpaperActivity.ImageLoadTask#onPostExecute
     */
    private Bitmap previousBitmap;

    /**
     * Gallery adapter backed by imageIds; besides returning thumbnail views it counts getView
     * calls and uses that count to pace the preloaded placement through checkAdPlacement.
     */
    private class ImageAdapter extends BaseAdapter {

        WallpaperActivity activity;
        private LayoutInflater inflater;

        ImageAdapter(WallpaperActivity activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        /**
         * Reads imageIds through the outer activity, so loadResourceIds must run before the
         * adapter is attached.
         */
        public int getCount() {
            return activity.imageIds.size();
        }

        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * A view the gallery passes back is reused; otherwise a new ImageView is inflated.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            ImageView local_view;

            // Counts every thumbnail request, including re-binds while scrolling, not distinct
            // pictures.
            viewCounter = viewCounter   + 1;


            // The config is parsed again on each call; Gson returns null for the empty default,
            // which skips the pacing block until a config has been stored.
            currentSettings = new Gson().fromJson(prefs.getString("andale",emptyString), WallpaperConfig.class);
            if (currentSettings!=null) {
                // The first trigger waits five views past rasbihari, e.g. rasbihari 10 fires when
                // viewCounter reaches 16. Later triggers use ecosystem alone, e.g. ecosystem 8
                // fires at the ninth view after the reset.
                if (adCounter == 0) {
                    if ((viewCounter - 5) > currentSettings.rasbihari){
                        checkAdPlacement();
                        // Resetting the counter and raising adCounter switches every later check
                        // to the ecosystem threshold.
                        viewCounter = 0;
                        adCounter = adCounter + 1;
                    }
                } else
                    if ((viewCounter  ) > currentSettings.ecosystem){
                        checkAdPlacement();
                        viewCounter = 0;
                        adCounter = adCounter + 1;
                    }
            }




            if (view == null) {
                local_view = (ImageView) inflater.inflate(R.layout.telefonsex, viewGroup, false);


            }
            else {
                local_view = (ImageView) view;
            }

            int local_i = imageIds.get(i);
            local_view.setImageResource(local_i);
            Drawable d = local_view.getDrawable();
            // d can be null when the resource does not load as a drawable; the error is only
            // logged and the empty view is still returned.
            if (d != null) {
                d.setDither(true);
            } else {
                Log.e("nations", String.format("litre", local_i, i));
            }

            return local_view;
        }
    }

    /**
     * Shows an already preloaded placement4 item only when every gate passes: show and click
     * counts under the limits parsed from brazil22, "broadband" below 1, "focal" true, and isAdDue
     * agreeing. Nothing is loaded here; applyConfig and onResume do the preloading.
     */
    private void checkAdPlacement() {
        // Only called from getView after a non-null parse of the same stored JSON, so this parse
        // also yields a config.
        currentSettings = new Gson().fromJson(prefs.getString("andale",emptyString), WallpaperConfig.class);

        // AdConfig receives an empty string instead of null when the config has no brazil22 entry.
        if (currentSettings.brazil22 == null)
            currentSettings.brazil22 ="";
        AdConfig preloadConfig = new AdConfig(currentSettings.brazil22);
        if (
                ( (PlacementAds.getShowCount(this, placement4) < preloadConfig.limitA)
                )
                        &&
                        ( (PlacementAds.getClickCount(this, placement4) < preloadConfig.limitB)
                        )
                        ) {
            if (prefs.getLong("broadband",0)<1 && prefs.getBoolean("focal", false)) {
                if (PlacementAds.isAdDue(this, placement4, preloadConfig.paramA, preloadConfig.paramB, preloadConfig.paramC)) {
                    if (PlacementAds.isPreloaded(this) ){
                        PlacementAds.showPreloaded(this, preloadConfig.valueB, placement4);
                    }

                }
            }
        }
    }

    String defaultValue;
    /**
     * Version of the locally stored config (preference "gallons"); 0 means none was stored yet.
     */
    Long storedLimit;
    /**
     * Version read from Firebase; stays null until the single-value read answers.
     */
    Long remoteValue;
    /**
     * Last config parsed from "andale"; set by applyConfig and getView and read by onResume.
     */
    WallpaperConfig currentSettings;

    String separator;
    String folderName;
    /**
     * Picture name at the last saved position; set by saveWallpaperFile and used by saveAndOpen to
     * rebuild the same path.
     */
    String currentName;
    SharedPreferences prefs;

    /**
     * Resource type passed to getIdentifier when names from the string arrays are resolved.
     */
    String resourceType;

    /**
     * Random draw in 1..variantCount made once per onCreate; applyConfig compares it with the
     * config's gamer value.
     */
    long randomSlot;
    boolean loadingDisabled;
    /**
     * Both lists are presized for 24 entries and grow if the arrays list more.
     */
    private void loadResourceIds() {
        imageIds = new ArrayList<Integer>(24);
        rawIds = new ArrayList<Integer>(24);

        Resources res = getResources();
        String pkg = getApplication().getPackageName();
        collectResourceIds(res, pkg, R.array.reads, R.array.shooter );
    }

    /**
     * Names that do not resolve (id 0) are dropped, so a missing resource shortens that list and
     * shifts every later position by one.
     */
    private void collectResourceIds(Resources res, String pkg,
                                    int rawArrayId, int px_arrayId) {
        String[] names;
        int list_id;

        names = res.getStringArray(rawArrayId);
        for (String name : names) {
            list_id = res.getIdentifier(name, resourceType, pkg);
            if (list_id != 0) {
                rawIds.add(list_id);
            }
        }

        names = res.getStringArray(px_arrayId);
        for (String name : names) {
            list_id = res.getIdentifier(name, resourceType, pkg);
            if (list_id != 0) {
                imageIds.add(list_id);
            }
        }
    }

    public void onNothingSelected(AdapterView adapterview) {
    }

    /**
     * A new decode cancels any unfinished one first, so only the latest selection can reach
     * onPostExecute and replace the preview.
     */
    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        if (loadTask != null && loadTask.getStatus() != ImageLoadTask.Status.FINISHED)
            loadTask.cancelDecode();
        if (!loadingDisabled)
            loadTask = (ImageLoadTask) (new ImageLoadTask(this)).execute(new Integer[] {
                    Integer.valueOf(i)
            });
    }



VersionedWallpaperConfig remoteState;
VersionedWallpaperConfig cachedState;
/**
 * Value stored in pendingAction when the save button waits for a permission grant.
 */
private static final int ACTION_SAVE_WALLPAPER = 1;

private int permissionRequestCode;

/**
 * Parsed from the "resumes" preference; bounds the random draws for randomSlot and the
 * per-placement slots, and is also passed as the PNG quality in shareImage.
 */
int variantCount;
String placement8;
String placement7;
String placement6;
String placement5;
String placement4;
String placement3;
String placement2;
String placement1;
String kailashValue;
/**
 * Counts onResume calls in this activity instance; onResume treats the first one, right after
 * onCreate, differently.
 */
long resumeCount;
/**
 * Number of times getView has triggered checkAdPlacement; 0 selects the rasbihari threshold,
 * anything higher the ecosystem one.
 */
long adCounter;
/**
 * Startup order matters: prefs must exist before loadPreferencesFromRaw writes into it, and the
 * decoded values must be in place before the fields below are read from it.
 */
public void onCreate(Bundle bundle) {


    super.onCreate(bundle);
    resumeCount = 0;
    adCounter = 0;


    prefs = getSharedPreferences("ripley", Context.MODE_PRIVATE);
    editor = prefs.edit();

    // apply() updates the in-memory preferences at once, so the reads below already see the
    // decoded pairs.
    loadPreferencesFromRaw();

    this.emptyString ="";
    this.defaultValue = prefs.getString("similar",this.emptyString);
    this.lordsKey = prefs.getString("lords",this.emptyString);
    this.expectedKey = prefs.getString("assortment",this.emptyString);
    this.placement1 = prefs.getString("calculator",this.emptyString);
    this.placement2 = prefs.getString("complexes",this.emptyString);
    this.kailashValue = prefs.getString("alexander",this.emptyString);
    this.placement3 = prefs.getString("evolved",this.emptyString);
    this.placement4 = prefs.getString("sumantra",this.emptyString);
    this.localityKey = prefs.getString("walnut",this.emptyString);
    this.placement5 = prefs.getString("janya",this.emptyString);
    this.placement6 = prefs.getString("jeemutbahan",this.emptyString);
    this.storesKey = prefs.getString("storesshop",this.emptyString);
    this.placement7 = prefs.getString("palanisami",this.emptyString);
    this.placement8 = prefs.getString("james",this.emptyString);

    this.databaseRoot = prefs.getString("celebs",this.emptyString);
    this.operateKey = prefs.getString("operate",this.emptyString);
    this.visitedKey = prefs.getString("peugeot",this.emptyString);
    this.feasibleValue = prefs.getString("atmananda",this.emptyString);
    this.feasibleKey = prefs.getString("stem",this.emptyString);
    this.reactiveKey = prefs.getString("reactive",this.emptyString);
    this.extension = prefs.getString("refundable",this.emptyString);
    this.cacheFolder = prefs.getString("described",this.emptyString);
    this.fileExtension = prefs.getString("birding",this.emptyString);
    this.folderName = prefs.getString("magistrate",this.emptyString);
    this.shrekKey = prefs.getString("quoted",this.emptyString);
    this.separator = prefs.getString("chung",this.emptyString);

    this.fileSuffix = prefs.getString("lobbying",this.emptyString);
    this.fileEnding = prefs.getString("achieving",this.emptyString);
    this.dataKey = prefs.getString("arivumani",this.emptyString);
    this.timeKey = prefs.getString("tahoe",this.emptyString);
    this.titleKey = prefs.getString("talents",this.emptyString);
    this.lordsKey = prefs.getString("lords",this.emptyString);
    this.reminderKey = prefs.getString("reminds",this.emptyString);
    this.resourceType = prefs.getString("bahaudeen",this.emptyString);
    this.chooserTitle = prefs.getString("ringing",this.emptyString);

    // Long.parseLong and Integer.parseInt throw NumberFormatException when both the key and the
    // "similar" fallback are missing or not numeric, which ends onCreate with an exception.
    this.resumeLimit = Long.parseLong(prefs.getString("resumes",this.defaultValue));
    this.leadCount = Long.parseLong(prefs.getString(("leads"),this.defaultValue));
    // variantCount is parsed from the same "resumes" string as resumeLimit, so both hold one
    // value.
    this.variantCount = Integer.parseInt(prefs.getString(("resumes"),this.defaultValue));
    this.variantCount = Integer.parseInt(prefs.getString(("resumes"),this.defaultValue));

        int my_version = 0;
        try {
            my_version= getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }

    this.viewCounter = 0;

    PlacementAds.init(this);

    // nextInt(n) returns 0..n-1, so adding one gives 1..variantCount; e.g. variantCount 100 yields
    // 1 to 100. A variantCount of zero or less makes nextInt throw.
    this.randomSlot = (new Random().nextInt(this.variantCount)) + 1;

    editor = prefs.edit();
    int iVal;
    editor.putString("kailashnath",kailashValue);
    // "weezer" counts launches across sessions, while the three counters below restart at 0 on
    // every onCreate.
    editor.putLong("weezer",prefs.getLong("weezer",0)+1);
    editor.putLong("wallets",0);
    editor.putLong("pegasus",0);
    editor.putLong("batteries",0);

    // Each of the eight placements gets its own random slot in 1..variantCount, stored under
    // "unresolved" plus the placement name.
    iVal = (new Random().nextInt(this.variantCount)) + 1;
    editor.putLong("unresolved"+placement1,iVal);
    iVal = (new Random().nextInt(this.variantCount)) + 1;
    editor.putLong("unresolved"+placement2,iVal);
    iVal = (new Random().nextInt(this.variantCount)) + 1;
    editor.putLong("unresolved"+placement3,iVal);
    iVal = (new Random().nextInt(this.variantCount)) + 1;
    editor.putLong("unresolved"+placement4,iVal);
    iVal = (new Random().nextInt(this.variantCount)) + 1;
    editor.putLong("unresolved"+placement5,iVal);
    iVal = (new Random().nextInt(this.variantCount)) + 1;
    editor.putLong("unresolved"+placement6,iVal);
    iVal = (new Random().nextInt(this.variantCount)) + 1;
    editor.putLong("unresolved"+placement7,iVal);
    iVal = (new Random().nextInt(this.variantCount)) + 1;
    editor.putLong("unresolved"+placement8,iVal);

    // "focal" starts true and "animated" false on each launch; applyConfig may flip either once
    // the config is known.
    editor.putBoolean("focal",true);
    editor.putBoolean("animated",false);


    editor.putString("alcoholic", prefs.getString("arch", emptyString));
    editor.apply();
    prefs = getSharedPreferences("ripley", Context.MODE_PRIVATE);

    // The gallery is built before any config is read, so thumbnails appear even when the remote
    // step is slow or fails.
    setupViews();




    Gson gson = new Gson();

   String json = prefs.getString("andale",emptyString);





    this.cachedState = new VersionedWallpaperConfig();
    this.storedLimit = 0L;


        // An empty "andale" means no config was saved yet, so storedLimit stays 0 and defaults are
        // written below.
        if (!json.equals(this.emptyString)) {
            this.cachedState.monitoring = gson.fromJson(json, WallpaperConfig.class);
            // a config is stored locally: take its version
            this.storedLimit = prefs.getLong("gallons",0);
            this.cachedState.ascension = this.storedLimit;
        }

        // With no local config, defaults are saved with version resumeLimit, which also makes
        // storedLimit >= resumeLimit true for every fallback check below.
        if (this.storedLimit == 0) {
            saveLocalConfig();
            this.storedLimit = this.resumeLimit;
        }


        // The remote check runs only with an active connection and Google Play services; every
        // other path uses applyConfig only when the local version is at least resumeLimit.
        if (isNetworkAvailable()) {
            try {
                if ((isPlayServicesAvailable(this))) {
                    this.remoteValue = null;
                    this.database = FirebaseDatabase.getInstance();
                    this.remoteRef = this.database.getReference(this.databaseRoot+prefs.getString("citrix",this.emptyString)).child("ascension");
                    this.loaded = false;
                    // Only the remote version number is read first, so the full config is
                    // downloaded only when versions differ.
                    this.database.getReference(this.databaseRoot+prefs.getString("citrix",this.emptyString)).child("ascension")
                            .addListenerForSingleValueEvent(new
                                    ValueEventListener() {
                                        public void onDataChange(DataSnapshot datasnapshot) {
                                            WallpaperActivity.this.loaded = true;
                                            WallpaperActivity.this.remoteValue = datasnapshot.getValue(Long.class);
                                            // No remote version means the node does not exist yet:
                                            // a default config is written remotely and treated as
                                            // version resumeLimit.
                                            if (WallpaperActivity.this.remoteValue == null) {
                                                createRemoteConfig();
                                                WallpaperActivity.this.remoteValue = resumeLimit;

                                            }

                                            // Long.equals compares the values, so equal versions
                                            // mean the local copy is current. A remote 999 also
                                            // accepts the local copy when it is at least
                                            // resumeLimit; e.g. stored 5 with resumeLimit 5
                                            // applies locally, while stored 3 fetches the remote
                                            // config.
                                            if (WallpaperActivity.this.remoteValue.equals(WallpaperActivity.this.storedLimit)) {
                                                applyConfig();
                                            } else if ((WallpaperActivity.this.remoteValue == 999) && (WallpaperActivity.this.storedLimit >= WallpaperActivity.this.resumeLimit)){
                                                applyConfig();
                                            } else {
                                                fetchRemoteConfig();
                                            }

                                        }

                                        // After a failed read the remote state is unknown, so the
                                        // local config is used only if its version is at least
                                        // resumeLimit.
                                        public void onCancelled(DatabaseError databaseerror) {
                                            WallpaperActivity.this.loaded = true;

                                            // The error text is shown only when the "animated"
                                            // flag is set.
                                            if (getSharedPreferences("ripley", Context.MODE_PRIVATE).getBoolean("animated",false))
                                                Toast.makeText(WallpaperActivity.this, databaseerror.getMessage(), Toast.LENGTH_LONG).show();
                                            if (WallpaperActivity.this.storedLimit >= WallpaperActivity.this.resumeLimit)
                                                applyConfig();
                                        }
                                    });
                } else {
                    if (getSharedPreferences("ripley", Context.MODE_PRIVATE).getBoolean("animated",false))
                        Toast.makeText(this, "belonged", Toast.LENGTH_LONG).show();

                    if (WallpaperActivity.this.storedLimit >= WallpaperActivity.this.resumeLimit)
                        applyConfig();

                }
            } catch (Exception e2) {
                if (getSharedPreferences("ripley", Context.MODE_PRIVATE).getBoolean("animated",false))
                    Toast.makeText(this, e2.getMessage(), Toast.LENGTH_LONG).show();
                if (WallpaperActivity.this.storedLimit >= WallpaperActivity.this.resumeLimit)
                    applyConfig();
            }

        } else {
            if (WallpaperActivity.this.storedLimit >= WallpaperActivity.this.resumeLimit)
                applyConfig();


        }
 }




  /**
   * onRequestPermissionsResult does not compare the request code; it relies on pendingAction and
   * on the first grant result, which belongs to WRITE_EXTERNAL_STORAGE here.
   */
  private void requestStoragePermission() {
    ActivityCompat.requestPermissions(this,
        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                      Manifest.permission
                        .READ_EXTERNAL_STORAGE,
                      Manifest.permission
                        .WRITE_EXTERNAL_STORAGE
        }, permissionRequestCode);
  }

private long leadCount ;

/**
 * Builds the default config from preference values and writes it, wrapped with version
 * resumeLimit, to the whole databaseRoot plus "citrix" node. The numeric preferences must hold
 * valid numbers, or Long.parseLong throws inside the Firebase listener.
 */
private void createRemoteConfig() {

    this.settings = new WallpaperConfig();
    this.settings.gamer = Long.parseLong(prefs.getString("straps", this.emptyString));
    this.settings.singers = 0;
    this.settings.rasbihari = Long.parseLong(prefs.getString("retreats", this.emptyString));
    this.settings.ecosystem = Long.parseLong(prefs.getString("mars", this.emptyString));
    this.settings.apple = Long.parseLong((prefs.getString("caucasian",this.emptyString)));
    this.settings.prayer = prefs.getString("farming",this.emptyString);
    this.settings.asshole = prefs.getString("finely",this.emptyString);
    this.settings.ciao = prefs.getString("clothing",this.emptyString);
    // applyConfig compares feasible with feasibleValue to choose between setting "animated" and
    // running the placements.
    this.settings.feasible = this.feasibleKey;

    // All eight placement strings start empty, so AdConfig later parses an empty string for each.
    this.settings.brazil11 = this.emptyString;
    this.settings.brazil12 = this.emptyString;
    this.settings.brazil21 = this.emptyString;
    this.settings.brazil22 = this.emptyString;
    this.settings.brazil31 = this.emptyString;
    this.settings.brazil32 = this.emptyString;
    this.settings.brazil41 = this.emptyString;
    this.settings.brazil42 = this.emptyString;

    VersionedWallpaperConfig versionedConfig = new VersionedWallpaperConfig();
    versionedConfig.ascension = this.resumeLimit;
    versionedConfig.monitoring = this.settings;
    this.database.getReference(this.databaseRoot+prefs.getString("citrix",this.emptyString)).setValue(versionedConfig);



}

/**
 * Same defaults as createRemoteConfig, but stored locally: JSON under "andale" and version
 * resumeLimit under "gallons". It writes through the shared editor field, which onCreate has
 * already created.
 */
private void saveLocalConfig() {

    this.settings = new WallpaperConfig();
    this.settings.gamer = Long.parseLong(prefs.getString("straps",this.emptyString));
    this.settings.singers = 0;
    this.settings.rasbihari = Long.parseLong(prefs.getString("retreats", this.emptyString));
    this.settings.ecosystem = Long.parseLong(prefs.getString("mars", this.emptyString));
    this.settings.apple = Long.parseLong((prefs.getString("caucasian",this.emptyString)));
    this.settings.prayer = prefs.getString("farming",this.emptyString);
    this.settings.asshole = prefs.getString("finely",this.emptyString);
    this.settings.ciao = prefs.getString("clothing",this.emptyString);

    this.settings.feasible = this.feasibleKey;

    this.settings.brazil11 = this.emptyString;
    this.settings.brazil12 = this.emptyString;
    this.settings.brazil21 = this.emptyString;
    this.settings.brazil22 = this.emptyString;
    this.settings.brazil31 = this.emptyString;
    this.settings.brazil32 = this.emptyString;
    this.settings.brazil41 = this.emptyString;
    this.settings.brazil42 = this.emptyString;


    String json = new Gson().toJson(this.settings);
    editor.putLong("gallons",this.resumeLimit);
    editor.putString("andale", json);
    editor.apply();
    prefs = getSharedPreferences("ripley", Context.MODE_PRIVATE);

    return;


}


/**
 * Downloads the full versioned config and, when present, overwrites the local JSON and version
 * before applying it. A null snapshot leaves the local copy and skips applyConfig; a cancelled
 * read only shows a toast.
 */
private void fetchRemoteConfig() {
    this.database.getReference(this.databaseRoot+prefs.getString("citrix",this.emptyString)).addListenerForSingleValueEvent(new ValueEventListener() {


        public void onCancelled(DatabaseError databaseerror) {
            Toast.makeText(WallpaperActivity.this, "dinnerware", Toast.LENGTH_LONG).show();
        }

        public void onDataChange(DataSnapshot datasnapshot) {

            remoteState = null;

            remoteState = datasnapshot.getValue(VersionedWallpaperConfig.class);

            if (remoteState != null) {
                editor = prefs.edit();
                String json = new Gson().toJson(remoteState.monitoring);
                editor.putString("andale", json);
                editor.putLong("gallons", remoteState.ascension);
                editor.apply();
                prefs = getSharedPreferences("ripley", Context.MODE_PRIVATE);
                applyConfig();
            }
        }
    });
}

/**
 * Reads the stored config and sets this run's flags: "focal" false when randomSlot exceeds gamer,
 * "animated" true when feasible matches feasibleValue. Only when it does not match is placement3
 * loaded and shown and placement4 preloaded, each behind the same count and flag gates as
 * checkAdPlacement.
 */
private void applyConfig() {

    prefs.getString("andale",this.emptyString);

    // Every caller runs after "andale" has been written, by saveLocalConfig, fetchRemoteConfig or
    // an earlier launch, so this parse yields a config.
    currentSettings = new Gson().fromJson(prefs.getString("andale",this.emptyString), WallpaperConfig.class);

            // Example: variantCount 100, gamer 30 and randomSlot 45 give 45 > 30, so "focal" turns
            // false and every gate that needs "focal" stays closed for this launch; randomSlot 20
            // keeps it true.
            if (this.randomSlot > this.currentSettings.gamer) {
                editor.putBoolean("focal",false);
                editor.apply();
                prefs = getSharedPreferences("ripley", Context.MODE_PRIVATE);
            }

            // A match sets "animated", which the error toasts in onCreate check, and skips the
            // placement calls below.
            if (this.currentSettings.feasible.equals(this.feasibleValue)){
                editor.putBoolean("animated",true);
                editor.apply();
                prefs = getSharedPreferences("ripley", Context.MODE_PRIVATE);
            } else {
                // invoke ad

            if (this.currentSettings.brazil21 == null)
                this.currentSettings.brazil21 ="";
            AdConfig adConfig = new AdConfig(this.currentSettings.brazil21);
            if (
                    ( (PlacementAds.getShowCount(this, placement3) < adConfig.limitA)
                    )
                            &&
                            ( (PlacementAds.getClickCount(this, placement3) < adConfig.limitB)
                            )
                            ) {
                // "broadband" below 1 and "focal" true are required by every placement call in
                // this class.
                if (prefs.getLong("broadband",0)<1 && prefs.getBoolean("focal", false)) {
                    if (PlacementAds.isAdDue(this, placement3, adConfig.paramA, adConfig.paramB, adConfig.paramC)) {
                        PlacementAds.setNetwork(adConfig.category);
                        PlacementAds.loadAndShow(adConfig.target, this, adConfig.valueB, placement3);


                    }
                }
            }

            if (this.currentSettings.brazil22 == null)
                this.currentSettings.brazil22 ="";
            // placement4 is only preloaded here; checkAdPlacement shows it later, once the gallery
            // view count passes its threshold.
            AdConfig preloadConfig = new AdConfig(this.currentSettings.brazil22);
            if (
                    ( (PlacementAds.getShowCount(this, placement4) < preloadConfig.limitA)
                    )
                            &&
                            ( (PlacementAds.getClickCount(this, placement4) < preloadConfig.limitB)
                            )
                            ) {
                if (prefs.getLong("broadband",0)<1 && prefs.getBoolean("focal", false)) {
                    PlacementAds.setNetwork(preloadConfig.category);
                    PlacementAds.preload(preloadConfig.target, this, placement4);


                }
            }

        }
}



/**
 * Only WRITE_EXTERNAL_STORAGE is checked; both save and share use this as their gate.
 */
public boolean hasStoragePermission() {
    return ContextCompat.checkSelfPermission(this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
  }





  /**
   * Replaces the device wallpaper with the raw image at pos through Activity.setWallpaper;
   * try-with-resources closes the stream even when setting fails. On IOException the error is
   * logged and the next screen is not opened.
   */
  private void setWallpaperAt(int pos) {
    try (InputStream in = getResources().openRawResource(rawIds.get(pos))) {
      setWallpaper(in);
      setResult(RESULT_OK);
      openNextScreen();
    } catch (IOException e) {
      Log.e("adopting", String.valueOf(e.getMessage()));
    }
  }

    /**
     * Records a set-wallpaper event: copies "authorized" into "julio", raises "wallets" (reset
     * each onCreate) and "baltimore" (kept across launches), then starts theresa.
     */
    public void openNextScreen() {

        editor = prefs.edit();
        editor.putString("julio", prefs.getString("authorized", emptyString));
        editor.putLong("wallets", prefs.getLong("wallets", 0) + 1);
        editor.putLong("baltimore", prefs.getLong("baltimore", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("ripley", Context.MODE_PRIVATE);

        Intent intent = new Intent(WallpaperActivity.this, theresa.class);
        startActivity(intent);
    }

    /**
     * Saving counterpart: stores in "julio" a path from "praful", "undertaken" and the same pieces
     * saveWallpaperFile used, so it must run after saveWallpaperFile has set currentName.
     * "pegasus" resets each onCreate, "samurai" does not.
     */
    public void saveAndOpen() {
        String lordsDetail;


        editor = prefs.edit();
        lordsDetail = prefs.getString("praful",emptyString)+ prefs.getString("undertaken",emptyString)+ folderName + currentName+ fileExtension + fileEnding;
        editor.putString("julio",lordsDetail);
        editor.putLong("pegasus",prefs.getLong("pegasus",0)+1);
        editor.putLong("samurai",prefs.getLong("samurai",0)+1);
        editor.apply();
        prefs = getSharedPreferences("ripley", Context.MODE_PRIVATE);

        Intent intent = new Intent(WallpaperActivity.this, theresa.class);
        startActivity(intent);

    }

/**
 * Each button acts on the gallery's current selection. On API 23 and later, saving and sharing
 * first need the storage permission; without it the action is stored in pendingAction and replayed
 * after the grant.
 */
public void onClick(View view) {

    int id = view.getId();
    switch (id) {
      default:
        return;

      case R.id.kularanjan:
        setWallpaperAt(gallery.getSelectedItemPosition());
        return;

      case R.id.czech:
          // save to the downloads folder and open the next screen
          if (Build.VERSION.SDK_INT >= 23) {
              if (hasStoragePermission()) {
                  int pos = gallery.getSelectedItemPosition();
                  // saveAndOpen runs only when the file was written.
                  if (saveWallpaperFile(pos)) saveAndOpen();
              } else {
                  pendingAction = ACTION_SAVE_WALLPAPER;
                  requestStoragePermission();
              }
          } else {
              int pos = gallery.getSelectedItemPosition();
              if (saveWallpaperFile(pos)) saveAndOpen();
          }

          return;
      case R.id.cliffs:
          // share file intent
          if (Build.VERSION.SDK_INT >= 23) {
              if (hasStoragePermission()) {
                  shareImage(gallery.getSelectedItemPosition());
              } else {
                  pendingAction = ACTION_SHARE_WALLPAPER;
                  requestStoragePermission();
              }
          } else {
              shareImage(gallery.getSelectedItemPosition());
          }
          return;
    }
  }

    /**
     * Re-encodes the raw image as PNG into a fixed file in the cache folder and shares it through
     * FileProvider with a read grant, so the receiving app can open it without storage permission.
     * The file name never changes, so each share overwrites the previous file.
     */
    private void shareImage(int i) {
        Bitmap bitmap;
        Uri uri;

        bitmap = BitmapFactory.decodeStream(getResources().openRawResource(rawIds.get(i)));

        try {
            File file = new File(this.getCacheDir(), cacheFolder);
            file.mkdirs();

            FileOutputStream fOut = new FileOutputStream((file) + separator + extension+
                    fileExtension +
                    fileSuffix);
            // PNG is lossless, so Android ignores the quality argument here.
            bitmap.compress(Bitmap.CompressFormat.PNG, variantCount, fOut);
            fOut.close();
        } catch (IOException e) {

            e.printStackTrace();
            return;
        }
        // The path is rebuilt from the same pieces so the content URI names the file just written;
        // the authority string must match the FileProvider declared for the app.
        File imagePath = new File(this.getCacheDir(), cacheFolder);

        File newFile = new File(imagePath, extension+fileExtension+fileSuffix );
         uri = FileProvider.getUriForFile(this, "com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper", newFile);

        if (uri != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type comes from the provider, based on the file name.
            intent.setDataAndType(uri, getContentResolver().getType(uri));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, chooserTitle));
        }
    }

    /**
     * Version threshold parsed from "resumes"; a local config older than this is not used when the
     * remote check cannot complete.
     */
    long resumeLimit;
  /**
   * Releases placement resources and cancels an unfinished decode so it cannot touch views or the
   * bitmap field after the activity is gone.
   */
  protected void onDestroy() {

      PlacementAds.release(this);



      super.onDestroy();
    if (loadTask != null && loadTask.getStatus() != ImageLoadTask.Status.FINISHED) {
      loadTask.cancel(true);
      loadTask = null;
    }
  }
  /**
   * Thumbnail views requested since the last trigger in getView; reset by setupViews and after
   * each trigger.
   */
  int viewCounter;
  WallpaperConfig settings;



  /**
   * The first resume follows onCreate and does nothing here; from the second on, placement4 is
   * preloaded again when its gates pass. If a different placement is preloaded, it is released
   * first so placement4 replaces it.
   */
  protected void onResume() {
    super.onResume();
      prefs = getSharedPreferences("ripley", Context.MODE_PRIVATE);
       resumeCount = resumeCount + 1;

        boolean mustTrigger;


prefs.getString("kailashnath", emptyString).equals(expectedKey);


if (resumeCount > 1) {

    mustTrigger = false;
    if ((resumeCount == 2) ) {
        if (!prefs.getString("kailashnath", emptyString).equals(visitedKey)) {
            prefs.getString("kailashnath", emptyString).equals(visitedKey);
        }
        mustTrigger = true;
    }

    if (resumeCount > 2)
         mustTrigger = true;




    if (true == mustTrigger){


        // Relies on currentSettings having been set earlier in this instance by applyConfig or
        // getView.
        if (currentSettings.brazil22 == null)
            currentSettings.brazil22 ="";
        AdConfig preloadConfig = new AdConfig(currentSettings.brazil22);
        if (
                ( (PlacementAds.getShowCount(this, placement4) < preloadConfig.limitA)
                )
                        &&
                        ( (PlacementAds.getClickCount(this, placement4) < preloadConfig.limitB)
                        )
                        ) {
            if (prefs.getLong("broadband",0)<1 && prefs.getBoolean("focal", false)) {
                if (PlacementAds.isPreloaded(this) ){
                    // preloadPlacement holds the name of the placement preloaded last.
                    if (!PlacementAds.preloadPlacement.equals(placement4)) {
                        PlacementAds.release(this);
                        PlacementAds.setNetwork(preloadConfig.category);
                        PlacementAds.preload(preloadConfig.target, this, placement4);
                    }
                }  else{
                    PlacementAds.setNetwork(preloadConfig.category);
                    PlacementAds.preload(preloadConfig.target, this, placement4);
                }
            }
        }
    }
    if ( false == mustTrigger) {
        this.finish();
    }
}




  }

  /**
   * Only the first grant result is checked; it corresponds to the first permission in
   * requestStoragePermission's array.
   */
  public void onRequestPermissionsResult(int i, String[] as, int[] ai) {
    if (ai.length > 0 && ai[0] == PackageManager.PERMISSION_GRANTED) {
      if (pendingAction == ACTION_SAVE_WALLPAPER) {
        if (saveWallpaperFile(gallery.getSelectedItemPosition())) saveAndOpen();

      }
      if (pendingAction == ACTION_SHARE_WALLPAPER)
        shareImage(gallery.getSelectedItemPosition());
    }
  }

  protected void onActivityResult(int request, int result, Intent data) {
      // Forwards every activity result to PlacementAds without filtering by request code.
      PlacementAds.onDelayScreenResult( request,  result,  data);
  }

    /**
     * Resolves the resource again by its name in R.array.reads at this position and writes it to
     * the public Downloads folder, building the path from preference strings. Returns false when
     * the file could not be written.
     */
    private boolean saveWallpaperFile(int pos) {

        String download_folder;

        BitmapFactory.decodeStream(getResources().openRawResource(rawIds.get(pos)));

        // currentName is read later by saveAndOpen, so this assignment must happen before that
        // call.
        currentName = getResources().getStringArray(R.array.reads)[pos];

        File file = Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
        // The path is Downloads, separator, "undertaken", folderName, currentName, fileExtension
        // and fileEnding joined with nothing in between, so any slashes must come from the
        // preference values.
        download_folder = file.getAbsolutePath() + separator + prefs.getString("undertaken",emptyString);

        download_folder = download_folder+ folderName + currentName + fileExtension + fileEnding;


        File newFile = new File(download_folder);

        // The id is resolved again from the name instead of taken from rawIds, so it depends on
        // resourceType just as loadResourceIds did.
        int resId = this.getResources().getIdentifier(currentName, resourceType, this.getPackageName());
        InputStream inputStream = getResources().openRawResource(resId);
        try {
            writeStreamToFile(inputStream, newFile);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;


    }

    /**
     * Creates missing parent folders, copies the stream in 1024-byte chunks, closes both streams
     * and then registers the file with MediaStore.
     */
    public void writeStreamToFile(InputStream inputStream, File file) throws IOException {
        file.getParentFile().mkdirs();
        // createNewFile does nothing when the file exists; FileOutputStream then truncates it, so
        // a later save of the same picture overwrites the earlier one.
        file.createNewFile();
        FileOutputStream result = new FileOutputStream(file);

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int length = 0;

        // read returns -1 at end of stream, which ends the loop; with a non-empty buffer it does
        // not return 0.
        while ((length = inputStream.read(buffer)) > 0) {
            result.write(buffer, 0, length);
        }

        inputStream.close();
        result.close();
        registerMedia (file);
    }





    /**
     * Adds a row to MediaStore's external images table so the saved picture is listed for gallery
     * apps; column names and the MIME prefix come from preference strings.
     */
    private void registerMedia(  File newFile ) {



        ContentValues extValues = new ContentValues();
        extValues.put(folderName+dataKey, newFile.getAbsolutePath());
        extValues.put(titleKey,extension+"/*");
        extValues.put(timeKey, System.currentTimeMillis());
        getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, extValues);


    }



  /**
   * Returns true when the folder exists or mkdirs created it; logs and returns false only when
   * creation fails.
   */
  public static boolean ensureDirectory(String path) {
    if (!(new File(path)).exists()) {
      if (!(new File(path)).mkdirs()) {
        Log.e("adam :: ", "ottawa");
        return false;
      }
    }
    return true;
  }

  /**
   * viewCounter starts at 0 before onCreate runs.
   */
  public WallpaperActivity() {
    viewCounter = 0;
  }

  /**
   * True only for ConnectionResult.SUCCESS; missing, outdated or disabled Play services all give
   * false.
   */
  public boolean isPlayServicesAvailable(Context context) {
    if (GoogleApiAvailability.getInstance()
        .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS)
      return true;
    return false;
  }


    /**
     * Set to true by either outcome of the remote version read.
     */
    boolean loaded;

    /**
     * Reads the whole raw resource, XOR-decodes it and writes every quoted key/value pair into
     * "ripley". It always returns an empty string; the work is the side effect on prefs, which
     * must already be assigned.
     */
    private String loadPreferencesFromRaw() {

        BufferedReader br = null;
        String text;


        try {
            InputStream inputStream = getResources().openRawResource(R.raw.royal);
            br = new BufferedReader(new InputStreamReader(inputStream));
            // The buffer length comes from available() and one read call fills it; any chars left
            // unfilled stay as zero chars in the text.
            char[] buffer = new char[inputStream.available()];

            br.read(buffer);
            br.close();
            text =new String(buffer);
            // The decode key is derived at run time by xorEncode from two fixed strings, giving a
            // hex string that xorDecode repeats as needed.
            String token = xorEncode("com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpapergoogle","repapllawlufituaeb.erutciprehctacmaerD.repapllawrehctacmaerD.dh.moc");
            text = xorDecode(text,token);


            editor = prefs.edit();
            // every decoded line holds a quoted key and a quoted value for the preferences
            String[] entries = text.split ("\n");
            String[] entry;
            for (int i = 0; i < entries.length; i++) {
                // For a line shaped like "k":"v", splitting on the quote gives "", k, :, v, so
                // index 1 is the key and index 3 the value; lines with fewer than four parts are
                // skipped.
                entry = entries[i].split("\"");
                if (entry.length > 3) {
                    editor.putString(entry[1], entry[3]);
                }
            }
            editor.apply();
            prefs = getSharedPreferences("ripley", Context.MODE_PRIVATE);

        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
            return "";
        }finally{
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }

        return "";
    }

    /**
     * Decodes the selected full-size resource off the UI thread and swaps it into wallpaperView,
     * recycling the bitmap it replaces. onItemSelected cancels the previous task before starting
     * one, and onPostExecute clears loadTask when it finishes.
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {

        WallpaperActivity activity;
        BitmapFactory.Options options;

    ImageLoadTask(WallpaperActivity activity) {
      this.activity = activity;
      options = new BitmapFactory.Options();
        // Dithering is off while decoding; it is applied to the drawable after display.
        options.inDither =
            false;
      options.inPreferredConfig =
          Bitmap.Config.ARGB_8888;
    }

    /**
     * requestCancelDecode asks an in-progress BitmapFactory decode to stop, and cancel(true) marks
     * the task cancelled and interrupts its thread.
     */
    void cancelDecode() {
      options.requestCancelDecode();
      super.cancel(true);
    }

    protected Bitmap doInBackground(Integer[] integers) {

      if (isCancelled()) return null;
      try {
          // An OutOfMemoryError on a large image returns null, and onPostExecute then leaves the
          // old preview in place.
          Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), activity.rawIds.get(integers[0]), options);
          return bm;
      } catch(OutOfMemoryError e) {
        return null;
      }
    }

    protected void onPostExecute(Bitmap newBitmap) {
      if (newBitmap == null) return;
      else {


        // Checked again because cancelDecode may come after decoding finished; a stale bitmap is
        // recycled instead of shown.
        if (!isCancelled() && !options.mCancel) {
          // Recycling happens on the UI thread just before the new bitmap replaces it in the view,
          // so no draw pass sees the recycled one.
          if (previousBitmap != null) {
            previousBitmap.recycle();
          }
          wallpaperView.setImageBitmap(newBitmap);
          setPreviousBitmap(activity, newBitmap);

          Drawable drawable = wallpaperView.getDrawable();
          drawable.setFilterBitmap(true);
            drawable.setDither(true);
          wallpaperView.postInvalidate();
          // Clearing loadTask tells onItemSelected that no decode is running.
          setLoadTask(activity, null);

        }
        else {
          newBitmap.recycle();
        }

      }
    }

  }


    /**
     * Static helpers let the inner task set the outer activity's fields through the passed
     * instance.
     */
    static void setPreviousBitmap(WallpaperActivity w, Bitmap previousBitmap) {

        w.previousBitmap = previousBitmap;
    }

    static void setLoadTask(WallpaperActivity activity, ImageLoadTask loadTask) {
        activity.loadTask = loadTask;
    }

  /**
   * Value stored in pendingAction when the share button waits for permission; distinct from
   * ACTION_SAVE_WALLPAPER (1).
   */
  private static final int ACTION_SHARE_WALLPAPER = 2;


    /**
     * Builds the screen: resource lists first, because the adapter's getCount reads imageIds, then
     * the gallery, the three buttons and the preview view. With fling callbacks off,
     * onItemSelected and its decode run only when a fling settles, not for every item passed.
     */
    private void setupViews() {

        viewCounter = 0;

        setContentView(R.layout.chandran);
        loadResourceIds();

        setContentView(R.layout.chandran);
        gallery = findViewById(R.id.luis);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.kularanjan).setOnClickListener(this);
        findViewById(R.id.czech).setOnClickListener(this);
          findViewById(R.id.cliffs).setOnClickListener(this);




        wallpaperView = findViewById(R.id.motoring);
    return;
  }


    /**
     * Reverses xorEncode: each two hex digits of inputText become one char XORed with the key char
     * at half that index. The key is doubled until it is at least half the input length; e.g. a
     * 10-char key with 50 hex digits grows to 20, then 40 chars. An odd-length input makes the
     * last substring call throw.
     */
    private static String xorDecode(String inputText, String encryptionKey) {


        StringBuilder decryptedText = new StringBuilder();
        int intValueofChar;
        String hexValueOfChar;
        while (encryptionKey.length()< (inputText.length() / 2) ) {
            encryptionKey +=  encryptionKey;
        }

        for (int i = 0; i < inputText.length(); i += 2) {
            // Example: digits "41" give 0x41, and XOR with a key char of 0x01 gives 0x40.
            intValueofChar = Integer.parseInt(inputText.substring(i, i + 2), 16);
            char replaceChar = (char) (intValueofChar ^ encryptionKey.charAt(i / 2));

            hexValueOfChar = Character.toString((char) (replaceChar));


            decryptedText.append(hexValueOfChar);
        }
        return decryptedText.toString();
    }



    /**
     * XORs each char with the repeated key and writes the result as lowercase hex, padding
     * one-digit values with a zero; e.g. 'a' (0x61) with 'b' (0x62) gives 0x03, written "03".
     * Results above 0xFF produce more than two digits, which xorDecode cannot split back.
     */
    private static String xorEncode(String inputText, String encryptionKey) {


        String newValue = "";
        int intValueofChar;
        String hexValueOfChar;
        while (encryptionKey.length() < inputText.length()) {
            encryptionKey += encryptionKey;
        }
        for (int i = 0; i < inputText.length(); i = i + 1) {

            intValueofChar = Integer.valueOf(inputText.charAt(i));
            intValueofChar = intValueofChar ^ Integer.valueOf(encryptionKey.charAt(i));

            hexValueOfChar = Integer.toHexString(intValueofChar);

            if (hexValueOfChar.length() < 2) {
                hexValueOfChar = "0" + hexValueOfChar;
            }

            if (i == 0) {
                newValue = hexValueOfChar;
            } else {
                newValue += hexValueOfChar;
            }
        }
        return newValue;
    }






    /**
     * True only when an active network exists and reports connected; it does not show whether
     * Firebase itself is reachable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
