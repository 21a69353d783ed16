/*
 * Fetches the control-app settings on a worker thread and stores a non-null result in the
 * application object before it calls callback.success on that same thread. Exceptions are only
 * printed, so the callback is skipped on failure. DialogLoading.cancel runs after every outcome.
 */
package com.quamevio.gameboy.network;

import com.quamevio.gameboy.activity.BaseActivity;
import com.quamevio.gameboy.global.DialogLoading;
import com.quamevio.gameboy.model.ControlAppParse;

public class ThreadGetControlApp extends Thread {
    private BaseActivity activity;
    private GBNetwork network;
    private CallbackGetControl callback;

    public ThreadGetControlApp(BaseActivity activity, CallbackGetControl callback) {
        this.activity = activity;
        this.callback = callback;
        this.network = activity.getNetwork();
    }

    @Override
    public void run() {
        try {
            ControlAppParse controlAppParse = network.getControlApp();
            if (controlAppParse != null) {
                // The result is stored before the callback, so the callback can read it from the
                // application.
                activity.getGBApplication().setControlApp(controlAppParse);
                if(callback != null) {
                    callback.success();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DialogLoading.cancel();
    }

    public interface CallbackGetControl {
        void success();
    }
}
