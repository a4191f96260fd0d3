/*
 * Activity that, on each opening, shows one of three panels (a review prompt with a rating bar, an
 * external link, or the instead screen) chosen from a persisted visit counter, and passes three
 * config pairs to AdRotation. All labels and link prefixes come from the "anirvanexit"
 * preferences. A "toys" preference serves as a shared marker: this screen writes begun on create
 * and destroy, its buttons write lesson before leaving, and instead writes shirish. onResume uses
 * the marker to tell whether the user came back from a destination and should close.
 */
package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;

public class contents extends AppCompatActivity {
    SharedPreferences prefs;
    /**
     * Values read once in onCreate; shirish, acrylic and lesson are the markers onResume compares
     * against "toys", and begun is this screen's own marker.
     */
    String visa;
    String lover;
    String acrylic;
    String bloomberg;
    String shirish;
    String recognised;
    String lesson;
    String begun;
    /**
     * Counts onResume calls for this instance; the first call follows onCreate, so only values
     * above 1 mean the user returned.
     */
    long resumeCount;
    /**
     * Value of "ralph" at creation, i.e. how many review requests were made; any non-zero value
     * removes the review panel from both the rotation and the override.
     */
    long attempts;
    /**
     * Persisted visit number after this visit's increment, so it is 1 on the first recorded visit.
     */
    long visitCount;
    /**
     * For a positive visitCount, the selection in onCreate leaves exactly one of these three flags
     * true.
     */
    boolean showTrinity;
    boolean showInstead;
    boolean reviewMode;
    boolean reviewRequested = false;
    Activity activity;

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        if (resumeCount > 1)
        {
            SharedPreferences prefs = getSharedPreferences("anirvanexit", Context.MODE_PRIVATE);
            String apps = prefs.getString("toys", "");
            boolean reStart = false;

            // "toys" holds the marker of the screen last shown. If it matches shirish, acrylic or
            // lesson, the user is coming back from one of those destinations and this screen
            // closes. Any other value re-runs selectAndLoad and the screen stays.
            if (!apps.equals(shirish) &&
                    !apps.equals(acrylic) &&
                    !apps.equals(lesson))
                reStart = true;

            if (reStart) {
                // "plymouth" must already hold a JSON object, because the parsed config is
                // dereferenced right after.
                String json = prefs.getString("plymouth", "");
                Gson gson = new Gson();
                AdRotationConfig config = gson.fromJson(json, AdRotationConfig.class);
                // Same arguments as the call in onCreate.
                AdRotation.selectAndLoad(activity, lover,
                        config.newbury21, recognised, config.newbury22,
                        bloomberg, config.newbury23,false);
            }

            if (!reStart)
                finish();


        }


    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);

        resumeCount = 0;







        activity = this;
        prefs = getSharedPreferences("anirvanexit", Context.MODE_PRIVATE);
        visa = prefs.getString("visa", "");
        lover = prefs.getString("lover", "");
        acrylic = prefs.getString("acrylic", "");
        bloomberg = prefs.getString("bloomberg", "");
        shirish = prefs.getString("shirish", "");
        recognised = prefs.getString("recognised", "");
        lesson = prefs.getString("lesson", "");
        visitCount = prefs.getLong("set_or_save_count", 0);
        begun = prefs.getString("begun", "");
        attempts = prefs.getLong("ralph", 0);
        // Example: a stored count of 4 becomes 5 here and is saved back before any panel is
        // chosen.
        visitCount++;
        prefs.edit().putLong("set_or_save_count",visitCount).apply();

       // Marks this screen as the last one shown, so a later onResume sees begun unless a button
       // or instead overwrites it.
       getSharedPreferences("anirvanexit", Context.MODE_PRIVATE).edit().putString("toys", begun).apply();


        setContentView(R.layout.botany);

        Button btCon = findViewById(R.id.assuming);
        RatingBar ratingBar = findViewById(R.id.underlying);

        ratingBar.setVisibility(View.GONE);

        final TextView presidency = findViewById(R.id.presidency);
        presidency.setText(prefs.getString("hung", ""));
        final TextView gloucester = findViewById(R.id.gloucester);
        gloucester.setText(prefs.getString("packages", ""));


        showTrinity = false;
        showInstead = false;
        reviewMode  = false;

        // While getShowCount(...) is below 4 and no review was ever requested, visits cycle through
        // three panels: visit 1 review, 2 link, 3 promo list, 4 review again. Otherwise only link
        // and promo list alternate, with odd visits showing the link and even visits the promo
        // list.
        if (AdRotation.getShowCount(this,visa) < 4 && attempts == 0)
        {
            // Example: visitCount 7 gives 7 % 3 == 1, so review; in the else branch 7 % 2 == 1
            // selects the link.
            if (visitCount % 3 == 1)
                reviewMode= true;
            if (visitCount % 3 == 2)
                showTrinity = true;
            if (visitCount % 3 == 0)
                showInstead = true;
        }
        else
        {
            if (visitCount % 2 == 1)
                showTrinity = true;
            else
                showInstead = true;
        }


        // When adsEnabled is false and no review has been requested, the review prompt overrides the
        // rotation and the continue button is hidden.
        if (!AdRotation.adsEnabled && attempts == 0)
        {
            reviewMode = true;
            showInstead = false;
            showTrinity = false;
            btCon.setVisibility(View.GONE);



        }

        if (reviewMode)
        {
            ratingBar.setVisibility(View.VISIBLE);

            // From the fourth visit on, the review panel hides the continue button, leaving only
            // rate and exit; on visit 1 both stay.
            if (visitCount > 3)
                btCon.setVisibility(View.GONE);
        }

        final TextView showTrinityTV = findViewById(R.id.superstore);

        // Only one flag is set, so at most one of these three text assignments runs.
        if (showTrinity)
            showTrinityTV.setText(prefs.getString("pradeep", ""));

        if (showInstead)
           showTrinityTV.setText(prefs.getString("casualties", ""));

        if (reviewMode)
            showTrinityTV.setText(prefs.getString("whoever", ""));

        String json =  prefs.getString("plymouth", "");
        Gson gson = new Gson();
        AdRotationConfig config = gson.fromJson(json, AdRotationConfig.class);
        // Uses the same arguments the continue button later passes to selectAndShow.
        AdRotation.selectAndLoad(this, lover,
                config.newbury21, recognised, config.newbury22,
                bloomberg, config.newbury23,false);

        Button btExit = findViewById(R.id.dushyanta);
        btExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activity.finish();



            }
        });

        // Label comes from "byrne" until a review request replaces it with BACK.
        btCon.setText(prefs.getString("byrne", ""));


        btCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // reviewRequested becomes true only after a review request. The button then reads BACK and
                // just closes the screen.
                if (reviewRequested) {

                    activity.finish();

                } else {

                    SharedPreferences prefs = getSharedPreferences("anirvanexit", Context.MODE_PRIVATE);

                    String json = prefs.getString("plymouth", "");
                    Gson gson = new Gson();
                    AdRotationConfig config = gson.fromJson(json, AdRotationConfig.class);
                    boolean showGoodBye = AdRotation.selectAndShow(activity, lover,
                            config.newbury21, recognised, config.newbury22,
                            bloomberg, config.newbury23);

                    // selectAndShow decides whether the screen stays open; false closes it.
                    if (!showGoodBye)
                        activity.finish();

                }

            }
        });


        Button btVisit = findViewById(R.id.cafe);
        btVisit.setText(prefs.getString("consistent", ""));


        btVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (showTrinity)
                {


                    // Records the link as the destination so the next onResume closes this screen
                    // instead of re-running selectAndLoad.
                    getSharedPreferences("anirvanexit", Context.MODE_PRIVATE).edit().putString("toys", lesson).apply();
                    // "trinity" may be a digit-only value or another string; openTrinityLink picks
                    // the URL prefix from that.
                    String ur = prefs.getString("trinity", "");
                    openTrinityLink(ur);

                }


                // instead writes its own marker (shirish) in onCreate, so returning from it also
                // closes this screen in onResume.
                if (showInstead)
                    activity.startActivity(new Intent(activity, instead.class));

                if (reviewMode)
                {

                    // Marks lesson so that returning from the review flow or openStorePage closes
                    // this screen.
                    getSharedPreferences("anirvanexit", Context.MODE_PRIVATE).edit().putString("toys", lesson).apply();
                    // Stores attempts + 1, based on the value read at creation; from the next
                    // visit the count is non-zero and the review panel is no longer offered.
                    getSharedPreferences("anirvanexit", Context.MODE_PRIVATE).edit().putLong("ralph",attempts + 1).apply();
                    String packageName = getPackageName();
                    // API 21 and later use the in-app review flow; older devices go straight to
                    // openStorePage.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        requestReview(packageName);
                    }
                    else
                    {
                        openStorePage(activity, packageName);
                    }



                    // After the request the screen collapses to a single BACK button, and reviewRequested
                    // makes its next tap close the screen.
                    btCon.setVisibility(View.VISIBLE);
                    btCon.setText("BACK");
                    btCon.setBackgroundResource(R.drawable.flawed);

                    ratingBar.setVisibility(View.GONE);
                    showTrinityTV.setVisibility(View.GONE);
                    btVisit.setVisibility(View.GONE);
                    reviewRequested = true;
                }

            }
        });






    }

    /**
     * Requests the in-app review flow. A failed request shows the error text and falls back to
     * openStorePage.
     */
    private void requestReview(String packageName)
    {
        // The request is asynchronous; its listener runs after the click handler has already
        // switched the UI to the BACK state.
        final ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {


                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {


                });
            } else {
                Toast.makeText(activity, Objects.requireNonNull(task.getException()).getMessage(), Toast.LENGTH_SHORT).show();

                openStorePage(activity, packageName);
            }
        });
    }



    /**
     * Views the "tends" prefix plus packageName in the app whose package equals "badal" when that
     * app resolves it; otherwise it views the "teaching" prefix plus packageName through normal
     * resolution.
     */
    public void openStorePage(Context context, String packageName)
    {
        boolean foundApp = false;

        SharedPreferences prefs = getSharedPreferences("anirvanexit", Context.MODE_PRIVATE);

        String bankim = prefs.getString("badal","");
        String wheaton = prefs.getString("teaching","");
        String gauteng = prefs.getString("tends","");

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(gauteng + packageName));

        // Only activities that resolve this exact URI are considered, and the first whose package
        // matches is used.
        List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(i, 0);
        for (ResolveInfo otherApp : otherApps) {

            if (otherApp.activityInfo.applicationInfo.packageName.equals(bankim)) {

                // An explicit component sends the intent straight to that activity instead of
                // letting the system choose.
                ComponentName componentName = new ComponentName(
                        otherApp.activityInfo.applicationInfo.packageName,
                        otherApp.activityInfo.name
                );

                // FLAG_ACTIVITY_NEW_TASK lets the start work even when context is not an Activity.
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

            // A fresh intent, so the component and flags set above do not carry over.
            i = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(wheaton + packageName));
            context.startActivity(i);

        }
    }



    private void openTrinityLink(String ur)
    {
        SharedPreferences prefs = getSharedPreferences("anirvanexit", Context.MODE_PRIVATE);



        String url;
        // Example: "12345" gets the "excalibur" prefix, while "abc" gets the "abhinabhas" prefix.
        if (TextUtils.isDigitsOnly(ur))
            url = prefs.getString("excalibur", "") + ur;
        else
            url = prefs.getString("abhinabhas", "") + ur;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);

    }

    @Override
    protected void onDestroy() {


        // Restores begun as the marker when this screen goes away, replacing any destination
        // marker its buttons wrote.
        getSharedPreferences("anirvanexit", Context.MODE_PRIVATE).edit().putString("toys", begun).apply();

        super.onDestroy();
    }
}
