// Stand-in for the emulator screen: the emulator core is not rebuilt here. It shows the path of
// the ROM file that it was asked to play.
package com.quamevio.gameboy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class GBAPlayActivity extends Activity {
    public static String FILE_PATH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView txtRom = new TextView(this);
        txtRom.setText(FILE_PATH);
        setContentView(txtRom);
    }
}
