package com.quamevio.gameboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.quamevio.gameboy.activity.MainActivity;
import com.quamevio.gameboy.activity.SplashActivity;
import com.quamevio.gameboy.global.GBApplication;
import com.quamevio.gameboy.network.ThreadGetControlApp;
import com.quamevio.gameboy.server.ControlServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final ControlServer server = start();

    private static ControlServer start() {
        try {
            ControlServer server = ControlServer.start();
            server.useAsProxy();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void splashKeepsTheControlDataAndOpensTheHomeScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.join(ThreadGetControlApp.class);
        GBApplication application = (GBApplication) RuntimeEnvironment.getApplication();
        assertEquals(1, application.getControlApp().getResult());
        assertEquals(1, application.getControlApp().getTarget().getTargetShowInter());
        assertEquals("admob", application.getControlApp().getApp().getAppAdsType());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashStaysWhenTheServerDoesNotAnswer() throws Exception {
        server.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.join(ThreadGetControlApp.class);
        assertNull(((GBApplication) RuntimeEnvironment.getApplication()).getControlApp());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
