/*
 * Robolectric tests of FlashCardsPreActivity, the screen that picks the category for the card
 * deck. start stores the gold flag before building the activity, because the spinner size and the
 * fadView visibility depend on it. setUp clears the static selectedCategory, which the start tap
 * fills for FlashCardsMainActivity to read. The tests check the delayed launch, the spinner
 * contents and where each button leads.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;

import androidx.test.core.app.ApplicationProvider;

import com.selneto.enigmexlangus.spanishbasicstudy.MainChooserActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.QuizActivities.QuizPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsLearningActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.settings.SettingsActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlashCardsPreActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        // Cleared so the final assertion proves this run wrote Colors, not an earlier test.
        FlashCardsPreActivity.selectedCategory = null;
    }

    private FlashCardsPreActivity start(boolean gold) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.checkifgoldversion), gold ? "GoldVersion" : "").commit();
        return Robolectric.buildActivity(FlashCardsPreActivity.class).setup().get();
    }

    /** The chosen category opens the cards half a second after the start tap. */
    @Test
    public void startOpensTheCardsOfTheChosenCategory() {
        FlashCardsPreActivity activity = start(false);
        Spinner spinner = activity.findViewById(R.id.category_spinner);
        // Colors is picked by its label rather than by a fixed position.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals("Colors")) {
                spinner.setSelection(i);
            }
        }
        activity.findViewById(R.id.button).performClick();
        // Nothing starts on the tap itself; the launch is posted 500 ms later.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(FlashCardsMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Colors", FlashCardsPreActivity.selectedCategory);
    }

    @Test
    public void spinnerAndBannerFollowTheGoldFlag() {
        FlashCardsPreActivity free = start(false);
        Spinner spinner = free.findViewById(R.id.category_spinner);
        // A free user sees 21 entries: All of them at position 0 plus 20 categories, with fadView
        // visible.
        assertEquals(21, spinner.getCount());
        assertEquals(context.getString(R.string.AllofThem), spinner.getItemAtPosition(0));
        assertEquals(View.VISIBLE, free.findViewById(R.id.fadView).getVisibility());

        FlashCardsPreActivity gold = start(true);
        spinner = gold.findViewById(R.id.category_spinner);
        // A gold user sees 32 entries, eleven more categories, with fadView gone.
        assertEquals(32, spinner.getCount());
        assertEquals(context.getString(R.string.AllofThem), spinner.getItemAtPosition(0));
        assertEquals(View.GONE, gold.findViewById(R.id.fadView).getVisibility());
    }

    @Test
    public void iconsBackAndTitleLeaveForTheirScreens() {
        // Ids and targets pair by index. Each tap must start the class at the same index and
        // finish this screen.
        int[] ids = {R.id.bt_quiz, R.id.bt_words, R.id.bt_settings, R.id.bt_back, R.id.tv_name};
        Class<?>[] targets = {QuizPreActivity.class, WordsLearningActivity.class,
                SettingsActivityNew.class, MainChooserActivity.class, MainChooserActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // A fresh activity is built for each button because the previous one has finished.
            FlashCardsPreActivity activity = start(false);
            activity.findViewById(ids[i]).performClick();
            assertEquals(targets[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
        Activity activity = start(false);
        // The system back key goes straight to MainChooserActivity and finishes, with no dialog in
        // between.
        activity.onBackPressed();
        assertEquals(MainChooserActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
