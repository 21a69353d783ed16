/*
 * Keeps one static progress dialog that the user cannot close. showLoading dismisses any earlier
 * dialog and shows a new one on the UI thread, and only cancel closes it. The stored activity lets
 * cancel reach the dialog from any thread.
 */
package com.quamevio.gameboy.global;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.KeyEvent;

import com.dalradex.gba.emulator.R;

public class DialogLoading {
    private static ProgressDialog dialog;
    private static String title = "";
    private static Activity activity;

    public static void showLoading(final Activity ac, final String message) {
        activity = ac;
        // A null message falls back to the loading string resource. ac must be non-null.
        title = message == null ? ac.getString(R.string.loading) : message;

        DialogLoading.cancel();

        ac.runOnUiThread(new Runnable() {
            public void run() {
                dialog = new ProgressDialog(ac) {
                    @Override
                    public boolean onKeyDown(int keyCode, KeyEvent event) {
                        // Consuming Back stops the user from dismissing the dialog.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return super.onKeyDown(keyCode, event);
                    }

                };
                dialog.setMessage(title);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            }
        });

    }

    public static boolean isShowing() {
        if (dialog == null)
            return false;
        if (dialog.isShowing())
            return true;
        return false;
    }

    /**
     * Does nothing before the first showLoading, because no activity is stored yet.
     */
    public static void cancel() {
        try {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Touches the dialog directly rather than through runOnUiThread, so call it on the UI thread.
     * The title is kept even when no dialog exists, and getTitle returns it.
     */
    public static void setTitle(String str) {
        title = str;
        if (dialog != null) {
            dialog.setMessage(title);
        }

    }

    public static String getTitle() {
        return title;
    }

}
