/*
 * Shows a full-screen, title-less screen with one centred white message taken from the launching
 * intent. Given a positive duration, it closes itself after that time with RESULT_OK. The result
 * intent carries an empty extra whose name comes from the "alliances" preference, and creation
 * also copies the "peugeot" preference into "kailashnath".
 */
package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class burt extends Activity {

    long durationMillis;
    String message;
    Bundle extras;
    SharedPreferences prefs;
    String resultKey;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no extras there is no message and the duration is zero, so no timer starts and the
        // screen stays until it is closed.
        extras = getIntent().getExtras();
        if (extras == null) {
            durationMillis = 0;
            message = "";
        } else {
            // getLong yields 0 when "taxes" is missing, which also skips the timer.
            durationMillis = extras.getLong("taxes");
            message = extras.getString("alcoholic");
        }

        prefs = getSharedPreferences("ripley", Context.MODE_PRIVATE);
        resultKey = prefs.getString("alliances", "");

        SharedPreferences.Editor editor = prefs.edit();
        // apply saves in the background, so nothing here waits for the copy.
        editor.putString("kailashnath", prefs.getString("peugeot", "")).apply();

        // Window features must be requested before setContentView, which comes later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);
        TextView textView = new TextView(this);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);

        textView.setText(message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        textView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(textView, textParams);
        setContentView(layout);

        // Return RESULT_OK once the given duration has elapsed
        if (durationMillis > 0) {
            // The interval equals the total, so ticks do no work and only onFinish matters; 5000
            // ms, for example, closes the screen after five seconds.
            timer = new CountDownTimer(durationMillis, durationMillis) {
                public void onTick(long millisUntilFinished) { }
                @Override
                public void onFinish() {
                    Intent returnIntent = new Intent();
                    // Only the key carries meaning; its value is always the empty string.
                    returnIntent.putExtra(resultKey, "");
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        // A screen left early (back, rotation) stops its timer, so it neither outlives the
        // screen nor answers for it.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
