package com.quamevio.gameboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalradex.gba.emulator.R;
import com.quamevio.gameboy.activity.GBAPlayActivity;
import com.quamevio.gameboy.activity.MainActivity;
import com.quamevio.gameboy.model.GameScanItem;
import com.quamevio.gameboy.util.SharedPreferencesGlobalUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RomListTest {
    private final File storage = Environment.getExternalStorageDirectory();
    private MainActivity activity;

    private String rom(String path) throws Exception {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        return file.getAbsolutePath();
    }

    /** Opens the home screen and lets its first scan run. */
    private ListView openAndScan() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Host.runStartedServices();
        return (ListView) activity.findViewById(R.id.listgame_listview);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((GameScanItem) adapter.getItem(i)).getName());
        }
        names.sort(null);
        return names;
    }

    @Test
    public void zipsShowOnlyInTheirFoldersUnlessTheirEndingIsUpperCase() throws Exception {
        rom("Download/a.zip");
        rom("MyGames/b.zip");
        rom("roms/c.zip");
        rom("roms/D.ZIP");
        rom("roms/e.gba");
        assertEquals(List.of("D.ZIP", "a.zip", "b.zip", "e.gba"), names(openAndScan()));
    }

    @Test
    public void deletedPathsAreHiddenAndAnUnreadableDeleteListHidesNothing() throws Exception {
        String hidden = rom("roms/hidden.gba");
        rom("roms/shown.gba");
        SharedPreferencesGlobalUtil.setValue(RuntimeEnvironment.getApplication(),
                "game_delete", "[\"" + hidden + "\"]");
        assertEquals(List.of("shown.gba"), names(openAndScan()));
        SharedPreferencesGlobalUtil.setValue(activity, "game_delete", "not json");
        activity.findViewById(R.id.main_btn_refresh).performClick();
        Host.runStartedServices();
        assertEquals(List.of("hidden.gba", "shown.gba"), names((ListView) activity.findViewById(R.id.listgame_listview)));
    }

    @Test
    public void deleteAsksThenYesRemovesTheRowAndLaterScansHideIt() throws Exception {
        String gone = rom("roms/gone.gba");
        ListView list = openAndScan();
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.gamelist_item_btn_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Would you like to remove this file?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("[\"" + gone + "\"]", SharedPreferencesGlobalUtil.getValue(activity, "game_delete"));
        activity.findViewById(R.id.main_btn_refresh).performClick();
        Host.runStartedServices();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void tappingARowOpensThePlayerOnItsPath() throws Exception {
        String path = rom("roms/play.gba");
        ListView list = openAndScan();
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GBAPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(path, GBAPlayActivity.FILE_PATH);
    }

    @Test
    public void refreshButtonAndSwipeRunTheScanAgain() throws Exception {
        ListView list = openAndScan();
        assertEquals(0, list.getAdapter().getCount());
        rom("roms/one.gba");
        activity.findViewById(R.id.main_btn_refresh).performClick();
        Host.runStartedServices();
        assertEquals(1, list.getAdapter().getCount());
        rom("roms/two.gba");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.listgame_swiperefreshlayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(swipe.isRefreshing());
        Host.runStartedServices();
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(swipe.isRefreshing());
    }
}
