/*
 * Runs a game search off the main thread. It asks the activity's network helper for games matching
 * key and passes the parsed list to the callback, which therefore runs on this worker thread. Any
 * exception is printed and swallowed, so the callback is simply not called. The loading dialog is
 * cancelled in every case.
 */
package com.quamevio.gameboy.network;

import com.quamevio.gameboy.activity.MainActivity;
import com.quamevio.gameboy.global.DialogLoading;
import com.quamevio.gameboy.model.GameItemInfo;
import com.quamevio.gameboy.model.GameListParse;

import java.util.ArrayList;

public class ThreadSearchGame extends Thread {
    private MainActivity activity;
    private CallbackSearchGame callbackSearchGame;
    private String key;
    private GBNetwork network;

    public ThreadSearchGame(MainActivity activity, String key, CallbackSearchGame callbackSearchGame) {
        this.activity = activity;
        this.callbackSearchGame = callbackSearchGame;
        this.key = key;
        this.network = activity.getNetwork();
    }

    @Override
    public void run() {
        try {
            GameListParse gameListParse = network.searchGame(key);
            // A null parse or a missing callback skips success without any signal.
            if (gameListParse != null && callbackSearchGame != null) {
                callbackSearchGame.success(gameListParse.getListGame());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DialogLoading.cancel();
    }

    public interface CallbackSearchGame {
        void success(ArrayList<GameItemInfo> listGame);
    }
}
