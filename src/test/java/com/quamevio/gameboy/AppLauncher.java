/*
 * Runs the app's real start-up under Robolectric and prints what the home screen ends up showing.
 * It copies the ROM files into the simulated Downloads folder and routes traffic through the local
 * control server. It then starts the splash screen, waits for the control-data thread, and builds
 * the home activity from the intent the splash started. Finally it prints the title and every
 * scanned game. The server is stopped even when a step throws.
 */
package com.quamevio.gameboy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalradex.gba.emulator.R;
import com.quamevio.gameboy.activity.MainActivity;
import com.quamevio.gameboy.activity.SplashActivity;
import com.quamevio.gameboy.model.GameScanItem;
import com.quamevio.gameboy.network.ThreadGetControlApp;
import com.quamevio.gameboy.server.ControlServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Starts the app as Android would, with Robolectric as the device and the control server
 * replacement running: mvn -B test -Dtest=AppLauncher -Droms=FOLDER (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        // The folder comes from the roms system property and defaults to the working directory.
        File roms = new File(System.getProperty("roms", "."));
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // roms must name an existing folder; otherwise listFiles returns null and the loop throws.
        // Sub-folders are skipped.
        for (File rom : roms.getAbsoluteFile().listFiles()) {
            if (rom.isFile()) {
                // Files.copy without options throws if Downloads already holds a file of that
                // name.
                Files.copy(rom.toPath(), new File(downloads, rom.getName()).toPath());
            }
        }
        ControlServer server = ControlServer.start();
        server.useAsProxy();
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            // Waits for the control-data thread, then idles the main looper so the splash's posted
            // work, including starting the next screen, runs.
            Host.join(ThreadGetControlApp.class);
            Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (home == null) {
                System.out.println("The splash screen stayed: the control data could not be fetched.");
                return;
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
            // Advances the main looper by 300 ms so delayed work runs. runStartedServices then
            // executes the services the screen started; in HomeScreenTest this is what fills the
            // game list.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Host.runStartedServices();
            System.out.println("Screen: " + ((TextView) main.findViewById(R.id.main_txt_title)).getText());
            ListAdapter games = ((ListView) main.findViewById(R.id.listgame_listview)).getAdapter();
            for (int i = 0; i < games.getCount(); i++) {
                // The game list adapter's items are GameScanItem objects, not strings.
                GameScanItem game = (GameScanItem) games.getItem(i);
                System.out.println("  " + game.getName() + "  (" + game.getDir() + ")");
            }
        } finally {
            server.stop();
        }
    }
}
