/*
 * Drives the result screen under Robolectric with a percentage and a total score in the launch
 * intent. It then checks what the screen derives from them: the mood picture, the sound, the
 * counted-up texts, and where its buttons and menu lead. setUp collects every ShadowMediaPlayer
 * the activity creates, so a test reads the first player's source to learn which sound was chosen;
 * an empty list means no sound played. Each call to opened takes one started intent off the queue,
 * so every check must come right after the click it belongs to.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.QuizActivities;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selneto.enigmexlangus.spanishbasicstudy.MainChooserActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsLearningActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.settings.SettingsActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HighestScoreActivityTest {

    /**
     * Filled by the create listener in creation order, so index 0 is the first player the activity
     * made; one test that starts several activities clears it before each start.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // Every data source reports a 1000 ms clip with no prepare delay, so players can prepare
        // and start without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private static HighestScoreActivity start(int percentage, int totalScore) {
        // These extra keys must match what HighestScoreActivity reads; QuizMainActivityTest
        // asserts the same keys on the intent QuizMainActivity sends.
        Intent intent = new Intent().putExtra("passedpercentage", percentage).putExtra("totalscore", totalScore);
        // setup runs create, start, resume and visible, so moodImageRes and the sound are already
        // chosen when this returns.
        return Robolectric.buildActivity(HighestScoreActivity.class, intent).setup().get();
    }

    private static String opened(HighestScoreActivity activity) {
        // With no intent queued, getNextStartedActivity returns null and this line throws
        // NullPointerException instead of failing an assertion.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void resultCountsUpShowsTheMoodAndLeads() {
        // A total of 150 is in the second level band (140 to 2999), and 65% is in both the average
        // mood band (30 to 69) and the average sound band (41 to 84).
        HighestScoreActivity activity = start(65, 150);
        assertEquals(R.drawable.mood_lvl2_average_mob, activity.moodImageRes);
        assertEquals(R.raw.mood_average, players.get(0).getSourceResId());
        // Both texts count up over time; 5000 ms of main-looper time must be enough for them to
        // reach their final values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals("65%", ((TextView) activity.findViewById(R.id.textScore)).getText().toString());
        assertEquals("150", ((TextView) activity.findViewById(R.id.textTotalScore)).getText().toString());

        activity.findViewById(R.id.btn_main).performClick();
        assertEquals(MainChooserActivity.class.getName(), opened(activity));
        // The repeat button: the screen's other button
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i) instanceof Button && screen.getChildAt(i).getId() != R.id.btn_main) {
                screen.getChildAt(i).performClick();
            }
        }
        assertEquals(QuizPreActivity.class.getName(), opened(activity));
        // onCreateOptionsMenu is called directly on a RoboMenu, so items can be looked up by id
        // and handed to onOptionsItemSelected without an action bar.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.menu_settings));
        assertEquals(SettingsActivityNew.class.getName(), opened(activity));
        activity.onOptionsItemSelected(menu.findItem(R.id.menu_learn_words));
        assertEquals(WordsLearningActivity.class.getName(), opened(activity));
    }

    @Test
    public void totalScoreBandsPickTheLevelAndPercentagePicksTheMood() {
        // Each pair is the last value of one band and the first of the next. The fixed 50% keeps
        // the average mood, so only the level changes; 40000 and 40001 both stay at level 5, which
        // shows there is no level above it.
        int[][] cases = {
                {0, R.drawable.mood_lvl1_average_mob}, {139, R.drawable.mood_lvl1_average_mob},
                {140, R.drawable.mood_lvl2_average_mob}, {2999, R.drawable.mood_lvl2_average_mob},
                {3000, R.drawable.mood_lvl3_average_mob}, {13699, R.drawable.mood_lvl3_average_mob},
                {13700, R.drawable.mood_lvl4_average_mob}, {20499, R.drawable.mood_lvl4_average_mob},
                {20500, R.drawable.mood_lvl5_average_mob}, {40000, R.drawable.mood_lvl5_average_mob},
                {40001, R.drawable.mood_lvl5_average_mob}};
        for (int[] c : cases) {
            assertEquals("total " + c[0], c[1], start(50, c[0]).moodImageRes);
        }
        HighestScoreActivity activity = start(50, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals("0", ((TextView) activity.findViewById(R.id.textTotalScore)).getText().toString());

        // At level 3 (total 5000), 29 is sad, 30 to 69 average and 70 happy; each band includes
        // its lower bound.
        int[][] moods = {{29, R.drawable.mood_lvl3_sad_mob}, {30, R.drawable.mood_lvl3_average_mob},
                {69, R.drawable.mood_lvl3_average_mob}, {70, R.drawable.mood_lvl3_happy_mob}};
        for (int[] m : moods) {
            assertEquals(m[0] + "%", m[1], start(m[0], 5000).moodImageRes);
        }
    }

    @Test
    public void percentageBandsPickTheSound() {
        // A 0 means no player was created: 40 and 96 play nothing, 41 to 84 play the average sound
        // and 85 to 95 the good one.
        int[][] cases = {{40, 0}, {41, R.raw.mood_average}, {84, R.raw.mood_average},
                {85, R.raw.mood_good}, {95, R.raw.mood_good}, {96, 0}};
        for (int[] c : cases) {
            players.clear();
            start(c[0], 10);
            assertEquals(c[0] + "%", c[1], players.isEmpty() ? 0 : players.get(0).getSourceResId());
        }
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletShowsTheTabletMood() {
        // The sw600dp qualifier resolves resources as on a tablet; 30000 is level 5 and 100% is
        // happy, so the tablet variant of that drawable is expected.
        assertEquals(R.drawable.mood_lvl5_happy_tabl, start(100, 30000).moodImageRes);
    }
}
