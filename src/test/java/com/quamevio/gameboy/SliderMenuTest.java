package com.quamevio.gameboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalradex.gba.emulator.R;
import com.quamevio.gameboy.activity.MainActivity;
import com.quamevio.gameboy.activity.SearchActivity;
import com.quamevio.gameboy.fragment.BaseFragment;
import com.quamevio.gameboy.util.FileChooser;
import com.quamevio.gameboy.util.GamePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SliderMenuTest {
    private MainActivity activity;

    @Before
    public void openHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent tap(int entry) {
        activity.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void entriesOpenTheirScreensAndIntents() {
        assertEquals(SearchActivity.class.getName(), tap(R.id.slidermenu_btn_search_internet).getComponent().getClassName());
        assertEquals(GamePreferences.class.getName(), tap(R.id.slidermenu_btn_controllersetting).getComponent().getClassName());
        activity.findViewById(R.id.slidermenu_btn_open_storage).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FileChooser.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(1, chooser.requestCode);
        assertEquals(".zip", chooser.intent.getStringArrayExtra("filters")[1]);

        assertEquals(Uri.parse("market://details?id=com.dalradex.gba.emulator"), tap(R.id.slidermenu_btn_rate).getData());
        assertEquals(Uri.parse("fb://page/0000000000000000"), tap(R.id.slidermenu_btn_fb_page).getData());
        Intent share = tap(R.id.slidermenu_btn_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://play.google.com/store/apps/details?id=com.dalradex.gba.emulator",
                send.getStringExtra(Intent.EXTRA_TEXT));
        Intent feedback = tap(R.id.slidermenu_btn_feedback);
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        Intent mail = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void rateAndPageFallBackToTheWebWhenNoAppTakesTheirLink() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.dalradex.gba.emulator"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        assertEquals(web.getData(), tap(R.id.slidermenu_btn_rate).getData());
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage-0000000000000000"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(page, new ResolveInfo());
        assertEquals(page.getData(), tap(R.id.slidermenu_btn_fb_page).getData());
    }

    @Test
    public void infoShowsItsDialogAndTheListEntryBringsBackTheList() {
        assertNull(tap(R.id.slidermenu_btn_info));
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.slider_info_content), shadowOf(info).getMessage().toString());
        assertEquals(View.GONE, info.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        activity.updateFragmentContainer(new BaseFragment(), "Other");
        shadowOf(Looper.getMainLooper()).idle();
        tap(R.id.slidermenu_btn_usergame);
        assertSame(activity.getMyGameFragment(), activity.getFragmentCurrent());
        assertEquals("My Games", ((TextView) activity.findViewById(R.id.main_txt_title)).getText().toString());
    }
}
