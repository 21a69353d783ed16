/*
 * Shows the network-error message through DialogBG, either as a one-button OK notice or, when a
 * callback is given, with Cancel and Retry buttons. A null activity shows nothing.
 */
package com.quamevio.gameboy.global;

import android.app.Activity;

import com.dalradex.gba.emulator.R;

public class DialogErrorNetwork {
    /**
     * Passes a null cancel title, so DialogBG adds no negative button. The empty callbacks mean OK
     * only closes the dialog.
     */
    public static void show(Activity ac) {
        if (ac != null) {
            try {
                DialogBG.showNotify(ac,
                        ac.getString(R.string.error_network), null,
                        ac.getString(R.string.ok),
                        new DialogBG.DialogGBCallback() {
                            @Override
                            public void okDialog() {
                            }

                            @Override
                            public void cancelDialog() {
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Retry is wired to okDialog and Cancel to cancelDialog. With a null callback, this behaves
     * exactly like show(ac).
     */
    public static void show(Activity ac, DialogBG.DialogGBCallback callback) {
        if (callback != null) {
            if (ac != null) {
                try {
                    DialogBG.showNotify(ac,
                            ac.getString(R.string.error_network), ac.getString(R.string.cancel),
                            ac.getString(R.string.retry),
                            callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            if (ac != null) {
                try {
                    DialogBG.showNotify(ac,
                            ac.getString(R.string.error_network), null,
                            ac.getString(R.string.ok),
                            new DialogBG.DialogGBCallback() {
                                @Override
                                public void okDialog() {
                                }

                                @Override
                                public void cancelDialog() {
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
