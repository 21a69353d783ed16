/*
 * Checks the controller settings screen: its three entries, a default value, and that a change is
 * stored in the default shared preferences and shows up on a fresh instance.
 */
package com.quamevio.gameboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.quamevio.gameboy.util.GamePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamePreferencesTest {
    @SuppressWarnings("deprecation")
    @Test
    public void showsTheControllerSettingsAndKeepsAChange() {
        GamePreferences settings = Robolectric.buildActivity(GamePreferences.class).setup().get();
        PreferenceScreen screen = settings.getPreferenceScreen();
        assertEquals(3, screen.getPreferenceCount());
        assertEquals("Keypad size", screen.findPreference("vkeypad_size").getTitle().toString());
        // The virtual keypad checkbox starts checked.
        assertTrue(((CheckBoxPreference) screen.findPreference("enable_virtual_keypad")).isChecked());

        // Clicking row 0 unchecks the keypad checkbox, which the assertion below confirms.
        settings.getListView().performItemClick(null, 0, 0);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("enable_virtual_keypad", true));
        GamePreferences again = Robolectric.buildActivity(GamePreferences.class).setup().get();
        assertFalse(((CheckBoxPreference) again.getPreferenceScreen().findPreference("enable_virtual_keypad")).isChecked());
        // vkeypad_size is disabled once the virtual keypad is off.
        assertFalse(again.getPreferenceScreen().findPreference("vkeypad_size").isEnabled());
    }
}
