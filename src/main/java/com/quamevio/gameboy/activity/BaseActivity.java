/*
 * Provides shared setup for the app's screens. On create it hides the action bar, takes the
 * network object and the Picasso image loader from the application, and binds the network to the
 * current activity. It rebinds the network on every resume so the network follows whichever screen
 * is in front. Subclasses call setupGA before sendGA, because sendGA does nothing while no tracker
 * exists. The loadImage helpers load a string as a URL when it starts with "http" and as a local
 * file otherwise.
 */
package com.quamevio.gameboy.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.quamevio.gameboy.global.GBApplication;
import com.quamevio.gameboy.network.GBNetwork;
import com.dalradex.gba.emulator.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.squareup.picasso.Picasso;

import java.io.File;

public class BaseActivity extends FragmentActivity {
    /**
     * Holds this same instance, so anonymous inner classes in subclasses can refer to the activity
     * directly.
     */
    protected BaseActivity activity;
    //Network
    protected GBNetwork network;
    //Analytic
    protected GoogleAnalytics mGaInstance;
    protected Tracker mGaTracker;
    //Image-Loader
    private Picasso picasso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getActionBar can return null when the theme has no action bar; the empty catch lets
            // creation continue in that case.
            ActionBar actionBar = getActionBar();
            actionBar.hide();
        } catch (Exception e) {
        }
        activity = this;
        network = getGBApplication().getNetwork();
        network.setActivity(activity);
        picasso = getGBApplication().getPicasso();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (network == null) {
            network = getGBApplication().getNetwork();
        }
        // Rebinding on each resume points the shared network object back at this screen after
        // another activity has set itself on it.
        network.setActivity(activity);
    }

    public boolean checkGooglePlayServiceAvailable() {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext()) == ConnectionResult.SUCCESS;
    }

    public GBNetwork getNetwork() {
        if (network == null) {
            network = getGBApplication().getNetwork();
        }
        return network;
    }

    public void setupGA() {
        try {
            mGaInstance = GoogleAnalytics.getInstance(BaseActivity.this);
            mGaTracker = mGaInstance
                    .newTracker("UA-000000000-0");
            mGaTracker.enableAutoActivityTracking(true);
        } catch (Exception e) {
        }
    }

    public void sendGA(String screen, String category, String action, String label) {
        try {
            if (mGaTracker != null) {
                mGaTracker.setScreenName(screen);
                // A null category falls back to the screen name, e.g. sendGA("Main", null, "tap",
                // "x") sends category "Main".
                if (category == null) {
                    category = screen;
                }
                mGaTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(category).setAction(action)
                        .setLabel(label)
                        .build());
            }
        } catch (Exception e) {
        }

    }

    public GBApplication getGBApplication() {
        return (GBApplication) getApplication();
    }

    public void loadImage(ImageView view, String url) {
        if (picasso != null) {
            // Strings of five characters or fewer are ignored and leave the view unchanged. Longer
            // ones starting with "http" load as URLs and anything else as a file path, both
            // cropped to 256×256 with the launcher icon shown on error.
            if(url != null && url.length() > 5 ) {
                if(url.startsWith("http"))
                    picasso.load(url).
                        error(R.drawable.ic_launcher).resize(256, 256).centerCrop().into(view);
                else
                    picasso.load(new File(url)).error(R.drawable.ic_launcher).resize(256, 256).centerCrop().into(view);
            }
        }
    }

    /**
     * Same routing as the two-argument version, but with a caller-chosen square size and the
     * launcher icon also used as the placeholder while loading.
     */
    public void loadImage(ImageView view, String url, int size) {
        if (picasso != null) {
            if(url != null && url.length() > 5 ) {
                if(url.startsWith("http"))
                    picasso.load(url).placeholder(R.drawable.ic_launcher).
                        error(R.drawable.ic_launcher).resize(size, size).centerCrop().into(view);
                else
                    picasso.load(new File(url)).placeholder(R.drawable.ic_launcher).
                        error(R.drawable.ic_launcher).resize(size, size).centerCrop().into(view);
            }
        }
    }

    public void loadImageChooseGallery(ImageView view, String url) {
        if (picasso != null) {
            if(url != null && url.length() > 5 ) {
                // Unlike loadImage, a long enough string goes straight to Picasso without file
                // routing, and no placeholder or error image is set.
                picasso.load(url).resize(300, 300).centerCrop().into(view);
            }
        }
    }


}
