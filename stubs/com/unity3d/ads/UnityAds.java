// Stand-in for the Unity Ads SDK (not served here), with the old listener calls and the new
// initialize/load/show calls. Initialisation and loads report later on the main thread; a show of
// a ready placement starts and completes at once.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Unlike Unity Ads, which fetches ads over the network and can fail to load, a load here succeeds
 * whenever initialisation has finished, and a show of a ready placement reports start and
 * completion at once instead of after playback; the old initialize makes ready only placements
 * already passed to isReady.
 */
public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    public enum UnityAdsInitializationError { INTERNAL_ERROR }

    public enum UnityAdsLoadError { INITIALIZE_FAILED }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Placements asked about through isReady: the old API makes them ready on initialisation. */
    private static final Set<String> requested = new HashSet<>();
    private static final Set<String> ready = new HashSet<>();
    private static IUnityAdsListener listener;
    private static boolean initialized;

    public static boolean isReady(String placementId) {
        requested.add(placementId);
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        MAIN.post(() -> {
            initialized = true;
            for (String placementId : new HashSet<>(requested)) {
                ready.add(placementId);
                adsListener.onUnityAdsReady(placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        if (!ready.remove(placementId)) {
            if (listener != null) listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "placement not ready: " + placementId);
            return;
        }
        Log.i("UnityAds", "ad shown: " + placementId);
        if (listener != null) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }

    public static void initialize(Context context, String gameId, boolean testMode,
                                  IUnityAdsInitializationListener initializationListener) {
        MAIN.post(() -> {
            initialized = true;
            initializationListener.onInitializationComplete();
        });
    }

    public static void load(String placementId, IUnityAdsLoadListener loadListener) {
        MAIN.post(() -> {
            if (!initialized) {
                loadListener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "not initialized");
                return;
            }
            ready.add(placementId);
            loadListener.onUnityAdsAdLoaded(placementId);
        });
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions options,
                            IUnityAdsShowListener showListener) {
        if (!ready.remove(placementId)) {
            showListener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "placement not ready");
            return;
        }
        Log.i("UnityAds", "ad shown: " + placementId);
        showListener.onUnityAdsShowStart(placementId);
        showListener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
    }
}
