/*
 * Checks QuizData rounds against the shipped word table. setUp reads R.raw.word_table into
 * per-category sets of free words, gold words and questions, plus row counts. round() loads
 * rounds, and categoryOf traces each question back to one category. The static
 * QuizPreActivity.selectedCategory and QuizStorage.openedRows carry state between these calls, so
 * their order matters.
 */
package data;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.selneto.enigmexlangus.spanishbasicstudy.QuizActivities.QuizPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QuizDataTest {

    private Context context;
    /** Spanish words of each quiz category (by its spinner text), free and gold, from the shipped table. */
    private final Map<String, Set<String>> free = new HashMap<>();
    private final Map<String, Set<String>> gold = new HashMap<>();
    /** Questions (label text or picture key) of each category. */
    private final Map<String, Set<String>> questions = new HashMap<>();
    private final Map<String, Integer> rows = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        // openedRows is static and outlives a test, so it is reset here; without the reset,
        // storage opened in an earlier test could make gold words available.
        QuizStorage.openedRows = null;
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.word_table), StandardCharsets.UTF_8));
        reader.readLine();
        String line;
        while ((line = reader.readLine()) != null) {
            // A limit of -1 keeps trailing empty fields: a line holding a, b and two empty fields
            // gives four entries, not two, so row[5] and row[6] exist even when empty.
            String[] row = line.split("\t", -1);
            if (row[6].equals("none")) {
                continue;
            }
            // Column 0 names the category's string resource. The word in column 2 goes to gold
            // when column 6 is gold, and to free for any other value except none.
            String category = text(row[0]);
            (row[6].equals("gold") ? gold : free).computeIfAbsent(category, k -> new HashSet<>()).add(row[2]);
            // A row's question is its picture key in column 5 when that is set, else the text of
            // the string resource named in column 1.
            questions.computeIfAbsent(category, k -> new HashSet<>()).add(row[5].isEmpty() ? text(row[1]) : row[5]);
            // Counts table rows, not distinct words; this is the expected round size for small
            // categories.
            rows.merge(category, 1, Integer::sum);
        }
    }

    private String text(String name) {
        // getIdentifier gives 0 for an unknown name, and getString then throws
        // Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    /** Loads a round as QuizMainActivity does, gold users opening the storage first. */
    private QuizData round(String category, boolean goldUser) {
        QuizPreActivity.selectedCategory = category;
        if (goldUser) {
            new QuizStorage(context).open();
        }
        QuizData quizData = new QuizData();
        quizData.loadQuestions(context);
        return quizData;
    }

    /** The category whose words hold all four choices and the answer of question i. */
    private String categoryOf(QuizData quizData, int i, Map<String, Set<String>> words) {
        Set<String> choices = new HashSet<>();
        for (int n = 1; n <= 4; n++) {
            choices.add(quizData.getChoice(i, n));
        }
        assertEquals("four different choices", 4, choices.size());
        assertTrue(choices.contains(quizData.getAnswer(i)));
        for (Map.Entry<String, Set<String>> category : words.entrySet()) {
            if (category.getValue().containsAll(choices) && questions.get(category.getKey()).contains(quizData.getQuestion(i))) {
                return category.getKey();
            }
        }
        // Null when no category holds both the choices and the question, which fails the caller's
        // checks.
        return null;
    }

    @Test
    public void categoryRoundHoldsUpToTwentyQuestionsOfThatCategoryOnly() {
        Map<String, Set<String>> all = new HashMap<>(free);
        all.putAll(gold);
        assertEquals(30, all.size());
        for (String category : all.keySet()) {
            QuizData quizData = round(category, true);
            // Food has 49 words, the days of the week 7
            assertEquals(category, Math.min(20, rows.get(category)), quizData.getQuestionCount());
            Set<String> asked = new HashSet<>();
            for (int i = 0; i < quizData.getQuestionCount(); i++) {
                assertEquals(category, categoryOf(quizData, i, all));
                // Question and answer are joined into one key, so a repeated pair shrinks the set
                // below the question count.
                asked.add(quizData.getQuestion(i) + quizData.getAnswer(i));
            }
            assertEquals("no word twice", quizData.getQuestionCount(), asked.size());
        }
    }

    @Test
    public void allOfThemDrawsGoldWordsOnlyForGoldUsers() {
        String allOfThem = context.getString(R.string.AllofThem);
        // Five non-gold rounds of 20: every one of the 100 questions must match a free category.
        for (int r = 0; r < 5; r++) {
            QuizData quizData = round(allOfThem, false);
            assertEquals(20, quizData.getQuestionCount());
            for (int i = 0; i < 20; i++) {
                assertTrue(categoryOf(quizData, i, free) != null);
            }
        }

        Map<String, Set<String>> all = new HashMap<>(free);
        all.putAll(gold);
        boolean goldWordAsked = false;
        // Up to 20 gold rounds, stopping at the first gold word, so a round without gold does not
        // fail; only 20 such rounds in a row do.
        for (int r = 0; r < 20 && !goldWordAsked; r++) {
            QuizData quizData = round(allOfThem, true);
            assertEquals(20, quizData.getQuestionCount());
            for (int i = 0; i < 20; i++) {
                goldWordAsked |= gold.containsKey(categoryOf(quizData, i, all));
            }
        }
        assertTrue(goldWordAsked);

        // The opened part serves one round: a gold category without a new open() has no words
        String transport = context.getString(R.string.transport);
        assertEquals((int) rows.get(transport), round(transport, true).getQuestionCount());
        assertEquals(0, round(transport, false).getQuestionCount());
    }
}
