// Stand-in for the Facebook Audience Network interstitial (not served here); it behaves as the
// AdMob stand-in does: a blank ad, loaded by a non-empty placement id, dropped by destroy.
package com.quamevio.gameboy.ads;

import com.quamevio.gameboy.activity.BaseActivity;

public class FacebookAdsUtils extends AdmobUtils {
    public interface FacebookAdsUtilsListener extends AdmobUtilsListener {
    }

    public static FacebookAdsUtils newInstance(BaseActivity activity) {
        return new FacebookAdsUtils();
    }
}
