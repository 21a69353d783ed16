/*
 * Loads one page of games at the given offset on a worker thread and passes the list to the
 * callback on that thread. An exception is only printed, so on failure the callback never fires.
 * DialogLoading.cancel runs afterward in every case.
 */
package com.quamevio.gameboy.network;

import com.quamevio.gameboy.activity.MainActivity;
import com.quamevio.gameboy.global.DialogLoading;
import com.quamevio.gameboy.model.GameItemInfo;
import com.quamevio.gameboy.model.GameListParse;

import java.util.ArrayList;

public class ThreadGetListGame extends Thread {
    private MainActivity activity;
    private CallbackGetListGame callbackGetListGame;
    private int offset;
    private GBNetwork network;

    public ThreadGetListGame(MainActivity activity, int offset, CallbackGetListGame callbackGetListGame) {
        this.activity = activity;
        this.callbackGetListGame = callbackGetListGame;
        this.offset = offset;
        // The network object is taken from the activity at construction, not when run starts.
        this.network = activity.getNetwork();
    }

    @Override
    public void run() {
        try {
            GameListParse gameListParse = network.getListGame(offset);
            if(gameListParse != null  && callbackGetListGame != null){
                // getListGame always returns a new GameListParse, so whether the list passed here
                // is set depends on Gson's parse result.
                callbackGetListGame.success(gameListParse.getListGame());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DialogLoading.cancel();
    }

    public interface CallbackGetListGame {
        void success(ArrayList<GameItemInfo> listGame);
    }
}
