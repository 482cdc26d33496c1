package app.flashcards;

import android.content.Context;
import android.util.Log;

import com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities.FlashCardsPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The deck for FlashCardsMainActivity: every word of the category picked on FlashCardsPreActivity,
 * or of all the user's categories for AllofThem, in random order. Per card the screen shows the
 * label text on the front and the Spanish on the back, tints the card with the category's colour
 * and plays the word's recording.
 */
public class FlashcardLoader {

    static final String TAG = FlashcardLoader.class.getSimpleName();

    // Columns of res/raw/word_table.txt used here
    private static final int CATEGORY = 0;
    private static final int LABEL = 1;
    private static final int SPANISH = 2;
    private static final int RAW = 3;
    private static final int COLOR = 4;
    private static final int CARDS = 7;

    private ArrayList<String[]> cards = new ArrayList<>();
    private ArrayList<String> fronts = new ArrayList<>();

    public void loadCards(Context context) {
        ArrayList<String[]> rows = readRows(context, "free");
        // Gold users: the part CardDeck opened just before, taken once.
        if (CardDeck.openedRows != null) {
            rows.addAll(CardDeck.openedRows);
            CardDeck.openedRows = null;
        }

        // The spinner shows the category's text, so each row's category name is resolved to
        // its text before comparing.
        String category = FlashCardsPreActivity.selectedCategory;
        boolean allOfThem = context.getString(R.string.AllofThem).equals(category);
        for (String[] row : rows) {
            if (allOfThem || text(context, row[CATEGORY]).equals(category)) {
                cards.add(row);
            }
        }
        Collections.shuffle(cards);
        for (String[] card : cards) {
            fronts.add(text(context, card[LABEL]));
        }
    }

    public int getCardCount() {
        return cards.size();
    }

    /**
     * The front: the label text.
     */
    public String getCardPronunciation(int i) {
        return fronts.get(i);
    }

    /**
     * The back: the Spanish word.
     */
    public String getCardImage(int i) {
        return cards.get(i)[SPANISH];
    }

    /**
     * The name of the category's colour resource.
     */
    public String getCardWord(int i) {
        return cards.get(i)[COLOR];
    }

    /**
     * The name of the word's raw recording.
     */
    public String getCardExample(int i) {
        return cards.get(i)[RAW];
    }

    /**
     * The Spanish word again; the screen reads it and does not use it.
     */
    public String getCardTranslation(int i) {
        return cards.get(i)[SPANISH];
    }

    /**
     * The rows of res/raw/word_table.txt whose cards column is part: "free" or "gold".
     */
    static ArrayList<String[]> readRows(Context context, String part) {
        ArrayList<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.word_table), StandardCharsets.UTF_8))) {
            reader.readLine(); // column names
            String line;
            while ((line = reader.readLine()) != null) {
                String[] row = line.split("\t", -1);
                if (row[CARDS].equals(part)) {
                    rows.add(row);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Problem with reading the words " + e);
        }
        return rows;
    }

    private static String text(Context context, String stringName) {
        return context.getString(context.getResources().getIdentifier(stringName, "string", context.getPackageName()));
    }
}
