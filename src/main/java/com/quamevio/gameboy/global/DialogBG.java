/*
 * Keeps one notification dialog at a time in static fields and lets any thread show it, retitle
 * it, add a progress percent to it or close it. showNotify stores the activity and the base
 * message, closes any earlier dialog, then builds and shows the new one on the UI thread.
 * setLoading, setTitle and cancel later reach that same dialog through the stored activity, so
 * showNotify must run first for them to change anything.
 */
package com.quamevio.gameboy.global;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogBG {
    /**
     * Assigned only inside the UI-thread runnable, so right after showNotify returns it can still
     * hold the previous dialog or null.
     */
    private static AlertDialog dialog;
    private static String title = "";
    /**
     * Highest percent shown so far; -1 means none has been shown, so 0% is still accepted.
     */
    private static int load = -1;
    private static Activity activity;

    public interface DialogGBCallback {
        void okDialog();

        void cancelDialog();
    }

    public static void showNotify(final Activity ac, String message,
                                  String titleCancel, String titleOk, final DialogGBCallback callback) {
        try {

            activity = ac;
            title = message;
            load = -1;
            // The activity is stored first so that cancel posts through the new activity. Its
            // runnable is queued before the create runnable, so the old dialog closes before the
            // field is replaced.
            DialogBG.cancel();

            final AlertDialog.Builder builder = new AlertDialog.Builder(ac);
            builder.setMessage(message)
                    .setCancelable(false);

            // A null cancel title gives a dialog with a single button.
            if (titleCancel != null) {
                builder.setNegativeButton(titleCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback runs before the dialog is closed. Only the clicked dialog
                        // is closed, so one that the callback shows stays open.
                        if (callback != null) callback.cancelDialog();

                        dialog.cancel();
                    }
                });
            }


            builder.setPositiveButton(titleOk, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) callback.okDialog();

                    dialog.cancel();

                }
            });
            ac.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        dialog = builder.create();
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {

        }

    }


    public static boolean isShowing() {
        if (dialog == null) {
            return false;
        } else {
            if (dialog.isShowing()) {
                return true;

            } else {
                return false;
            }

        }

    }



    public static void resetLoad() {
        load = -1;
    }

    /**
     * Only a strictly higher percent updates the text. Starting from -1, a value of 0 shows the
     * title plus "   0%", 40 then shows 40%, and a later 30 is ignored until resetLoad or cancel
     * runs. The string is built now, on the calling thread.
     */
    public static void setLoading(int percent) {
        if (percent > load) {
            load = percent;
            final String str = title + "   " + load + "%";
            if (dialog != null) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            dialog.setMessage(str);
                        } catch (Exception e) {
                        }

                    }
                });
            }

        }

    }

    /**
     * Ignored until a dialog exists. The new text also becomes the base that setLoading appends
     * to.
     */
    public static void setTitle(final String str) {
        if (dialog != null) {
            title = str;
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    dialog.setMessage(title);
                }
            });
        }

    }

    /**
     * Before any showNotify the activity is null. The resulting exception is caught, and only load
     * is reset.
     */
    public static void cancel() {
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (dialog != null) {
                        dialog.cancel();
                    }

                }
            });
        } catch (Exception e) {
        }

        load = -1;
    }
}
