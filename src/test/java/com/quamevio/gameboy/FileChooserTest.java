/*
 * Drives FileChooser through a real folder tree in Robolectric's external storage. The test lists
 * the root, enters Roms, enters the empty Sub folder, goes back up and picks a file. rows returns
 * each adapter item as the text its row shows.
 */
package com.quamevio.gameboy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalradex.gba.emulator.R;
import com.quamevio.gameboy.util.FileChooser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileChooserTest {
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(String.valueOf(adapter.getItem(i)));
        }
        return rows;
    }

    @Test
    public void listsFoldersAndMatchingFilesGoesInAndUpAndReturnsThePick() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        File roms = new File(storage, "Roms");
        new File(roms, "Sub").mkdirs();
        // a.ZIP checks that matching ignores case, and notes.txt must be filtered out.
        for (String name : new String[]{"b.gba", "a.ZIP", "notes.txt"}) {
            new File(roms, name).createNewFile();
        }
        // With no filepath extra, the chooser starts at the external storage root.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileChooser.class)
                .putExtra("title", "Select a ROM").putExtra("filters", new String[]{".gba", ".zip"});
        FileChooser chooser = Robolectric.buildActivity(FileChooser.class, intent).setup().get();
        ListView list = chooser.getListView();
        assertEquals(storage.getAbsolutePath(), ((TextView) chooser.findViewById(R.id.path)).getText().toString());
        // Roms/ is expected as the last row. Since folders come before files, this needs no
        // matching file at the root and no folder sorting after Roms.
        assertEquals("Roms/", rows(list).get(rows(list).size() - 1));

        list.performItemClick(null, rows(list).indexOf("Roms/"), 0);
        // Folders come first, then matching files in sorted order, and notes.txt is hidden.
        assertEquals(List.of("Sub/", "a.ZIP", "b.gba"), rows(list));
        // Position 0 is Sub/, which is empty, so the list goes blank.
        list.performItemClick(null, 0, 0);
        assertEquals(List.of(), rows(list));
        // Back from Sub climbs to Roms because Sub is below the start folder.
        chooser.onBackPressed();
        assertEquals(roms.getAbsolutePath(), ((TextView) chooser.findViewById(R.id.path)).getText().toString());

        // Back in Roms the rows are again Sub/, a.ZIP, b.gba, so position 2 is b.gba.
        list.performItemClick(null, 2, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(new File(roms, "b.gba").getAbsolutePath(), shadowOf(chooser).getResultIntent().getStringExtra("filepath"));
    }
}
