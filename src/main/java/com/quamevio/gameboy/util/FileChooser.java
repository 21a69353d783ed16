/*
 * Browses the file system as a tappable list. onCreate reads the intent extras and shows the start
 * folder, and showFolder rebuilds the rows for a folder. A click either descends into a folder or
 * returns the file as the result. currentDir tracks the folder on screen so that back can climb
 * one level at a time.
 */
package com.quamevio.gameboy.util;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalradex.gba.emulator.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picks a file. Extras: "title", "filepath" (the start folder; null means the storage root) and
 * "filters" (name endings, case ignored; null shows every file). Lists the folder's sub-folders,
 * then its matching files; back goes up to the start folder. A picked file comes back as RESULT_OK
 * with its path in the "filepath" extra.
 */
public class FileChooser extends ListActivity {
    private File startDir;
    private File currentDir;
    private String[] filters;
    private TextView txtPath;
    /**
     * Filled in the same order as the adapter's names, so row position i maps to entries.get(i);
     * both are rebuilt on each showFolder call.
     */
    private final ArrayList<File> entries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_chooser);
        setTitle(getIntent().getStringExtra("title"));
        filters = getIntent().getStringArrayExtra("filters");
        String path = getIntent().getStringExtra("filepath");
        startDir = path == null ? Environment.getExternalStorageDirectory() : new File(path);
        txtPath = (TextView) findViewById(R.id.path);
        showFolder(startDir);
    }

    private void showFolder(File dir) {
        currentDir = dir;
        txtPath.setText(dir.getAbsolutePath());
        entries.clear();
        ArrayList<String> names = new ArrayList<>();
        // listFiles returns null for a folder that cannot be read or does not exist; the screen
        // then shows the path over an empty list.
        File[] files = dir.listFiles();
        if (files != null) {
            // Sorting once and making two passes lists the folders first, then the files, each
            // group in name order, as in the test's Sub/, a.ZIP, b.gba.
            Arrays.sort(files);
            for (File f : files) {
                if (f.isDirectory()) {
                    entries.add(f);
                    names.add(f.getName() + "/");
                }
            }
            for (File f : files) {
                if (f.isFile() && matches(f.getName())) {
                    entries.add(f);
                    names.add(f.getName());
                }
            }
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private boolean matches(String name) {
        if (filters == null) {
            return true;
        }
        for (String filter : filters) {
            // Both sides are lowercased, so ".zip" matches "a.ZIP". An empty filters array matches
            // no file, while a null array matches every file.
            if (name.toLowerCase().endsWith(filter.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        File f = entries.get(position);
        if (f.isDirectory()) {
            showFolder(f);
        } else {
            // The caller gets the absolute path even if it passed a relative start folder.
            setResult(RESULT_OK, new Intent().putExtra("filepath", f.getAbsolutePath()));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back climbs only while the chooser is below the start folder. At the start folder, or at
        // a root with no parent, the activity closes with no result set.
        if (!currentDir.equals(startDir) && currentDir.getParentFile() != null) {
            showFolder(currentDir.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
