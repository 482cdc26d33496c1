/*
 * Robolectric tests of the settings screen SettingsActivityNew and of UniqueSymbols and
 * AboutActivity. open() writes the launch count into default preferences before building the
 * screen, because the screen reads the count when it is created. setUp clears those preferences
 * and stores the classic layout mode, so every test starts from zero launches and classic mode.
 * Rows start their screen only after a delay, so clickRow runs the main looper past it and then
 * reads the started intent from the activity's shadow. The layout-mode controls act at once and
 * need no waiting.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.selneto.enigmexlangus.spanishbasicstudy.MainChooserActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import wordlist.LayoutModeChecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityNewTest {

    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        new LayoutModeChecker(context).setModernTheme(false);
    }

    private SettingsActivityNew open(int timesLaunched) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("times_app_launched", timesLaunched).commit();
        return Robolectric.buildActivity(SettingsActivityNew.class).setup().get();
    }

    /** Clicks a row and waits out its 700 ms animation delay; returns the screen it started. */
    private Intent clickRow(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // 800 ms clears the delay with room to spare; idleFor moves the looper clock ahead and
        // runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // Takes the started intent off the shadow's record, or gives null when there is none, so a
        // later call does not see it again.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirScreensAndBackReturnsToMain() {
        SettingsActivityNew activity = open(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_setting1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_setting7).getVisibility());

        // Rows 3 and 41 are not clicked here: row 3 toggles the layout mode and row 41 opens a
        // dialog, both tested below.
        assertEquals(UniqueSymbols.class.getName(), clickRow(activity, R.id.ly_setting1).getComponent().getClassName());
        assertEquals(ReminderActivity.class.getName(), clickRow(activity, R.id.ly_setting2).getComponent().getClassName());
        assertEquals(DonateActivity.class.getName(), clickRow(activity, R.id.ly_setting4).getComponent().getClassName());
        // The feedback row starts a chooser; the mail intent it offers is carried in EXTRA_INTENT.
        Intent chooser = clickRow(activity, R.id.ly_setting5);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        Intent share = clickRow(activity, R.id.ly_setting6);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(AboutActivity.class.getName(), clickRow(activity, R.id.ly_setting7).getComponent().getClassName());

        // Back also waits out the delay, then starts MainChooserActivity and finishes this screen.
        assertEquals(MainChooserActivity.class.getName(), clickRow(activity, R.id.bt_back).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateRowShowsFromTheThirdLaunch() {
        // Two launches hide the rate row and three show it, so the threshold is three.
        assertEquals(View.GONE, open(2).findViewById(R.id.ly_setting41).getVisibility());
        assertEquals(View.VISIBLE, open(3).findViewById(R.id.ly_setting41).getVisibility());
    }

    @Test
    public void layoutModeRowAndImagesFlipTheFlagAndTexts() {
        SettingsActivityNew activity = open(0);
        LayoutModeChecker mode = new LayoutModeChecker(context);
        View on = activity.findViewById(R.id.tv_change_child);
        View off = activity.findViewById(R.id.tv_change_child2);
        assertEquals(View.GONE, on.getVisibility());
        assertEquals(View.VISIBLE, off.getVisibility());

        // img_change1 switches to modern mode, stores it and swaps both the texts and the two
        // images, all at once on the click, with no looper idling.
        activity.findViewById(R.id.img_change1).performClick();
        assertTrue(mode.isModernLayout());
        assertEquals(View.VISIBLE, on.getVisibility());
        assertEquals(View.GONE, off.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_change).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_change1).getVisibility());

        activity.findViewById(R.id.img_change).performClick();
        assertFalse(mode.isModernLayout());
        assertEquals(View.VISIBLE, off.getVisibility());

        // ly_setting3 flips the stored mode on every press, from classic to modern and back.
        activity.findViewById(R.id.ly_setting3).performClick();
        assertTrue(mode.isModernLayout());
        assertEquals(View.VISIBLE, on.getVisibility());
        activity.findViewById(R.id.ly_setting3).performClick();
        assertFalse(mode.isModernLayout());
        assertEquals(View.VISIBLE, off.getVisibility());

        // the stored mode is what the screen shows when opened again
        mode.setModernTheme(true);
        // A new screen reads the mode from LayoutModeChecker's storage when it is created, so a
        // mode set elsewhere shows up.
        assertEquals(View.VISIBLE, open(0).findViewById(R.id.tv_change_child).getVisibility());
    }

    @Test
    public void uniqueSymbolsAndAboutOpenAndClose() throws Exception {
        Activity symbols = Robolectric.buildActivity(UniqueSymbols.class).setup().get();
        assertEquals(View.VISIBLE, symbols.findViewById(R.id.tv_unique).getVisibility());
        symbols.findViewById(R.id.bt_back).performClick();
        assertTrue(symbols.isFinishing());

        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String versionName = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertNotNull(versionName);
        assertEquals(versionName, ((TextView) about.findViewById(R.id.txt_vers_numb)).getText().toString());
        about.findViewById(R.id.bt_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void ratePromptLeadsToStorePageOrFeedback() {
        SettingsActivityNew activity = open(3);
        // The return value is not used: this row opens a dialog, not a screen.
        clickRow(activity, R.id.ly_setting41);
        Dialog enjoy = ShadowDialog.getLatestDialog();
        assertTrue(enjoy.isShowing());
        enjoy.findViewById(R.id.bt_love).performClick();
        // bt_love closes the first dialog and shows a second one, which getLatestDialog returns
        // next.
        assertFalse(enjoy.isShowing());
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.bt_review).performClick();
        assertFalse(rate.isShowing());
        // bt_review starts the store page at once, with no delay to wait out, so no idling is
        // needed before reading it.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + context.getPackageName(), store.getDataString());

        clickRow(activity, R.id.ly_setting41);
        // bt_better on the first dialog leads to the feedback dialog instead of the rate dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_better).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        feedback.findViewById(R.id.bt_send_feedback).performClick();
        // Sending feedback starts a chooser wrapping a mail intent, then closes the dialog.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertFalse(feedback.isShowing());
    }
}
