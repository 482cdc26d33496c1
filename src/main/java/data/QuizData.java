/*
 * Builds one quiz round into three parallel lists, questions, choices and answers, where index i
 * of each belongs to the same word. loadQuestions reads the free quiz rows, adds any gold rows
 * QuizStorage left, and filters and shuffles them by category. It then takes the first words and
 * builds four shuffled choices for each. The static helpers readRows, rowsOfCategory and text are
 * shared with the flash cards, which read another column of the same tab-separated table.
 */
package data;

import android.content.Context;
import android.util.Log;

import com.selneto.enigmexlangus.spanishbasicstudy.QuizActivities.QuizPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

/**
 * One quiz round: up to 20 words drawn at random from the category picked on QuizPreActivity, or
 * from all of the user's categories for AllofThem. A question is the word's picture key, which
 * QuizMainActivity turns into the picture, or else its label text. The four choices are Spanish
 * words of the word's own category, and only one of them is the answer.
 */
public class QuizData {

    static final String TAG = QuizData.class.getSimpleName();
    /**
     * Caps the round. With 35 matching words only the first 20 of the shuffled list are used, and
     * with 8 all 8 are.
     */
    private static final int ROUND_SIZE = 20;

    // Columns of res/raw/word_table.txt used here
    private static final int CATEGORY = 0;
    private static final int LABEL = 1;
    private static final int SPANISH = 2;
    private static final int PICTURE = 5;
    /**
     * Package-visible so QuizStorage reads the gold rows of this same column.
     */
    static final int QUIZ = 6;

    private ArrayList<String> questions = new ArrayList<>();
    private ArrayList<String[]> choices = new ArrayList<>();
    private ArrayList<String> answers = new ArrayList<>();

    public void loadQuestions(Context context) {
        ArrayList<String[]> rows = readRows(context, QUIZ, "free");
        // Gold users: the part QuizStorage opened just before. It is taken once, so a later
        // round that was not opened again holds only the free words.
        if (QuizStorage.openedRows != null) {
            rows.addAll(QuizStorage.openedRows);
            QuizStorage.openedRows = null;
        }

        ArrayList<String[]> words = rowsOfCategory(context, rows, QuizPreActivity.selectedCategory);
        // words is already shuffled, so taking the first ROUND_SIZE gives a random pick.
        for (String[] word : words.subList(0, Math.min(ROUND_SIZE, words.size()))) {
            // An empty picture cell means the question falls back to the label's resolved text.
            // Otherwise the picture key itself is the question.
            questions.add(word[PICTURE].isEmpty() ? text(context, word[LABEL]) : word[PICTURE]);
            answers.add(word[SPANISH]);

            // Three other Spanish words of the same category, none equal to the answer or to
            // each other
            ArrayList<String> others = new ArrayList<>();
            // Wrong choices come from every loaded row, not only the filtered words, so with
            // AllofThem they still come from the question's own category.
            for (String[] row : rows) {
                if (row[CATEGORY].equals(word[CATEGORY]) && !row[SPANISH].equals(word[SPANISH])
                        && !others.contains(row[SPANISH])) {
                    others.add(row[SPANISH]);
                }
            }
            Collections.shuffle(others);
            // Copied because subList is a view of others. The answer is then added and the four
            // are shuffled so its position varies between 1 and 4.
            ArrayList<String> four = new ArrayList<>(others.subList(0, 3));
            four.add(word[SPANISH]);
            Collections.shuffle(four);
            choices.add(four.toArray(new String[0]));
        }
    }

    public int getQuestionCount() {
        return questions.size();
    }

    public String getQuestion(int i) {
        return questions.get(i);
    }

    /**
     * n is 1 to 4.
     */
    public String getChoice(int i, int n) {
        // n - 1 turns the 1-based choice number into an array index, so n = 4 reads the last of
        // the four.
        return choices.get(i)[n - 1];
    }

    public String getAnswer(int i) {
        return answers.get(i);
    }

    /**
     * The rows of res/raw/word_table.txt whose column (quiz or cards) is part: "free" or "gold".
     * The flash cards read the same table.
     */
    public static ArrayList<String[]> readRows(Context context, int column, String part) {
        ArrayList<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.word_table), StandardCharsets.UTF_8))) {
            reader.readLine(); // column names
            String line;
            while ((line = reader.readLine()) != null) {
                // A limit of -1 keeps trailing empty cells, so empty columns at the end of a line
                // still count and an empty picture cell reads as an empty string.
                String[] row = line.split("\t", -1);
                // An exact match, so the cell must be exactly "free" or "gold".
                if (row[column].equals(part)) {
                    rows.add(row);
                }
            }
        } catch (IOException e) {
            // A read error is logged, and whatever rows were read before it are still returned.
            Log.e(TAG, "Problem with reading the words " + e);
        }
        return rows;
    }

    /**
     * The rows of category, in random order; AllofThem takes every row. The spinners show the
     * category's text, so each row's category name is resolved to its text before comparing.
     * The flash cards pick their deck the same way.
     */
    public static ArrayList<String[]> rowsOfCategory(Context context, ArrayList<String[]> rows, String category) {
        // Compared with the localized text of AllofThem, since the spinners pass the text they
        // show.
        boolean allOfThem = context.getString(R.string.AllofThem).equals(category);
        ArrayList<String[]> picked = new ArrayList<>();
        for (String[] row : rows) {
            // Each row's category name is resolved through text before comparing, so a category is
            // matched by its displayed text.
            if (allOfThem || text(context, row[CATEGORY]).equals(category)) {
                picked.add(row);
            }
        }
        // Shuffled here, so every call gives a new order for the round or the deck.
        Collections.shuffle(picked);
        return picked;
    }

    /**
     * The text of the string resource named stringName.
     */
    public static String text(Context context, String stringName) {
        // Looks up the string resource by name in this package at run time.
        return context.getString(context.getResources().getIdentifier(stringName, "string", context.getPackageName()));
    }
}
