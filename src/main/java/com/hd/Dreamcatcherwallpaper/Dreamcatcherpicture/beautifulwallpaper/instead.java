/*
 * Activity showing rows of labels whose text all comes from the "anirvanexit" preferences; tapping
 * a row's icon opens the link stored under that row's key through openLink. The prefixes and
 * target package that openLink uses are loaded into fields in onCreate, so openLink relies on
 * onCreate having run. On create and on destroy it writes shirish to "toys", which contents treats
 * as a sign to close itself when it resumes.
 */
package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class instead  extends AppCompatActivity {
    String shirish;
    SharedPreferences prefs;
    String empty;
    /**
     * Loaded from "tends", "teaching" and "badal" in onCreate, the same keys openStorePage in
     * contents reads.
     */
    String primaryUrlPrefix;
    String fallbackUrl ;
    String browserPackage;


    /**
     * Finishes the activity, the same as the crisis button's listener.
     */
    public void exits(View vi)
    {
        finish();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.entirety);

        Button btn = findViewById(R.id.crisis);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });


       prefs = getSharedPreferences("anirvanexit", Context.MODE_PRIVATE);
        // Default for every lookup below, so a missing key shows blank text or passes an empty
        // suffix to openLink.
        empty = "";
        shirish = prefs.getString("shirish", "");
        primaryUrlPrefix = prefs.getString("tends", empty);
        fallbackUrl = prefs.getString("teaching", empty);
        browserPackage = prefs.getString("badal", empty);
        // Written at creation so the marker is already stored when contents resumes, since a
        // finished activity's onDestroy may run after the previous screen resumes.
        getSharedPreferences("anirvanexit", Context.MODE_PRIVATE).edit().putString("toys", shirish).apply();






        final TextView toolkit = findViewById(R.id.monoclonal);
        // Each row pairs a title from its own key with a subtitle from the shared "swell" key;
        // this first row also has a third line.
        toolkit.setText(prefs.getString("sameen", empty));

        final TextView toolHow = findViewById(R.id.increasing);
        toolHow.setText(prefs.getString("combustion",empty));

        final TextView line7 = findViewById(R.id.invaluable);
        line7.setText(prefs.getString("swell", empty));

        ImageView buildIcon = findViewById(R.id.hardly);



        buildIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Icons re-read their link key at tap time, so a key changed after onCreate is
                // picked up, unlike the cached prefix fields.
                openLink(instead.this, prefs.getString("motto",empty));
            }
        });

        final TextView reviews = findViewById(R.id.grips);
        reviews.setText(prefs.getString("tagged",empty));

        final TextView inviteFriend = findViewById(R.id.norfolk);
        inviteFriend.setText(prefs.getString("swell",empty));

        ImageView reviewIcon = findViewById(R.id.sphere);
        reviewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openLink(instead.this, prefs.getString("scented",empty));
            }
        });



        final TextView contactUs = findViewById(R.id.partisan);
        contactUs.setText(prefs.getString("blow",empty));


        final TextView tellAFriend = findViewById(R.id.tanya);
        tellAFriend.setText(prefs.getString("swell",empty));

        ImageView contactUsIcon = findViewById(R.id.infiniti);
        contactUsIcon.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                openLink(instead.this, prefs.getString("reasonable",empty));
            }
        });


        final TextView localStore = findViewById(R.id.textbooks);
        localStore.setText(prefs.getString("avoiding",empty));


        final TextView aboutUs = findViewById(R.id.incumbent);
        aboutUs.setText(prefs.getString("swell",empty));

        ImageView localStoreIcon = findViewById(R.id.alloys);
        localStoreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openLink(instead.this, prefs.getString("placed",empty));
            }
        });

        final TextView howItWorks = findViewById(R.id.howe);
        howItWorks.setText(prefs.getString("mosquito",empty));

        final TextView tutorial = findViewById(R.id.western);
        tutorial.setText(prefs.getString("swell",empty));

        ImageView howItWorksIcon = findViewById(R.id.cheque);
        howItWorksIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                openLink(instead.this, prefs.getString("bulgarian",empty));
            }
        });

        final TextView shopping = findViewById(R.id.potassium);
        shopping.setText(prefs.getString("shevantilal",empty));

        final TextView onlineShopping = findViewById(R.id.magenta);
        onlineShopping.setText(prefs.getString("swell",empty));

        ImageView shopIcon = findViewById(R.id.rumors);
        shopIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openLink(instead.this, prefs.getString("dual",empty));
            }
        });


        final  TextView help = findViewById(R.id.head);
        help.setText(prefs.getString("deli",empty));

        final TextView contact = findViewById(R.id.accustomed);
        contact.setText(prefs.getString("swell",empty));

        ImageView helpIcon = findViewById(R.id.minus);
        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openLink(instead.this, prefs.getString("crescent",empty));
            }
        });

        final TextView info = findViewById(R.id.physicians);
        info.setText(prefs.getString("coolers",empty));

        final TextView manuals = findViewById(R.id.might);
        manuals.setText(prefs.getString("swell",empty));

        ImageView infoIcon = findViewById(R.id.chaturbhuj);
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openLink(instead.this, prefs.getString("hunter",empty));
            }
        });


        RelativeLayout mainLL =   findViewById(R.id.mainLL);
        // Background is forced to black in code.
        mainLL.setBackgroundColor(Color.rgb(0, 0, 0));


    }

    @Override
    protected void onDestroy() {


        // Writes the same marker again; contents may already have resumed and read it by then.
        getSharedPreferences("anirvanexit", Context.MODE_PRIVATE).edit().putString("toys", shirish).apply();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * Same two-step lookup as openStorePage in contents, but with subtitle as the suffix and the
     * cached prefixes. Example: with "tends" = P and subtitle s, the first try views Ps in the
     * "badal" app; if no resolving activity belongs to that package, it views the "teaching" value
     * followed by s.
     */
    public void openLink(Context context, String subtitle)
    {
        boolean foundApp = false;

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(primaryUrlPrefix + subtitle));

        // An empty list, as when no app handles the URI, also leads to the fallback.
        List<ResolveInfo> otherApps =
                context.getPackageManager().queryIntentActivities(i, 0);
        for (ResolveInfo otherApp : otherApps) {

            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals(browserPackage)) {

                // The explicit component sends the intent straight to the matched activity.
                ComponentName componentName = new ComponentName(
                        otherApp.activityInfo.applicationInfo.packageName,
                        otherApp.activityInfo.name
                );

                // NEW_TASK is needed because context is typed as a plain Context.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                i.setComponent(componentName);
                context.startActivity(i);
                foundApp = true;

                break;

            }
        }

        // No matching app found; open the fallback link instead
        if (!foundApp) {

            // A new intent is built, so the component and flags set above do not apply to the
            // fallback.
            i = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(fallbackUrl + subtitle));
            context.startActivity(i);

        }
    }
}
