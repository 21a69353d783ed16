/*
 * Shows a short toast from any thread by posting it to the given activity's UI thread. The
 * activity must be non-null.
 */
package com.quamevio.gameboy.global;

import android.app.Activity;
import android.widget.Toast;

public class ToastGB {
    public static void show(final Activity ac, final String content) {
        ac.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(ac, content, Toast.LENGTH_SHORT);
                toast.show();
            }
        });

    }

}
