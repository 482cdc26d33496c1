/*
 * Checks the phrases menu. Its four cards open their lists, and free users get a banner and an
 * interstitial while gold users get neither. In the modern layout a card opens its list only after
 * a delay, and the header buttons and back lead on. start writes the layout mode through
 * LayoutModeChecker and the gold flag into the default preferences before building the activity,
 * because both are read at start. The interstitial check waits in real time, since the ad
 * scheduler does not follow the paused main looper, and then runs what the scheduler posted.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.test.core.app.ApplicationProvider;

import com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities.FlashCardsPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.QuizActivities.QuizPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsLearningActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.settings.SettingsActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import wordlist.LayoutModeChecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhrasesActivityTest {

    /**
     * CARDS and LISTS are paired by index.
     */
    private static final int[] CARDS = {R.id.day_to_day_use, R.id.shopping, R.id.restaurant, R.id.talking_to_the_doctor};
    private static final Class<?>[] LISTS = {DailyUsePhrasesActivity.class, ShoppingActivity.class,
            RestaurantActivity.class, DoctorActivity.class};

    private PhrasesActivity start(boolean modern, boolean gold) {
        Context context = ApplicationProvider.getApplicationContext();
        new LayoutModeChecker(context).setModernTheme(modern);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.checkifgoldversion), gold ? "GoldVersion" : "").commit();
        PhrasesActivity phrases = Robolectric.buildActivity(PhrasesActivity.class).setup().get();
        // Runs what start-up posted, so later checks see only what the clicks cause.
        idle(0);
        return phrases;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Class<?> started(Activity activity) throws ClassNotFoundException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    /** Waits for the real-time ad scheduler, then runs what it posted to the main thread. */
    private static Object interstitialAfterScheduler(Activity activity) throws InterruptedException {
        // Real time, not looper time: the scheduler's delay must be under 3300 ms, and each call
        // adds that much to the test's run time.
        Thread.sleep(3300);
        idle(0);
        // Reads the private interstitialAd field; null means no ad is held.
        return ReflectionHelpers.getField(activity, "interstitialAd");
    }

    @Test
    public void cardsOpenTheirPhraseListsAndEverySecondTapShowsTheInterstitial() throws Exception {
        PhrasesActivity phrases = start(false, false);
        assertEquals(View.VISIBLE, phrases.findViewById(R.id.mAdView).getVisibility());
        phrases.findViewById(CARDS[0]).performClick();
        assertSame(LISTS[0], started(phrases));
        // After the first tap a loaded ad is still held; the null after the second tap is how the
        // test sees that it was used.
        assertNotNull("one tap shows nothing", interstitialAfterScheduler(phrases));
        phrases.findViewById(CARDS[1]).performClick();
        assertSame(LISTS[1], started(phrases));
        assertNull("shown on the second tap, then dropped", interstitialAfterScheduler(phrases));
        for (int i = 2; i < CARDS.length; i++) {
            phrases.findViewById(CARDS[i]).performClick();
            assertSame(LISTS[i], started(phrases));
        }
        // Opening a list leaves the menu running, so a list can return to it.
        assertFalse("cards keep the menu open", phrases.isFinishing());

        // In the modern layout the card starts its list only after a delay: nothing at once,
        // DoctorActivity within 600 ms.
        PhrasesActivity modern = start(true, false);
        modern.findViewById(R.id.talking_to_the_doctor).performClick();
        assertNull(started(modern));
        idle(600);
        assertSame(DoctorActivity.class, started(modern));
    }

    @Test
    public void goldUsersGetNoBannerNorInterstitial() {
        PhrasesActivity phrases = start(false, true);
        assertEquals(View.GONE, phrases.findViewById(R.id.mAdView).getVisibility());
        // For gold users no interstitial is ever loaded.
        assertNull(ReflectionHelpers.getField(phrases, "interstitialAd"));
    }

    @Test
    public void headerButtonsAndBackLeadOn() throws Exception {
        PhrasesActivity phrases = start(false, false);
        // AppCompat inflation replaces plain TextViews with AppCompatTextView, so this shows the
        // screen inflates through AppCompat.
        assertTrue("views are inflated as compat widgets", phrases.findViewById(R.id.tv_name) instanceof AppCompatTextView);
        phrases.findViewById(R.id.tv_name).performClick();
        assertSame(WordsLearningActivity.class, started(phrases));
        // The title and back open WordsLearningActivity but leave the menu running; the header
        // buttons in the loop below are what finish it.
        phrases.onBackPressed();
        assertSame(WordsLearningActivity.class, started(phrases));
        assertFalse(phrases.isFinishing());
        int[] buttons = {R.id.bt_settings, R.id.bt_quiz, R.id.bt_flash, R.id.bt_back};
        Class<?>[] targets = {SettingsActivityNew.class, QuizPreActivity.class, FlashCardsPreActivity.class,
                WordsLearningActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            phrases.findViewById(buttons[i]).performClick();
            assertSame(targets[i], started(phrases));
        }
        assertTrue(phrases.isFinishing());
    }
}
