/*
 * Tests the interstitial popup's schedule and its choice of ad network. Each test injects control
 * data with HomeScreenTest.control before building the home screen. The callback writes every
 * event into events, so a test asserts the exact sequence, where "opened,closed;" is one ad shown
 * and dismissed without a click.
 */
package com.quamevio.gameboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quamevio.gameboy.activity.MainActivity;
import com.quamevio.gameboy.ads.AdsViewPopup;
import com.quamevio.gameboy.ads.CallbackAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdsViewPopupTest {
    private final StringBuilder events = new StringBuilder();
    private final CallbackAds callback = new CallbackAds() {
        @Override
        public void onNotClick() {
            events.append("closed;");
        }

        @Override
        public void onAdsOpened() {
            events.append("opened,");
        }

        @Override
        public void onAdsClicked() {
            events.append("clicked;");
        }
    };

    /** The ad schedule lives in static fields, which outlive a test in this JVM. */
    @Before
    public void forgetEarlierShows() throws Exception {
        // Only isShowFirst is reset. Any other static field in AdsViewPopup keeps whatever an
        // earlier test left in it.
        Field shown = AdsViewPopup.class.getDeclaredField("isShowFirst");
        shown.setAccessible(true);
        shown.set(null, false);
    }

    /** Opens the home screen, which starts the ads, with the given control data. */
    private MainActivity home(String target, String app) {
        // home("targetShowInter:0", "appAdsType:'admob'") builds {result:1,
        // app:{appAdsType:'admob'}, target:{targetShowInter:0}}.
        HomeScreenTest.control("{result:1, app:{" + app + "}, target:{" + target + "}}");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void noAdWhenInterstitialsAreOff() {
        MainActivity activity = home("targetShowInter:0", "appAdsType:'admob', appInterId:'unit'");
        AdsViewPopup.showAds(activity, callback);
        // With interstitials off, no AdMob ad is even loaded, and showAds reports nothing.
        assertFalse(AdsViewPopup.isLoaded(activity, AdsViewPopup.ID_VIEWPOPUP_ADMOB));
        assertEquals("", events.toString());
    }

    @Test
    public void firstAdAfterTheStartDelayThenOneEveryDelay() throws Exception {
        MainActivity activity = home("targetShowInter:1, targetInterStart:1, targetInterDelay:1",
                "appAdsType:'admob', appInterId:'unit'");
        assertTrue(AdsViewPopup.isLoaded(activity, AdsViewPopup.ID_VIEWPOPUP_ADMOB));
        AdsViewPopup.showAds(activity, callback);
        // A call inside the one-second start delay shows nothing.
        assertEquals("", events.toString());
        Thread.sleep(1000); // the schedule runs on the wall clock
        AdsViewPopup.showAds(activity, callback);
        assertEquals("opened,closed;", events.toString());
        // A call right after an ad falls inside the one-second gap, so nothing new is recorded.
        AdsViewPopup.showAds(activity, callback);
        assertEquals("opened,closed;", events.toString());
        Thread.sleep(1000);
        AdsViewPopup.showAds(activity, callback);
        assertEquals("opened,closed;opened,closed;", events.toString());
    }

    @Test
    public void theAdsTypePicksTheNetwork() {
        MainActivity activity = home("targetShowInter:1", "appInterId:'', fbPopup:'placement', appAdsType:'facebook'");
        // With the type set to facebook and an empty AdMob id, no AdMob ad loads, yet an ad still
        // opens and closes.
        assertFalse(AdsViewPopup.isLoaded(activity, AdsViewPopup.ID_VIEWPOPUP_ADMOB));
        AdsViewPopup.showAds(activity, callback);
        assertEquals("opened,closed;", events.toString());

        activity = home("targetShowInter:1", "appInterId:'unit', fbPopup:'placement', appAdsType:'other'");
        AdsViewPopup.showAds(activity, callback);
        // events is never cleared, so this asserts that the second home screen's first call added
        // no events.
        assertEquals("opened,closed;", events.toString());
    }
}
