// Stand-in for the AdMob interstitial (Play services ads, not served here). No ad is fetched: a
// blank ad counts as loaded once initiate gets a non-empty unit id, and showing it opens and closes it.
package com.quamevio.gameboy.ads;

import android.content.Context;

public class AdmobUtils {
    private boolean loaded;

    public interface AdmobUtilsListener {
        void onAdsOpened();

        void onAdsClosed();

        void onAdsClicked();
    }

    public static AdmobUtils newInstance(Context context) {
        return new AdmobUtils();
    }

    public void initiate(String adUnitId) {
        loaded = adUnitId != null && !adUnitId.isEmpty();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showAds(AdmobUtilsListener listener) {
        if (loaded && listener != null) {
            listener.onAdsOpened();
            listener.onAdsClosed();
        }
    }

    public void destroy() {
        loaded = false;
    }
}
