/*
 * Builds the navigation drawer menu and wires each button to one action. Those actions include
 * switching the main fragment, opening search, the ROM file chooser, settings, the store listing,
 * a share sheet, a social page, an email chooser and an info dialog. The view is inflated once and
 * reused. `setupLayout` must fill the button fields before `setupListener` attaches handlers. Most
 * navigation handlers close the drawer first, and several show an ad popup after starting their
 * action.
 */
package com.quamevio.gameboy.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamevio.gameboy.activity.MainActivity;
import com.quamevio.gameboy.activity.SearchActivity;
import com.quamevio.gameboy.ads.AdsViewPopup;
import com.quamevio.gameboy.global.DialogBG;
import com.quamevio.gameboy.util.FileChooser;
import com.quamevio.gameboy.util.GamePreferences;
import com.dalradex.gba.emulator.R;

public class SliderMenuFragment extends BaseFragment {
    private View btnUserGame;
    private View btnSearchInternet;
    private View btnOpenStorage;
    private View btnRate;
    private View btnShare;
    private View btnPage;
    private View btnFeedback;
    private View btnSetting;
    private View btnInfo;

    private MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same reuse as the list screen: inflate once, and on later calls detach the cached view
        // from its previous parent, ignoring the exception when it has none.
        if (view == null) {
            activity = (MainActivity) getActivity();
            view = inflater.inflate(R.layout.slidermenu_layout, null);
            setupLayout();
            setupValue();
            setupListener();
        } else {
            try {
                ((ViewGroup) view.getParent()).removeView(view);
            } catch (Exception e) {
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void setupLayout() {
        btnUserGame = view.findViewById(R.id.slidermenu_btn_usergame);
        btnSearchInternet = view.findViewById(R.id.slidermenu_btn_search_internet);
        btnOpenStorage = view.findViewById(R.id.slidermenu_btn_open_storage);
        btnSetting = view.findViewById(R.id.slidermenu_btn_controllersetting);
        btnRate = view.findViewById(R.id.slidermenu_btn_rate);
        btnShare = view.findViewById(R.id.slidermenu_btn_share);
        btnPage = view.findViewById(R.id.slidermenu_btn_fb_page);
        btnInfo = view.findViewById(R.id.slidermenu_btn_info);
        btnFeedback = view.findViewById(R.id.slidermenu_btn_feedback);
        // These three rows are forced visible whatever their state in the layout.
        btnUserGame.setVisibility(View.VISIBLE);
        btnSetting.setVisibility(View.VISIBLE);
        btnInfo.setVisibility(View.VISIBLE);
    }

    private void setupValue() {

    }

    private void setupListener() {
        btnUserGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.closeDrawer();
                // The fragment is swapped, and the ad shown, only when the current fragment is not
                // a ScanGameFragment. Otherwise the tap just closes the drawer.
                if (!ScanGameFragment.class.isInstance(activity.getFragmentCurrent())) {
                    activity.updateFragmentContainer(activity.getMyGameFragment(), activity.getString(R.string.slider_user_game));
                    AdsViewPopup.showAds(activity, null);
                }
            }
        });
        btnSearchInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.closeDrawer();
                Intent intent = new Intent(activity, SearchActivity.class);
                activity.startActivity(intent);
            }
        });
        // Same chooser launch as the list screen's storage button: title, ".gba"/".zip" filters
        // and request code 1 on the activity, so the result goes to the activity.
        btnOpenStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.closeDrawer();
                Intent intent = new Intent(activity, FileChooser.class);
                intent.putExtra("title",
                        getResources().getString(R.string.title_select_rom));
                String lastPickedGame = null;
                intent.putExtra("filepath", lastPickedGame);
                intent.putExtra("filters", new String[]{".gba",".zip"});
                activity.startActivityForResult(intent, 1);
                AdsViewPopup.showAds(activity, null);
            }
        });
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.closeDrawer();
                Intent intent = new Intent(activity, GamePreferences.class);
                activity.startActivity(intent);
                AdsViewPopup.showAds(activity, null);
            }
        });
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts as "" so a failed package lookup leaves it empty, and the check below
                // then skips opening the store.
                String appPackageName = "";
                try {
                    PackageManager manager = activity.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
                    appPackageName = info.packageName;
                } catch (Exception e) {
                }
                if (appPackageName != null && appPackageName.length() != 0)
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (Exception e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appPackageName = "";
                try {
                    PackageManager manager = activity.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
                    appPackageName = info.packageName;
                } catch (Exception e) {
                }

                // If the package lookup failed, the link is sent with an empty id. Any error from
                // showing the share chooser is ignored.
                String shareBody = "http://play.google.com/store/apps/details?id=" + appPackageName;
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/html");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, "Share using"));
                } catch (Exception e) {

                }

            }
        });
        btnPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String FACEBOOK_URL = "https://www.facebook.com/ExamplePage-0000000000000000";
                String facebookPageID = "0000000000000000";
                // Tries the app URI for the page id first. If nothing handles it, the web URL is
                // opened in a browser.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + facebookPageID));
                    activity.startActivity(browserIntent);
                } catch (Exception e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL)));
                }
            }
        });
        btnFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The "message/rfc822" type limits the chooser to email-capable apps. A
                    // failure, such as no matching app, is silently ignored.
                    ShareCompat.IntentBuilder.from(activity)
                            .setType("message/rfc822")
                            .addEmailTo("feedback@mail.example")
                            .startChooser();
                } catch (Exception e) {
                }
            }
        });
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the info text in a dialog with an OK label.
                DialogBG.showNotify(activity, activity.getString(R.string.slider_info_content),
                        null, activity.getString(R.string.ok), null);
            }
        });
    }
}
