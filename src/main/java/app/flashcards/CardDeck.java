/*
 * Reads the gold rows of the cards column into a static field. FlashcardLoader takes that field
 * and clears it on its next loadCards. Calling initialize again before then replaces the earlier
 * rows.
 */
package app.flashcards;

import android.content.Context;

import java.util.ArrayList;

import data.QuizData;

/**
 * The gold-only part of the flash cards: the categories the free spinner leaves out. Initialized
 * only for gold users, before the cards load; the next FlashcardLoader.loadCards then also draws
 * from it.
 */
public class CardDeck {

    /**
     * The rows opened for the next deck, null when nothing is open.
     */
    static ArrayList<String[]> openedRows;

    private Context context;

    public CardDeck(Context context) {
        this.context = context;
    }

    public void initialize() {
        // readRows catches read errors, so on failure an empty list is stored rather than null,
        // and the next loadCards adds nothing.
        openedRows = QuizData.readRows(context, FlashcardLoader.CARDS, "gold");
    }
}
