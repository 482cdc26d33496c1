/*
 * Checks the category picker that comes before a quiz. It covers the spinner's contents for free
 * and gold users, the delayed start of QuizMainActivity, the banner view's visibility, and where
 * each header button and back lead. The chosen category is passed on in the static
 * QuizPreActivity.selectedCategory, which setUp clears first. Each exit is checked on a new
 * activity because every exit finishes the screen it came from.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.QuizActivities;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;

import androidx.test.core.app.ApplicationProvider;

import com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities.FlashCardsPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.MainChooserActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsLearningActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.settings.SettingsActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizPreActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        // The static field outlives activities and tests, so a value left by another test would
        // make the category check below meaningless.
        QuizPreActivity.selectedCategory = null;
    }

    private QuizPreActivity start(boolean gold) {
        if (gold) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(context.getString(R.string.checkifgoldversion), "GoldVersion").commit();
        }
        return Robolectric.buildActivity(QuizPreActivity.class).setup().get();
    }

    /**
     * Every exit from this screen both opens the next screen and finishes itself.
     */
    private static void assertOpens(QuizPreActivity activity, Class<?> next) {
        assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void freeUserPicksACategoryAndStartsTheQuiz() {
        QuizPreActivity activity = start(false);
        Spinner spinner = activity.findViewById(R.id.category_spinner);
        // Position 0 is the all-categories entry, followed by the 18 categories a free user gets.
        assertEquals(1 + 18, spinner.getCount());
        assertEquals(context.getString(R.string.AllofThem), spinner.getItemAtPosition(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fadView).getVisibility());

        // Food is found by its text, starting after the all-categories entry; if food were
        // missing, getItemAtPosition would run past the end and the loop would fail.
        int food = 1;
        while (!context.getString(R.string.category_food).equals(spinner.getItemAtPosition(food))) {
            food++;
        }
        spinner.setSelection(food);
        activity.findViewById(R.id.button).performClick();
        // The toast shows at once, but the quiz starts only after a delay: nothing at 400 ms,
        // QuizMainActivity by 500 ms.
        assertEquals(context.getString(R.string.please_wait_toast), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(QuizMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The chosen category reaches QuizMainActivity through this static field, not through the
        // intent.
        assertEquals(context.getString(R.string.category_food), QuizPreActivity.selectedCategory);

        activity.findViewById(R.id.bt_flash).performClick();
        assertOpens(activity, FlashCardsPreActivity.class);
        activity = start(false);
        activity.findViewById(R.id.bt_words).performClick();
        assertOpens(activity, WordsLearningActivity.class);
        activity = start(false);
        activity.findViewById(R.id.bt_settings).performClick();
        assertOpens(activity, SettingsActivityNew.class);
        activity = start(false);
        activity.findViewById(R.id.bt_back).performClick();
        assertOpens(activity, MainChooserActivity.class);
        activity = start(false);
        // Tapping the title leads to the chooser, as back does.
        activity.findViewById(R.id.tv_name).performClick();
        assertOpens(activity, MainChooserActivity.class);
        activity = start(false);
        activity.onBackPressed();
        assertOpens(activity, MainChooserActivity.class);
    }

    @Test
    public void goldUserGetsAllThirtyCategoriesAndNoBanner() {
        QuizPreActivity activity = start(true);
        Spinner spinner = activity.findViewById(R.id.category_spinner);
        // Gold users get all 30 categories after the all-categories entry.
        assertEquals(1 + 30, spinner.getCount());
        assertEquals(context.getString(R.string.AllofThem), spinner.getItemAtPosition(0));
        // From position 1 on, each item must sort strictly after the one before it, which rules
        // out duplicates; position 0 is left out of the check.
        for (int i = 2; i < spinner.getCount(); i++) {
            assertTrue(spinner.getItemAtPosition(i - 1).toString().compareTo(spinner.getItemAtPosition(i).toString()) < 0);
        }
        // Gold users get GONE, so the banner takes no space at all.
        assertEquals(View.GONE, activity.findViewById(R.id.fadView).getVisibility());
    }
}
