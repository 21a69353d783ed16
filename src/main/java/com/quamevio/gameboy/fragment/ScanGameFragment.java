/*
 * Finds game files on external storage, shows them in a pull-to-refresh list and opens a tapped
 * one in the player. The view is inflated once and reused. On first build, `setupLayout`,
 * `setupValue` and `setupListener` run in that order, then `load` is posted 300 ms later. `load`
 * starts two background scanning services over the Downloads folder and the storage root. A
 * broadcast receiver, registered only between `onResume` and `onPause`, takes the
 * "file_search_complete" result, refills the list the adapter shares and stops the refresh
 * spinner.
 */
package com.quamevio.gameboy.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quamevio.gameboy.activity.GBAPlayActivity;
import com.quamevio.gameboy.activity.MainActivity;
import com.quamevio.gameboy.activity.SearchActivity;
import com.quamevio.gameboy.adapter.GameScanAdapter;
import com.quamevio.gameboy.ads.AdsViewPopup;
import com.quamevio.gameboy.model.GameScanItem;
import com.quamevio.gameboy.util.FileChooser;
import com.quamevio.gameboy.util.SharedPreferencesGlobalUtil;
import com.dalradex.gba.emulator.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tonyostudio.library.AppFileScannerService;
import com.tonyostudio.library.FileExtSearchService;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ScanGameFragment extends BaseFragment {
    private View btnSearchInternet;
    private View btnOpenStorage;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private MainActivity activity;
    private GameScanAdapter adapter;
    /**
     * Backing list shared by reference with the adapter; the receiver clears and refills it in
     * place, so it must not be reassigned after `setupValue`.
     */
    private ArrayList<GameScanItem> listItem;
    /**
     * Built in `setupValue` and registered in `onResume`; it must exist before the first
     * `onResume`, which the single `onCreateView` build ensures.
     */
    private BroadcastReceiver receiver;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across calls. When it already exists it is detached from its old parent
        // so it can be attached again. With no parent, `getParent()` is null and the resulting
        // exception is swallowed.
        if (view == null) {
            activity = (MainActivity) getActivity();
            view = inflater.inflate(R.layout.listgame_layout, null);
            setupLayout();
            setupValue();
            setupListener();
            // The Handler is created on the main thread, so the delayed `load` runs there after
            // the three setup steps have filled the fields it uses.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    load();
                }
            }, 300);
        } else {
            try {
                ((ViewGroup) view.getParent()).removeView(view);
            } catch (Exception e) {
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Must run first: `setupValue` and `setupListener` dereference the views found here.
     */
    private void setupLayout() {
        btnSearchInternet = view.findViewById(R.id.listgame_btn_search_internet);
        btnOpenStorage = view.findViewById(R.id.listgame_btn_open_storage);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.listgame_swiperefreshlayout);
        listView = (ListView) view.findViewById(R.id.listgame_listview);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_light);
    }

    private void setupValue() {
        listItem = new ArrayList<>();
        adapter = new GameScanAdapter(activity, listItem);
        listView.setAdapter(adapter);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("file_search_complete")) {
                    try {
                        String msg;
                        final Gson gson = new Gson();
                        ArrayList<String> listDelete = null;
                        try {
                            // The "game_delete" preference holds a JSON array of paths to hide. A
                            // missing or malformed value leaves `listDelete` null, which is
                            // replaced below by an empty list so nothing is filtered.
                            msg = SharedPreferencesGlobalUtil.getValue(activity, "game_delete");
                            Type typeToken = new TypeToken<ArrayList<String>>() {
                            }.getType();
                            listDelete = gson.fromJson(msg, typeToken);
                        } catch (Exception e) {
                        }
                        if (listDelete == null) {
                            listDelete = new ArrayList<>();
                        }
                        // Cleared before refilling so each broadcast replaces the list instead of
                        // appending. If an exception stops the loop midway, the partial list is
                        // still shown by the UI step below.
                        listItem.clear();
                        String[] filePaths = intent
                                .getStringArrayExtra("results_array");
                        // A missing "results_array" extra makes `filePaths` null; the resulting
                        // exception is caught below and the list stays empty.
                        if (filePaths.length > 0) {
                            for (int i = 0; i < filePaths.length; i++) {
                                if (!listDelete.contains(filePaths[i])) {
                                    GameScanItem gameScanItem = new GameScanItem();
                                    File f = new File(filePaths[i]);
                                    gameScanItem.setName(f.getName());
                                    gameScanItem.setDir(filePaths[i]);
                                    // Zip files are only listed when they sit in a download or game folder
                                    if (gameScanItem.getName().endsWith(".zip")) {
                                        // The folder test is case-insensitive, while the name
                                        // suffix test is not. For example,
                                        // "/storage/emulated/0/Download/pack.zip" becomes
                                        // ".../download/pack.zip" and is listed, but
                                        // ".../Music/pack.zip" is dropped. A name ending in ".ZIP"
                                        // skips this branch and is always listed.
                                        String dir = gameScanItem.getDir().toLowerCase();
                                        if (dir.contains("download") || dir.contains("game")) {
                                            listItem.add(gameScanItem);
                                        }
                                    } else {
                                        listItem.add(gameScanItem);
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Runs whether or not parsing failed, so every matching broadcast refreshes
                    // the adapter and turns off the spinner that `load` turned on.
                    try {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    adapter.notifyDataSetChanged();
                                    swipeRefreshLayout.setRefreshing(false);
                                } catch (Exception ex) {
                                }
                            }
                        });
                    } catch (Exception ex) {
                    }
                }
            }
        };
    }

    private void setupListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        // The position indexes `listItem` directly, which matches the rows because the adapter was
        // built on that same list. The path is passed through the static `FILE_PATH` field, set
        // before the activity starts, not as an intent extra.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(activity, GBAPlayActivity.class);
                GBAPlayActivity.FILE_PATH = listItem.get(i).getDir();
                activity.startActivity(intent);
            }
        });
        btnSearchInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.closeDrawer();
                Intent intent = new Intent(activity, SearchActivity.class);
                activity.startActivity(intent);
            }
        });
        // Opens the file chooser filtered to ".gba" and ".zip". It is started from the activity
        // with request code 1, so the chosen file is returned to the activity's result handler,
        // not to this fragment.
        btnOpenStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, FileChooser.class);
                intent.putExtra("title",
                        getResources().getString(R.string.title_select_rom));
                String lastPickedGame = null;
                intent.putExtra("filepath", lastPickedGame);
                intent.putExtra("filters", new String[]{".gba",".zip"});
                activity.startActivityForResult(intent, 1);
                AdsViewPopup.showAds(activity, null);
            }
        });
    }

    /**
     * Registration is paired with the unregister in `onPause`. Results that arrive while paused
     * are not received. Unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = FileExtSearchService.newReceiverIntentFilter();
        activity.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        activity.unregisterReceiver(receiver);
    }

    /**
     * Shows the spinner, then starts both scans. Only a received broadcast clears the spinner, so
     * it stays on if no result arrives while resumed.
     */
    public void load() {
        swipeRefreshLayout.setRefreshing(true);
        runFileExtensionSearchService();
        runAppFileScannerService();
    }

    /**
     * Searches the public Downloads directory and the storage root for the extensions in
     * `R.array.file_exts`.
     */
    private void runFileExtensionSearchService() {
        String dirPath1 = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        String dirPath2 = Environment.getExternalStorageDirectory().getAbsolutePath();
        String[] fileExts = getResources().getStringArray(R.array.file_exts);
        String[] dirPaths = new String[]{dirPath1, dirPath2};
        Intent intent = FileExtSearchService.newIntent(activity, fileExts, dirPaths, 1, true);
        activity.startService(intent);
    }

    /**
     * Scans the same directories and extensions as the other service, configured through a Bundle
     * instead of a prebuilt Intent.
     */
    private void runAppFileScannerService() {
        String downloadsPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String[] fileExts = getResources().getStringArray(R.array.file_exts);
        String[] dirPaths = new String[]{downloadsPath, sdPath};
        Bundle bundle = AppFileScannerService.newBundle(fileExts, dirPaths, 1, true);
        Intent intent = new Intent(activity, AppFileScannerService.class);
        intent.putExtras(bundle);
        activity.startService(intent);
    }

}
