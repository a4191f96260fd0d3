/*
 * Builds a screen of eight link tiles whose titles, shared description and link suffixes all come
 * from the "ripley" preferences. Each link opens in a chosen app or through a fallback URI. A
 * share menu item sends stored text plus this app's package name. During creation it parses a
 * stored JSON config, turns its brazil41 rule string into an AdConfig, and shows a PlacementAds
 * placement only when stored counters and flags allow it. Results from launched screens go back to
 * PlacementAds.
 */
package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

public class climate extends Activity {

    String placement7;
    SharedPreferences prefs;
    String lastValue;
    String firstValue;
    String plotValue;
    String defaultValue;
    String tysonValue;
    String targetPackage;
    String viewUriPrefix;
    SharedPreferences.Editor editor;
    String shareText;
    String shareType;

    /**
     * Has the public void (View) shape Android requires for a layout onClick handler; it only
     * closes the screen.
     */
    public void exits(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dickens);

        ((Button) findViewById(R.id.underwater)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        prefs = getSharedPreferences("ripley", Context.MODE_PRIVATE);

        // Every lookup below falls back to the empty string.
        defaultValue = "";
        // These values are read once here, so the share item and openLink keep using them even if
        // the preferences change later.
        firstValue = prefs.getString("storesshop", defaultValue);
        placement7 = prefs.getString("palanisami", defaultValue);
        viewUriPrefix = prefs.getString("ajay", defaultValue);
        shareText = prefs.getString("squadron", defaultValue);
        plotValue = prefs.getString("plot", defaultValue);
        tysonValue = prefs.getString("tyson", defaultValue);
        targetPackage = prefs.getString("suicide", defaultValue);
        shareType = prefs.getString("manavendra", defaultValue);
        lastValue = prefs.getString("magistrate", defaultValue);

        // This is the same "kailashnath" key that burt writes; here it gets the "storesshop" value
        // read above.
        getSharedPreferences("ripley", Context.MODE_PRIVATE).edit().putString("kailashnath", firstValue).apply();

        ((TextView) findViewById(R.id.adjust)).setText(prefs.getString("mart", defaultValue));
        ((TextView) findViewById(R.id.crazy)).setText(prefs.getString("laavanya", defaultValue));

        // Each of the eight tiles follows this pattern: a title, the shared "sanjiv" description,
        // and an image whose click opens the link for its own key.
        ImageView imageView1 = (ImageView) findViewById(R.id.journey);
        TextView desc1 = (TextView) findViewById(R.id.drying);
        desc1.setText(prefs.getString("sanjiv", defaultValue));
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The suffix is read at click time, unlike the prefixes, so a changed preference
                // takes effect without recreating the screen.
                openLink(climate.this, prefs.getString("latino", defaultValue));
            }
        });

        ((TextView) findViewById(R.id.regular)).setText(prefs.getString("possession", defaultValue));

        ImageView imageView2 = (ImageView) findViewById(R.id.makur);
        TextView desc2 = (TextView) findViewById(R.id.borland);
        desc2.setText(prefs.getString("sanjiv", defaultValue));
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(climate.this, prefs.getString("anamitra", defaultValue));
            }
        });

        ((TextView) findViewById(R.id.fellows)).setText(prefs.getString("offer", defaultValue));

        ImageView imageView3 = (ImageView) findViewById(R.id.applet);
        TextView desc3 = (TextView) findViewById(R.id.idiot);
        desc3.setText(prefs.getString("sanjiv", defaultValue));
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(climate.this, prefs.getString("farrell", defaultValue));
            }
        });

        ((TextView) findViewById(R.id.wizards)).setText(prefs.getString("foundry", defaultValue));

        ImageView imageView4 = (ImageView) findViewById(R.id.birthday);
        TextView desc4 = (TextView) findViewById(R.id.sequential);
        desc4.setText(prefs.getString("sanjiv", defaultValue));
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(climate.this, prefs.getString("hello", defaultValue));
            }
        });

        ((TextView) findViewById(R.id.nasa)).setText(prefs.getString("merits", defaultValue));

        ImageView imageView5 = (ImageView) findViewById(R.id.gangs);
        TextView desc5 = (TextView) findViewById(R.id.generated);
        desc5.setText(prefs.getString("sanjiv", defaultValue));
        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(climate.this, prefs.getString("vasu", defaultValue));
            }
        });

        ((TextView) findViewById(R.id.colorful)).setText(prefs.getString("latest", defaultValue));

        ImageView imageView6 = (ImageView) findViewById(R.id.opposed);
        TextView desc6 = (TextView) findViewById(R.id.unusual);
        desc6.setText(prefs.getString("sanjiv", defaultValue));
        imageView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(climate.this, prefs.getString("debian", defaultValue));
            }
        });

        ((TextView) findViewById(R.id.scottish)).setText(prefs.getString("induction", defaultValue));

        ImageView imageView7 = (ImageView) findViewById(R.id.swap);
        TextView desc7 = (TextView) findViewById(R.id.listeners);
        desc7.setText(prefs.getString("sanjiv", defaultValue));
        imageView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(climate.this, prefs.getString("liver", defaultValue));
            }
        });

        ((TextView) findViewById(R.id.bookings)).setText(prefs.getString("golfing", defaultValue));

        ImageView imageView8 = (ImageView) findViewById(R.id.sulfur);
        TextView desc8 = (TextView) findViewById(R.id.skeptical);
        desc8.setText(prefs.getString("sanjiv", defaultValue));
        imageView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(climate.this, prefs.getString("serviced", defaultValue));
            }
        });

        // The root layout is painted solid black whatever the layout resource sets.
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLL);
        mainLayout.setBackgroundColor(Color.rgb(0, 0, 0));

        // brazil41 is replaced with "" when absent so AdConfig always gets a non-null string; ""
        // gives all-zero limits.
        String configJson = prefs.getString("andale", defaultValue);
        // Gson maps JSON keys onto WallpaperConfig fields by name; unknown keys are ignored and
        // missing ones stay null.
        Gson gson = new Gson();
        WallpaperConfig configData = gson.fromJson(configJson, WallpaperConfig.class);
        if (configData.brazil41 == null) {
            configData.brazil41 = "";
        }

        // PlacementAds is initialised before any of its counters or loaders are used below.
        PlacementAds.init(this);
        // For example, a brazil41 of "3,500,2,60,5,10,net,id" allows the ad only while fewer than
        // 3 shows and 2 clicks are recorded for placement7.
        AdConfig ruleConfig = new AdConfig(configData.brazil41);

        // All five checks must hold. They short-circuit, so isAdDue runs only when the earlier
        // ones pass. "broadband" must be below 1, and "focal" defaults to false, so nothing runs
        // until it is stored as true.
        if (PlacementAds.getShowCount(this, placement7) < ruleConfig.limitA
                && PlacementAds.getClickCount(this, placement7) < ruleConfig.limitB
                && prefs.getLong("broadband", 0) < 1
                && prefs.getBoolean("focal", false)
                && PlacementAds.isAdDue(this, placement7, ruleConfig.paramA, ruleConfig.paramB, ruleConfig.paramC)) {
            // setNetwork runs before loadAndShow.
            PlacementAds.setNetwork(ruleConfig.category);
            // valueB is the rule's second field and target its eighth. placement7, read from
            // "palanisami", ties this show to the same counters checked above.
            PlacementAds.loadAndShow(ruleConfig.target, this, ruleConfig.valueB, placement7);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.battalion, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only action_share is handled here; any other item goes to Activity's handling, which
        // returns false for items it does not know.
        if (id != R.id.action_share) {
            return super.onOptionsItemSelected(item);
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The stored "squadron" text is joined to the package name with no separator; the same
        // text also serves as openLink's fallback prefix.
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + getPackageName());
        // The MIME type comes from "manavendra" rather than being fixed in code.
        shareIntent.setType(shareType);
        startActivity(shareIntent);
        return true;
    }

    /**
     * These lifecycle hooks add nothing beyond the superclass.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed on to PlacementAds.onDelayScreenResult, whatever the request code.
        PlacementAds.onDelayScreenResult(requestCode, resultCode, data);
    }

    // Opens the link in the target package's app if installed, otherwise with the fallback prefix
    public void openLink(Context context, String suffix) {
        // The primary URI is the "ajay" prefix followed by the suffix; prefix P and suffix 42, for
        // example, give P42.
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUriPrefix + suffix));
        boolean found = false;
        PackageManager pm = context.getPackageManager();
        // Only activities that can handle this view intent are listed, and the first one belonging
        // to targetPackage is launched explicitly.
        for (ResolveInfo info : pm.queryIntentActivities(viewIntent, 0)) {
            // With targetPackage empty, no installed package name can match, so the fallback
            // always runs.
            if (info.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                ActivityInfo activityInfo = info.activityInfo;
                ComponentName componentName = new ComponentName(
                        activityInfo.applicationInfo.packageName,
                        activityInfo.name);
                // NEW_TASK is needed because context may not be an Activity. The other two flags
                // reuse an existing task, and CLEAR_TOP closes screens above an existing instance
                // of the target.
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                viewIntent.setComponent(componentName);
                context.startActivity(viewIntent);
                found = true;
                break;
            }
        }
        if (!found) {
            // The fallback swaps the prefix for the "squadron" text and lets the system pick any
            // handler.
            Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareText + suffix));
            context.startActivity(fallbackIntent);
        }
    }
}
