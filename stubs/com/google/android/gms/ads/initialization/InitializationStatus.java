// Stand-in for the Google Mobile Ads SDK (not served here): the state handed on initialisation.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
