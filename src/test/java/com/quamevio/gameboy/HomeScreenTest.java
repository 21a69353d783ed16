/*
 * Tests MainActivity: its title and drawer, the ROM scan that fills the game list, the update
 * prompt driven by control data, the double-back exit, and opening a chooser pick in the player.
 * control puts parsed control data into GBApplication, where the splash screen would have left it;
 * AdsViewPopupTest uses it too. Host supplies the services, animation frames and looper time that
 * Robolectric does not run by itself.
 */
package com.quamevio.gameboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.dalradex.gba.emulator.R;
import com.google.gson.Gson;
import com.quamevio.gameboy.activity.GBAPlayActivity;
import com.quamevio.gameboy.activity.MainActivity;
import com.quamevio.gameboy.global.GBApplication;
import com.quamevio.gameboy.model.ControlAppParse;
import com.quamevio.gameboy.util.FileChooser;
import com.quamevio.gameboy.model.GameScanItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Test
    public void homeScreenOpensWithDrawerAndScanFillsTheList() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File roms = new File(Environment.getExternalStorageDirectory(), "roms");
        // The non-short-circuit | makes both mkdirs calls run, and the assertion needs at least
        // one of them to create its folder.
        assertTrue(downloads.mkdirs() | roms.mkdirs());
        assertTrue(new File(downloads, "pixel.gba").createNewFile());
        assertTrue(new File(roms, "racer.GBA").createNewFile());
        assertTrue(new File(roms, "notes.txt").createNewFile());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the activity posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("My Games", ((TextView) activity.findViewById(R.id.main_txt_title)).getText().toString());
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.main_drawer_layout);
        activity.findViewById(R.id.main_btn_menu).performClick();
        // The drawer slides in as a view animation, and it advances only while frames are drawn.
        Host.animate(activity);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // The scan runs as a started service, so the list stays empty until it is executed here.
        Host.runStartedServices();
        ListView list = (ListView) activity.findViewById(R.id.listgame_listview);
        // Only two of the three files are listed, with pixel.gba from Downloads first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("pixel.gba", ((GameScanItem) list.getAdapter().getItem(0)).getName());
    }

    /** Puts control data, given as JSON, where the splash screen would have left it. */
    static void control(String json) {
        ((GBApplication) RuntimeEnvironment.getApplication()).setControlApp(new Gson().fromJson(json, ControlAppParse.class));
    }

    @Test
    public void updateFlag101PromptsAndOkOpensTheUpdateLink() {
        // Flag 101 comes with the message and the link the prompt uses.
        control("{result:1, app:{}, target:{targetUpdateFlag:101, targetUpdateMessage:'Update now',"
                + " targetUpdateLink:'http://store.example/app'}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update now", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The OK button opens the update link with ACTION_VIEW.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://store.example/app"), intent.getData());
    }

    @Test
    public void otherUpdateFlagsShowNoPrompt() {
        control("{result:1, app:{}, target:{targetUpdateFlag:100}}");
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // With flag 100 no dialog of any kind appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backClosesTheDrawerThenExitsOnlyOnASecondPressWithinTwoSeconds() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.openDrawer();
        Host.animate(activity);
        // The first back only closes the open drawer and shows no toast.
        activity.onBackPressed();
        Host.animate(activity);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.main_drawer_layout);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertNull(ShadowToast.getLatestToast());

        activity.onBackPressed();
        // A back with the drawer closed shows the toast and starts a two-second window.
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // the screen measures the window on the wall clock
        // This press comes 2.1 s after the last one, so the window has passed; it only starts a
        // new window.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // This press is within two seconds of the previous one, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRomPickedInTheChooserOpensThePlayer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.listgame_btn_open_storage).performClick();
        // The open-storage button starts FileChooser for a result.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FileChooser.class.getName(), chooser.getComponent().getClassName());
        // A RESULT_OK carrying a filepath at once starts GBAPlayActivity.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("filepath", "/sdcard/pick.gba"));
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(GBAPlayActivity.class.getName(), player.getComponent().getClassName());
        // The picked path ends up in the static GBAPlayActivity.FILE_PATH.
        assertEquals("/sdcard/pick.gba", GBAPlayActivity.FILE_PATH);
    }
}
