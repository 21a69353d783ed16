/*
 * Shows the splash layout while a background thread fetches the control data; its success callback
 * opens the main screen and finishes the splash so back does not return here.
 */
package com.quamevio.gameboy.activity;

import android.content.Intent;
import android.os.Bundle;

import com.quamevio.gameboy.network.ThreadGetControlApp;
import com.dalradex.gba.emulator.R;

public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        ThreadGetControlApp threadControl = new ThreadGetControlApp(activity, new ThreadGetControlApp.CallbackGetControl() {
            @Override
            public void success() {
                Intent mainActivity = new Intent(activity, MainActivity.class);
                activity.startActivity(mainActivity);
                activity.finish();
            }
        });
        threadControl.start();
    }
}
