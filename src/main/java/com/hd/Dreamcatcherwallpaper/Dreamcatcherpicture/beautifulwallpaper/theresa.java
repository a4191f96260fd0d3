/*
 * Builds a prompt screen from strings kept in the "ripley" preferences, and uses stored counters
 * plus a JSON config under "andale" to decide which texts, buttons and rating bar to show and
 * whether PlacementAds may load ads. onCreate reads every key, wires three buttons, may load and
 * show the placement5 ad at once, and may preload the placement6 ad. The "kailashnath" preference
 * holds a marker for where the user is returning from. onCreate, onDestroy and onResume reset it
 * to resumeMarker, and the primary button sets it to seekKey before opening a web page. From its
 * second call on, onResume reads that marker to either keep the screen and re-preload placement6,
 * or finish. The primary button opens the store page, a web page or the climate screen, depending
 * on the counters.
 */
package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class theresa extends Activity {

    private InterstitialAd interstitial;
    String birdingKey;
    String placement5;
    String mindedKey;
    String emptyString;
    String dosage;
    String robotsKey;
    String ownPackage;
    String operateKey;
    String viewUriPrefix;
    String reactive;
    String chung;
    String fallbackRank;
    String visitedKey;
    String spyingKey;
    String webFallbackPrefix;
    String hudsonKey;
    String expectedPrayer;
    String placement6;
    String refundable;
    String sanctionKey;
    String shrekKey;
    String seekKey;
    String shareUrlPrefix;
    String resumeMarker;
    /**
     * Parsed in onCreate and added as Intent flags to the web-page intent launched by the primary
     * button.
     */
    int flags;
    SharedPreferences prefs;
    Button primaryButton;
    Button secondaryButton;
    /**
     * Mirrors the "batteries" preference; onCreate raises both when the second button is hidden,
     * and values of 5 or more turn off the rating prompt.
     */
    long launchCount;
    long pegasusCount;
    long baltimoreCount;
    long walletsCount;
    long samuraiCount;
    /**
     * Mirrors the "broadband" preference, which counts store-page opens from the primary button;
     * any value of 1 or more blocks the prompt and both ad placements.
     */
    long broadbandCount;
    long weezerCount;
    /**
     * Counts onResume calls since the last onCreate.
     */
    long resumeCount;
    SharedPreferences.Editor editor;
    WallpaperConfig exportData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // Reset here so the onResume that directly follows creation is told apart from later
        // returns to this screen.
        resumeCount = 0;
        exportData = new WallpaperConfig();
        prefs = getSharedPreferences("ripley", Context.MODE_PRIVATE);
        resumeMarker = prefs.getString("walnut" , "");
        placement5 = prefs.getString("janya" , "");
        placement6 = prefs.getString("jeemutbahan" , "");
        visitedKey = prefs.getString("peugeot" , "");
        operateKey = prefs.getString("operate" , "");
        seekKey = prefs.getString("william" , "");
        dosage = prefs.getString("sodium" , "");
        mindedKey = prefs.getString("vaijnath" , "");
        hudsonKey = prefs.getString("commencing" , "");
        ownPackage =prefs.getString("suicide" , "");
        emptyString = "";
        reactive = prefs.getString("reactive" , "");
        refundable = prefs.getString("refundable" , "");
        birdingKey = prefs.getString("birding" , "");
        shrekKey = prefs.getString("quoted" , "");
        chung = prefs.getString ("chung" , "");
        robotsKey = prefs.getString ("lobbying" , "");
        spyingKey = prefs.getString("achieving" , "");
        viewUriPrefix = prefs.getString("ajay" , "");
        webFallbackPrefix = prefs.getString("squadron" , "");
        shareUrlPrefix = prefs.getString("plot" , "");
        sanctionKey = prefs.getString("tyson" , "");
        fallbackRank = prefs.getString("lords" , "");
        expectedPrayer = prefs.getString("reminds" , "");
        // Either "oorjit" or, as its default, the "lords" value must hold a decimal integer, since
        // Integer.parseInt throws NumberFormatException otherwise.
        flags = Integer.parseInt(prefs.getString("oorjit" , fallbackRank)) ;

        SharedPreferences sharedPreferences = getSharedPreferences("ripley", Context.MODE_PRIVATE);
        // Starts each creation from the resumeMarker value, so onResume only sees another marker
        // if something set one after this point.
        sharedPreferences.edit().putString ("kailashnath" , resumeMarker).apply();

        Gson gson = new Gson();
        String json = prefs.getString("andale", "");
        // "andale" must hold a JSON object; Gson returns null for an empty string, and the next
        // field access on config would then throw.
        WallpaperConfig config = gson.fromJson(json, WallpaperConfig.class);

        walletsCount = prefs.getLong("wallets", 0);
        pegasusCount = prefs.getLong("pegasus", 0);
        baltimoreCount = prefs.getLong("baltimore", 0);
        samuraiCount = prefs.getLong("samurai", 0);
        weezerCount = prefs.getLong("weezer", 0);
        broadbandCount = prefs.getLong("broadband", 0);
        // The default is the field itself, which holds 0 on a new instance, so a missing
        // "batteries" key reads as 0.
        launchCount = prefs.getLong("batteries", launchCount);
        setContentView(R.layout.shed);

        primaryButton = findViewById(R.id.additive);
        String myLabel = prefs.getString("denied","");
        primaryButton.setText(myLabel);
        secondaryButton = findViewById(R.id.eric);
        myLabel = prefs.getString("narrative", "");
        secondaryButton.setText(myLabel);

        primaryButton.setOnClickListener(new PrimaryButtonListener(this));
        secondaryButton.setOnClickListener(new SecondaryButtonListener(this));

        Button button3 = findViewById(R.id.enormous);

        // Becomes true only when all five placement5 gates pass; it then triggers loadAndShow
        // below and also suppresses the rating prompt.
        boolean shouldShowRewardButton = false;
        RatingBar ratingBar = findViewById(R.id.third);
        // Hidden by default; only the prompt branch below makes it visible.
        ratingBar.setVisibility(View.GONE);
        button3.setOnClickListener(new CloseButtonListener(this));

        // AdConfig is given "" rather than null when the JSON has no value for this field.
        if (config.brazil31 == null) config.brazil31 = "";
        // Initialised before any show or click count is queried below.
        PlacementAds.init(this);
        // The limits and timing parameters for placement5 are parsed from the brazil31 string.
        AdConfig adConfig = new AdConfig(config.brazil31);

        // decide whether the ad shown for placement5 may be loaded
        if ((
                PlacementAds.getShowCount(this, placement5) < adConfig.limitA
                        && PlacementAds.getClickCount(this, placement5) < adConfig.limitB
                        && prefs.getLong("broadband", 0L) < 1L
                        && (prefs.getBoolean("focal", false))
                        && PlacementAds.isAdDue(this, placement5, adConfig.paramA, adConfig.paramB, adConfig.paramC)
        )) {
            shouldShowRewardButton =true;
        }

        // Rating prompt branch: no recorded show for the dosage placement, no store-page open yet,
        // and fewer than 5 counted launches. For example, launchCount 4 enters it and 5 does not.
        if (PlacementAds.getShowCount(this,dosage) == 0 && !shouldShowRewardButton && broadbandCount < 1 && launchCount < 5) {
            TextView label = findViewById(R.id.classes);
            String txt = prefs.getString("wards", "");
            label.setText(txt);
            ratingBar.setVisibility(View.VISIBLE);

            gson = new Gson();
            json = prefs.getString("andale", "");
            // config is reassigned here, so the brazil32 value used after this branch comes from
            // this parse.
            config = gson.fromJson(json, WallpaperConfig.class);
            if (config.brazil32 == null) config.brazil32 = "";

            // && binds tighter than ||, so the second group alone is enough. For example,
            // baltimore 10 plus samurai 6 gives 16, which is over 15, and wallets 1 plus pegasus 1
            // gives 2, which is over 1, so the button is hidden whatever config.apple and
            // config.prayer hold.
            if (
                    (!prefs.getBoolean("focal", false) || PlacementAds.getShowCount(this, dosage)==0)
                            && walletsCount+pegasusCount > config.apple
                            && config.prayer.equals(expectedPrayer)
                    ||
                            baltimoreCount+samuraiCount>15
                                    && walletsCount + pegasusCount >1
                    )
            {
                // Hides the second button and re-centres the first, which still carries the
                // "denied" label.
                secondaryButton.setVisibility(View.GONE);
                Button moreGames = findViewById(R.id.additive);
                RelativeLayout.LayoutParams moreLayoutParams = (RelativeLayout.LayoutParams) moreGames.getLayoutParams();
                // A rule value of 0 clears ALIGN_PARENT_RIGHT and RelativeLayout.TRUE sets
                // CENTER_IN_PARENT, so the remaining button is centred once the second one is
                // hidden.
                moreLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                moreLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                moreGames.setLayoutParams(moreLayoutParams);

                editor = prefs.edit();
                editor.putLong("batteries", prefs.getLong("batteries", 0L) + 1);
                editor.apply();
                prefs = getSharedPreferences("ripley", Context.MODE_PRIVATE);
                launchCount += 1;
            }
        } else {
            // Shown instead of "wards" when the prompt branch is skipped.
            TextView label = findViewById(R.id.classes);
            String txt = prefs.getString("gains", "");
            label.setText(txt);
        }
        TextView label1 = findViewById(R.id.flood);
        String txt1 = prefs.getString("pioneering", "");
        label1.setText(txt1);
        TextView label2 = findViewById(R.id.chapters);
        String txt2 = prefs.getString("julio", "");
        label2.setText(txt2);

        if (shouldShowRewardButton) {

            // The network is chosen before loadAndShow, so the ad comes from the category in
            // brazil31.
            PlacementAds.setNetwork(adConfig.category);
            PlacementAds.loadAndShow(adConfig.target, this, adConfig.valueB,placement5);
        }

        // Repeated here because config may still be the first parse when the prompt branch was not
        // taken.
        if (config.brazil32 == null) config.brazil32 = "";
        adConfig = new AdConfig(config.brazil32);
        // The same gates as placement5 apart from isAdDue. This only preloads, and the ad is shown
        // later by the secondary button or kept ready by onResume.
        if (
                PlacementAds.getShowCount(this, placement6) <  adConfig.limitA
                && PlacementAds.getClickCount(this, placement6) < adConfig.limitB
                && prefs.getLong("broadband", 0L)<1L
                && (prefs.getBoolean("focal", false))
        ) {
            PlacementAds.setNetwork(  adConfig.category);
            PlacementAds.preload(adConfig.target, this, placement6);
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the marker so a later creation or resume does not act on a marker left by this
        // instance.
        SharedPreferences sharedPreferences = getSharedPreferences("ripley", Context.MODE_PRIVATE);sharedPreferences.edit().putString ("kailashnath" , resumeMarker).apply();;
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        resumeCount += 1;
        // The first resume follows onCreate directly, so only later resumes, after returning from
        // another activity, are evaluated.
        if (resumeCount > 1) {
            boolean fromVideoReward = false;

            if (resumeCount >1) {
                // the stored marker tells which screen the user is returning from
                if (!getSharedPreferences("ripley", Context.MODE_PRIVATE).getString("kailashnath", "").equals(visitedKey)) {
                    // Markers are handled as follows. visitedKey keeps the screen. operateKey
                    // keeps it only if PlacementAds last showed placement5. resumeMarker keeps it.
                    // Any other marker, such as the seekKey set by the primary button, finishes
                    // the screen.
                    if (getSharedPreferences("ripley", Context.MODE_PRIVATE).getString("kailashnath", "").equals(operateKey)) {
                        if (PlacementAds.shownPlacement.equals(placement5)) fromVideoReward = true;
                        else if (PlacementAds.shownPlacement.equals(placement6)) fromVideoReward = false;
                    } else if (getSharedPreferences("ripley", Context.MODE_PRIVATE).getString("kailashnath", "").equals(resumeMarker)) fromVideoReward = true;
                } else fromVideoReward = true;
            }

            if (fromVideoReward) {
                // The config is parsed again on each resume, so it reflects whatever "andale"
                // holds now.
                Gson gson = new Gson();String json = prefs.getString("andale", "");WallpaperConfig config = gson.fromJson(json, WallpaperConfig.class);
                if (config.brazil32 == null) config.brazil32 = "";
                AdConfig adConfig = new AdConfig(config.brazil32);
                if (PlacementAds.getShowCount(this,placement6) <  adConfig.limitA &&
                        PlacementAds.getClickCount(this,placement6) < adConfig.limitB
                        && prefs.getLong("broadband" , 0L) < 1
                        && (prefs.getBoolean("focal", false))) {

                    // A preloaded ad for another placement is released and replaced, and one
                    // already preloaded for placement6 is kept as is.
                    if (PlacementAds.isPreloaded(this)) {
                        if ( ! PlacementAds.preloadPlacement.equals(placement6)) {
                            PlacementAds.release(this);
                            PlacementAds.setNetwork(adConfig.category);
                            PlacementAds.preload(adConfig.target, this, placement6);
                        }
                    } else {
                        PlacementAds.setNetwork(adConfig.category);
                        PlacementAds.preload(adConfig.target, this, placement6);
                    }
                }
            }

            // The marker is reset in both cases, so the next resume starts from resumeMarker
            // unless something sets another marker first.
            if (!fromVideoReward) {
                SharedPreferences sharedPreferences = getSharedPreferences("ripley", Context.MODE_PRIVATE);sharedPreferences.edit().putString ("kailashnath" , resumeMarker).apply();;
                finish();
            } else {
                SharedPreferences sharedPreferences = getSharedPreferences("ripley", Context.MODE_PRIVATE);sharedPreferences.edit().putString ("kailashnath" , resumeMarker).apply();;
            }


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed on unchanged to PlacementAds.onDelayScreenResult.
        PlacementAds.onDelayScreenResult(requestCode,resultCode,data);
    }

    /**
     * Builds a view intent from viewUriPrefix plus the package name, and targets it at the first
     * resolved activity whose package equals ownPackage. If none matches, it opens
     * webFallbackPrefix plus the package name instead. If that fallback has no handler,
     * startActivity throws ActivityNotFoundException, which PrimaryButtonListener catches.
     */
    public void openStorePage(Context context, String packageName) {

        Intent updateIntentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUriPrefix+packageName));

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(updateIntentPlayStore, 0);
        boolean isIntentSafe = false;

        // Look for the preferred handler package among the resolved activities
        for (ResolveInfo activity : activities) {
            if (activity.activityInfo.applicationInfo.packageName.equals(ownPackage)) {
                isIntentSafe = true;

                ActivityInfo activityInfo = activity.activityInfo;
                ComponentName googlePlayComponentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);

                // NEW_TASK starts the store in a task of its own, and CLEAR_TOP with
                // RESET_TASK_IF_NEEDED brings that task to a fresh state.
                updateIntentPlayStore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                updateIntentPlayStore.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                updateIntentPlayStore.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                updateIntentPlayStore.setComponent(googlePlayComponentName);

                context.startActivity(updateIntentPlayStore);

                // Stops at the first match, so only one activity is started.
                break;
            }
        }

        if (!isIntentSafe) {
            Intent updateIntentForBrowser = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(webFallbackPrefix+packageName));
            context.startActivity(updateIntentForBrowser);
        }
    }


    /**
     * This handles the secondary button. It shows the ad for placement6 when every gate passes and
     * PlacementAds.isPreloaded succeeds, and otherwise closes the screen.
     */
    class SecondaryButtonListener implements View.OnClickListener {
        final theresa activity;

        SecondaryButtonListener(theresa activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Gson localGson = new Gson();String json = prefs.getString("andale", "");WallpaperConfig config = localGson.fromJson(json, WallpaperConfig.class);
            if (config.brazil32 == null) config.brazil32 = "";
            AdConfig adConfig = new AdConfig(config.brazil32);
            if ( (PlacementAds.getShowCount(activity,placement6)) <  adConfig.limitA
                    && (PlacementAds.getClickCount(activity,placement6)) < adConfig.limitB
                    && prefs.getLong("broadband" , 0L)<1L
                    && (prefs.getBoolean("focal", false))
                    && PlacementAds.isAdDue(activity,placement6,adConfig.paramA,adConfig.paramB,adConfig.paramC)) {
                // If nothing is preloaded, the screen closes instead of waiting for a load.
                if (PlacementAds.isPreloaded(activity)) {
                    PlacementAds.showPreloaded(activity, adConfig.valueB,placement6);
                    // Returning leaves the screen open under the ad; onResume then decides whether
                    // to keep it.
                    return;
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }
    }

    class CloseButtonListener implements View.OnClickListener {
        final theresa activity;

        CloseButtonListener(theresa activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    class PrimaryButtonListener implements View.OnClickListener {
        final theresa activity;
        /**
         * Parsed once, when onCreate builds the listener, so later changes to "andale" are not
         * seen by clicks.
         */
        WallpaperConfig settings = new Gson().fromJson(prefs.getString("andale", ""), WallpaperConfig.class);

        PrimaryButtonListener(theresa activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The same gate as the prompt branch in onCreate, but it reads the live counts. After
            // one store open broadbandCount is 1, so the next click falls through to the other
            // branches.
            if (PlacementAds.getShowCount(activity,dosage) == 0 && activity.broadbandCount < 1 && activity.launchCount < 5) {
                // If openStorePage throws, the counter is not raised and the screen closes instead.
                try {
                    openStorePage(activity, activity.getPackageName());
                    editor= activity.prefs.edit();
                    // Each store open raises "broadband", which from then on blocks the prompt and
                    // both ad placements on every later creation of this screen.
                    editor.putLong("broadband", 1 + activity.prefs.getLong("broadband", 0L));
                    editor.apply();
                    prefs = getSharedPreferences("ripley", Context.MODE_PRIVATE);
                    activity.broadbandCount += 1;
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
            } else if ((walletsCount + pegasusCount)%2==0 && settings.asshole.toLowerCase().equals(mindedKey) || settings.asshole.toLowerCase().equals(hudsonKey)) {
                Uri uri;
                uri = Uri.parse(shareUrlPrefix + prefs.getString("clothing",""));
                Intent launchWebPage = new Intent(Intent.ACTION_VIEW, uri);
                launchWebPage.addFlags(activity.flags);
                try {
                    SharedPreferences sharedPreferences = getSharedPreferences("ripley", Context.MODE_PRIVATE);
                    // Set before leaving, so the next onResume finishes the screen unless seekKey
                    // equals visitedKey, operateKey or resumeMarker.
                    sharedPreferences.edit().putString ("kailashnath" , activity.seekKey).apply();
                    activity.startActivity(launchWebPage);
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
            } else {
                // The fallback opens the climate activity and leaves this screen open beneath it.
                Intent i = new Intent(activity,climate.class);
                activity.startActivity(i);
            }
        }
    }





}
