/*
 * Tests the app's shared dialogs and its toast on a SearchActivity. press clicks a button of the
 * newest AlertDialog and then idles the main looper, so whatever the click posted runs before the
 * assertions. message reads that dialog's text. The callback appends "ok;" or "cancel;" to calls,
 * so a test can check which buttons fired and in what order. DialogBG's isShowing, setLoading and
 * setTitle are called on the class rather than on a dialog instance.
 */
package com.quamevio.gameboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.quamevio.gameboy.activity.SearchActivity;
import com.quamevio.gameboy.global.DialogBG;
import com.quamevio.gameboy.global.DialogErrorNetwork;
import com.quamevio.gameboy.global.DialogLoading;
import com.quamevio.gameboy.global.ToastGB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    private final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    private final StringBuilder calls = new StringBuilder();
    private final DialogBG.DialogGBCallback callback = new DialogBG.DialogGBCallback() {
        @Override
        public void okDialog() {
            calls.append("ok;");
        }

        @Override
        public void cancelDialog() {
            calls.append("cancel;");
        }
    };

    private static AlertDialog press(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Without this idle, work the click posted to the main thread would not yet have run when
        // the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void notifyCallsBackOnOkAndOnCancelAndCloses() {
        DialogBG.showNotify(activity, "Remove?", "No", "Yes", callback);
        // The negative button closes the dialog and fires cancelDialog.
        assertFalse(press(DialogInterface.BUTTON_NEGATIVE).isShowing());
        DialogBG.showNotify(activity, "Remove?", "No", "Yes", callback);
        // The fourth argument labels the positive button, and the third labels the negative one.
        assertEquals("Yes", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
        press(DialogInterface.BUTTON_POSITIVE);
        // Each callback ran once, negative first, matching the order of the clicks.
        assertEquals("cancel;ok;", calls.toString());
        assertFalse(DialogBG.isShowing());
    }

    @Test
    public void dialogShownFromTheCallbackStaysOpen() {
        DialogBG.showNotify(activity, "Remove?", "No", "Yes", new DialogBG.DialogGBCallback() {
            @Override
            public void okDialog() {
                // Opening another dialog from okDialog checks that the new dialog survives the
                // closing of the one that called back.
                DialogErrorNetwork.show(activity);
            }

            @Override
            public void cancelDialog() {
            }
        });
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(message().startsWith("Network error"));
        // isShowing reports the error dialog opened from the callback, not the closed notify
        // dialog.
        assertTrue(DialogBG.isShowing());
    }

    @Test
    public void progressOnlyMovesForwardUnderTheTitle() {
        // A null negative label and a null callback are both accepted.
        DialogBG.showNotify(activity, "Saving", null, "OK", null);
        DialogBG.setLoading(55);
        // The message is the title, three spaces, then the percentage: "Saving" + "   " + "55%".
        assertEquals("Saving   55%", message());
        DialogBG.setLoading(40);
        // 40 is below the 55 already shown, so it is ignored; progress only moves forward.
        assertEquals("Saving   55%", message());
        DialogBG.setTitle("Copying");
        DialogBG.setLoading(60);
        // The new title is used by the next setLoading.
        assertEquals("Copying   60%", message());
    }

    @Test
    public void networkErrorHasOkAloneOrCancelAndRetry() {
        DialogErrorNetwork.show(activity);
        // The one-argument form hides the negative button and labels the positive one OK.
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals("OK", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // With a callback, the positive button reads Retry and calls okDialog.
        DialogErrorNetwork.show(activity, callback);
        assertTrue(message().startsWith("Network error"));
        assertEquals("Retry", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("ok;", calls.toString());
    }

    @Test
    public void loadingShowsUntilCancelledAndToastShows() {
        // A null second argument is accepted.
        DialogLoading.showLoading(activity, null);
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(DialogLoading.isShowing());
        // The default title ends in a single ellipsis character, not three dots.
        assertEquals("Loading…", DialogLoading.getTitle());
        DialogLoading.cancel();
        // cancel closes the progress dialog captured above.
        assertFalse(loading.isShowing());
        ToastGB.show(activity, "Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
