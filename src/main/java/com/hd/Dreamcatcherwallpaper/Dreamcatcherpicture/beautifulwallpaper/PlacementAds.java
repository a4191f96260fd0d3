/*
 * Decides when full-screen interstitial ads are due and runs them through AdMob, Facebook or Unity
 * Ads, choosing the SDK by comparing networkName with keys read from the "ripley" preferences.
 * Callers either use loadAndShow, whose load callbacks go straight to showLoaded, or call preload,
 * poll isPreloaded and then call showPreloaded. Both show paths count the attempt under dated
 * "scorpio" keys and then either call showSelected at once or start the burt screen, whose result
 * must be passed to onDelayScreenResult. All state is static and shared, so the latest load,
 * preload or show call decides which activity, placement and ad object later callbacks use. Clicks
 * and some Unity finishes are counted under dated "plane" keys.
 */
package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static holder for one interstitial flow per ad network. The active network is the one whose
 * stored key equals networkName. init must run before any other call, because the keys,
 * dateSeparator and activityRequestCode are only set there.
 */
public class PlacementAds{
	/**
	 * Ad object of the loadAndShow flow. Each AdMob loadAndShow call replaces it with a fresh
	 * instance, and release sets it to null.
	 */
	private static InterstitialAd adMobAd;
	/**
	 * Shared handle to the "ripley" preferences. Most methods reassign it from their activity
	 * argument, and showSelected and the SDK callbacks use whichever assignment came last.
	 */
	private static SharedPreferences prefs;
	/**
	 * Lower-cased by setNetwork and null until then. A null value makes each equals call below
	 * throw, and the try blocks in loadAndShow, preload, isPreloaded and showSelected catch that.
	 */
	private static String networkName;
	/**
	 * Appended to error codes and messages in logs and toasts.
	 */
	private static String errorSuffix;
	/**
	 * Activity of the latest loadAndShow or preload call. The class-name checks, showLoaded's
	 * delay screen and UnityAds.show all use it.
	 */
	private static Activity hostActivity;
	/**
	 * Set only by showPreloaded. It starts the delay screen there, and appContext is taken from it
	 * for toasts.
	 */
	private static Activity currentActivity;
	private static Context appContext, toastContext;
	private static String empty, similar, dateSeparator;
	/**
	 * requestCount counts loadAndShow and preload calls in this process. activityRequestCode tags
	 * the burt screen and is matched in onDelayScreenResult.
	 */
	private static int requestCount, activityRequestCode;
	public static InterstitialAd preloadedAdMobAd;
	/**
	 * Set by showPreloaded (false) and showLoaded (true) before anything else runs. showSelected
	 * reads it to choose between the two ad objects.
	 */
	private static boolean fromAdLoad;

	/**
	 * The click and finish callbacks read loadPlacement or preloadPlacement when they fire, not
	 * the placement passed when the listener was made.
	 */
	public static String loadPlacement, lastPlacement, preloadPlacement, shownPlacement;
	/**
	 * Filled from a "gameId#placementId" id by loadAndShow. Each call resets both to "" before
	 * parsing.
	 */
	public static String unityGameId = "", unityPlacementId = "";
	public static String preloadUnityGameId = "", preloadUnityPlacementId = "";

	private static com.facebook.ads.InterstitialAd facebookAd;
	private static com.facebook.ads.InterstitialAd facebookPreloadedAd;

	/**
	 * Compared with networkName to pick the SDK. AdMob is tested first, then Facebook, then Unity.
	 */
	private static String facebookKey, adMobKey, unityKey;

	/**
	 * Shared by both flows and rebuilt on each AdMob load.
	 */
	private static AdRequest adRequest;

	/**
	 * The stored keys are compared with equals, so only a key that matches this lower-cased value
	 * is selected. A null argument throws here, outside any try.
	 */
	public static void setNetwork(String networkName1){
		networkName = networkName1.toLowerCase();
	}
	/**
	 * Runs its body only while facebookKey is null, so later calls do nothing. If parseInt throws,
	 * the keys are already assigned, so later calls skip the block and activityRequestCode keeps
	 * its default of 0.
	 */
	public static void init(Activity activity){
		if(facebookKey == null){
			prefs = activity.getSharedPreferences("ripley", Context.MODE_PRIVATE);
			requestCount = 0;
			empty = "";
			errorSuffix = prefs.getString("reactive", empty);
			similar = prefs.getString("similar", empty);
			facebookKey = prefs.getString("mafia", empty);
			adMobKey = prefs.getString("piles", empty);
			unityKey = prefs.getString("settled", empty);
			// Throws NumberFormatException when neither "bold" nor "similar" holds an integer.
			// init is not guarded, so the caller sees the exception.
			activityRequestCode = Integer.parseInt(prefs.getString("bold", similar));
			dateSeparator = "-";
		}
	}

	/**
	 * Returns today's "scorpio" count for the placement, which showPreloaded and showLoaded bump on each show
	 * attempt. It is 0 if nothing was recorded today.
	 */
	public static long getShowCount(Activity activity, String placement){
		// java.sql.Date.toString gives yyyy-mm-dd, and removing dateSeparator leaves yyyymmdd.
		// Placement "home" therefore reads "scorpio" + yyyymmdd + "home", and a new day starts a
		// new key at 0. dateSeparator is null before init, and replace then throws.
		String identifier = "scorpio" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + placement;

		prefs = activity.getSharedPreferences("ripley", Context.MODE_PRIVATE);
		return prefs.getLong(identifier, 0);
	}
	/**
	 * Same dated key scheme with the "plane" prefix, which the click callbacks and the Unity
	 * finish callbacks increment.
	 */
	public static long getClickCount(Activity activity, String placement){
		String identifier = "plane" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + placement;

		prefs = activity.getSharedPreferences("ripley", Context.MODE_PRIVATE);
		return prefs.getLong(identifier, 0);
	}
	// Counts a request for the placement and decides whether an ad is due for it
	public static Boolean isAdDue(Activity activity, String placement, Long adFirstCount, Long adFrequency, Long impressionLimit){
		prefs = activity.getSharedPreferences("ripley", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();
		String identifier = "strand" + placement;
		// The "strand" count is lifetime, not dated. It is bumped on every call, including calls
		// that return false, so the first call sees 1.
		Long countVal = prefs.getLong(identifier, 0) + 1;
		editor.putLong(identifier, countVal);
		editor.apply();

		prefs = activity.getSharedPreferences("ripley", Context.MODE_PRIVATE);

		identifier = "unresolved" + placement;
		// Impressions stored under "unresolved" are compared with impressionLimit. This method
		// reads that value but never changes it.
		Long impressionVal = prefs.getLong(identifier, 0);

		// With adFirstCount 2 and adFrequency 3, counts 3, 6 and 9 give denominator 0, 3 and 6,
		// which divide by 3, so those requests are due. Counts 4 and 5 give 1 and 2 and are not
		// due.
		Long denominator = countVal - adFirstCount - 1;
		// No try surrounds this, so an adFrequency of 0 throws ArithmeticException and a null Long
		// argument throws on unboxing.
		if((countVal > adFirstCount) && (denominator % adFrequency == 0) && (impressionVal < impressionLimit)){
			return true;
		}
		return false;
	}

	/**
	 * Loads an interstitial and shows it as soon as it is ready, through showLoaded from AdMob's and
	 * Facebook's onAdLoaded and Unity's onUnityAdsReady. preload is the counterpart that only loads.
	 */
	public static void loadAndShow(String adId, final Activity activity, final Long minIT, final String placement){
		// Assigned before the try so the catch block can read "animated".
		prefs = activity.getSharedPreferences("ripley", Context.MODE_PRIVATE);

		try {
			// Overwrites the shared activity and placements that pending callbacks from earlier
			// calls will also read.
			hostActivity = activity;
			toastContext = activity;
			loadPlacement = placement;
			lastPlacement = placement;

			// isPreloaded reports false until at least one load request has been made in this process.
			requestCount++;

			// A networkName that matches none of the three keys makes loadAndShow do nothing and
			// show no message.
			if(networkName.equals(adMobKey)){
				// Each call makes a new ad object, so an earlier one still loading loses its place
				// in adMobAd.
				adMobAd = new InterstitialAd(activity);
				adMobAd.setAdUnitId(adId);
				adRequest = new AdRequest.Builder().build();
				adMobAd.setAdListener(new com.google.android.gms.ads.AdListener() {

					@Override
					public void onAdLoaded() {
						if (adMobAd != null) {
							// Routes the show through showLoaded so the daily attempt counter and the
							// optional delay screen apply to this path too.
							showLoaded(hostActivity, minIT, placement);
						}
					}

					@Override
					public void onAdClosed() {

					}

					@Override
					public void onAdFailedToLoad(int reason) {
						// The failure code is printed always and toasted only while "animated" is
						// true.
						System.out.println(reason + errorSuffix);
						if (prefs.getBoolean("animated", false)) {
							Toast.makeText(toastContext, reason + errorSuffix, Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onAdLeftApplication() {
						// Leaving the app counts as a click. Two dated "plane" counters go up: one
						// for loadPlacement and one for the placement name stored under "sodium".
						SharedPreferences.Editor editor = prefs.edit();
						String currentDate = new Date(System.currentTimeMillis()).toString();

						String placementVar = "plane" + currentDate.replace(dateSeparator, empty) + loadPlacement;
						Long valueVar = prefs.getLong(placementVar, 0);
						editor.putLong(placementVar, valueVar + 1);

						placementVar = "plane" + currentDate.replace(dateSeparator, empty) + prefs.getString("sodium", empty);
						valueVar = prefs.getLong(placementVar, 0);
						editor.putLong(placementVar, valueVar + 1);

						editor.apply();
						// Re-reads the same "ripley" file through hostActivity after the write.
						prefs = hostActivity.getSharedPreferences("ripley", Context.MODE_PRIVATE);
					}

					@Override
					public void onAdOpened() {

					}
				});

				adMobAd.loadAd(adRequest);
			}else
			if(networkName.equals(facebookKey)){
				// Replaces any earlier facebookAd. onAdLoaded tests this field, so it sees the
				// newest object.
				facebookAd = new com.facebook.ads.InterstitialAd(activity, adId);
				facebookAd.setAdListener(new InterstitialAdListener() {
					@Override
					public void onInterstitialDisplayed(Ad ad) {

					}

					@Override
					public void onInterstitialDismissed(Ad ad) {

					}

					@Override
					public void onError(Ad ad, AdError adError) {
						System.out.println(adError.getErrorMessage());
						if (prefs.getBoolean("animated", false)) {
							Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onAdLoaded(Ad ad) {
						if (facebookAd != null)
							showLoaded(hostActivity, minIT, placement);
					}

					// Counts a click into the same two dated "plane" counters as the AdMob path.
					@Override
					public void onAdClicked(Ad ad) {
						SharedPreferences.Editor editor = prefs.edit();
						String currentDate = new Date(System.currentTimeMillis()).toString();

						String placementVar = "plane" + currentDate.replace(dateSeparator, empty) + loadPlacement;
						Long valueVar = prefs.getLong(placementVar, 0);
						editor.putLong(placementVar, valueVar + 1);

						placementVar = "plane" + currentDate.replace(dateSeparator, empty) + prefs.getString("sodium", empty);
						valueVar = prefs.getLong(placementVar, 0);
						editor.putLong(placementVar, valueVar + 1);

						editor.apply();
						prefs = hostActivity.getSharedPreferences("ripley", Context.MODE_PRIVATE);
					}

					@Override
					public void onLoggingImpression(Ad ad) {

					}
				});
				facebookAd.loadAd();
			}else
			if(networkName.equals(unityKey)){
				// Unity ids come as "gameId#placementId"
				String[] arr = adId.split("#");
				// The fields are reset first, so a malformed id leaves both empty. "g1#p1" splits
				// into two parts, but "g1#" loses its trailing empty part and "a#b#c" gives three,
				// and both fall through to the "carlo" toast.
				unityGameId = "";unityPlacementId = "";
				if(arr.length == 2){
					unityGameId = arr[0];
					unityPlacementId = arr[1];
					// initialize is called only while the placement is not ready; a ready one
					// goes to showLoaded at once. The last argument turns on Unity test mode together
					// with the debug toasts.
					if(UnityAds.isReady(unityPlacementId))
						showLoaded(hostActivity, minIT, placement);
					else
						UnityAds.initialize(hostActivity, unityGameId, new IUnityAdsListener() {
							@Override
							public void onUnityAdsReady(String s) {
								// The ready callback can fire for other placements of the same
								// game. Only unityPlacementId is shown.
								if(s.equals(unityPlacementId))
									showLoaded(hostActivity, minIT, placement);
							}

							@Override
							public void onUnityAdsStart(String s) {

							}

							@Override
							public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
								// COMPLETED and ERROR both bump the two "plane" counters for
								// loadPlacement and the "sodium" placement. SKIPPED changes
								// nothing.
								if (finishState == UnityAds.FinishState.COMPLETED) {
									SharedPreferences.Editor editor = prefs.edit();
									String currentDate = new Date(System.currentTimeMillis()).toString();

									String placementVar = "plane" + currentDate.replace(dateSeparator, empty) + loadPlacement;
									Long valueVar = prefs.getLong(placementVar, 0);
									editor.putLong(placementVar, valueVar + 1);

									placementVar = "plane" + currentDate.replace(dateSeparator, empty) + prefs.getString("sodium", empty);
									valueVar = prefs.getLong(placementVar, 0);
									editor.putLong(placementVar, valueVar + 1);

									editor.apply();
									prefs = hostActivity.getSharedPreferences("ripley", Context.MODE_PRIVATE);
								} else if (finishState == UnityAds.FinishState.SKIPPED) {

								} else if (finishState == UnityAds.FinishState.ERROR) {
									SharedPreferences.Editor editor = prefs.edit();
									String currentDate = new Date(System.currentTimeMillis()).toString();

									String placementVar = "plane" + currentDate.replace(dateSeparator, empty) + loadPlacement;
									Long valueVar = prefs.getLong(placementVar, 0);
									editor.putLong(placementVar, valueVar + 1);

									placementVar = "plane" + currentDate.replace(dateSeparator, empty) + prefs.getString("sodium", empty);
									valueVar = prefs.getLong(placementVar, 0);
									editor.putLong(placementVar, valueVar + 1);

									editor.apply();
									prefs = hostActivity.getSharedPreferences("ripley", Context.MODE_PRIVATE);
								}
							}

							@Override
							public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
								System.out.println(s);
								if (prefs.getBoolean("animated", false)) {
									Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
								}
							}
						}, prefs.getBoolean("animated", false));
				}else
				if(prefs.getBoolean("animated", false)){
					Toast.makeText(toastContext, prefs.getString("carlo", empty), Toast.LENGTH_LONG).show();
				}

			}

		} catch (Exception e) {
			// Any exception from the branches above is printed and, while "animated" is true,
			// toasted. It is not rethrown.
			System.out.println(e.getMessage());
			if (prefs.getBoolean("animated", false)) {
				Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}
	/**
	 * Preloads an interstitial without showing it. showPreloaded later shows it through showSelected, and
	 * isPreloaded reports whether it is ready. Its AdMob and Facebook objects are kept apart from
	 * loadAndShow's so the two flows don't replace each other.
	 */
	public static void preload(String adId, final Activity activity, final String placement){
		prefs = activity.getSharedPreferences("ripley", Context.MODE_PRIVATE);

		try {
			hostActivity = activity;
			toastContext = activity;
			preloadPlacement = placement;
			lastPlacement = placement;

			requestCount++;

			if(networkName.equals(adMobKey)){
				// Held apart from adMobAd, and public, so both flows can have an ad loaded at the
				// same time.
				preloadedAdMobAd = new InterstitialAd(activity);
				preloadedAdMobAd.setAdUnitId(adId);
				adRequest = new AdRequest.Builder().build();
				preloadedAdMobAd.setAdListener(new com.google.android.gms.ads.AdListener() {

					// Left empty on purpose: the preloaded ad waits here until showSelected calls
					// show().
					@Override
					public void onAdLoaded() {
					}

					@Override
					public void onAdClosed() {

					}

					@Override
					public void onAdFailedToLoad(int reason) {
						// Logged under the tag "rathin" instead of being printed as in
						// loadAndShow.
						Log.e("rathin", reason + errorSuffix);
						if (prefs.getBoolean("animated", false)) {
							Toast.makeText(toastContext, reason + errorSuffix, Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onAdLeftApplication() {
						SharedPreferences.Editor editor = prefs.edit();
						String currentDate = new Date(System.currentTimeMillis()).toString();

						// Counts the click for preloadPlacement as it stands when the user leaves
						// the app.
						String placementVar = "plane" + currentDate.replace(dateSeparator, empty) + preloadPlacement;
						Long valueVar = prefs.getLong(placementVar, 0);
						editor.putLong(placementVar, valueVar + 1);

						// Bumps the dated "plane" counter for the "sodium" placement in one
						// expression, reading the old value from prefs.
						editor.putLong("plane"+currentDate.replace(dateSeparator, empty)+prefs.getString("sodium", empty), prefs.getLong("plane"+currentDate.replace(dateSeparator, empty)+prefs.getString("sodium", empty), 0)+1);

						editor.apply();
						prefs = hostActivity.getSharedPreferences("ripley", Context.MODE_PRIVATE);
					}

					@Override
					public void onAdOpened() {

					}
				});

				preloadedAdMobAd.loadAd(adRequest);
			}else
			if(networkName.equals(facebookKey)){
				facebookPreloadedAd = new com.facebook.ads.InterstitialAd(activity, adId);
				facebookPreloadedAd.setAdListener(new InterstitialAdListener() {
					@Override
					public void onInterstitialDisplayed(Ad ad) {

					}

					@Override
					public void onInterstitialDismissed(Ad ad) {

					}

					@Override
					public void onError(Ad ad, AdError adError) {
						Log.e("rathin", adError.getErrorMessage() + errorSuffix);
						if (prefs.getBoolean("animated", false)) {
							Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onAdLoaded(Ad ad) {
					}

					@Override
					public void onAdClicked(Ad ad) {
						SharedPreferences.Editor editor = prefs.edit();
						String currentDate = new Date(System.currentTimeMillis()).toString();

						String placementVar = "plane" + currentDate.replace(dateSeparator, empty) + preloadPlacement;
						Long valueVar = prefs.getLong(placementVar, 0);
						editor.putLong(placementVar, valueVar + 1);

						editor.putLong("plane"+currentDate.replace(dateSeparator, empty)+prefs.getString("sodium", empty), prefs.getLong("plane"+currentDate.replace(dateSeparator, empty)+prefs.getString("sodium", empty), 0)+1);

						editor.apply();
						prefs = hostActivity.getSharedPreferences("ripley", Context.MODE_PRIVATE);
					}

					@Override
					public void onLoggingImpression(Ad ad) {

					}
				});
				facebookPreloadedAd.loadAd();
			}else
			if(networkName.equals(unityKey)){
				// Unity ids come as "gameId#placementId"
				String[] arr = adId.split("#");
				// Cleared first so a malformed id leaves isPreloaded checking an empty placement
				// id.
				preloadUnityGameId = "";preloadUnityPlacementId = "";
				if(arr.length == 2){
					preloadUnityGameId = arr[0];
					preloadUnityPlacementId = arr[1];
					// An already-ready placement needs nothing more. onUnityAdsReady is empty, so
					// readiness is only seen when isPreloaded polls UnityAds.isReady.
					if(!UnityAds.isReady(preloadUnityPlacementId))
						UnityAds.initialize(hostActivity, preloadUnityGameId, new IUnityAdsListener() {
							@Override
							public void onUnityAdsReady(String s) {
							}

							@Override
							public void onUnityAdsStart(String s) {

							}

							@Override
							public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
								if (finishState == UnityAds.FinishState.COMPLETED) {
									SharedPreferences.Editor editor = prefs.edit();
									String currentDate = new Date(System.currentTimeMillis()).toString();

									String placementVar = "plane" + currentDate.replace(dateSeparator, empty) + preloadPlacement;
									Long valueVar = prefs.getLong(placementVar, 0);
									editor.putLong(placementVar, valueVar + 1);

									placementVar = "plane" + currentDate.replace(dateSeparator, empty) + prefs.getString("sodium", empty);
									valueVar = prefs.getLong(placementVar, 0);
									editor.putLong(placementVar, valueVar + 1);

									editor.apply();
									prefs = hostActivity.getSharedPreferences("ripley", Context.MODE_PRIVATE);
								} else if (finishState == UnityAds.FinishState.SKIPPED) {

								} else if (finishState == UnityAds.FinishState.ERROR) {
									SharedPreferences.Editor editor = prefs.edit();
									String currentDate = new Date(System.currentTimeMillis()).toString();

									String placementVar = "plane" + currentDate.replace(dateSeparator, empty) + preloadPlacement;
									Long valueVar = prefs.getLong(placementVar, 0);
									editor.putLong(placementVar, valueVar + 1);

									placementVar = "plane" + currentDate.replace(dateSeparator, empty) + prefs.getString("sodium", empty);
									valueVar = prefs.getLong(placementVar, 0);
									editor.putLong(placementVar, valueVar + 1);

									editor.apply();
									prefs = hostActivity.getSharedPreferences("ripley", Context.MODE_PRIVATE);
								}
							}

							@Override
							public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
								System.out.println(s);
								if (prefs.getBoolean("animated", false)) {
									Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
								}
							}
						}, prefs.getBoolean("animated", false));
				}
			}else
			if(prefs.getBoolean("animated", false)){
				Toast.makeText(toastContext, toastContext.getSharedPreferences("ripley", Context.MODE_PRIVATE).getString("carlo", empty), Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			System.out.println(e.getMessage());
			Log.e("rathin", e.getMessage() + errorSuffix);
			if (prefs.getBoolean("animated", false)) {
				Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}
	/**
	 * True only when an ad loaded by preload is ready for the same activity class that requested
	 * it. A different class, no request yet, or an exception all give false.
	 */
	public static boolean isPreloaded(Activity activity){
		// With no load or preload call yet, or no activity to compare, the answer is false before
		// any preferences are touched.
		if(hostActivity == null)
			return false;
		if(activity == null)
			return false;
		prefs = activity.getSharedPreferences("ripley", Context.MODE_PRIVATE);
		if(!hostActivity.getLocalClassName().equals(activity.getLocalClassName()))
			return false;
		try {

			// requestCount also counts loadAndShow calls, so a non-zero value alone does not prove
			// preload ran. The null checks below cover that case for AdMob and Facebook.
			if (requestCount == 0)
				return false;
			if (networkName.equals(adMobKey)) {
				if (preloadedAdMobAd == null)
					return false;
				return preloadedAdMobAd.isLoaded();
			} else
			if(networkName.equals(facebookKey)) {
				if(facebookPreloadedAd == null)
					return false;
				return facebookPreloadedAd.isAdLoaded();
			}else
			if(networkName.equals(unityKey)){
				// Readiness is checked for preloadUnityPlacementId, not unityPlacementId.
				return UnityAds.isReady(preloadUnityPlacementId);
			}else {
				if (prefs.getBoolean("animated", false)) {
					Toast.makeText(activity, prefs.getString("carlo", empty), Toast.LENGTH_LONG).show();
				}
				return false;
			}
		} catch (Exception e) {
			Log.e("rathin", e.getMessage() + errorSuffix);
			if (prefs.getBoolean("animated", false)) {
				Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
			}
			return false;
		}
	}
	/**
	 * Shows the ad loaded by preload. It must be called from the activity class that called
	 * preload; otherwise the "reports" message is toasted and nothing happens. hostActivity must
	 * already be set.
	 */
	public static void showPreloaded(Activity activity, long minimumDelayMS, String placement){
		// Reassigned before the try so the catch can read "animated". fromAdLoad is cleared even
		// if the show is later refused.
		prefs = activity.getSharedPreferences("ripley", Context.MODE_PRIVATE);
		fromAdLoad = false;
		try{
			currentActivity = activity;
			appContext = activity.getApplicationContext();

			// hostActivity is null if no load or preload came first. The resulting exception is
			// caught below and toasted.
			if(!hostActivity.getLocalClassName().equals(currentActivity.getLocalClassName())){
				if (prefs.getBoolean("animated", false)) {
					Toast.makeText(appContext, prefs.getString("reports", empty), Toast.LENGTH_LONG).show();
				}
				return;
			}
			shownPlacement = placement;

			// Counts the attempt before any readiness check. It is counted even when showSelected
			// later finds no ad to show.
			SharedPreferences.Editor editor = prefs.edit();
			String currentDate = new Date(System.currentTimeMillis()).toString();

			String placementVar = "scorpio" + currentDate.replace(dateSeparator, empty) + placement;
			Long valueVar = prefs.getLong(placementVar, 0);
			editor.putLong(placementVar, valueVar + 1);

			placementVar = "scorpio" + currentDate.replace(dateSeparator, empty) + prefs.getString("sodium", empty);
			valueVar = prefs.getLong(placementVar, 0);
			editor.putLong(placementVar, valueVar + 1);

			editor.apply();
			prefs = activity.getSharedPreferences("ripley", Context.MODE_PRIVATE);

			// A non-zero delay opens burt with the delay in "taxes". The ad is shown only when
			// onDelayScreenResult receives RESULT_OK for activityRequestCode. A zero delay shows it at once.
			if(minimumDelayMS != 0){
				// "taxes" carries the delay in milliseconds as a long, and "alcoholic" passes a
				// stored preference string to the burt screen.
				Intent intent = new Intent(appContext, burt.class);
				intent.putExtra("taxes", minimumDelayMS);
				intent.putExtra("alcoholic", prefs.getString("alcoholic", empty));
				// The result goes to currentActivity. That activity must pass it on to
				// onDelayScreenResult, or the ad is never shown.
				currentActivity.startActivityForResult(intent, activityRequestCode);
			}else{
				showSelected();
			}
		} catch(Exception e){
			Log.e("rathin", e.getMessage() + errorSuffix);
			if (prefs.getBoolean("animated", false)) {
				Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Same counting and delay logic as showPreloaded, for the ad loaded by loadAndShow. fromAdLoad=true
	 * makes showSelected pick adMobAd, facebookAd or unityPlacementId.
	 */
	public static void showLoaded(Activity activity, long minimumDelayMS, String placement){
		prefs = activity.getSharedPreferences("ripley", Context.MODE_PRIVATE);
		fromAdLoad = true;
		try{

			// Unlike showPreloaded, there is no activity-class check. The load callbacks call this
			// with hostActivity.
			shownPlacement = placement;

			SharedPreferences.Editor editor = prefs.edit();
			String currentDate = new Date(System.currentTimeMillis()).toString();

			String placementVar = "scorpio" + currentDate.replace(dateSeparator, empty) + placement;
			Long valueVar = prefs.getLong(placementVar, 0);
			editor.putLong(placementVar, valueVar + 1);

			placementVar = "scorpio" + currentDate.replace(dateSeparator, empty) + prefs.getString("sodium", empty);
			valueVar = prefs.getLong(placementVar, 0);
			editor.putLong(placementVar, valueVar + 1);

			editor.apply();
			prefs = activity.getSharedPreferences("ripley", Context.MODE_PRIVATE);

			// A zero delay shows the ad straight away, without the burt screen.
			if(minimumDelayMS != 0){
				// Copies "peugeot" into "kailashnath" while the delay screen runs. showSelected
				// overwrites it with "operate" just before the ad is shown.
				prefs.edit().putString("kailashnath", prefs.getString("peugeot", empty)).apply();
				// Started from hostActivity, with toastContext as the intent context, so the
				// result returns to whichever activity last called loadAndShow or preload.
				Intent intent = new Intent(toastContext, burt.class);
				intent.putExtra("taxes", minimumDelayMS);
				intent.putExtra("alcoholic", prefs.getString("alcoholic", empty));
				hostActivity.startActivityForResult(intent, activityRequestCode);
			}else{
				showSelected();
			}
		} catch(Exception e){
			// Errors here are only toasted while "animated" is true, and are neither logged nor
			// printed.
			if (prefs.getBoolean("animated", false)) {
				Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}
	/**
	 * AdMob objects are only dropped. Facebook objects are destroyed but kept in their fields.
	 * Unity needs no release, and any other network toasts the "carlo" text while "animated" is
	 * true.
	 */
	public static void release(Activity activity){
		try{
			if(networkName != null) {
				if (networkName.equals(adMobKey)) {
					if (preloadedAdMobAd != null) {
						preloadedAdMobAd = null;
					}
					if (adMobAd != null) {
						adMobAd = null;
					}
				}else
				if (networkName.equals(facebookKey)) {
					if (facebookPreloadedAd != null) {
						// The field still refers to the destroyed ad after this, so later
						// isPreloaded or showSelected calls still see a non-null object.
						facebookPreloadedAd.destroy();
					}
					if (facebookAd != null) {
						facebookAd.destroy();
					}
				}else{
					if(!networkName.equals(unityKey))
					if (prefs.getBoolean("animated", false)) {
						Toast.makeText(activity, prefs.getString("carlo", empty), Toast.LENGTH_LONG).show();
					}
				}
			}
		}catch(Exception e){
			Log.e("rathin", e.getMessage());
			if (prefs.getBoolean("animated", false)) {
				Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}
	/**
	 * Other request codes and results other than RESULT_OK are ignored, so cancelling the delay
	 * screen shows no ad.
	 */
	static void onDelayScreenResult(int requestCode, int resultCode, Intent data){
		if(requestCode == activityRequestCode){
			if(resultCode == Activity.RESULT_OK){
				showSelected();
			}
		}
	}
	
	/**
	 * Shows whichever ad the last showPreloaded or showLoaded call selected through fromAdLoad. A missing ad
	 * object is skipped without a message.
	 */
	static void showSelected(){
		try {
			// Read once, and copied into "kailashnath" only when an ad show is attempted below.
			String callback = prefs.getString("operate", empty);

			if (networkName.equals(adMobKey)) {
				// fromAdLoad comes from the latest showLoaded or showPreloaded call, not from the
				// call that started the delay screen.
				if (fromAdLoad) {
					if (adMobAd != null) {
						prefs.edit().putString("kailashnath", callback).apply();
						adMobAd.show();
					}
				} else {
					if (preloadedAdMobAd != null) {
						prefs.edit().putString("kailashnath", callback).apply();
						preloadedAdMobAd.show();
					}
				}
			} else
			if(networkName.equals(facebookKey)) {
				if(fromAdLoad){
					if(facebookAd != null){
						prefs.edit().putString("kailashnath", callback).apply();
						facebookAd.show();
					}
				}else{
					if(facebookPreloadedAd != null){
						prefs.edit().putString("kailashnath", callback).apply();
						facebookPreloadedAd.show();
					}
				}
			}else
			if(networkName.equals(unityKey)){
				// Unity is shown without an isReady check. An id that failed to parse leaves the
				// placement id empty here.
				if(fromAdLoad) {
					prefs.edit().putString("kailashnath", callback).apply();
					UnityAds.show(hostActivity, unityPlacementId);
				}else {
					prefs.edit().putString("kailashnath", callback).apply();
					UnityAds.show(hostActivity, preloadUnityPlacementId);
				}
			} else {
				// A networkName matching no key shows the "carlo" text only while "animated" is
				// true.
				if (prefs.getBoolean("animated", false)) {
					Toast.makeText(toastContext, prefs.getString("carlo", empty), Toast.LENGTH_LONG).show();
				}
			}
		}catch(Exception e){
			// Exceptions from the SDK show calls end here and are not rethrown.
			Log.e("rathin", e.getMessage());
			if (prefs.getBoolean("animated", false)) {
				Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

}
