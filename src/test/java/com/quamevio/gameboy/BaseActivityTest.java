/*
 * Tests helpers that SearchActivity inherits: analytics events, image loading and the Play
 * services check. Analytics hits are observed through the "Tracker" log tag. lastHit returns the
 * newest message there, or null if nothing was logged.
 */
package com.quamevio.gameboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.quamevio.gameboy.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

    private String lastHit() {
        return ShadowLog.getLogsForTag("Tracker").isEmpty() ? null
                : ShadowLog.getLogsForTag("Tracker").get(ShadowLog.getLogsForTag("Tracker").size() - 1).msg;
    }

    @Test
    public void eventsGoOutOnlyOnceSetUpAndTheCategoryFallsBackToTheScreen() {
        activity.sendGA("Home", "Menu", "open", "drawer");
        // Before setupGA, sendGA logs nothing.
        assertNull(lastHit());
        activity.setupGA();
        // A null category falls back to the screen name, giving category=Home.
        activity.sendGA("Home", null, "open", "drawer");
        assertTrue(lastHit(), lastHit().endsWith("screen=Home {category=Home, action=open, label=drawer}"));
        activity.sendGA("Home", "Menu", "open", "drawer");
        // Only the event part is checked here, so the screen prefix is free to differ.
        assertTrue(lastHit(), lastHit().endsWith("{category=Menu, action=open, label=drawer}"));
    }

    @Test
    public void aLocalImageLoadsIntoTheViewAndAShortUrlIsIgnored() throws Exception {
        File file = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a real 40 by 30 PNG so the loader has a decodable local file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView cover = new ImageView(activity);
        activity.loadImage(cover, file.getAbsolutePath());
        ImageView ignored = new ImageView(activity);
        // This short path is expected to be skipped, leaving the view without a drawable.
        activity.loadImage(ignored, "a.png");
        // Loading is asynchronous. The loop polls up to 100 times, sleeping 50 ms and then running
        // 50 ms of main-looper time, so it gives up after about 5 s.
        for (int i = 0; i < 100 && !(cover.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The 40-pixel-wide source arrives 256 pixels wide, so loadImage scales what it loads.
        assertEquals(256, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
        assertNull(ignored.getDrawable());
    }

    @Test
    public void playServicesAreMissingOnThisHost() {
        // The Robolectric host has no Play services, so the check returns false.
        assertFalse(activity.checkGooglePlayServiceAvailable());
    }
}
