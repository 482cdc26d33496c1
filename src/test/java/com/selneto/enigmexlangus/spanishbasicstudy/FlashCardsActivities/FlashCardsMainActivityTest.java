/*
 * Robolectric tests of FlashCardsMainActivity, the card screen, which takes its deck from
 * FlashCardsPreActivity.selectedCategory and its gold state from the checkifgoldversion
 * preference. setUp resets the static finishedSounds counter, picks the days deck, and gives every
 * media source a 1000 ms length so playback ends on the looper clock. Tests click the card frame
 * and the next button, then advance the main ShadowLooper so the delayed flip, sound and score
 * steps run. Finally they read texts, alphas, the media player and started intents.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import wordlist.LayoutModeChecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlashCardsMainActivityTest {

    /** The days deck: front text → back text and raw sound. */
    private static final Map<String, String[]> DAYS = new HashMap<>();

    static {
        // Keys are the front texts the deck shows. The back must equal element 0 and the played
        // raw resource must be element 1, whatever order the deck comes in.
        DAYS.put("Sunday", new String[]{"Domingo", "daysoftheweek_rishon"});
        DAYS.put("Monday", new String[]{"Lunes", "daysoftheweek_sheni"});
        DAYS.put("Tuesday", new String[]{"Martes", "daysoftheweek_shlishi"});
        DAYS.put("Wednesday", new String[]{"Miércoles", "daysoftheweek_rvii"});
        DAYS.put("Thursday", new String[]{"Jueves", "daysoftheweek_hamishi"});
        DAYS.put("Friday", new String[]{"Viernes", "daysoftheweek_shishi"});
        DAYS.put("Saturday", new String[]{"Sábado", "daysoftheweek_shabbat"});
    }

    private Context context;
    private SharedPreferences prefs;
    /**
     * The activity posts its delayed flip and sound work to the main looper, so idleFor on this
     * shadow moves time forward for it.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // finishedSounds is static and counts completed card sounds across activities, so it must
        // start from 0 for the every-third-sound score test.
        FlashCardsMainActivity.finishedSounds = 0;
        FlashCardsPreActivity.selectedCategory = "Days of the week";
        // Every source reports a 1000 ms duration. A sound started at 1 s has therefore ended by
        // the check 1.5 s later.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private FlashCardsMainActivity start(boolean gold) {
        // commit writes synchronously, so the gold flag is in place before setup runs the
        // activity's onCreate.
        prefs.edit().putString(context.getString(R.string.checkifgoldversion), gold ? "GoldVersion" : "").commit();
        return Robolectric.buildActivity(FlashCardsMainActivity.class).setup().get();
    }

    private static String text(FlashCardsMainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view whose onClick is flipCard: the frame around both faces. */
    private static View card(FlashCardsMainActivity activity) {
        return (View) activity.findViewById(R.id.card_front).getParent();
    }

    private static void next(FlashCardsMainActivity activity) {
        activity.findViewById(R.id.nextflashcard).performClick();
    }

    /** A card flips to its Spanish with its sound a second later, flips back, and the deck runs out. */
    @Test
    public void cardsFlipWithSoundAndTheDeckEndsOnTheMainScreen() {
        // gold: no interstitial left scheduled for the tests after this one
        FlashCardsMainActivity activity = start(true);
        String front = text(activity, R.id.cardfronttext);
        // The deck order is not fixed, so the expected back text and sound are looked up from
        // whichever front is shown.
        String[] word = DAYS.get(front);
        assertEquals(word[0], text(activity, R.id.cardbacktext));
        // The classic layout tints the front card image with the category colour in SRC_ATOP mode
        // and hides the modern frame.
        assertEquals(new PorterDuffColorFilter(context.getColor(R.color.category_daysoftheweek), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) activity.findViewById(R.id.front_card)).getColorFilter());
        assertEquals(View.GONE, activity.findViewById(R.id.front_card_modern).getVisibility());

        card(activity).performClick();
        // The click does not start the sound itself: the player stays null until 1000 ms have
        // passed.
        assertNull(activity.mediaPlayer);
        looper.idleFor(Duration.ofMillis(1000));
        assertTrue(activity.mediaPlayer.isPlaying());
        // The source must be the android.resource URI of the raw sound listed in DAYS for this
        // front.
        assertEquals(DataSource.toDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + word[1])),
                shadowOf(activity.mediaPlayer).getDataSource());
        looper.idleFor(Duration.ofMillis(1500));
        assertFalse(activity.mediaPlayer.isPlaying());
        // After the flip, the front text is fully transparent and the back text fully opaque.
        assertEquals(0f, activity.findViewById(R.id.cardfronttext).getAlpha(), 0f);
        assertEquals(1f, activity.findViewById(R.id.cardbacktext).getAlpha(), 0f);

        card(activity).performClick();
        // 1600 ms covers the flip back, after which the two alphas are swapped again.
        looper.idleFor(Duration.ofMillis(1600));
        assertEquals(1f, activity.findViewById(R.id.cardfronttext).getAlpha(), 0f);
        assertEquals(0f, activity.findViewById(R.id.cardbacktext).getAlpha(), 0f);

        Set<String> fronts = new HashSet<>(Arrays.asList(front));
        // Counting starts at 1 because the first card was shown at start. Six next clicks show the
        // other days, and each click plays card_flip.
        for (int i = 1; i < DAYS.size(); i++) {
            next(activity);
            assertEquals(R.raw.card_flip, shadowOf(activity.mediaPlayer).getSourceResId());
            fronts.add(text(activity, R.id.cardfronttext));
            assertEquals(DAYS.get(text(activity, R.id.cardfronttext))[0], text(activity, R.id.cardbacktext));
        }
        // Seven clicks gave seven distinct fronts, so no day repeated before the deck ran out, and
        // nothing has left the screen yet.
        assertEquals(DAYS.keySet(), fronts);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // One more next after the last card ends the deck. It shows one of the three good-job
        // toasts and starts MainChooserActivity.
        next(activity);
        List<String> goodJob = Arrays.asList(context.getString(R.string.good_job_flashcards_finished_1),
                context.getString(R.string.good_job_flashcards_finished_2),
                context.getString(R.string.good_job_flashcards_finished_3));
        assertTrue(goodJob.contains(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainChooserActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void modernLayoutKeepsItsFramesAndTintsTheCard() {
        // The modern theme is stored before start, so the activity builds the modern layout:
        // front_card_modern is visible and back_card carries the category tint.
        new LayoutModeChecker(context).setModernTheme(true);
        FlashCardsMainActivity activity = start(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.front_card_modern).getVisibility());
        assertEquals(new PorterDuffColorFilter(context.getColor(R.color.category_daysoftheweek), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) activity.findViewById(R.id.back_card)).getColorFilter());
    }

    /** Both faces: 50sp under 11 letters, 38sp from 11 to 13, 28sp from 14 on. */
    @Test
    public void textSizeStepsAtElevenAndFourteenLetters() {
        // Countries is used because its names reach lengths 10, 11, 13 and 14, which sit on both
        // sides of each size step.
        FlashCardsPreActivity.selectedCategory = "Countries";
        FlashCardsMainActivity activity = start(true);
        Set<Integer> lengths = new HashSet<>();
        do {
            for (int id : new int[]{R.id.cardfronttext, R.id.cardbacktext}) {
                TextView face = activity.findViewById(id);
                // Expected size per face. For example, a 13-letter face is under 14 and gets 38sp,
                // while a 14-letter face drops to 28sp.
                int sp = face.length() < 11 ? 50 : face.length() < 14 ? 38 : 28;
                // getTextSize reports pixels, so the sp value is converted with the test display
                // metrics and compared within 0.01.
                assertEquals(face.getText().toString(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                        context.getResources().getDisplayMetrics()), face.getTextSize(), 0.01f);
                lengths.add(face.length());
            }
            next(activity);
        } while (shadowOf(activity).getNextStartedActivity() == null);
        assertTrue(lengths.containsAll(Arrays.asList(10, 11, 13, 14)));
    }

    @Test
    public void backAsksBeforeLeaving() {
        FlashCardsMainActivity activity = start(false);
        // The system back key and bt_back open the same confirm dialog. No keeps the screen open;
        // yes starts MainChooserActivity and finishes.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bt_flash_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.bt_back).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bt_flash_yes).performClick();
        assertEquals(MainChooserActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Every 3rd completed card sound adds 1 to the stored total; flip and next sounds don't count. */
    @Test
    public void everyThirdCardSoundAddsAPoint() {
        // The total starts at 7 so that a single point's rise to 8 is visible.
        prefs.edit().putInt(context.getString(R.string.saved_total_score_key), 7).commit();
        FlashCardsMainActivity activity = start(true);
        for (int sound = 1; sound <= 3; sound++) {
            card(activity).performClick();
            // 3000 ms lets the sound start at 1 s and its 1000 ms playback complete, which is when
            // it counts.
            looper.idleFor(Duration.ofMillis(3000));
            // Only the third completed card sound moves the total, giving 7, 7, then 8.
            assertEquals(sound < 3 ? 7 : 8, prefs.getInt(context.getString(R.string.saved_total_score_key), 0));
            next(activity);
            // Idling after next lets the card_flip sound finish as well. The total still being 8
            // at the end shows that sound did not count.
            looper.idleFor(Duration.ofMillis(3000));
        }
        assertEquals(8, prefs.getInt(context.getString(R.string.saved_total_score_key), 0));
    }

    /** At the end of the deck the interstitial shows 4 s later, for users who are not gold only. */
    @Test
    public void interstitialOnlyForUsersNotGold() throws Exception {
        // Both a gold and a free run go through the whole deck and return to MainChooserActivity
        // at once. Any ad work stays posted for later.
        for (boolean gold : new boolean[]{true, false}) {
            FlashCardsMainActivity activity = start(gold);
            // Seven clicks go past the last of the seven cards, because the first card is shown at
            // start.
            for (int i = 0; i < DAYS.size(); i++) {
                next(activity);
            }
            assertEquals(MainChooserActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // The test sleeps past the 4 s in real time, then runs the main looper. A single "Go
        // advertise" log shows that only the free run showed the ad.
        Thread.sleep(4500);
        looper.idle();
        assertEquals(1, ShadowLog.getLogsForTag("Go advertise").size());
        assertEquals("The ad was shown.", ShadowLog.getLogsForTag("TAG").get(0).msg);
    }
}
