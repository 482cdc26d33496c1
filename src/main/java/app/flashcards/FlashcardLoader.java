/*
 * Builds a deck in three steps: it reads the free card rows, adds any gold rows CardDeck left,
 * then filters and shuffles them by the category chosen on FlashCardsPreActivity. cards holds the
 * raw rows and fronts holds each row's resolved label text at the same index, so every getter
 * takes one card index and reads one of the two lists.
 */
package app.flashcards;

import android.content.Context;

import com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities.FlashCardsPreActivity;

import java.util.ArrayList;

import data.QuizData;

/**
 * The deck for FlashCardsMainActivity: every word of the category picked on FlashCardsPreActivity,
 * or of all the user's categories for AllofThem, in random order. Per card the screen shows the
 * label text on the front and the Spanish on the back, tints the card with the category's colour
 * and plays the word's recording.
 */
public class FlashcardLoader {

    // Columns of res/raw/word_table.txt used here
    private static final int LABEL = 1;
    private static final int SPANISH = 2;
    private static final int RAW = 3;
    private static final int COLOR = 4;
    /**
     * Package-visible so CardDeck reads the gold rows of this same column.
     */
    static final int CARDS = 7;

    private ArrayList<String[]> cards = new ArrayList<>();
    /**
     * Filled in step with cards: fronts.get(i) is the label of cards.get(i).
     */
    private ArrayList<String> fronts = new ArrayList<>();

    public void loadCards(Context context) {
        ArrayList<String[]> rows = QuizData.readRows(context, CARDS, "free");
        // Gold users: the part CardDeck opened just before, taken once.
        if (CardDeck.openedRows != null) {
            rows.addAll(CardDeck.openedRows);
            CardDeck.openedRows = null;
        }

        // Uses addAll, so a second loadCards on the same loader appends another shuffled deck
        // after the first.
        cards.addAll(QuizData.rowsOfCategory(context, rows, FlashCardsPreActivity.selectedCategory));
        for (String[] card : cards) {
            // Each label is resolved once here, so getCardLabel only reads the list.
            fronts.add(QuizData.text(context, card[LABEL]));
        }
    }

    public int getCardCount() {
        return cards.size();
    }

    /**
     * The front: the label text.
     */
    public String getCardLabel(int i) {
        return fronts.get(i);
    }

    /**
     * The back: the Spanish word.
     */
    public String getCardSpanish(int i) {
        return cards.get(i)[SPANISH];
    }

    /**
     * The name of the category's colour resource.
     */
    public String getCardColor(int i) {
        return cards.get(i)[COLOR];
    }

    /**
     * The name of the word's raw recording.
     */
    public String getCardSound(int i) {
        return cards.get(i)[RAW];
    }

    /**
     * The Spanish word again; the screen reads it and does not use it.
     */
    public String getCardTranslation(int i) {
        return cards.get(i)[SPANISH];
    }
}
