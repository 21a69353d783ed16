// Stand-in for the banner ad view (ad networks not served here): an empty view that shows nothing.
package com.quamevio.gameboy.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdsBannerView extends FrameLayout {
    public AdsBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAds() {
    }

    public void destroy() {
    }
}
