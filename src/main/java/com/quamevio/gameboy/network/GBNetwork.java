/*
 * Calls three GET endpoints through the application's shared GBRequest and turns the JSON replies
 * into model objects with its shared Gson. The control call maps the whole body onto
 * ControlAppParse. The list and search calls take the "games" field out of the reply, parse it as
 * a list of GameItemInfo, and wrap that list in a new GameListParse. Every call blocks on the
 * network and passes any exception up to its caller, so the calls are made from worker threads
 * such as ThreadGetListGame.
 */
package com.quamevio.gameboy.network;

import com.quamevio.gameboy.activity.BaseActivity;
import com.quamevio.gameboy.global.Constant;
import com.quamevio.gameboy.global.GBApplication;
import com.quamevio.gameboy.model.ControlAppParse;
import com.quamevio.gameboy.model.GameItemInfo;
import com.quamevio.gameboy.model.GameListParse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class GBNetwork {
    private GBRequest request;
    private BaseActivity activity;
    private Gson gson;
    private GBApplication application;

    public GBNetwork(GBApplication application) {
        this.application = application;
        // Request and Gson are fetched once here, so every call through this instance uses the
        // same client objects as the rest of the application.
        this.request = application.getRequest();
        this.gson = application.getGson();
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public GBRequest getRequest() {
        return request;
    }

    public ControlAppParse getControlApp() throws Exception{
        HashMap<String, String> params = new HashMap<>();
        params.put("targetId", Constant.TARGET_ID);
        String result = request.requestGet(Constant.URL_CONTROL_APP, params, null);
        ControlAppParse controlAppParse = gson.fromJson(result, ControlAppParse.class);
        return controlAppParse;
    }

    public GameListParse getListGame(int offset) throws Exception{
        HashMap<String, String> params = new HashMap<>();
        params.put("offset", String.valueOf(offset));
        // The page size is fixed at 15; a call with offset 30 sends offset=30 and limit=15 as
        // query parameters.
        params.put("limit", String.valueOf(15));
        String result = request.requestGet(Constant.URL_LIST_GAME, params, null);
        JSONObject jsonObject  = new JSONObject(result);
        // The list is re-read as the JSON text of the "games" field and parsed a second time by
        // Gson; if the field is missing, a JSONException reaches the caller.
        result = jsonObject.getString("games");
        // The anonymous TypeToken subclass keeps the generic type ArrayList<GameItemInfo>, which
        // erasure would otherwise drop, so Gson builds GameItemInfo elements.
        Type listType = new TypeToken<ArrayList<GameItemInfo>>(){}.getType();
        ArrayList<GameItemInfo> listGame = gson.fromJson(result, listType);
        GameListParse gameListParse = new GameListParse();
        // Gson returns null for a JSON null, and then the new GameListParse is returned without a
        // list set.
        if(listGame != null) {
            gameListParse.setListGame(listGame);
        }
        return gameListParse;
    }

    public GameListParse searchGame(String key) throws Exception{
        HashMap<String, String> params = new HashMap<>();
        params.put("q", key);
        String result = request.requestGet(Constant.URL_SEARCH_GAME, params, null);
        JSONObject jsonObject  = new JSONObject(result);
        // The parsing is the same as in getListGame, so a search reply must carry its results in a
        // "games" field too.
        result = jsonObject.getString("games");
        Type listType = new TypeToken<ArrayList<GameItemInfo>>(){}.getType();
        ArrayList<GameItemInfo> listGame = gson.fromJson(result, listType);
        GameListParse gameListParse = new GameListParse();
        if(listGame != null) {
            gameListParse.setListGame(listGame);
        }
        return gameListParse;
    }
}
