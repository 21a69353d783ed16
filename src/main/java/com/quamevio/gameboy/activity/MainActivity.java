/*
 * Hosts the main screen: a drawer holding the slider menu, a content frame whose fragment is
 * swapped through updateFragmentContainer, a title bar and an ad banner. Creation shows the
 * scan-game fragment first, then reads the update flag from the application's control data and may
 * offer an update dialog. The refresh button reloads the scan fragment. A picker result with
 * request code 1 launches the emulator screen with the chosen file. Back closes an open drawer
 * first; otherwise it takes two presses within two seconds to exit.
 */
package com.quamevio.gameboy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quamevio.gameboy.ads.AdsBannerView;
import com.quamevio.gameboy.ads.AdsViewPopup;
import com.quamevio.gameboy.fragment.BaseFragment;
import com.quamevio.gameboy.fragment.ScanGameFragment;
import com.quamevio.gameboy.fragment.SliderMenuFragment;
import com.quamevio.gameboy.global.DialogBG;
import com.quamevio.gameboy.global.ToastGB;
import com.quamevio.gameboy.model.ControlAppParse;
import com.dalradex.gba.emulator.R;

public class MainActivity extends BaseActivity {
    private ActionBarDrawerToggle mDrawerToggle;
    //Slide menu
    private SliderMenuFragment fragmentSlider;
    //Fragment
    private BaseFragment fragmentCurrent;

    private FrameLayout slideView;
    private DrawerLayout drawerLayout;

    private FrameLayout mainView;

    private ScanGameFragment scanGameFragment;

    private TextView txtTitle;

    /**
     * Time of the last back press that showed the exit toast; zero until the first one.
     */
    private long timeBackOld;
    private View btnRefresh;
    private View btnMenu;

    private AdsBannerView adsBannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        // Creates this screen's analytics tracker with automatic activity tracking, so later
        // sendGA calls have a tracker to use.
        setupGA();
        btnMenu = findViewById(R.id.main_btn_menu);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer();
            }
        });
        btnRefresh = findViewById(R.id.main_btn_refresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The fragment exists once getMyGameFragment has run, which onCreate does
                    // before the button can be tapped.
                    if (scanGameFragment != null) {
                        scanGameFragment.load();
                    }
                } catch (Exception e) {
                }
            }
        });
        txtTitle = (TextView) findViewById(R.id.main_txt_title);
        adsBannerView = (AdsBannerView) findViewById(R.id.main_ads_banner);

        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        slideView = (FrameLayout) findViewById(R.id.main_slidermenu_layout);
        mainView = (FrameLayout) findViewById(R.id.main_frame_container);

        // The toggle is used only as the drawer listener; its slide override only calls the
        // parent.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                R.drawable.ic_menu, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };
        drawerLayout.setDrawerListener(mDrawerToggle);

        setupSlidermenu();

        // Uses the cached instance from getMyGameFragment, so the refresh button reloads the same
        // fragment that is on screen.
        updateFragmentContainer(getMyGameFragment(), getString(R.string.slider_user_game));

        checkUpdate();

        adsBannerView.loadAds();

        // Popup ads are set up through static calls; onDestroy tears them down along with the
        // banner.
        AdsViewPopup.initiate(activity);
    }

    @Override
    protected void onDestroy() {
        try {
            // Wrapped in a try so that a failure while releasing ads still reaches
            // super.onDestroy.
            adsBannerView.destroy();
            AdsViewPopup.destroy();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    private void setupSlidermenu() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentSlider = new SliderMenuFragment();
        fragmentTransaction.replace(R.id.main_slidermenu_layout, fragmentSlider).commit();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            // Example: a press at 10000 ms shows the toast. A second press at 11500 ms is within
            // 2000 ms and finishes the activity. A second press at 12500 ms instead shows the
            // toast again and restarts the window.
            if (timeBackOld == 0 || System.currentTimeMillis() - timeBackOld > 2000) {
                ToastGB.show(MainActivity.this, getString(R.string.press_back));
                timeBackOld = System.currentTimeMillis();
            } else {
                MainActivity.this.finish();
            }
        }
    }


    public void openDrawer() {
        // Posted to the UI thread, so the drawer can be opened by calls that arrive on any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                drawerLayout.openDrawer(slideView);
            }
        });
    }

    public void closeDrawer() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                drawerLayout.closeDrawer(slideView);
            }
        });
    }


    public ScanGameFragment getMyGameFragment() {
        // Created lazily and cached, so every caller gets the same instance.
        if (scanGameFragment == null) {
            scanGameFragment = new ScanGameFragment();
        }
        return scanGameFragment;
    }

    public BaseFragment getFragmentCurrent() {
        return fragmentCurrent;
    }

    public void updateFragmentContainer(BaseFragment baseFragment, String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(R.id.main_frame_container, baseFragment)
                .commit();
        // Recorded right after commit. Commit runs asynchronously, so the fragment returned by
        // getFragmentCurrent may not be attached yet.
        fragmentCurrent = baseFragment;
        // A null title clears the title text.
        if (title == null) {
            title = "";
        }
        txtTitle.setText(title);
    }

    private void checkUpdate() {
        try {
            final ControlAppParse controlApp = activity.getGBApplication().getControlApp();
            // Only flag value 101 shows the dialog. Any exception while reading the control data
            // skips the check without notice.
            if (controlApp.getTarget().getTargetUpdateFlag() == 101) {
                DialogBG.showNotify(activity, controlApp.getTarget().getTargetUpdateMessage(),
                        activity.getString(R.string.cancel), activity.getString(R.string.ok), new DialogBG.DialogGBCallback() {
                            @Override
                            public void cancelDialog() {
                            }

                            @Override
                            public void okDialog() {
                                // The inner try keeps the OK handler from crashing when no
                                // installed app can open the update link.
                                try {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(controlApp.getTarget().getTargetUpdateLink())));
                                } catch (Exception e) {
                                }
                            }
                        });
            }
        } catch (Exception e) {
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1: {
                if (resultCode == RESULT_OK) {
                    // The chosen path is handed over through the static FILE_PATH field, so it is
                    // set before startActivity launches the emulator screen.
                    String lastPickedGame = data.getStringExtra("filepath");
                    Intent startGba = new Intent(activity, GBAPlayActivity.class);
                    GBAPlayActivity.FILE_PATH = lastPickedGame;
                    activity.startActivity(startGba);
                }
            }
        }
    }
}
