/*
 * An Application subclass that builds shared helpers once in onCreate: a Gson, a GBRequest, a
 * GBNetwork given this application, and a Picasso instance. Its getters recreate any of these that
 * are null. It also holds the parsed control-app response, which stays null until setControlApp is
 * called.
 */
package com.quamevio.gameboy.global;

import android.app.Application;

import com.quamevio.gameboy.model.ControlAppParse;
import com.quamevio.gameboy.network.GBNetwork;
import com.quamevio.gameboy.network.GBRequest;
import com.google.gson.Gson;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

public class GBApplication extends Application {
    private ControlAppParse controlApp;
    private Picasso picasso;
    private Gson gson;
    private GBNetwork network;
    private GBRequest request;

    @Override
    public void onCreate() {
        super.onCreate();
        gson = new Gson();
        request = new GBRequest();
        network = new GBNetwork(this);
        setupPicasso();
    }

    private void setupPicasso() {

        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache for downloaded images.
        OkHttpDownloader downloader = new OkHttpDownloader(getApplicationContext(), 50 * 1024 * 1024);

        Picasso.Builder builder = new Picasso.Builder(getApplicationContext());
        // The memory cache holds up to 8 * 1024 * 1024 = 8,388,608 bytes of decoded images.
        builder.downloader(downloader).memoryCache(new LruCache(8 * 1024 * 1024));

        picasso = builder.build();



    }

    public Picasso getPicasso() {
        if(picasso == null){
            setupPicasso();
        }

        return picasso;
    }

    public synchronized GBNetwork getNetwork() {
        if (network == null) network = new GBNetwork(this);
        return network;
    }

    public GBRequest getRequest() {
        if (request == null) request = new GBRequest();
        return request;
    }

    public Gson getGson() {
        if(gson == null){

            gson = new Gson();
        }

        return gson;
    }

    public ControlAppParse getControlApp() {
        return controlApp;
    }

    public void setControlApp(ControlAppParse controlApp) {
        this.controlApp = controlApp;
    }
}
