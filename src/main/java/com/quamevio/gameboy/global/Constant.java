/*
 * Shared constants for the app: two shared preference file names and a preference key, two integer
 * timing values, and service endpoints, each built by appending a fixed path to one of two base
 * domains.
 */
package com.quamevio.gameboy.global;

public class Constant {
    public static final String APP_GA_KEY = "YOUR_GA_TRACKING_ID";
    public static final String TARGET_ID = "YOUR_TARGET_ID";
    public static final String KEY_STORE_STATUS = "store_status";
    public static final String SHARED_PREFERENCES_MYGAME = "mygame_gameboy";
    public static final String SHARED_PREFERENCES_GLOBAL = "global_gameboy";
    public static final int TIME_OUT = 10;
    public static final int TIME_ANIM_SCREEN = 900;
    public static final String URL_DOMAIN_1 = "http://games.example";
    public static final String URL_DOMAIN_2 = "http://control.example";
    /**
     * Concatenating compile-time constants keeps each endpoint a constant, so changing a domain
     * changes every endpoint built on it.
     */
    public static final String URL_CONTROL_APP = URL_DOMAIN_2+"/php_ubecosystem/Services/Target_getInfo.php";
    public static final String URL_LIST_GAME = URL_DOMAIN_1+"/emugame/Services/GameBoy_List.php";
    public static final String URL_SEARCH_GAME = URL_DOMAIN_1+"/emugame/Services/GameBoy_Search.php";
}
