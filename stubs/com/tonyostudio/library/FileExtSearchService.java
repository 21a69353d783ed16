// Replacement for the file-search library's FileExtSearchService (not served here). It searches the
// given folders, and their sub-folders when asked, for files whose names end with one of the given
// extensions (case ignored), and broadcasts "file_search_complete" with the paths, each once, in
// the String[] extra "results_array".
package com.tonyostudio.library;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

public class FileExtSearchService extends IntentService {
    public static final String ACTION_SEARCH_COMPLETE = "file_search_complete";
    public static final String EXTRA_RESULTS = "results_array";
    private static final String EXTRA_EXTS = "exts";
    private static final String EXTRA_DIRS = "dirs";
    private static final String EXTRA_SUB_FOLDERS = "sub_folders";

    public FileExtSearchService() {
        super("FileExtSearchService");
    }

    public static Intent newIntent(Context context, String[] exts, String[] dirs, int searchId, boolean subFolders) {
        return new Intent(context, FileExtSearchService.class).putExtras(newBundle(exts, dirs, searchId, subFolders));
    }

    /** The search id is the caller's own number; the search does not use it. */
    public static Bundle newBundle(String[] exts, String[] dirs, int searchId, boolean subFolders) {
        Bundle bundle = new Bundle();
        bundle.putStringArray(EXTRA_EXTS, exts);
        bundle.putStringArray(EXTRA_DIRS, dirs);
        bundle.putBoolean(EXTRA_SUB_FOLDERS, subFolders);
        return bundle;
    }

    public static IntentFilter newReceiverIntentFilter() {
        return new IntentFilter(ACTION_SEARCH_COMPLETE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String[] exts = intent.getStringArrayExtra(EXTRA_EXTS);
        boolean subFolders = intent.getBooleanExtra(EXTRA_SUB_FOLDERS, false);
        Set<String> found = new LinkedHashSet<>();
        for (String dir : intent.getStringArrayExtra(EXTRA_DIRS)) {
            search(new File(dir), exts, subFolders, found);
        }
        sendBroadcast(new Intent(ACTION_SEARCH_COMPLETE).putExtra(EXTRA_RESULTS, found.toArray(new String[0])));
    }

    private void search(File dir, String[] exts, boolean subFolders, Set<String> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                if (subFolders) {
                    search(f, exts, true, found);
                }
            } else {
                for (String ext : exts) {
                    if (f.getName().toLowerCase().endsWith(ext.toLowerCase())) {
                        found.add(f.getAbsolutePath());
                    }
                }
            }
        }
    }
}
