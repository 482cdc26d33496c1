/*
 * Plays QuizMainActivity rounds under Robolectric. start sets the static
 * QuizPreActivity.selectedCategory and the gold flag in the default preferences before building
 * the activity, because the activity reads both while starting. The right answer is read from the
 * private correctAnswer field by reflection, and the matching choice on screen is clicked. The
 * main looper is then advanced past the delay before the next question. The checks cover the
 * sound, each choice's background, the stored total score, the counter texts, the intent to
 * HighestScoreActivity at the end, and the confirmation dialog on every way out.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.QuizActivities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizMainActivityTest {

    /**
     * The four answer views; exactly one must show the right answer, and choice throws
     * AssertionError if no view fits.
     */
    private static final int[] CHOICES = {R.id.choice1, R.id.choice2, R.id.choice3, R.id.choice4};
    private Context context;
    private SharedPreferences prefs;
    /**
     * Players in creation order, so get(0) is the sound for the first answer and get(1) the sound
     * for the second.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private QuizMainActivity start(int category, boolean gold) {
        // Category names are resource strings, so the resolved string is stored, just as the
        // picker stores the name it shows.
        QuizPreActivity.selectedCategory = context.getString(category);
        if (gold) {
            // commit writes synchronously, so the flag is in place before onCreate reads it;
            // passing false only skips the write and does not clear a flag already stored.
            prefs.edit().putString(context.getString(R.string.checkifgoldversion), "GoldVersion").commit();
        }
        return Robolectric.buildActivity(QuizMainActivity.class).setup().get();
    }

    private static String correctAnswer(QuizMainActivity activity) throws Exception {
        // The field is private, so it is read by reflection; renaming it breaks every test in this
        // class.
        Field field = QuizMainActivity.class.getDeclaredField("correctAnswer");
        field.setAccessible(true);
        return (String) field.get(activity);
    }

    /** The choice on screen whose text is (or is not) the answer. */
    private static TextView choice(QuizMainActivity activity, boolean right) throws Exception {
        for (int id : CHOICES) {
            TextView choice = activity.findViewById(id);
            // Comparing the match against right selects the right choice when right is true and
            // the first wrong one when it is false.
            if (choice.getText().toString().equals(correctAnswer(activity)) == right) {
                return choice;
            }
        }
        throw new AssertionError("no such choice");
    }

    private static int background(View view) {
        // getCreatedFromResId gives the drawable id the background was loaded from, which tells
        // the green, red and neutral states apart.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static void answer(QuizMainActivity activity, boolean right) throws Exception {
        choice(activity, right).performClick();
        // 1400 ms covers the delay before the next question: the first round below shows choices
        // still locked at 1100 ms and the next question by 1400 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
    }

    private static String text(QuizMainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void freeUserAnswersARoundAndSeesTheResult() throws Exception {
        // A stored total of 5 shows that a round adds to the saved score: one right answer makes
        // it 6.
        prefs.edit().putInt(context.getString(R.string.saved_total_score_key), 5).commit();
        QuizMainActivity activity = start(R.string.category_food, false);
        assertEquals("1", text(activity, R.id.questionnumber));
        // A free food round has 20 questions; the gold transport round below has 11.
        assertEquals("/20", text(activity, R.id.questionnumber1));
        assertEquals("0/20", text(activity, R.id.score));
        // XOR: exactly one of the text question and the picture question is visible.
        assertTrue(activity.findViewById(R.id.question).getVisibility() == View.VISIBLE
                ^ activity.findViewById(R.id.imageQuestion).getVisibility() == View.VISIBLE);

        TextView right = choice(activity, true);
        right.performClick();
        assertEquals(R.raw.right_sound, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(R.drawable.button_for_quiz_green, background(right));
        assertFalse(right.isEnabled());
        // The point is saved at the click, before the delay runs.
        assertEquals(6, prefs.getInt(context.getString(R.string.saved_total_score_key), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse("the answered question takes no second answer", right.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(right.isEnabled());
        assertEquals(R.drawable.bg_quizz_ans, background(right));
        assertEquals("2", text(activity, R.id.questionnumber));
        assertEquals("1/20", text(activity, R.id.score));

        TextView wrong = choice(activity, false);
        TextView rightOne = choice(activity, true);
        wrong.performClick();
        assertEquals(R.raw.wrong_sound, players.get(1).getSourceResId());
        // For a free user a wrong answer only turns the tapped choice red; the right one stays
        // neutral.
        assertEquals(R.drawable.button_for_quiz_red, background(wrong));
        assertEquals(R.drawable.bg_quizz_ans, background(rightOne));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(R.drawable.bg_quizz_ans, background(wrong));
        assertEquals("1/20", text(activity, R.id.score));

        // 13 of 20 right in all
        for (int q = 3; q <= 20; q++) {
            assertNull(shadowOf(activity).getNextStartedActivity());
            // Questions 3 to 14 are answered right, adding 12 to the first answer; 15 to 20 are
            // answered wrong.
            answer(activity, q <= 14);
        }
        assertEquals("20", text(activity, R.id.questionnumber));
        assertEquals("13/20", text(activity, R.id.score));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(HighestScoreActivity.class.getName(), result.getComponent().getClassName());
        // 13 right out of 20 is 65%.
        assertEquals(65, result.getIntExtra("passedpercentage", -1));
        // totalscore carries the saved total after the round: 5 stored before plus 13 earned.
        assertEquals(5 + 13, result.getIntExtra("totalscore", -1));
        assertEquals(18, prefs.getInt(context.getString(R.string.saved_total_score_key), 0));
        assertTrue("the finished quiz leaves the stack", activity.isFinishing());

        activity = start(R.string.category_food, false);
        // Back does not leave at once; it opens a confirmation dialog, and yes both opens the
        // chooser and finishes the quiz.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bt_quiz_yes).performClick();
        assertEquals(MainChooserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goldUserSeesTheRightChoiceAfterAWrongOneAndPlaysGoldCategories() throws Exception {
        QuizMainActivity activity = start(R.string.transport, true);
        // This gold category has 11 questions in a round.
        assertEquals("/11", text(activity, R.id.questionnumber1));

        TextView wrong = choice(activity, false);
        TextView right = choice(activity, true);
        wrong.performClick();
        assertEquals(R.drawable.button_for_quiz_red, background(wrong));
        // A gold user who picks a wrong answer also sees the right choice turn green; both turn
        // neutral again after the delay.
        assertEquals(R.drawable.button_for_quiz_green, background(right));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(R.drawable.bg_quizz_ans, background(wrong));
        assertEquals(R.drawable.bg_quizz_ans, background(right));

        // 2 of 11 right: 18.18% shows as 18
        for (int q = 2; q <= 11; q++) {
            // Only questions 2 and 3 are answered right, since the first answer above was wrong.
            answer(activity, q <= 3);
        }
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(18, result.getIntExtra("passedpercentage", -1));
        // No score was saved before this round, so the total is just the 2 points earned.
        assertEquals(2, result.getIntExtra("totalscore", -1));
    }

    @Test
    public void headerButtonsAskBeforeLeaving() {
        int[] buttons = {R.id.bt_flash, R.id.bt_words, R.id.bt_settings, R.id.bt_back};
        Class<?>[] targets = {FlashCardsPreActivity.class, WordsLearningActivity.class, SettingsActivityNew.class, MainChooserActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // A new activity for each button, because confirming finishes the previous one.
            QuizMainActivity activity = start(R.string.category_colors, false);
            activity.findViewById(buttons[i]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
            // No closes the dialog and leaves the quiz running, with nothing started.
            dialog.findViewById(R.id.bt_quiz_no).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(activity.isFinishing());

            activity.findViewById(buttons[i]).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_quiz_yes).performClick();
            assertEquals(targets[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }
}
