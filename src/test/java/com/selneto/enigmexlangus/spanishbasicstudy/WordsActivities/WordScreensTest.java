/*
 * Runs every word-list screen under Robolectric and checks rows, audio, scoring, the gold upsell,
 * the purchase flow, gender toggles and menus. start sets the layout mode and the gold flag,
 * builds the screen, runs its posted tasks and drops every intent it started while loading. That
 * way started sees only what the test's own clicks caused. setUp resets the static
 * AdjectivesActivity.sessionCounter, which counts finished clips across all screens, and the
 * BillingClient test store. It also installs a media provider that records each data source, so
 * played lists the clips in order. Rows are tapped through the adapter's view and
 * performItemClick, which runs the list's own click listener.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingClient;
import com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities.FlashCardsPreActivity;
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
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import wordlist.LayoutModeChecker;
import wordlist.WordItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordScreensTest {

    /**
     * Every word screen; PhrasesActivity is included though it has no list, and the first test
     * checks that and skips it.
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(
            AdjectivesActivity.class, AnimalsActivity.class, CarPartsActivity.class, ClothingActivity.class,
            ColorsActivity.class, ConjunctionsActivity.class, CountriesActivity.class,
            DailyUsePhrasesActivity.class, DaysOfTheWeekActivity.class, DirectionsActivity.class,
            DoctorActivity.class, ElectronicsActivity.class, EstheticsActivity.class, FamilyActivity.class,
            FoodActivity.class, FurnitureActivity.class, HumanBodyActivity.class, KitchenToolsActivity.class,
            LettersActivity.class, MaterialsActivity.class, MeasurementsActivity.class,
            MusicInstrumentsActivity.class, NatureActivity.class, NumbersActivity.class, PhrasesActivity.class,
            ProfessionsActivity.class, PronounsActivity.class, RestaurantActivity.class, ShapesActivity.class,
            ShoppingActivity.class, SportsActivity.class, StationaryActivity.class, TransportActivity.class,
            VerbsActivity.class, WorkToolsActivity.class, WorkandBusinessActivity.class);
    /** The screens whose last row offers gold to users who are not gold. */
    private static final List<Class<? extends Activity>> UPSELL = Arrays.asList(
            AnimalsActivity.class, CountriesActivity.class, ElectronicsActivity.class, FoodActivity.class,
            NatureActivity.class, ProfessionsActivity.class, SportsActivity.class);

    private Context context;
    private SharedPreferences prefs;
    /**
     * Appended by the provider in setUp; tests clear it before a tap to assert exactly one clip
     * per tap.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // This counter is static and shared by all screens; a value left over from another test
        // would shift every score check.
        AdjectivesActivity.sessionCounter = 0;
        // Reset before each test, as the purchase tests change BillingClient state with
        // succeedNextFlowForTest.
        BillingClient.resetStoreForTest();
        // The provider runs once for each data source a player is given, which makes it a record
        // of what was played; a 1000 ms clip finishes after idle(1000).
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    private <T extends Activity> T start(Class<T> screen, boolean modern, boolean gold) {
        new LayoutModeChecker(context).setModernTheme(modern);
        prefs.edit().putString(context.getString(R.string.checkifgoldversion), gold ? "GoldVersion" : "").commit();
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle(0);
        // The loop body is empty because each getNextStartedActivity call removes one queued
        // intent, until none are left.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // forget what the screen started while loading
        }
        return activity;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Class<?> started(Activity activity) throws ClassNotFoundException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    private DataSource audio(int rawId) {
        return DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + rawId);
    }

    private int score() {
        return prefs.getInt(context.getString(R.string.saved_total_score_key), 0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a row as a user would and returns the row view it was shown in. */
    private static View tap(ListView list, int position) {
        // getView with a null convertView inflates a new row, and performItemClick hands that row
        // to the listener, so the returned view is the one the screen colours.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        return row;
    }

    @Test
    public void everyWordScreenStartsInBothLayoutsForGoldAndFreeUsersAndPlaysAndScoresEachRow() {
        String goGold = context.getString(R.string.go_gold_inside_category_txt);
        for (Class<? extends Activity> screen : SCREENS) {
            for (boolean modern : new boolean[]{false, true}) {
                for (boolean gold : new boolean[]{false, true}) {
                    String where = screen.getSimpleName() + (modern ? " modern" : " classic") + (gold ? " gold" : " free");
                    AdjectivesActivity.sessionCounter = 0;
                    prefs.edit().putInt(context.getString(R.string.saved_total_score_key), 0).commit();
                    Dialog before = ShadowDialog.getLatestDialog();
                    Activity activity = start(screen, modern, gold);
                    ListView list = activity.findViewById(R.id.list);
                    if (screen == PhrasesActivity.class) {
                        assertNull(list);
                        continue;
                    }
                    // The row count includes the go-gold row on upsell screens for free users.
                    int rows = list.getAdapter().getCount();
                    // every row in two of the four runs, the first row in the others
                    int tapped = modern == gold ? rows : 1;
                    for (int i = 0; i < tapped; i++) {
                        WordItem word = (WordItem) list.getAdapter().getItem(i);
                        // Cleared before each tap, so only this tap's clip is compared.
                        played.clear();
                        View row = tap(list, i);
                        assertEquals(where + " row " + i, word.getLabel(), text(row, R.id.default_w));
                        assertEquals(where + " row " + i, word.getSpanish(), text(row, R.id.hebrew_w));
                        assertEquals(where + " row " + i, word.hasImage() ? View.VISIBLE : View.GONE,
                                row.findViewById(R.id.image).getVisibility());
                        assertEquals(where + " row " + i, Collections.singletonList(audio(word.getAudioResourceId())), played);
                        // Only the last row of an upsell screen, and only for a free user, carries
                        // the go-gold label.
                        assertEquals(where + " row " + i, i == rows - 1 && !gold && UPSELL.contains(screen),
                                word.getLabel().equals(goGold));
                        // Lets the 1000 ms clip finish; only a finished clip counts toward the
                        // score.
                        idle(1000);
                    }
                    // the car parts screen is the one word screen that keeps no score
                    int counted = screen == CarPartsActivity.class ? 0 : tapped;
                    // Every fourth finished clip adds a point and resets the counter. For example,
                    // 10 taps give a score of 2 with 2 left on the counter.
                    assertEquals(where, counted / 4, score());
                    assertEquals(where, counted % 4, AdjectivesActivity.sessionCounter);
                    // Compared by identity with the dialog seen before start, because the latest
                    // dialog stays recorded across activities.
                    boolean offered = ShadowDialog.getLatestDialog() != before;
                    assertEquals(where + ": premium dialog from the last row",
                            tapped == rows && !gold && UPSELL.contains(screen), offered);
                    if (offered) {
                        assertTrue(where, ShadowDialog.getLatestDialog().isShowing());
                        // Dismissed so the next run does not start with it still showing.
                        ShadowDialog.getLatestDialog().dismiss();
                    }
                }
            }
        }
    }

    @Test
    public void wordScreenShowsItsWordsPlaysTheTappedOneAndLeadsToItsScreens() throws Exception {
        // Modern layout, free user.
        DaysOfTheWeekActivity days = start(DaysOfTheWeekActivity.class, true, false);
        assertEquals(context.getString(R.string.category_days_of_week), text(days.getWindow().getDecorView(), R.id.tv_name));
        ListView list = days.findViewById(R.id.list);
        assertEquals(7, list.getAdapter().getCount());
        View sunday = list.getAdapter().getView(0, null, list);
        assertEquals(context.getString(R.string.days_sunday), text(sunday, R.id.default_w));
        assertEquals("Domingo", text(sunday, R.id.hebrew_w));
        ImageView picture = sunday.findViewById(R.id.image);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertEquals(R.drawable.days_of_the_week_sunday, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // In the modern layout rows have a white background.
        assertEquals(context.getColor(R.color.white), ((ColorDrawable) sunday.getBackground()).getColor());

        View monday = tap(list, 1);
        assertEquals(Collections.singletonList(audio(R.raw.daysoftheweek_sheni)), played);
        TextView label = monday.findViewById(R.id.default_w);
        // The tapped label is highlighted while its clip plays and goes back to the normal colour
        // once the 1000 ms clip ends.
        assertEquals(0xffed8d44, label.getCurrentTextColor());
        idle(1000);
        assertEquals(0xff403b3b, label.getCurrentTextColor());

        int[] buttons = {R.id.bt_settings, R.id.bt_quiz, R.id.bt_flash};
        Class<?>[] targets = {SettingsActivityNew.class, QuizPreActivity.class, FlashCardsPreActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            days.findViewById(buttons[i]).performClick();
            assertSame(targets[i], started(days));
        }
        // The header buttons finish the word screen as they open the next one.
        assertTrue(days.isFinishing());
        days.findViewById(R.id.bt_back).performClick();
        assertSame(WordsLearningActivity.class, started(days));
        days.onBackPressed();
        // Back leads to the same place as the back button.
        assertSame("the grid ends on top", WordsLearningActivity.class, started(days));

        DaysOfTheWeekActivity classic = start(DaysOfTheWeekActivity.class, false, false);
        list = classic.findViewById(R.id.list);
        View row = tap(list, 0);
        // In the classic layout rows take the category colour and the label is not highlighted.
        assertEquals(context.getColor(R.color.category_daysoftheweek), ((ColorDrawable) row.getBackground()).getColor());
        assertNotEquals("no highlight in the classic layout", 0xffed8d44, ((TextView) row.findViewById(R.id.default_w)).getCurrentTextColor());
    }

    @Test
    public void everyFourthCompletedRecordingAcrossScreensAddsOnePoint() {
        ListView adjectives = start(AdjectivesActivity.class, false, false).findViewById(R.id.list);
        tap(adjectives, 0);
        // Tapping row 1 before row 0's clip ends stops that clip, so the idle below finishes only
        // one clip.
        tap(adjectives, 1);
        idle(1000);
        assertEquals("a clip cut short by the next tap does not count", 1, AdjectivesActivity.sessionCounter);
        for (int i = 2; i < 4; i++) {
            tap(adjectives, i);
            idle(1000);
        }
        assertEquals(0, score());
        // Three finished clips so far, one short of a point.
        assertEquals(3, AdjectivesActivity.sessionCounter);

        ListView colors = start(ColorsActivity.class, false, false).findViewById(R.id.list);
        tap(colors, 0);
        idle(1000);
        // The fourth clip, on another screen, adds the point and resets the counter, since the
        // counter is shared by all screens.
        assertEquals(1, score());
        assertEquals(0, AdjectivesActivity.sessionCounter);

        // With a saved total of 41 and a counter of 3, one more finished clip makes 42.
        prefs.edit().putInt(context.getString(R.string.saved_total_score_key), 41).commit();
        AdjectivesActivity.sessionCounter = 3;
        ListView phrases = start(DailyUsePhrasesActivity.class, false, false).findViewById(R.id.list);
        tap(phrases, 0);
        idle(1000);
        assertEquals("the stored total goes on", 42, score());
    }

    @Test
    public void goldRowOffersPremiumAndAPurchaseThereUnlocksGold() throws Exception {
        AnimalsActivity animals = start(AnimalsActivity.class, false, false);
        ListView list = animals.findViewById(R.id.list);
        // A free user sees 27 rows, the last being the go-gold row; a gold user sees 44 rows
        // below, without it.
        assertEquals(27, list.getAdapter().getCount());
        View last = tap(list, 26);
        assertEquals(context.getString(R.string.go_gold_inside_category_txt), text(last, R.id.default_w));
        assertEquals(context.getString(R.string.to_add_new_words), text(last, R.id.hebrew_w));
        idle(1000);
        // The premium dialog is checked only after the tapped row's 1000 ms clip time.
        Dialog premium = ShadowDialog.getLatestDialog();
        assertTrue(premium.isShowing());
        premium.findViewById(R.id.monthly_plan_btn_rl).performClick();
        idle(3000);
        // With no successful flow armed, the purchase does not complete and the gold flag stays
        // empty.
        assertEquals("unpaid", "", prefs.getString(context.getString(R.string.checkifgoldversion), ""));

        BillingClient.succeedNextFlowForTest();
        premium.findViewById(R.id.see_other_plans).performClick();
        idle(500);
        // See other plans opens a second dialog, which has the yearly plan.
        ShadowDialog.getLatestDialog().findViewById(R.id.yearly_plan_btn_rl).performClick();
        idle(1000);
        assertEquals("GoldVersion", prefs.getString(context.getString(R.string.checkifgoldversion), ""));
        assertEquals(context.getString(R.string.thanks_for_your_support), ShadowToast.getTextOfLatestToast());
        idle(2000);
        // After a purchase the screen saves GoldVersion, shows the thanks toast and within 2000 ms
        // starts MainChooserActivity.
        assertSame("the app restarts", MainChooserActivity.class, started(animals));

        list = start(AnimalsActivity.class, false, true).findViewById(R.id.list);
        assertEquals(44, list.getAdapter().getCount());
        // In the gold list, index 26 is a real word where the free list had its go-gold row.
        assertEquals("medusa", ((WordItem) list.getAdapter().getItem(26)).getSpanish());

        // Colors has no upsell row; gold adds 2 words to its 11.
        assertEquals(11, ((ListView) start(ColorsActivity.class, false, false).findViewById(R.id.list)).getAdapter().getCount());
        assertEquals(13, ((ListView) start(ColorsActivity.class, false, true).findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void everyUpsellScreenSellsGoldFromItsLastRow() throws Exception {
        for (Class<? extends Activity> screen : UPSELL) {
            // Clearing prefs makes each screen start as free, with no score or gender choice left
            // from the last one.
            prefs.edit().clear().commit();
            Activity activity = start(screen, true, false);
            ListView list = activity.findViewById(R.id.list);
            tap(list, list.getAdapter().getCount() - 1);
            idle(1000);
            // Armed after the dialog opens and before the plan is clicked.
            BillingClient.succeedNextFlowForTest();
            ShadowDialog.getLatestDialog().findViewById(R.id.monthly_plan_btn_rl).performClick();
            idle(3000);
            assertEquals(screen.getSimpleName(), "GoldVersion", prefs.getString(context.getString(R.string.checkifgoldversion), ""));
            assertSame(screen.getSimpleName(), MainChooserActivity.class, started(activity));
        }
    }

    @Test
    public void genderTogglesSwitchTheWordsAndRememberTheChoice() throws Exception {
        // screens, keys, firstWord and titles are parallel arrays indexed by s.
        Class<?>[] screens = {AdjectivesActivity.class, AnimalsActivity.class, ProfessionsActivity.class};
        String[] keys = {"adjectives_male", "animals_male", "professions_male"};
        String[][] firstWord = {{"hermoso", "hermosa"}, {"gato", "gata"}, {"médico", "médica"}};
        int[] titles = {R.string.adjectives, R.string.Animals, R.string.professions};
        for (int s = 0; s < screens.length; s++) {
            Class<? extends Activity> screen = screens[s].asSubclass(Activity.class);
            for (int female = 0; female < 2; female++) {
                // switched to feminine in the classic layout, back to masculine in the modern one
                Activity activity = start(screen, female == 1, false);
                ListView list = activity.findViewById(R.id.list);
                // The first run shows the masculine word; its toggle saves feminine, so the second
                // run starts with the feminine word.
                assertEquals(firstWord[s][female], ((WordItem) list.getAdapter().getItem(0)).getSpanish());
                View toggle = activity.findViewById(R.id.bt_ch_gendr);
                assertEquals(View.VISIBLE, toggle.getVisibility());
                toggle.performClick();
                // The saved value is true for masculine: false after the first toggle, true again
                // after the second.
                assertEquals(female == 1, prefs.getBoolean(keys[s], true));
                assertEquals(context.getString(titles[s]) + " " + context.getString(female == 0 ? R.string.numb_b_c_to_fem
                        : R.string.numb_b_c_to_masc), ShadowToast.getTextOfLatestToast());
                // The toggle restarts the same screen so the list reloads in the other gender.
                assertSame(screen, started(activity));
            }
        }
    }

    @Test
    public void numbersGenderMenuAndLettersInfoButtonAndMenus() throws Exception {
        NumbersActivity numbers = start(NumbersActivity.class, false, false);
        RoboMenu menu = new RoboMenu(numbers);
        numbers.onCreateOptionsMenu(menu);
        // Only the item for the other gender is offered; with numb_male unset, the switch to
        // feminine is shown.
        assertNotNull(menu.findItem(R.id.change_num_gender_to_f));
        assertNull(menu.findItem(R.id.change_num_gender_to_m));
        shadowOf(numbers).clickMenuItem(R.id.change_num_gender_to_f);
        assertFalse(prefs.getBoolean("numb_male", true));
        assertEquals(context.getString(R.string.numb_b_c_to_fem), ShadowToast.getTextOfLatestToast());
        assertSame(NumbersActivity.class, started(numbers));
        numbers = start(NumbersActivity.class, false, false);
        menu = new RoboMenu(numbers);
        numbers.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.change_num_gender_to_m));
        shadowOf(numbers).clickMenuItem(R.id.change_num_gender_to_m);
        assertTrue(prefs.getBoolean("numb_male", false));
        shadowOf(numbers).clickMenuItem(R.id.menu_seeinfo);
        shadowOf(numbers).clickMenuItem(R.id.menu_quiz);
        // Intents come back newest first: the quiz opened by menu_quiz, then the restart from the
        // gender change.
        assertSame(QuizPreActivity.class, started(numbers));
        assertSame(NumbersActivity.class, started(numbers));

        LettersActivity letters = start(LettersActivity.class, true, false);
        View info = letters.findViewById(R.id.bt_add_info);
        assertEquals(View.VISIBLE, info.getVisibility());
        info.performClick();
        shadowOf(letters).clickMenuItem(R.id.menu_seeinfo);
        // The info button and menu_seeinfo show a popup and start nothing.
        assertNull("the info popup opens nothing", started(letters));
        shadowOf(letters).clickMenuItem(R.id.menu_settings);
        assertSame(SettingsActivityNew.class, started(letters));
        // android.R.id.home is the action bar's up item.
        shadowOf(letters).clickMenuItem(android.R.id.home);
        assertSame(WordsLearningActivity.class, started(letters));
        assertFalse("menu items keep the letters open", letters.isFinishing());
    }

    @Test
    public void phraseListPlaysItsPhrasesAndReturnsToThePhrasesMenu() throws Exception {
        DailyUsePhrasesActivity daily = start(DailyUsePhrasesActivity.class, false, false);
        // The classic layout has no toggle view, so findViewById returns null.
        assertNull("classic phrase lists have no gender toggle", daily.findViewById(R.id.bt_ch_gendr));
        ListView list = daily.findViewById(R.id.list);
        View yes = tap(list, 0);
        assertEquals(context.getString(R.string.daily_phrase_yes), text(yes, R.id.default_w));
        assertEquals("Sí", text(yes, R.id.hebrew_w));
        assertEquals(Collections.singletonList(audio(R.raw.daily_phrase_yes)), played);
        assertEquals(context.getColor(R.color.category_daily_use), ((ColorDrawable) yes.getBackground()).getColor());
        daily.findViewById(R.id.bt_back).performClick();
        assertSame(PhrasesActivity.class, started(daily));
        daily.findViewById(R.id.bt_flash).performClick();
        assertSame(FlashCardsPreActivity.class, started(daily));

        // items and targets are paired by index; up leads back to PhrasesActivity for all four
        // phrase lists.
        int[] items = {R.id.menu_flashcards, R.id.menu_quiz, R.id.menu_settings, android.R.id.home};
        Class<?>[] targets = {FlashCardsPreActivity.class, QuizPreActivity.class, SettingsActivityNew.class, PhrasesActivity.class};
        for (Class<?> screen : new Class<?>[]{DailyUsePhrasesActivity.class, DoctorActivity.class,
                RestaurantActivity.class, ShoppingActivity.class}) {
            Activity phraseList = start(screen.asSubclass(Activity.class), false, false);
            for (int i = 0; i < items.length; i++) {
                shadowOf(phraseList).clickMenuItem(items[i]);
                assertSame(screen.getSimpleName(), targets[i], started(phraseList));
            }
        }
    }

    @Test
    public void rowsShowTheSpanishOfTheirLabel() {
        Object[][] rows = {{DailyUsePhrasesActivity.class, R.string.daiuse_phrases_im25yearsold, "Tengo veinticinco a\u00f1os"},
                {MusicInstrumentsActivity.class, R.string.musinstr_piano, "piano"}};
        for (Object[] row : rows) {
            // Each row holds a screen, a label resource id and the expected Spanish; the screens
            // run as gold so the full list is loaded.
            ListView list = start(((Class<?>) row[0]).asSubclass(Activity.class), false, true).findViewById(R.id.list);
            String label = context.getString((Integer) row[1]);
            String spanish = null;
            // Keeps the last match; if no row has the label, spanish stays null and the check
            // fails with the label as its message.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                WordItem word = (WordItem) list.getAdapter().getItem(i);
                if (word.getLabel().equals(label)) {
                    spanish = word.getSpanish();
                }
            }
            assertEquals(label, row[2], spanish);
        }
    }
}
