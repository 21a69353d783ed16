package com.quamevio.gameboy.util;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.dalradex.gba.emulator.R;

/**
 * Controller settings; the framework keeps each changed value in the default preferences.
 */
public class GamePreferences extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
