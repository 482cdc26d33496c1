/*
 * Robolectric tests of MainChooserActivity, the home screen, and of the theme chooser and tutorial
 * it leads to. setUp clears the default preferences, marks the run as not first, fixes the white
 * pricing layout and resets the billing store, so every test starts as a free user. start idles
 * once so the billing connection and purchase queries answer before assertions, and
 * openPremiumDialog waits out the dialog delays. Gold state is judged by the stored flag together
 * with the hidden gold icon and ad container. The level tests follow currentAnimRes to see which
 * animation drawable runs.
 */
package com.selneto.enigmexlangus.spanishbasicstudy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities.FlashCardsPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.QuizActivities.QuizPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.settings.SettingsActivityNew;
import com.selneto.enigmexlangus.spanishbasicstudy.tutorial.TutorialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import wordlist.LayoutModeChecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainChooserActivityTest {

    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // not a first run, and the white pricing layout (the first launch picks one at random)
        prefs.edit().clear().putBoolean("firstTime", false).putInt("times_app_launched", 1)
                .putBoolean("pricing_theme_black", false).commit();
        // The billing store is reset between tests because one test completes a purchase that a
        // later start would otherwise find.
        BillingClient.resetStoreForTest();
    }

    private MainChooserActivity start() {
        MainChooserActivity activity = Robolectric.buildActivity(MainChooserActivity.class).setup().get();
        idle(0); // the store connects and answers the purchase queries
        return activity;
    }

    private static void idle(long millis) {
        // Advances the main looper clock by millis and runs every posted task due by then. idle(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private boolean isGold(MainChooserActivity activity) {
        // All three must agree: the stored flag, plus the gold icon and the ad container both
        // gone.
        return "GoldVersion".equals(prefs.getString(context.getString(R.string.checkifgoldversion), null))
                && activity.findViewById(R.id.ic_gold).getVisibility() == View.GONE
                && activity.findViewById(R.id.madViewContainer).getVisibility() == View.GONE;
    }

    /** Taps ic_gold and waits for the premium dialog (50 + 400 + 100 ms of delays). */
    private Dialog openPremiumDialog(MainChooserActivity activity) {
        activity.findViewById(R.id.ic_gold).performClick();
        // 600 ms is past the 550 ms of chained delays, so the dialog is showing by now.
        idle(600);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertSame(activity.premiumDialog, dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void storedScoreShowsItsLevelAndStartsItsAnimation() {
        // Scores sit on both sides of each level edge: A below 140, B up to 2999, C up to 13699, D
        // up to 20499, E from 20500 to 999999, and F at 1000000.
        int[] scores = {0, 139, 140, 2999, 3000, 13699, 13700, 20499, 20500, 40000, 999999, 1000000};
        int[] levels = {R.string.level_a, R.string.level_a, R.string.level_b, R.string.level_b,
                R.string.level_c, R.string.level_c, R.string.level_d, R.string.level_d,
                R.string.level_e, R.string.level_e, R.string.level_e, R.string.level_f};
        // at 140 the egg cracks, once: from then on level B starts with its own animation
        int[] anims = {R.drawable.lvl_1_anim_main, R.drawable.lvl_1_anim_main,
                R.drawable.lvl_1_to_2_transaction, R.drawable.lvl_2_anim_main_start,
                R.drawable.mob_lvl_3_anim_main_start, R.drawable.mob_lvl_3_anim_main_start,
                R.drawable.mob_lvl_4_anim_main_start, R.drawable.mob_lvl_4_anim_main_start,
                R.drawable.mob_lvl_5_anim_main_start, R.drawable.mob_lvl_5_anim_main_start,
                R.drawable.mob_lvl_5_anim_main_start, R.drawable.mob_lvl_5_anim_main_start};
        // each score is read again when the screen comes back to the front
        ActivityController<MainChooserActivity> controller = Robolectric.buildActivity(MainChooserActivity.class).setup();
        MainChooserActivity activity = controller.get();
        for (int i = 0; i < scores.length; i++) {
            prefs.edit().putInt(context.getString(R.string.saved_total_score_key), scores[i]).commit();
            controller.pause().resume();
            // Scores above 999999 show the total_score_max text instead of digits. For example,
            // 1000000 shows that text while 999999 shows its number.
            String score = scores[i] > 999999 ? context.getString(R.string.total_score_max) : "" + scores[i];
            assertEquals(score, text(activity.getWindow().getDecorView(), R.id.totalscoretxt));
            assertEquals(context.getString(levels[i]), text(activity.getWindow().getDecorView(), R.id.tv_level_child));
            // The score is the assertion message, so a failure names the edge that broke.
            assertEquals("score " + scores[i], anims[i], activity.currentAnimRes);
        }
        // Passing 140 left isEggCracked stored in the preferences.
        assertTrue(prefs.getBoolean("isEggCracked", false));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletPlaysTheTabletAnimationsAndEggCrackLeadsToLevelTwo() {
        prefs.edit().putInt(context.getString(R.string.saved_total_score_key), 140).commit();
        MainChooserActivity activity = start();
        assertEquals(R.drawable.lvl_1_to_2_transaction_tab, activity.currentAnimRes);
        idle(1000); // one loop of the egg crack
        assertEquals(R.drawable.lvl_2_anim_main_start_tab, activity.currentAnimRes);
        idle(4100); // its loop and 3 s of rest
        // After level B's start loop and rest, either of two animations may follow, so both are
        // accepted.
        assertTrue(activity.currentAnimRes == R.drawable.lvl_2_anim_2_tab
                || activity.currentAnimRes == R.drawable.lvl_2_anim_3_tab);
    }

    @Test
    public void levelCAnimationChainGoesRoundStartActionEndAndRandom() {
        prefs.edit().putInt(context.getString(R.string.saved_total_score_key), 3000).commit();
        MainChooserActivity activity = start();
        // Expected cycle: start, action and end, then one of two extra images. Every fourth change
        // is therefore checked only against that pair.
        int[] round = {R.drawable.mob_lvl_3_anim_main_start, R.drawable.mob_lvl_3_anim_main_action,
                R.drawable.mob_lvl_3_anim_main_end};
        int shown = activity.currentAnimRes;
        int changes = 0;
        // one loop (about 1 s) per image, over three rounds
        for (int t = 0; t < 50; t++) {
            idle(250);
            if (activity.currentAnimRes != shown) {
                changes++;
                shown = activity.currentAnimRes;
            }
            // changes % 4 is the step within the cycle. For example, after 5 changes the step is
            // 1, the action image.
            if (changes % 4 < 3) {
                assertEquals(round[changes % 4], shown);
            } else {
                assertTrue(shown == R.drawable.mob_lvl_3_anim_1 || shown == R.drawable.mob_lvl_3_anim_2);
            }
        }
        // 50 samples of 250 ms cover 12.5 s. At least 12 changes means three full rounds of four
        // images.
        assertTrue(changes >= 12);
    }

    @Test
    public void cardsAndIconsOpenTheirScreensAfterTheTapAnimation() {
        MainChooserActivity activity = start();
        assertNull(shadowOf(activity).getNextStartedActivity());
        int[] ids = {R.id.ly_words, R.id.btn_submit, R.id.ly_quizz, R.id.quiz_start, R.id.ly_cards, R.id.flashcards_start};
        Class<?>[] screens = {WordsLearningActivity.class, WordsLearningActivity.class, QuizPreActivity.class,
                QuizPreActivity.class, FlashCardsPreActivity.class, FlashCardsPreActivity.class};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            // The target starts exactly 700 ms after the tap: nothing at 699 ms, the launch one
            // millisecond later.
            idle(699);
            assertNull(shadowOf(activity).getNextStartedActivity());
            idle(1);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(activity.isFinishing());

        // The settings icon starts its screen with no delay.
        activity.findViewById(R.id.ic_filter).performClick();
        assertEquals(SettingsActivityNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.ic_share).performClick();
        // Share goes through a chooser that wraps an ACTION_SEND whose text is the store page
        // address for this package.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + context.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backShowsTheExitDialogAndNoKeepsTheApp() {
        MainChooserActivity activity = start();
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertSame(activity.exitDialog, exit);
        assertTrue(exit.isShowing());
        assertNotNull(exit.findViewById(R.id.bt_app_yes)); // yes ends the process (System.exit)
        // No closes the dialog and keeps the activity running.
        exit.findViewById(R.id.bt_app_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void premiumDialogShowsTheMonthlyPriceAndAnUnpaidFlowUnlocksNothing() {
        MainChooserActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.madView).getVisibility());
        Dialog dialog = openPremiumDialog(activity);
        // findViewWithTag finds the data-binding root tag, which tells which pricing layout the
        // dialog inflated: the white one fixed in setUp.
        assertNotNull(dialog.getWindow().getDecorView().findViewWithTag("layout/dialog_premium_0"));
        assertEquals("Only $3.99 a month", text(dialog.getWindow().getDecorView(), R.id.just_for_amouth));

        // Without succeedNextFlowForTest, the flow does not complete. After its 400 ms, nothing
        // unlocks and both the icon and the ad stay.
        dialog.findViewById(R.id.monthly_plan_btn_rl).performClick();
        idle(400);
        assertFalse(isGold(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ic_gold).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.madView).getVisibility());

        dialog.findViewById(R.id.close_popup).performClick();
        assertFalse(dialog.isShowing());

        // the other pricing theme shows the black layout
        prefs.edit().putBoolean("pricing_theme_black", true).commit();
        // A new start reads pricing_theme_black and inflates the black layout with the same
        // monthly price.
        dialog = openPremiumDialog(start());
        assertNotNull(dialog.getWindow().getDecorView().findViewWithTag("layout/dialog_premium_black_0"));
        assertEquals("Only $3.99 a month", text(dialog.getWindow().getDecorView(), R.id.just_for_amouth));
    }

    @Test
    public void approvedMonthlyPurchaseIsAcknowledgedThankedAndUnlocksGoldAlsoOnNextStart() {
        MainChooserActivity activity = start();
        Dialog dialog = openPremiumDialog(activity);
        // The next flow will succeed. The purchase is then acknowledged, the thanks toast shown,
        // the flag stored, and the icon and ad hidden.
        BillingClient.succeedNextFlowForTest();
        dialog.findViewById(R.id.monthly_plan_btn_rl).performClick();
        idle(400);
        assertEquals(context.getString(R.string.thanks_for_your_support), ShadowToast.getTextOfLatestToast());
        assertTrue(isGold(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.madView).getVisibility());

        final List<Purchase> held = new ArrayList<>();
        // A separate client queries held subscriptions to confirm the store kept premium_vers and
        // its acknowledgement.
        BillingClient.newBuilder(context).build().queryPurchasesAsync("subs", new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                held.addAll(purchases);
            }
        });
        // The query answers on the main looper, so idle before reading held.
        idle(0);
        assertEquals("premium_vers", held.get(0).getSkus().get(0));
        assertTrue(held.get(0).isAcknowledged());

        // a new start with the stored flag lost finds the purchase in the store
        prefs.edit().remove(context.getString(R.string.checkifgoldversion)).commit();
        // With the flag removed, the purchase query in start restores gold from the store.
        assertTrue(isGold(start()));
    }

    @Test
    public void otherPlansSheetShowsHalfYearAndYearlyPricesAndSellsThem() {
        MainChooserActivity activity = start();
        // see_other_plans opens a BottomSheetDialog above the premium dialog.
        openPremiumDialog(activity).findViewById(R.id.see_other_plans).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog);
        assertTrue(sheet.isShowing());
        assertEquals("$24.99", text(sheet.getWindow().getDecorView(), R.id.txt_price_yearly));
        assertEquals("$14.99", text(sheet.getWindow().getDecorView(), R.id.txt_six_months_monthly));

        // An unpaid yearly flow changes nothing. The six-month flow after it is made to succeed
        // and unlocks gold.
        sheet.findViewById(R.id.yearly_plan_btn_rl).performClick();
        idle(400);
        assertFalse(isGold(activity));
        BillingClient.succeedNextFlowForTest();
        sheet.findViewById(R.id.six_months_plan_btn_rl).performClick();
        idle(400);
        assertTrue(isGold(activity));
    }

    @Test
    public void goldUserGetsNoBannerAndTheHavePremiumToast() {
        prefs.edit().putString(context.getString(R.string.checkifgoldversion), "GoldVersion").commit();
        MainChooserActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.madView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ic_gold).getVisibility());
        // Dialogs shown so far are counted, so the tap is proven to add none, only the
        // have_premium toast.
        int dialogs = ShadowDialog.getShownDialogs().size();
        activity.findViewById(R.id.ic_gold).performClick();
        idle(1000);
        assertEquals(context.getString(R.string.have_premium), ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void firstRunOpensThemeChooserWhichStoresTheThemeAndOpensTheTutorial() {
        // With firstTime removed, this start counts as a first run and opens ThemeChooserActivity.
        prefs.edit().remove("firstTime").commit();
        MainChooserActivity main = start();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ThemeChooserActivity.class.getName(), next.getComponent().getClassName());

        ThemeChooserActivity chooser = Robolectric.buildActivity(ThemeChooserActivity.class, next).setup().get();
        // Creating the chooser is enough to store firstTime as false.
        assertFalse(prefs.getBoolean("firstTime", true));
        LayoutModeChecker mode = new LayoutModeChecker(context);
        int[] ids = {R.id.choose_this_two, R.id.colorful_theme, R.id.tv_title_two_child, R.id.choose_this_one};
        // Each tap stores the layout mode at once. choose_this_two and tv_title_two_child pick
        // modern; colorful_theme and choose_this_one pick classic. The tutorial starts 700 ms
        // later.
        boolean[] modern = {true, false, true, false};
        for (int i = 0; i < ids.length; i++) {
            chooser.findViewById(ids[i]).performClick();
            assertEquals(modern[i], mode.isModernLayout());
            idle(700);
            assertEquals(TutorialActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        }
        // Two taps with no idle between them: the second, modern_theme, decides the stored mode,
        // yet only one tutorial start is queued.
        chooser.findViewById(R.id.choose_this_one).performClick();
        chooser.findViewById(R.id.modern_theme).performClick();
        idle(700);
        assertTrue(new LayoutModeChecker(context).isModernLayout());
        assertNotNull(shadowOf(chooser).getNextStartedActivity());
        assertNull("two quick taps open one tutorial", shadowOf(chooser).getNextStartedActivity());

        // the next start is not a first run
        assertNull(shadowOf(start()).getNextStartedActivity());
    }

    @Test
    public void tutorialShowsThreeLevelPagesAndClosesToTheMainScreen() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        // idle(0) lets the pager attach its pages before the lookups.
        idle(0);
        ViewPager2 pager = tutorial.findViewById(R.id.pager);
        TabLayout tabs = tutorial.findViewById(R.id.into_tab_layout);
        // Three pages with one tab each; the first page holds level_1_image.
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(3, tabs.getTabCount());
        assertNotNull(pager.findViewById(R.id.level_1_image));

        tabs.getTabAt(1).select();
        // 1000 ms lets the pager settle on page 1 after the tab is selected.
        idle(1000);
        assertEquals(1, pager.getCurrentItem());
        pager.findViewById(R.id.btn_learning).performClick();
        assertEquals(MainChooserActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());

        tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        // btn_close leaves for MainChooserActivity straight from the first page.
        tutorial.findViewById(R.id.btn_close).performClick();
        assertEquals(MainChooserActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void privateLessonCardStaysHiddenWhileNotAvailable() {
        // The resource is asserted false first, so the hidden card is tied to that flag.
        assertFalse(context.getResources().getBoolean(R.bool.is_private_lesson_available));
        assertEquals(View.GONE, start().findViewById(R.id.ly_private_lesson).getVisibility());
    }
}
