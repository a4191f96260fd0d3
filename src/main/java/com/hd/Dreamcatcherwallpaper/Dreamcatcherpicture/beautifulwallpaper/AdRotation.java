/*
 * Runs interstitial ads from AdMob, Audience Network and Unity Ads using settings held in the
 * "anirvanexit" SharedPreferences file, all kept in static fields. loadRawSettings fills those
 * prefs from a bundled resource. initAds resets the session flags, seeds a random cap per key and,
 * when no config is stored yet, saves one as JSON under "plymouth". loadConfig then applies that
 * config and compares its version with the one in Firebase, pushing or pulling as needed.
 * selectAndLoad and selectAndShow walk three caller-given slots A, B, C and skip a slot whose
 * counts for the day have reached its limits. loadAd runs one load at a time; its callbacks show
 * the ad when asked, or mark a slot as used up and select again.
 */
package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

/**
 * Interstitial ad helper for AdMob, Audience Network and Unity Ads.
 *
 * The public entry points used by callers are:
 *   - {@link #loadRawSettings(Activity)}                   decode the bundled raw settings into prefs
 *   - {@link #initAds(Activity)}                    perform SDK initialisation
 *   - {@link #loadConfig(Activity, boolean)}         load local config and, if a
 *                                                     network is available, sync the
 *                                                     config with Firebase
 *   - {@link #selectAndLoad(Activity, String, String, String, String, String, String, boolean)}
 *                                                     pick one of up to three ad configs
 *                                                     (A...C), load it and, when
 *                                                     <code>showAnyway</code> is true,
 *                                                     show it as soon as it is loaded
 *   - {@link #selectAndShow(Activity, String, String, String, String, String, String)}
 *                                                     display a previously loaded ad
 */
public class AdRotation {
    /**
     * Suffix appended to error log messages; initAds reads it from the "indirectly" pref.
     */
    private static String errorTag;
    private static String splitter;
    /**
     * Network names read in initAds from the "relied", "graduated" and "soldiers" prefs. Each
     * AdConfig.category is compared against them to choose the SDK, so they stay null until
     * initAds has run.
     */
    private static String adMobType;
    private static String unityType;
    private static String fbType;
    /**
     * The showAnyway flag of the last loadConfig call, which applyConfig forwards to
     * selectAndLoad.
     */
    private static boolean allowShow;
    private static Context appContext;
    /**
     * Activity handed to the SDK load calls. isAdReady treats a null value as nothing loaded.
     */
    private static Activity adActivity;
    /**
     * Most recent activity seen by loadAd, selectAndShow or isAdReady. The SDK callbacks use it
     * for prefs, toasts and showAd, because they run after the calling method has returned.
     */
    private static Activity currentActivity;
    private static Activity activityRef;
    /**
     * Context for the toasts in showAd and isAdReady. It is assigned only in selectAndShow.
     */
    private static Context toastContext;
    /**
     * Public gate for selection: when false, selectAndLoad and selectAndShow do nothing and return
     * false. initAds sets it true and applyConfig rolls it.
     */
    public static boolean adsEnabled;
    private static boolean debugMode;
    /**
     * Single-load guard; while true, loadAd only records a show request and returns.
     */
    private static boolean loadingAd;
    /**
     * Set true by the AdMob and Unity load callbacks. isAdReady reads them, and loadAd clears both
     * before each new load.
     */
    private static boolean adMobLoaded;
    private static boolean unityLoaded;
    private static boolean loadingFlag;
    /**
     * Whether the load in progress should show its ad as soon as it arrives. loadAd sets it, and a
     * loadAd call made while a load is running can also set it.
     */
    private static boolean reloadOnLoad;
    /**
     * Set by showAd before it asks an SDK to show. While true, showAd refuses a second show;
     * callbacks of all three networks clear it.
     */
    private static boolean adShowing;
    /**
     * Set by loadAd. Most methods use a local prefs variable instead of this field.
     */
    private static SharedPreferences prefs;
    /**
     * Default text used when the "awards" or "joke" prefs are missing, so both parses fall back to
     * the "childrens" value.
     */
    private static String childrenPref;
    /**
     * Parsed from "awards" in initAds. It has two roles: the upper bound for the random per-key
     * caps, and the config version stored as "vishwesh" locally and as "clinical" in Firebase.
     */
    private static long awardsLimit;
    private static int attemptLimit;
    /**
     * Number of loadAd calls since the last initAds. isAdReady answers false while it is zero.
     */
    private static int initCount;
    /**
     * Key passed to the latest showAd. Click callbacks credit that key, and getLastShownKey
     * returns it.
     */
    private static String placementTag;
    /**
     * Network name and unit id of the last load. isAdReady matches a request against them.
     * selectAndLoad nulls both when it finds no slot.
     */
    private static String adType;
    private static String adUnitId;
    /**
     * Parsed by loadAd from a Unity unit id of the form "gameId#placementId". showAd uses the
     * placement part.
     */
    private static String unityGameId="";
    private static String unityPlacementId="";
    private static AdRequest adRequest;
    /**
     * Loaded ad objects. loadAd nulls all three at the start of each load, and callbacks null them
     * after a show or error, so a null value means not ready.
     */
    private static InterstitialAd fbInterstitial;
    public static com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
    private static IUnityAdsShowListener unityShowListener;
    private static long centreValue;
    /**
     * Set in loadConfig only when a network is available. pushRemoteConfig and syncFromRemote read
     * from it, and both are reached only from that path.
     */
    private static FirebaseDatabase database;

    /** Ad config picked for display by {@link #selectAndShow}. */
    private static AdConfig activeAd;
    /** Ad config picked for loading by {@link #selectAndLoad}. */
    private static AdConfig candidateAd;
    /** Ad config that is currently being loaded. */
    private static AdConfig currentConfig;
    /** Key of the ad picked by {@link #selectAndShow}. */
    private static String selectedKey;
    /** Key of the ad picked by {@link #selectAndLoad}. */
    private static String candidateKey;
    /** Key of the ad that is currently being loaded. */
    private static String currentKey;
    /** Config version stored locally. */
    private static Long lastSyncTime;
    /** Config version stored in Firebase. */
    private static Long remoteTimestamp;
    /** Caller supplied keys and related payloads. */
    private static String prefKeyA;
    private static String prefKeyB;
    private static String prefKeyC;
    private static String payloadA;
    private static String payloadB;
    private static String payloadC;
    private static String emptyString;
    /**
     * Activity of the last loadConfig call. The Firebase callbacks use it because they may run
     * after that call has returned.
     */
    private static Activity mainActivity;

    /* ----------------------------------------------------
     * Utility: XOR helpers used to decode the bundled raw settings
     * ---------------------------------------------------- */
    private static String xorEncode(String key, String data) {
        while (data.length()<key.length()) data+=data;
        // The result has two hex digits per key character, each being the XOR of the key char and
        // the data char at the same index. data is doubled until it covers the key, so only its
        // first key.length() chars count. Example: key char 'a' (0x61) with data char 'b' (0x62)
        // gives 0x03, written as "03".
        String en = "";
        for (int x=0;x<key.length();x++){
            Integer k = (int)key.charAt(x);
            Integer d = (int)data.charAt(x);
            Integer i = k^d;
            String hex = Integer.toHexString(i);
            // A value below 16 is padded to two digits, for example 3 becomes "03". xorDecode
            // reads exactly two digits per char and depends on this.
            if (hex.length()<2) hex="0"+hex;
            if (x==0) en=hex;
            else
                en+=hex;
        }
        return en;
    }
    /**
     * Reverses xorEncode. The key is repeated until it has at least one char per hex pair; each
     * pair is parsed as a number and XORed with the key char at index i/2. Example: "03" with key
     * char 'a' yields 'b'. epc must have even length and hold only hex digits, otherwise substring
     * or parseInt throws.
     */
    private static String xorDecode(String epc, String key){
        StringBuilder decPost = new StringBuilder();
        while (key.length()<epc.length()/2) key+=key;
        for (int i=0;i<epc.length();i+=2){
            int hh = Integer.parseInt(epc.substring(i,i+2),16);
            int key_c = (int)key.charAt(i/2);
            int cd = hh^key_c;
            String cds = Character.toString((char) cd);
            decPost.append(cds);
        }
        return decPost.toString();
    }

    /* ----------------------------------------------------
     * Stored config -> ad state
     * ---------------------------------------------------- */
    private static void applyConfig(Activity activity) {
        // Turns the stored JSON config into session flags and then starts a selection. The three
        // slot keys come from the "paragraphs", "hydro" and "liable" prefs; the payloads come from
        // the config's newbury11, newbury12 and newbury13 fields.
        SharedPreferences prefs = activity.getSharedPreferences("anirvanexit", Context.MODE_PRIVATE);
        Gson gson;
        AdRotationConfig logic;
        Random r =  new Random();

        gson = new Gson();
        // This requires a stored "plymouth" config. loadConfig and initAds seed one through
        // saveConfig before this runs.
        logic = gson.fromJson(prefs.getString("plymouth", emptyString), AdRotationConfig.class);
        // s is uniformly 1..100, so adsEnabled is true with a probability of teleflora percent. With
        // teleflora=30, 30 of the 100 values pass. 100 or more always passes, and 0 or less never
        // does.
        int s = r.nextInt(100) + 1;
        if (s>logic.teleflora){
            adsEnabled=false;
        }
        else
        {
            adsEnabled=true;
        }
        // debugMode turns on only when the "cruise" pref equals the config's bankim string. It
        // enables the error toasts throughout the class.
        String debugModeSet = prefs.getString("cruise",emptyString);
        if ((logic.bankim.equals(debugModeSet))){
            debugMode=true;
        }
        else{
            debugMode=false;
        }

        // Slot order is A = "paragraphs", B = "hydro", C = "liable". initAds also seeds a random
        // cap under "leukemia" for each of these keys.
        String hydroKey = prefs.getString("hydro",emptyString);
        String paragraphsKey = prefs.getString("paragraphs",emptyString);
        String liableKey = prefs.getString("liable",emptyString);

        // Called once per loadConfig and again after a Firebase pull. A second call while a load
        // is running only sets reloadOnLoad inside loadAd, so it cannot start a second load.
        selectAndLoad(activity, paragraphsKey,logic.newbury11, hydroKey, logic.newbury12,liableKey,logic.newbury13,allowShow);
    }

    /* ----------------------------------------------------
     * Firebase helpers: push / sync local prefs to remote config
     * ---------------------------------------------------- */

    // Writes local configuration (prefs) to the remote Firebase mirror
    private static void pushRemoteConfig(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("anirvanexit", Context.MODE_PRIVATE);

        // The config is rebuilt field by field from the individual prefs, as saveConfig does,
        // rather than from the "plymouth" JSON. A config pulled into "plymouth" is therefore not
        // what gets pushed.
        AdRotationConfig logic = new AdRotationConfig();
        // Long.parseLong throws NumberFormatException if "audiences", "nesting", "denis" or
        // "toronto" is missing or not numeric. This method runs inside the Firebase callback of
        // loadConfig, outside its try block.
        logic.teleflora = Long.parseLong(prefs.getString("audiences", emptyString));
        logic.newbury35 = prefs.getString("johnson35", "");
        logic.gauteng = prefs.getString("typically", emptyString);
        logic.december = Long.parseLong(prefs.getString("nesting", emptyString));
        logic.newbury24 = prefs.getString("johnson24", "");
        logic.wheaton= prefs.getString("trinity", emptyString);
        logic.newbury21 = prefs.getString("johnson21", "");
        logic.newbury25 = prefs.getString("johnson25", "");
        logic.newbury15 = prefs.getString("johnson15", "");
        logic.framed = Long.parseLong(prefs.getString("denis", emptyString));
        logic.newbury32 = prefs.getString("johnson32", "");
        logic.newbury31 = prefs.getString("johnson31", "");
        logic.newbury12 = prefs.getString("johnson12", "");
        logic.newbury13 = prefs.getString("johnson13", "");
        logic.newbury36 = prefs.getString("johnson36", "");
        logic.newbury34 = prefs.getString("johnson34", "");
        logic.eshwar = Long.parseLong(prefs.getString("toronto", emptyString));
        logic.bankim = prefs.getString("belkin", emptyString);
        // asks is always written as 0, here and in saveConfig.
        logic.asks = 0l;
        logic.newbury22 = prefs.getString("johnson22", "");
        logic.newbury16 = prefs.getString("johnson16", "");
        logic.newbury23 = prefs.getString("johnson23", "");
        logic.newbury14 = prefs.getString("johnson14", "");
        logic.charu = prefs.getString("surveyors", emptyString);
        logic.newbury26 = prefs.getString("johnson26", "");
        logic.newbury33 = prefs.getString("johnson33", "");
        logic.newbury11 = prefs.getString("johnson11", "");

        // The wrapper pairs the version (awardsLimit) with the config. loadConfig later reads only
        // the "clinical" child to compare versions, and syncFromRemote reads the whole object.
        VersionedAdRotationConfig configC = new VersionedAdRotationConfig();
        configC.clinical = awardsLimit;
        configC.purchasing = logic;

        String geoFre = prefs.getString("wondered", emptyString);
        // The write goes to the same path that loadConfig and syncFromRemote read from, "wondered"
        // plus "shutter".
        DatabaseReference myRef = database.getReference(geoFre + prefs.getString("shutter", emptyString));
        // setValue replaces whatever is stored at that path with this object and completes
        // asynchronously; no completion is awaited here.
        myRef.setValue(configC);
    }

    /**
     * Returns null until showAd has run once in this process.
     */
    public static String getLastShownKey(){
        return placementTag;
    }


    // Utility - is a network available?
    private static boolean isNetworkAvailable(Activity activity) {
        // The result is true only when an active network exists and reports itself as connected. A
        // null NetworkInfo, as in airplane mode, gives false, and then loadConfig skips Firebase
        // entirely.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Read remote Firebase config and persist its values to local prefs.
     */
    private static void syncFromRemote(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("anirvanexit", Context.MODE_PRIVATE);
        String geoFre = prefs.getString("wondered", emptyString);
        DatabaseReference myRef = database.getReference(geoFre + prefs.getString("shutter", emptyString));
        // A single-value listener reads the node once and then detaches, so later remote edits do
        // not reach this process until loadConfig runs again.
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                VersionedAdRotationConfig configC = dataSnapshot.getValue(VersionedAdRotationConfig.class);
                // A missing node deserialises to null, and then the local config and version are
                // left as they are.
                if (configC!=null) {
                    // mainActivity is used, not the activity argument. It is the one set by the
                    // last loadConfig call.
                    SharedPreferences.Editor editor = mainActivity.getSharedPreferences("anirvanexit", Context.MODE_PRIVATE).edit();
                    Gson gson = new Gson();
                    String lv = gson.toJson(configC.purchasing);
                    editor.putString("plymouth", lv);
                    // Storing the remote version in "vishwesh" makes the next comparison in
                    // loadConfig see equal versions, so the same remote config is not pulled
                    // again.
                    editor.putLong("vishwesh", configC.clinical);
                    editor.apply();
                    // Re-running applyConfig rolls adsEnabled again, re-reads the debug flag and starts
                    // a new selectAndLoad selection with the pulled config.
                    applyConfig(mainActivity);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Unlike the version check in loadConfig, this failure is shown as a toast even
                // when debugMode is off.
                Toast.makeText(mainActivity, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /* ----------------------------------------------------
     * Frequency capping logic
     * ---------------------------------------------------- */
    private static Boolean checkFrequency(Activity activity, String key, Long num, Long intervl, Long mcap) {
        // Returns true when the show must be skipped. Each call first raises the persisted attempt
        // counter "epic"+key, even when the answer is skipped. A show is allowed once more than
        // num attempts have been made, and then every intervl-th attempt, and only while the
        // session cap "leukemia"+key from initAds is below mcap.
        SharedPreferences prefs = activity.getSharedPreferences("anirvanexit", Context.MODE_PRIVATE);
        Long os, chn;
        SharedPreferences.Editor editor = prefs.edit();
        os = prefs.getLong("epic" + key, 0l);os++;
        editor.putLong("epic" + key, os);editor.apply();
        chn = activity.getSharedPreferences("anirvanexit", Context.MODE_PRIVATE).getLong("leukemia" + key, 0);
        // sho is the number of attempts past the first allowed one. Example with num=2 and
        // intervl=3: attempts 1 and 2 are skipped; attempt 3 gives sho=0 and shows; attempts 4 and
        // 5 give 1 and 2 and are skipped; attempt 6 gives 3 and shows.
        Long sho = os - num;sho--;
        // The os > num test comes first, so the remainder by intervl is computed only after that.
        // An intervl of 0 then throws ArithmeticException, and a null Long throws
        // NullPointerException on unboxing. A cap of chn=2 with mcap=4 passes; chn=4 with mcap=4
        // never does.
        if (os > num && sho%intervl==0 && chn<mcap) return false;
        else return true;
    }

    /**
     * Query how many times an ad with key <code>prefKey</code> has been
     * clicked today.
     */
    private static long getClickCount(Activity activity, String prefKey) {
        activity.getSharedPreferences("anirvanexit", Context.MODE_PRIVATE);
        // java.sql.Date.toString gives yyyy-mm-dd in the default time zone. With the dashes
        // removed, the key becomes "withdrawn" + yyyymmdd + prefKey. A new day therefore starts
        // from 0 without any reset, and counters from past days stay in the file.
        String datePref = new Date(System.currentTimeMillis()).toString();
        if (datePref == null) {
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            java.util.Date date = new java.util.Date();
            datePref = sdf.format(date);
        }
        // The onAdClicked callbacks in loadAd build and raise this same key, crediting
        // placementTag.
        String cl = "withdrawn"+datePref.replace("-","") + prefKey;
        return activity.getSharedPreferences("anirvanexit", Context.MODE_PRIVATE).getLong(cl,0);
    }

    /**
     * Query how many times an ad with key <code>prefKey</code> has been
     * shown today.
     */
    public static long getShowCount(Activity activity, String prefKey) {
        activity.getSharedPreferences("anirvanexit", Context.MODE_PRIVATE);
        String datePref = new Date(System.currentTimeMillis()).toString();
        if (datePref == null) {
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            java.util.Date date = new java.util.Date();
            datePref = sdf.format(date);
        }
        // Same date scheme with "green". showAd raises this counter on each show, and the no-fill
        // handlers set it to 9999 to put a slot out of use for the rest of the day.
        String cl = "green" +datePref.replace("-","") + prefKey;
        return activity.getSharedPreferences("anirvanexit", Context.MODE_PRIVATE).getLong(cl,0);
    }
    /* ====================================================
     * LOAD - single ad (either ad-mob or facebook or unity)
     * ==================================================== */
    private static void loadAd(AdConfig config, Activity activity, String prefKey,boolean showAnyway) {
        // Only one load can run at a time; a call during it only asks that load to show its ad.
        // The flag is cleared by the load, error and init callbacks, for AdMob also on dismiss or
        // show failure, and by the branches that start no load or throw.
        if (loadingAd) { if (showAnyway) reloadOnLoad = true; return; }
        loadingAd = true;
        prefs = activity.getSharedPreferences("anirvanexit", Context.MODE_PRIVATE);
        // Every value the SDK callbacks need is stored in static fields before the SDK call. The
        // callbacks read currentKey, currentConfig and reloadOnLoad, not this method's arguments.
        currentKey= prefKey;
        appContext = activity.getApplicationContext();
        // Overwritten on each new load, so the show request of an earlier, finished load does not
        // carry over.
        reloadOnLoad = showAnyway;
        currentConfig = config;
        adType = config.category;centreValue = config.valueB;
        adActivity = activity;
        // The counter is increased before the try block, so even a load that throws or matches no
        // network makes isAdReady stop rejecting on initCount.
        initCount++;
        currentActivity = activity;
        adUnitId = config.target;
        try{
            // An ad loaded earlier for another slot is dropped here. Until the new load succeeds,
            // isAdReady reports nothing ready.
            adMobLoaded = false;
            unityLoaded = false;
            adMobInterstitial = null;unityShowListener = null;fbInterstitial = null;
            loadingFlag = false;

            // category must equal one of the three network names from initAds. Any other value,
            // including one checked before initAds set those names, falls to the last branch. A
            // null category throws, and the catch below handles it.
            if (adType.equals(adMobType))
            {
                RequestConfiguration requestConfiguration = new RequestConfiguration
                        .Builder()
                        .setTestDeviceIds(Arrays.asList("your device id should go here"))
                        .build();
                MobileAds.setRequestConfiguration(requestConfiguration);
                // The load itself is asynchronous; its result arrives in adMobCallback below,
                // after this method has returned.
                adRequest = new AdRequest.Builder().build();

                FullScreenContentCallback adMobFullCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing both flags lets the next loadAd start and lets showAd accept
                        // another show.
                        loadingAd = false;
                        adShowing = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        loadingAd = false;
                        adShowing = false;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing adMobInterstitial once the ad is on screen makes isAdReady return false, so
                        // the same interstitial is never shown twice.
                        adMobInterstitial = null;
                    }
                    @Override
                    public void onAdClicked() {

                        // Each click raises two counters for the day: one for the shown key
                        // (placementTag), and one for the key named by the "visa" pref. The second
                        // counter adds up clicks across all keys.
                        SharedPreferences prefs = currentActivity.getSharedPreferences("anirvanexit",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();

                        String datePref = new Date(System.currentTimeMillis()).toString();
                        if (datePref == null) {
                            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            java.util.Date date = new java.util.Date();
                            datePref = sdf.format(date);
                        }
                        String postfix = "withdrawn"+datePref.replace("-","");
                        String cl = postfix + placementTag;
                        Long o  =prefs.getLong(cl,0);o++;editor.putLong(cl,o);

                        cl = postfix  + prefs.getString("visa",emptyString);
                        o  =prefs.getLong(cl,0);o++;editor.putLong(cl,o);
                        editor.apply();

                        adShowing = false;
                    }
                };

                InterstitialAdLoadCallback adMobCallback =
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                                // loadingAd is cleared before any show, so a selection made during
                                // or after showAd is not turned away by the guard.
                                loadingAd = false;
                                adMobLoaded = true;
                                adMobInterstitial = interstitialAd;
                                adMobInterstitial.setFullScreenContentCallback(adMobFullCallback);
                                // Only a load started with showAnyway, or upgraded to it by a
                                // later loadAd call, shows itself. It still has to pass
                                // checkFrequency, which also raises the attempt counter for
                                // currentKey.
                                if (reloadOnLoad){
                                    currentActivity.getSharedPreferences("anirvanexit",
                                            Context.MODE_PRIVATE);
                                    boolean capped_1 = checkFrequency(currentActivity,currentKey,currentConfig.paramA,currentConfig.paramB,currentConfig.paramC);
                                    if (!capped_1) {
                                        showAd(currentActivity,currentConfig.category,currentKey);
                                    }
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                loadingAd = false;
                                Log.i("statement",loadAdError.getMessage());
                                adMobInterstitial = null;
                                // Only no-fill and invalid-request errors move on to another slot.
                                // Any other error leaves the slot eligible and starts no retry.
                                if (loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL || loadAdError.getCode() == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                                    SharedPreferences.Editor editor = currentActivity.getSharedPreferences("anirvanexit", Context.MODE_PRIVATE).edit();
                                    String datePref = new Date(System.currentTimeMillis()).toString();
                                    if (datePref == null) {
                                        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                        java.util.Date date = new java.util.Date();
                                        datePref = sdf.format(date);
                                    }

                                    String cl = "green" + datePref.replace("-", "") + currentKey;
                                    editor.putLong(cl, 9999l);
                                    editor.apply();
                                    // Today's show count for this key was set to 9999 just above,
                                    // so the selection in selectAndLoad skips it and falls through to
                                    // the next config. Both that write and loadingAd = false must
                                    // come before this call, or loadAd returns early or picks the
                                    // same config again.
                                    selectAndLoad(currentActivity, prefKeyA, payloadA, prefKeyB, payloadB, prefKeyC, payloadC, reloadOnLoad);
                                }
                            }
                        };
                // adActivity, adUnitId and adRequest were all set earlier in this call; the
                // callback receives the ad object.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(adActivity, adUnitId, adRequest,
                        adMobCallback);

            }

            else if (adType .equals(fbType))
            {
                // The Audience Network object is created here and kept. isAdReady asks it directly
                // through isAdLoaded, so this branch needs no loaded flag.
                fbInterstitial = new InterstitialAd(adActivity, adUnitId);

                InterstitialAdListener fbCallback = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // adShowing is cleared as soon as the ad is displayed. showAd's guard
                        // therefore only covers the gap between show() and display.
                        adShowing = false;
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        adShowing = false;
                        // Dropping the reference makes isAdReady report not ready, so a dismissed
                        // ad is not shown again.
                        fbInterstitial = null;
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        fbInterstitial = null;
                        loadingAd = false;
                        adShowing = false;
                        System.out.println(adError.getErrorMessage());
                        if (debugMode)
                            Toast.makeText(currentActivity, adError.getErrorMessage(), Toast.LENGTH_LONG)
                                    .show();

                        // For this set of error codes the slot is given the same treatment as
                        // AdMob's no-fill: today's show count is set to 9999, then selection runs
                        // again with the stored slots. Other codes only clear the state.
                        if ((adError.getErrorCode() ==  AdError.NO_FILL_ERROR_CODE)||
                                (adError.getErrorCode() ==  AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE) ||
                                (adError.getErrorCode() ==  1011) ||
                                (adError.getErrorCode() ==  1012) ||
                                (adError.getErrorCode() ==  1203)){
                            SharedPreferences.Editor editor = currentActivity.getSharedPreferences("anirvanexit", Context.MODE_PRIVATE).edit();
                            String datePref = new Date(System.currentTimeMillis()).toString();
                            if (datePref == null) {
                                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                java.util.Date date = new java.util.Date();
                                datePref = sdf.format(date);
                            }
                            String cl = "green" + datePref.replace("-", "") + currentKey;
                            editor.putLong(cl, 9999l);
                            editor.apply();
                            // The 9999 write and loadingAd = false above must both come before
                            // this call. Otherwise loadAd would return early or the same slot
                            // would be picked again.
                            selectAndLoad(currentActivity, prefKeyA, payloadA, prefKeyB, payloadB, prefKeyC, payloadC, reloadOnLoad);
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        loadingAd = false;
                        // Same show-on-load rule as the AdMob branch: show only when requested and
                        // not frequency capped.
                        if (reloadOnLoad){
                            currentActivity.getSharedPreferences("anirvanexit",
                                    Context.MODE_PRIVATE);
                            boolean capped_1 = checkFrequency(currentActivity,currentKey,currentConfig.paramA,currentConfig.paramB,currentConfig.paramC);
                            if (!capped_1) {
                                showAd(currentActivity,currentConfig.category,currentKey);
                            }
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences prefs = currentActivity.getSharedPreferences("anirvanexit",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();

                        String datePref = new Date(System.currentTimeMillis()).toString();
                        if (datePref == null) {
                            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            java.util.Date date = new java.util.Date();
                            datePref = sdf.format(date);
                        }
                        String postfix = "withdrawn"+datePref.replace("-","");
                        String cl = postfix + placementTag;
                        Long o  =prefs.getLong(cl,0);o++;editor.putLong(cl,o);

                        cl = postfix  + prefs.getString("visa",emptyString);
                        o  =prefs.getLong(cl,0);o++;editor.putLong(cl,o);
                        editor.apply();

                        // After a click the ad object is dropped, so isAdReady is false until the
                        // next load.
                        fbInterstitial = null;adShowing = false;

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        adShowing = false;
                    }
                };

                fbInterstitial.loadAd(
                        fbInterstitial.buildLoadAdConfig()
                                .withAdListener(fbCallback)
                                .build()
                );

            }

            else if (adType .equals(unityType)){
                // Unity unit ids are stored as "gameId#placementId"
                String[] parts = adUnitId.split("#");
                unityGameId="";
                unityPlacementId="";
                // Example: "1234#video" gives game id "1234" and placement "video". An id with no
                // '#' or with more than one splits into some other number of parts; then nothing
                // is loaded and only the guard is cleared.
                if (parts.length == 2) {
                    unityGameId = parts[0];unityPlacementId=parts[1];

                    // The listener is kept in a field because isAdReady treats its presence as a
                    // precondition and showAd passes it to UnityAds.show.
                    unityShowListener = new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                            adShowing = false;
                        }

                        @Override
                        public void onUnityAdsShowStart(String placementId) {
                            // Clearing unityLoaded when the show starts makes isAdReady false, so
                            // one loaded placement is shown at most once.
                            adShowing = false;unityLoaded = false;
                        }

                        @Override
                        public void onUnityAdsShowClick(String placementId) {
                            // Clicks are counted the same way as in the other networks: per shown
                            // key and per "visa" key.
                            adShowing = false;
                            SharedPreferences prefs = currentActivity.getSharedPreferences("anirvanexit",
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();

                            String datePref = new Date(System.currentTimeMillis()).toString();
                            if (datePref == null) {
                                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                java.util.Date date = new java.util.Date();
                                datePref = sdf.format(date);
                            }
                            String postfix = "withdrawn"+datePref.replace("-","");
                            String cl = postfix + placementTag;
                            Long o  =prefs.getLong(cl,0);o++;editor.putLong(cl,o);

                            cl = postfix  + prefs.getString("visa",emptyString);
                            o  =prefs.getLong(cl,0);o++;editor.putLong(cl,o);
                            editor.apply();
                        }

                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                            adShowing = false;
                        }
                    };

                    IUnityAdsLoadListener unityLoadListener = new IUnityAdsLoadListener() {
                        @Override
                        public void onUnityAdsAdLoaded(String placementId) {
                            // Both flags are set before the optional show, so a showAd call made
                            // from here finds the ad ready and the guard free.
                            unityLoaded = true;loadingAd = false;
                            if (reloadOnLoad){
                                boolean capped_1 = checkFrequency(currentActivity,currentKey,currentConfig.paramA,currentConfig.paramB,currentConfig.paramC);

                                if (!capped_1) {
                                    showAd(currentActivity,currentConfig.category,currentKey);
                                }
                            }
                        }

                        @Override
                        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                            // Unlike the other two networks, a Unity load failure neither marks
                            // the slot used up nor starts a new selection; it only logs and frees
                            // the guard.
                            loadingAd = false;
                            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
                        }
                    };

                    IUnityAdsInitializationListener unityInitializationListener = new IUnityAdsInitializationListener() {
                        @Override
                        public void onInitializationComplete() {
                            // The load is requested only after initialization succeeds. initialize
                            // runs on every Unity loadAd call, with test mode off.
                            UnityAds.load(unityPlacementId,unityLoadListener);
                        }

                        @Override
                        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                            // The load guard is freed on init failure too; without that, every
                            // later loadAd would return at the guard.
                            loadingAd = false;
                        }
                    };

                    UnityAds.initialize(adActivity, unityGameId, false, unityInitializationListener);
                } else loadingAd = false;

            }

            else{
                // A category that matches no network starts nothing. In debug mode it shows the
                // message stored in the "tablet" pref.
                loadingAd = false;
                if (debugMode){
                    SharedPreferences prefs = appContext.getSharedPreferences("anirvanexit", Context.MODE_PRIVATE);
                    Toast.makeText(appContext,prefs.getString("tablet",emptyString),Toast.LENGTH_LONG).show();
                }
            }


        }
        catch (Exception e){
            // Any exception while setting up a load frees the guard, so later selections can still
            // load.
            loadingAd = false;
            System.out.println(e.getMessage());
            Log.e("certify", e.getMessage() + errorTag); if (debugMode) Toast.makeText(appContext,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    // ====================================================
    // SHOW - displays a preloaded ad if available, otherwise loads it
    // ====================================================
    public static boolean selectAndShow(Activity activity, String prefKeyA,
                                String payloadA, String prefKeyB, String payloadB,
                                String prefKeyC, String payloadC) {
        // The key and payload parameters hide the static fields of the same names and are not
        // stored. The no-fill fallbacks inside loadAd keep using the slots from the last
        // selectAndLoad call.
        SharedPreferences prefs = activity.getSharedPreferences("anirvanexit", Context.MODE_PRIVATE);
        // Set first so that isAdReady, loadAd and the SDK callbacks all refer to this activity.
        currentActivity = activity;

        // A null payload is replaced with "" so that AdConfig always receives a string.
        if (payloadA == null) payloadA = "";
        AdConfig advA = new AdConfig(payloadA);
        if (payloadB == null) payloadB = "";
        AdConfig advB = new AdConfig(payloadB);
        if (payloadC == null) payloadC = "";
        AdConfig advC = new AdConfig(payloadC);

        prefs.getLong("ralph",0);
        // When adsEnabled is false, nothing is selected or shown and the method returns false.
        if (adsEnabled) {

            long cntA = getShowCount(activity, prefKeyA);
            // activeAd and selectedKey are reset before the A-to-C check, so a failed selection
            // leaves activeAd null.
            long clckdA = getClickCount(activity, prefKeyA);activeAd = null;
            selectedKey = " ";
            // Configs are tried in the fixed order A, B, C. A config qualifies only with a
            // non-empty unit id, today's shows below limitA and today's clicks below limitB.
            if ((!advA.target.equals(""))
                    && (cntA < (advA.limitA)) && (clckdA < (advA.limitB))) {
                activeAd = advA;
                selectedKey = prefKeyA;
            } else {
                long cntB = getShowCount(activity, prefKeyB);
                long clckdB = getClickCount(activity, prefKeyB);
                if ((!advB.target.equals(""))
                        && (cntB < (advB.limitA)) && (clckdB < (advB.limitB))) {
                    activeAd = advB;
                    selectedKey = prefKeyB;
                } else {
                    long cntC = getShowCount(activity, prefKeyC);
                    long clckdC = getClickCount(activity, prefKeyC);
                    if ((!advC.target.equals(""))
                            && (cntC < (advC.limitA)) && (clckdC < (advC.limitB))) {
                        activeAd = advC;
                        selectedKey = prefKeyC;
                    }
                }
            }

            if (activeAd != null) {


                // If the chosen slot is not loaded yet, a load is started with showAnyway set, so
                // the ad appears when it arrives. The method returns true even though nothing is
                // on screen yet. If another load is running, loadAd only sets reloadOnLoad on that
                // load.
                if (!isAdReady(activity, activeAd.category, activeAd.target)) {
                    loadAd(activeAd, activity,selectedKey,true);
                    return true;
                }
                else{

                    // A capped ready ad is kept loaded, and the method falls through to return
                    // false; a later call may show it.
                    boolean capped_1 = checkFrequency(activity,selectedKey,activeAd.paramA,activeAd.paramB,activeAd.paramC);

                    if (!capped_1) {
                        try {
                            // toastContext is filled here, before showAd, which uses it for its
                            // error toasts.
                            activityRef = activity;
                            toastContext = activity.getApplicationContext();
                            showAd(activity,activeAd.category,selectedKey);
                            return true;
                        } catch (Exception e) {
                            Log.e("certify", e.getMessage() + errorTag); if (debugMode) Toast.makeText(toastContext,e.getMessage(),Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }
                }
            }

        }
        return false;
    }

    /**
     * Reports whether the ad for this network and unit has finished loading and has not been shown
     * or dropped. It returns false rather than throwing, even when an SDK call fails.
     */
    private static boolean isAdReady(Activity activity, String network, String unit) {
        currentActivity = activity;

        // An ad counts as ready only if it belongs to the same network and unit id as the last
        // load. selectAndLoad clears adType when it finds no candidate.
        if (adType == null) return false;
        if (!adType.equals(network)) return false;
        if (!adUnitId.equals(unit)) return false;

        if (adActivity == null) return false;
        if (activity == null) return false;
        // initCount is reset by initAds, so nothing is ready until loadAd has run since the last
        // initialisation.
        if (initCount==0) return false;
        try {
            // Each network has its own readiness test: AdMob needs both the object and
            // adMobLoaded, Audience Network asks its object, and Unity needs the listener plus
            // unityLoaded.
            if (network.equals(adMobType)) {

                if (adMobInterstitial == null) {
                    return false;
                }
                return (adMobLoaded);
            } else if (network.equals(fbType)) {
                if (fbInterstitial==null) return false;
                return fbInterstitial.isAdLoaded();
            } else if (network.equals(unityType)) {
                if (unityShowListener==null) return false;
                // unityLoaded is true from a successful load until the show starts.
                return unityLoaded;
            }
            else
                return false;
        }
        catch (Exception e){
            Log.e("certify", e.getMessage() + errorTag);
            if (debugMode) Toast.makeText(toastContext,e.getMessage(),Toast.LENGTH_LONG).show();
            return false;
        }
    }


    /**
     * Shows the loaded ad of the given network and adds to the day's show counters. Callers check
     * readiness and frequency first. Show counters go to currentKey, the key of the last load,
     * while placementTag, used by click counting, takes the key argument.
     */
    private static void showAd(Activity activity, String network, String key) {
        SharedPreferences prefs = activity.getSharedPreferences("anirvanexit", Context.MODE_PRIVATE);
        // placementTag is set before any check, so it changes even when the show is then refused.
        placementTag = key;

        try {
            // The "acrylic" pref is copied to "toys" whenever a branch has a usable ad, including
            // when the adShowing guard then stops the show.
            String lc = prefs.getString("acrylic", emptyString);
            if (network .equals(adMobType)){
                if (adMobInterstitial != null) {
                    prefs.edit().putString("toys", lc).apply();
                    // A second show while one is pending returns here without counting. The flag
                    // is cleared by the network callbacks.
                    if (adShowing) return;
                    adShowing = true;

                    SharedPreferences.Editor editor = prefs.edit();

                    String datePref = new Date(System.currentTimeMillis()).toString();
                    if (datePref == null) {
                        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        java.util.Date date = new java.util.Date();
                        datePref = sdf.format(date);
                    }
                    // The show counter for this key is what selectAndLoad and selectAndShow
                    // compare against limitA. The "visa" counter adds up shows across all keys.
                    String postfix = "green" + datePref.replace("-","");
                    String cl = postfix + currentKey;
                    Long o  =prefs.getLong(cl,0);o++;editor.putLong(cl,o);

                    cl = postfix  + prefs.getString("visa",emptyString);
                    o  =prefs.getLong(cl,0);o++;editor.putLong(cl,o);
                    editor.apply();
                    // The counters are written before show() is called, so a show that later fails
                    // is still counted.
                    adMobInterstitial.show(activity);
                }
            }
            else if (network.equals(fbType)){
                if (fbInterstitial != null) {
                    prefs.edit().putString("toys", lc).apply();
                    if (adShowing) return;
                    adShowing = true;

                    SharedPreferences.Editor editor = prefs.edit();

                    String datePref = new Date(System.currentTimeMillis()).toString();
                    if (datePref == null) {
                        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        java.util.Date date = new java.util.Date();
                        datePref = sdf.format(date);
                    }
                    String postfix = "green" + datePref.replace("-","");
                    String cl = postfix + currentKey;
                    Long o  =prefs.getLong(cl,0);o++;editor.putLong(cl,o);

                    cl = postfix  + prefs.getString("visa",emptyString);
                    o  =prefs.getLong(cl,0);o++;editor.putLong(cl,o);
                    editor.apply();
                    fbInterstitial.show();
                }
            }
            else if (network.equals(unityType)){
                // The Unity branch has no object check of its own; the listener and placement come
                // from the last Unity loadAd.
                prefs.edit().putString("toys", lc).apply();
                if (adShowing) return;
                adShowing = true;

                {
                    SharedPreferences.Editor editor = prefs.edit();

                    String datePref = new Date(System.currentTimeMillis()).toString();
                    if (datePref == null) {
                        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        java.util.Date date = new java.util.Date();
                        datePref = sdf.format(date);
                    }
                    String postfix = "green"+datePref.replace("-","");
                    String cl = postfix + currentKey;
                    Long o  =prefs.getLong(cl,0);o++;editor.putLong(cl,o);

                    cl = postfix  + prefs.getString("visa",emptyString);
                    o  =prefs.getLong(cl,0);o++;editor.putLong(cl,o);
                    editor.apply();
                }

                // unityShowListener receives the start, click and complete events that clear
                // unityLoaded and adShowing.
                UnityAds.show(activity,unityPlacementId,new UnityAdsShowOptions(),unityShowListener);
            }
            else
            {
                // An unknown network name shows nothing; in debug mode the "tablet" message is
                // displayed.
                if (debugMode){
                    Toast.makeText(toastContext,prefs.getString("tablet",emptyString),Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception e){
            Log.e("certify", e.getMessage()); if (debugMode) Toast.makeText(toastContext,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    // Initialises the ad SDKs and resets the per-session ad state.
    public static void initAds(Activity activity) {

        {
            // Both SDK initialisations run without waiting for them to finish. The AdMob listener
            // is empty, so loads may begin before either SDK is ready.
            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }

            });
            AudienceNetworkAds.initialize(activity);
        }

        // emptyString is given its value here, so the prefs lookups elsewhere in the class only
        // get "" as their default after initAds has run once.
        emptyString = "";splitter = "-";
        SharedPreferences mprefs = activity.getSharedPreferences("anirvanexit",
                Context.MODE_PRIVATE);
        childrenPref = mprefs.getString("childrens", emptyString);
        // Integer.parseInt throws NumberFormatException when neither "awards" nor "childrens"
        // holds a number. A value of 0 or less passes the parse, but the first nextInt below then
        // throws IllegalArgumentException.
        int awardsBound = Integer.parseInt(mprefs.getString("awards", childrenPref));
        awardsLimit = Long.parseLong(mprefs.getString("awards", childrenPref));
        // These prefs hold the ad keys that get a random cap below. Three of them ("paragraphs",
        // "hydro", "liable") are also the slot keys used by applyConfig.
        String surnamesKey = mprefs.getString("surnames", emptyString);
        String loverKey = mprefs.getString("lover", emptyString);
        String danielKey = mprefs.getString("daniel", emptyString);
        String solarisKey = mprefs.getString("solaris", emptyString);
        String squadKey = mprefs.getString("squad", emptyString);
        String bibekKey = mprefs.getString("bibek", emptyString);
        String paragraphsKey = mprefs.getString("paragraphs", emptyString);
        String vitalityKey = mprefs.getString("vitality", emptyString);
        String liableKey = mprefs.getString("liable", emptyString);
        String bloombergKey = mprefs.getString("bloomberg", emptyString);
        String kleinKey = mprefs.getString("klein", emptyString);
        String emailKey = mprefs.getString("email", emptyString);
        String encodingKey = mprefs.getString("encoding", emptyString);
        String recognisedKey = mprefs.getString("recognised", emptyString);
        String harendraKey = mprefs.getString("harendra", emptyString);
        String processKey = mprefs.getString("process", emptyString);
        String hydroKey = mprefs.getString("hydro", emptyString);
        String mcdowellKey = mprefs.getString("mcdowell", emptyString);
        adShowing = false;debugMode = false;loadingAd = false;
        // adsEnabled is true until applyConfig rolls it against teleflora.
        adsEnabled = true;

        SharedPreferences.Editor editor = mprefs.edit();
        // Three per-session counters are reset to zero on each initialisation.
        editor.putLong("adrian",0);editor.putLong("same",0);editor.putLong("burgess",0);

        // Random per-key impression cap, read back by checkFrequency
        Random r = new Random();
        // Each cap is uniform in 1..awardsBound and is drawn again on every initAds.
        // checkFrequency allows shows only while the cap is below mcap. Example: awardsBound=10
        // and mcap=4 let caps 1, 2 and 3 pass, so that key can show in about 30 percent of
        // sessions and stays blocked for the rest.
        int factor = r.nextInt(awardsBound) + 1;
        editor.putLong("leukemia" + harendraKey, factor);

        factor = r.nextInt(awardsBound) + 1;
        editor.putLong("leukemia" + emailKey, factor);

        factor = r.nextInt(awardsBound) + 1;
        editor.putLong("leukemia" + surnamesKey, factor);

        factor = r.nextInt(awardsBound) + 1;
        editor.putLong("leukemia" + processKey, factor);

        factor = r.nextInt(awardsBound) + 1;
        editor.putLong("leukemia" + mcdowellKey, factor);

        factor = r.nextInt(awardsBound) + 1;
        // If two prefs hold the same key, the later putLong for it overwrites the earlier draw.
        editor.putLong("leukemia" + liableKey, factor);

        factor = r.nextInt(awardsBound) + 1;
        editor.putLong("leukemia" + bloombergKey, factor);

        factor = r.nextInt(awardsBound) + 1;
        editor.putLong("leukemia" + solarisKey, factor);

        factor = r.nextInt(awardsBound) + 1;
        editor.putLong("leukemia" + kleinKey, factor);

        factor = r.nextInt(awardsBound) + 1;
        editor.putLong("leukemia" + recognisedKey, factor);

        factor = r.nextInt(awardsBound) + 1;
        editor.putLong("leukemia" + loverKey, factor);

        factor = r.nextInt(awardsBound) + 1;
        // "hydro" is slot B in applyConfig, so its cap governs the second config chosen there.
        editor.putLong("leukemia" + hydroKey, factor);

        factor = r.nextInt(awardsBound) + 1;
        editor.putLong("leukemia" + bibekKey, factor);

        factor = r.nextInt(awardsBound) + 1;
        editor.putLong("leukemia" + vitalityKey, factor);

        factor = r.nextInt(awardsBound) + 1;
        editor.putLong("leukemia" + squadKey, factor);

        factor = r.nextInt(awardsBound) + 1;
        editor.putLong("leukemia" + encodingKey, factor);

        factor = r.nextInt(awardsBound) + 1;
        editor.putLong("leukemia" + danielKey, factor);

        factor = r.nextInt(awardsBound) + 1;
        // "paragraphs" is slot A in applyConfig, so its cap governs the first config tried.
        editor.putLong("leukemia" + paragraphsKey, factor);

        // apply writes to disk in the background; the new values are visible to getLong at once in
        // this process.
        editor.apply();

        // Resetting initCount makes isAdReady report nothing ready until the next loadAd, even if
        // an old ad object is still held.
        initCount = 0;
        errorTag = mprefs.getString("indirectly",emptyString);childrenPref = mprefs.getString("childrens",emptyString);
        fbType = mprefs.getString("soldiers",emptyString);
        unityType = mprefs.getString("graduated",emptyString);
        // This parse also throws NumberFormatException when neither "joke" nor "childrens" is
        // numeric.
        attemptLimit = Integer.parseInt(mprefs.getString("joke", childrenPref));
        adMobType = mprefs.getString("relied",emptyString);
        // lastSyncTime is the stored version, or 0 when no "plymouth" JSON exists. A version of 0,
        // missing or stored, makes saveConfig write a fresh config with version awardsLimit.
        lastSyncTime = 0L;
        if (!mprefs.getString("plymouth",emptyString).equals(emptyString)){
            lastSyncTime = mprefs.getLong("vishwesh", 0l);
        }

        if (lastSyncTime==0){
            saveConfig(activity);
            lastSyncTime = awardsLimit;
        }
    }

    /**
     * Builds the config from the individual prefs written by loadRawSettings, stores it as JSON
     * under "plymouth" and stores awardsLimit as its version under "vishwesh", so applyConfig
     * always has something to read.
     */
    private static void saveConfig(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("anirvanexit", Context.MODE_PRIVATE);
        AdRotationConfig logic = new AdRotationConfig();
        // Long.parseLong throws NumberFormatException if loadRawSettings has not stored these keys.
        // loadRawSettings must therefore run before initAds or loadConfig.
        logic.framed = Long.parseLong(prefs.getString("denis", emptyString));
        logic.newbury15 = prefs.getString("johnson15", "");
        logic.eshwar = Long.parseLong(prefs.getString("toronto", emptyString));
        logic.newbury22 = prefs.getString("johnson22", "");
        logic.bankim = prefs.getString("belkin", emptyString);
        logic.gauteng = prefs.getString("typically", emptyString);
        logic.newbury12 = prefs.getString("johnson12", "");
        logic.wheaton = prefs.getString("trinity", emptyString);
        logic.newbury23 = prefs.getString("johnson23", "");
        logic.newbury21 = prefs.getString("johnson21", "");
        logic.newbury11 = prefs.getString("johnson11", "");
        logic.newbury24 = prefs.getString("johnson24", "");
        // teleflora is the percentage that applyConfig rolls against to decide adsEnabled.
        logic.teleflora = Long.parseLong(prefs.getString("audiences", emptyString));
        logic.newbury34 = prefs.getString("johnson34", "");
        logic.newbury35 = prefs.getString("johnson35", "");
        logic.newbury26 = prefs.getString("johnson26", "");
        logic.asks = 0l;
        logic.charu = prefs.getString("surveyors", emptyString);
        logic.newbury25 = prefs.getString("johnson25", "");
        logic.newbury32 = prefs.getString("johnson32", "");
        logic.newbury33= prefs.getString("johnson33", "");
        logic.december = Long.parseLong(prefs.getString("nesting", emptyString));
        logic.newbury31 = prefs.getString("johnson31", "");
        logic.newbury13 = prefs.getString("johnson13", "");
        logic.newbury36 = prefs.getString("johnson36", "");
        logic.newbury16 = prefs.getString("johnson16", "");
        logic.newbury14 = prefs.getString("johnson14", "");

        Gson gson = new Gson();
        String l = gson.toJson(logic);
        // Both values go through one editor and one apply, so the JSON and its version are written
        // together.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("vishwesh", awardsLimit);
        editor.putString("plymouth", l);
        editor.apply();
    }

    // Main entry point.
    // Loads local prefs and (if a network is available) Firebase config, then selects and loads
    // one of the ad configs.
    public static void loadConfig(Activity activity, boolean showAnyway) {
        // initAds must run first: it sets emptyString, the network type names and awardsLimit,
        // which the code below compares against.
        initAds(activity);
        SharedPreferences prefs = activity.getSharedPreferences("anirvanexit", Context.MODE_PRIVATE);
        String l = prefs.getString("plymouth",emptyString);
        // The activity and show flag are kept in static fields because the Firebase callbacks and
        // applyConfig run later and read them from there.
        mainActivity = activity;allowShow = showAnyway;
        // This repeats the version check from initAds. initAds has just saved a config if none
        // existed, so lastSyncTime is usually the stored "vishwesh" value.
        lastSyncTime = 0L;
        if (!l.equals(emptyString)){
            lastSyncTime = prefs.getLong("vishwesh", 0);
        }

        if (lastSyncTime==0){
            saveConfig(activity);
            lastSyncTime = awardsLimit;
        }
        // The local config is applied before any network step, so a selection and load start even
        // offline. A later Firebase pull calls applyConfig a second time.
        applyConfig(activity);
        if (isNetworkAvailable(activity)) {
            try {
                // remoteTimestamp is cleared so that the callback's null test reflects only this
                // read.
                remoteTimestamp = null;
                FirebaseApp.initializeApp(activity);
                database = FirebaseDatabase.getInstance();

                String geoFre = prefs.getString("wondered", emptyString);
                DatabaseReference myRef = database.getReference(geoFre + prefs.getString("shutter", emptyString));

                // Only the "clinical" version child is read here. The full config is fetched by
                // syncFromRemote, and only when the remote version is newer.
                myRef.child("clinical").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        remoteTimestamp = dataSnapshot.getValue(Long.class);
                        // With no remote version, the local config is pushed and its version is
                        // taken to be awardsLimit. Equal to the usual local value, this makes the
                        // test below false, so nothing is pulled back.
                        if (remoteTimestamp == null){
                            pushRemoteConfig(mainActivity);
                            remoteTimestamp= awardsLimit;
                        }

                        // Only a strictly newer remote version is pulled. Example: remote 7 with
                        // local 5 pulls and stores 7. Remote 5 with local 7 changes nothing, and
                        // the local config is not pushed.
                        if (remoteTimestamp > lastSyncTime) {
                            syncFromRemote(mainActivity);
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                        if (debugMode)
                            Toast.makeText(mainActivity, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }catch (Exception e){
                if (debugMode)
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Decodes the bundled raw settings and stores each "key" / "value" pair in prefs.
    public static void loadRawSettings(Activity activity) {
        SharedPreferences mprefs = activity.getSharedPreferences("anirvanexit", Context.MODE_PRIVATE);

        BufferedReader reader = null;
        try {
            final Resources resources = activity.getResources();
            // R.raw.rodeo is the bundled settings resource whose lines become key/value pairs in
            // prefs.
            InputStream inputStream = resources.openRawResource(R.raw.rodeo);

            reader = new BufferedReader(new InputStreamReader(inputStream));
            char[] raw = new char[inputStream.available()];
            reader.read(raw);
            reader.close();

            // The decoding key is itself produced by xorEncode from two fixed strings, giving a
            // hex string that xorDecode repeats as needed. xorDecode throws on bad input, and only
            // IOException is caught here, so such an error propagates to the caller.
            String w = xorDecode(new String(raw),
                    xorEncode("com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpapergoogle",
                            "repapllawlufituaeb.erutciprehctacmaerD.repapllawrehctacmaerD.dh.moc"));
            SharedPreferences.Editor editor = mprefs.edit();
            // Each line holds a quoted key and a quoted value. Splitting on the double quote puts
            // the key at index 1 and the value at index 3. Example: a line "a": "b" splits into
            // "", a, ": " and b, and stores a=b. Lines with fewer than four pieces are skipped.
            String[] labels = w.split("\n");
            for (int j = 0; j < labels.length; j++) {
                String tmp = labels[j];
                String[] tmps = tmp.split("\"");
                if (tmps.length > 3) {
                    // A key that appears again on a later line overwrites the earlier value,
                    // because every put goes through the same editor before apply.
                    editor.putString(tmps[1], tmps[3]);
                }
            }
            editor.apply();

        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            // BufferedReader was already closed after the read; a second close does nothing. This
            // close matters when read throws before the first one.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
    }

    /**
     * Caller provided ad configs keyed by <code>prefKeyA/B/C</code>.
     * When <code>showAnyway</code> is true the chosen ad is shown automatically
     * when it becomes available.
     * Returns true if an ad was selected for loading.
     */
    public static boolean selectAndLoad(Activity activity, String prefKeyA, String payloadA, String prefKeyB, String payloadB,
                                    String prefKeyC, String payloadC, boolean showAnyway)
    {
        SharedPreferences prefs = activity.getSharedPreferences("anirvanexit", Context.MODE_PRIVATE);
        // These static copies are what the no-fill handlers in loadAd re-run selection with. Every
        // call replaces them, including calls from those handlers.
        AdRotation.prefKeyA = prefKeyA;AdRotation.payloadA = payloadA;AdRotation.prefKeyB = prefKeyB;
        AdRotation.payloadB = payloadB;AdRotation.prefKeyC = prefKeyC;AdRotation.payloadC = payloadC;

        // A null payload is replaced with "" so that AdConfig always receives a string.
        if (AdRotation.payloadA == null) AdRotation.payloadA = "";
        AdConfig advA = new AdConfig(AdRotation.payloadA);
        if (AdRotation.payloadB == null) AdRotation.payloadB = "";
        AdConfig advB = new AdConfig(AdRotation.payloadB);
        if (AdRotation.payloadC == null) AdRotation.payloadC = "";
        AdConfig advC = new AdConfig(AdRotation.payloadC);

        prefs.getLong("ralph",0);
        // When adsEnabled is false, no config is loaded and the method returns false.
        if (adsEnabled) {

            // Slots are checked in the same order and with the same rules as in selectAndShow. A
            // slot set to 9999 shows by a no-fill handler fails the cntA < limitA test for the
            // rest of the day whenever its limitA is 9999 or less.
            long cntA = getShowCount(activity, prefKeyA);
            long clckdA = getClickCount(activity, prefKeyA);
            candidateAd = null;candidateKey = " ";
            if ((!advA.target.equals(""))
                    && (cntA < (advA.limitA)) && (clckdA < (advA.limitB))) {
                candidateAd = advA;
                candidateKey = prefKeyA;
            } else {
                long cntB = getShowCount(activity, prefKeyB);
                long clckdB = getClickCount(activity, prefKeyB);
                if ((!advB.target.equals(""))
                        && (cntB < (advB.limitA)) && (clckdB < (advB.limitB))) {
                    candidateAd = advB;
                    candidateKey = prefKeyB;
                } else {
                    long cntC = getShowCount(activity, prefKeyC);
                    long clckdC = getClickCount(activity, prefKeyC);
                    if ((!advC.target.equals(""))
                            && (cntC < (advC.limitA)) && (clckdC < (advC.limitB))) {
                        candidateAd = advC;
                        candidateKey = prefKeyC;
                    }
                }
            }

            if (candidateAd != null) {
                // activeAd is set to the candidate too, so selectAndShow and the load callbacks refer to
                // the config being loaded.
                activeAd = candidateAd;
                // The method returns true even when loadAd finds a load already running and
                // ignores this config; in that case only a show request is passed to the running
                // load.
                loadAd(candidateAd, activity,candidateKey,showAnyway);
                return true;
            } else {
                // Clearing adType and adUnitId makes isAdReady false for every network until the
                // next successful selection.
                adType = null;adUnitId = null;
                return false;
            }
        }
        return false;
    }
}
