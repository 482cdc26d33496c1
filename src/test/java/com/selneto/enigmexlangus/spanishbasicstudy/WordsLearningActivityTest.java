/*
 * Robolectric tests for the word-category grid screen, driven through real clicks on its views.
 * Each test builds a fresh grid with start(), which sets the layout mode and gold preference
 * before the activity exists. It then checks the screen the grid tried to launch with started(),
 * or inspects dialogs, toasts and the interstitialAd field. The main looper is paused, so idle()
 * must run after any click whose effect is posted or delayed. The ad scheduler runs on real time
 * and needs waitForScheduler instead.
 */
package com.selneto.enigmexlangus.spanishbasicstudy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingClient;
import com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities.FlashCardsPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.QuizActivities.QuizPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities.*;
import com.selneto.enigmexlangus.spanishbasicstudy.settings.SettingsActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import wordlist.LayoutModeChecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordsLearningActivityTest {

    /**
     * Index-aligned with FREE_SCREENS: tapping FREE[i] must launch FREE_SCREENS[i], so both arrays
     * hold 21 entries in the same order.
     */
    private static final int[] FREE = {R.id.letters, R.id.numbers, R.id.family, R.id.colors, R.id.phrases,
            R.id.food, R.id.sports, R.id.animals, R.id.clothing, R.id.countries, R.id.daysOfTheWeek,
            R.id.electronics, R.id.kitchentools, R.id.furniture, R.id.professions, R.id.verbs,
            R.id.adjectives, R.id.nature, R.id.conjunctions, R.id.pronouns, R.id.stationary};
    private static final Class<?>[] FREE_SCREENS = {LettersActivity.class, NumbersActivity.class,
            FamilyActivity.class, ColorsActivity.class, PhrasesActivity.class, FoodActivity.class,
            SportsActivity.class, AnimalsActivity.class, ClothingActivity.class, CountriesActivity.class,
            DaysOfTheWeekActivity.class, ElectronicsActivity.class, KitchenToolsActivity.class,
            FurnitureActivity.class, ProfessionsActivity.class, VerbsActivity.class,
            AdjectivesActivity.class, NatureActivity.class, ConjunctionsActivity.class,
            PronounsActivity.class, StationaryActivity.class};
    /**
     * Index-aligned with PREMIUM_SCREENS, 11 entries each; LOCKERS lists the matching 11 lock
     * views, which are visible only for users who are not gold.
     */
    private static final int[] PREMIUM = {R.id.humanbody, R.id.transport, R.id.car_parts,
            R.id.workandbusiness, R.id.esthetics, R.id.directions, R.id.materials, R.id.worktools,
            R.id.musicinstruments, R.id.shapes, R.id.measurements};
    private static final Class<?>[] PREMIUM_SCREENS = {HumanBodyActivity.class, TransportActivity.class,
            CarPartsActivity.class, WorkandBusinessActivity.class, EstheticsActivity.class,
            DirectionsActivity.class, MaterialsActivity.class, WorkToolsActivity.class,
            MusicInstrumentsActivity.class, ShapesActivity.class, MeasurementsActivity.class};
    private static final int[] LOCKERS = {R.id.locker1, R.id.locker2, R.id.locker3, R.id.locker4,
            R.id.locker5, R.id.locker6, R.id.locker7, R.id.locker8, R.id.locker9, R.id.locker10, R.id.locker11};

    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        // Resets the shared billing test store so state from one test does not reach the next.
        BillingClient.resetStoreForTest();
    }

    private WordsLearningActivity start(boolean modern, boolean gold) {
        // Layout mode and gold flag are written before the activity is built so they are in place
        // when it is set up; commit() writes synchronously, unlike apply().
        new LayoutModeChecker(context).setModernTheme(modern);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.checkifgoldversion), gold ? "GoldVersion" : "").commit();
        WordsLearningActivity grid = Robolectric.buildActivity(WordsLearningActivity.class).setup().get();
        // Runs whatever the grid posted during setup with zero delay, so a test starts from a
        // settled screen.
        idle(0);
        return grid;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Pops the next queued launch intent, so each call sees only launches since the previous call,
     * and returns null when nothing was started.
     */
    private static Class<?> started(Activity activity) throws ClassNotFoundException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    /** Waits for the grid's real-time ad scheduler, then runs what it posted to the main thread. */
    private static void waitForScheduler(long millis) throws InterruptedException {
        Thread.sleep(millis);
        idle(0);
    }

    @Test
    public void gridFollowsTheLayoutModeAndOpensEachFreeCategory() throws Exception {
        // The classic grid for a user who is not gold launches each category right on click, with
        // no delay to idle through.
        WordsLearningActivity classic = start(false, false);
        assertNull(classic.findViewById(R.id.img_letter));
        assertTrue("views are inflated as compat widgets", classic.findViewById(R.id.tv_name) instanceof AppCompatTextView);
        for (int i = 0; i < FREE.length; i++) {
            classic.findViewById(FREE[i]).performClick();
            assertSame(FREE_SCREENS[i], started(classic));
        }

        WordsLearningActivity modern = start(true, false);
        // On the modern grid a tap first recolours tv_letter_child to the category colour and
        // delays the launch: nothing is started at 0 ms, and after idling 600 ms LettersActivity
        // is.
        modern.findViewById(R.id.letters).performClick();
        assertEquals(context.getColor(R.color.category_letters),
                ((TextView) modern.findViewById(R.id.tv_letter_child)).getCurrentTextColor());
        assertNull(started(modern));
        idle(600);
        assertSame(LettersActivity.class, started(modern));
    }

    @Test
    public void premiumCategoriesOpenForGoldUsersAndOfferThePremiumDialogOtherwise() throws Exception {
        // Runs the same checks once without gold and once with it; with gold, the lockers and
        // madViewContainer1 are GONE and each premium tap launches its screen directly.
        for (boolean gold : new boolean[]{false, true}) {
            WordsLearningActivity grid = start(false, gold);
            for (int id : LOCKERS) {
                assertEquals(gold ? View.GONE : View.VISIBLE, grid.findViewById(id).getVisibility());
            }
            assertEquals(gold ? View.GONE : View.VISIBLE, grid.findViewById(R.id.madViewContainer1).getVisibility());
            for (int i = 0; i < PREMIUM.length; i++) {
                // Keeping the previous latest dialog lets the test prove that each tap created a
                // new dialog rather than finding an older one still showing.
                Dialog before = ShadowDialog.getLatestDialog();
                grid.findViewById(PREMIUM[i]).performClick();
                // 1000 ms covers any delayed launch or dialog the tap posts.
                idle(1000);
                if (gold) {
                    assertSame(PREMIUM_SCREENS[i], started(grid));
                } else {
                    assertNull(started(grid));
                    Dialog premium = ShadowDialog.getLatestDialog();
                    assertNotSame(before, premium);
                    assertTrue(premium.isShowing());
                    assertEquals("Only $3.99 a month",
                            ((TextView) premium.findViewById(R.id.just_for_amouth)).getText().toString());
                    // Closing the popup before the next tap keeps dialogs from stacking across
                    // iterations.
                    premium.findViewById(R.id.close_popup).performClick();
                }
            }
        }
        // the modern grid keeps the gate after its 600 ms press animation
        WordsLearningActivity modern = start(true, false);
        modern.findViewById(R.id.humanbody).performClick();
        // 1200 ms is well past the 600 ms press animation, so the check runs after the delayed
        // action has taken place.
        idle(1200);
        assertNull(started(modern));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void everyThirdFreeCategoryTapShowsTheInterstitialToUsersWhoAreNotGold() throws Exception {
        WordsLearningActivity free = start(false, false);
        // For users who are not gold an interstitial is already loaded once setup has finished.
        assertNotNull(ReflectionHelpers.getField(free, "interstitialAd"));
        free.findViewById(R.id.letters).performClick();
        free.findViewById(R.id.numbers).performClick();
        // Trace: after taps one and two, interstitialAd is still set once the scheduler runs; the
        // third tap below makes it show the ad and clear the field, so the ad comes on every third
        // tap.
        waitForScheduler(5300);
        assertNotNull(ReflectionHelpers.getField(free, "interstitialAd"));
        free.findViewById(R.id.family).performClick();
        waitForScheduler(5300);
        assertNull("shown, then dropped", ReflectionHelpers.getField(free, "interstitialAd"));

        WordsLearningActivity gold = start(false, true);
        assertNull("no interstitial is loaded for gold users", ReflectionHelpers.getField(gold, "interstitialAd"));
        assertEquals(View.GONE, gold.findViewById(R.id.madView).getVisibility());
    }

    @Test
    public void headerButtonsGoldButtonAndBackActAsTheCodeSays() throws Exception {
        WordsLearningActivity grid = start(false, false);
        // buttons and screens are index-aligned, as with the category arrays.
        int[] buttons = {R.id.bt_settings, R.id.bt_quiz, R.id.bt_flash};
        Class<?>[] screens = {SettingsActivityNew.class, QuizPreActivity.class, FlashCardsPreActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            grid.findViewById(buttons[i]).performClick();
            assertSame(screens[i], started(grid));
        }
        // After these launches the grid is expected to be finishing, yet the clicks below are
        // still handled.
        assertTrue(grid.isFinishing());
        grid.findViewById(R.id.bt_back).performClick();
        assertSame(MainChooserActivity.class, started(grid));
        grid.findViewById(R.id.tv_name).performClick();
        assertSame(MainChooserActivity.class, started(grid));
        // The back button, the app name and system back all lead to MainChooserActivity.
        grid.onBackPressed();
        assertSame(MainChooserActivity.class, started(grid));

        Dialog before = ShadowDialog.getLatestDialog();
        // For a user without gold, the gold button opens a new dialog.
        grid.findViewById(R.id.bt_gold).performClick();
        idle(1000);
        assertNotSame(before, ShadowDialog.getLatestDialog());

        WordsLearningActivity gold = start(false, true);
        // For gold users the button is INVISIBLE, but performClick still runs its listener, which
        // shows the have_premium toast.
        assertEquals(View.INVISIBLE, gold.findViewById(R.id.bt_gold).getVisibility());
        gold.findViewById(R.id.bt_gold).performClick();
        idle(1000);
        assertEquals(context.getString(R.string.have_premium), ShadowToast.getTextOfLatestToast());
    }
}
