/*
 * Shows a search box and, from either the button or the keyboard's search action, opens a web
 * search for the typed text in an external app, then closes itself.
 */
package com.quamevio.gameboy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalradex.gba.emulator.R;

public class SearchActivity extends BaseActivity {
    private EditText txtSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        View btnSearch = findViewById(R.id.search_btn_search);
        txtSearch = (EditText) findViewById(R.id.search_txt_search);
        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for other editor actions lets the default handling run.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchAction();
                    handled = true;
                }
                return handled;
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchAction();
            }
        });
    }

    private void searchAction() {
        String searchText = txtSearch.getText().toString().trim();
        // The text is trimmed first, so blank or whitespace-only input does nothing.
        if(!TextUtils.isEmpty(searchText)) {
            //Google search
            String googleUrl = "https://www.google.com/search?q=" + Uri.encode(searchText + " gba completeroms");
            Intent intentGoogle  = new Intent(Intent.ACTION_VIEW);
            intentGoogle.setData(Uri.parse(googleUrl));
            activity.startActivity(intentGoogle);
            // Finishing removes the search screen, so going back from the browser skips it.
            activity.finish();
        }
    }
}
