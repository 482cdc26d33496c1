package app.flashcards;

import android.content.Context;

import com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities.FlashCardsPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;

import java.util.ArrayList;
import java.util.Collections;

import data.QuizData;

/**
 * The deck for FlashCardsMainActivity: every word of the category picked on FlashCardsPreActivity,
 * or of all the user's categories for AllofThem, in random order. Per card the screen shows the
 * label text on the front and the Spanish on the back, tints the card with the category's colour
 * and plays the word's recording.
 */
public class FlashcardLoader {

    // Columns of res/raw/word_table.txt used here
    private static final int CATEGORY = 0;
    private static final int LABEL = 1;
    private static final int SPANISH = 2;
    private static final int RAW = 3;
    private static final int COLOR = 4;
    static final int CARDS = 7;

    private ArrayList<String[]> cards = new ArrayList<>();
    private ArrayList<String> fronts = new ArrayList<>();

    public void loadCards(Context context) {
        ArrayList<String[]> rows = QuizData.readRows(context, CARDS, "free");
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
            if (allOfThem || QuizData.text(context, row[CATEGORY]).equals(category)) {
                cards.add(row);
            }
        }
        Collections.shuffle(cards);
        for (String[] card : cards) {
            fronts.add(QuizData.text(context, card[LABEL]));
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
}
