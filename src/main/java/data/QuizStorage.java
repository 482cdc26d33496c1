/*
 * Keeps gold quiz rows in a static field from open until the next QuizData.loadQuestions, which
 * takes them and sets the field back to null.
 */
package data;

import android.content.Context;

import java.util.ArrayList;

/**
 * The gold-only part of the quiz words: the categories the free spinner leaves out. Opened only
 * for gold users, before the questions load; the next QuizData.loadQuestions then also draws
 * from it.
 */
public class QuizStorage {

    /**
     * The rows opened for the next round, null when nothing is open.
     */
    static ArrayList<String[]> openedRows;

    private Context context;

    public QuizStorage(Context context) {
        this.context = context;
    }

    public void open() {
        // Replaces any rows still held from an earlier open.
        openedRows = QuizData.readRows(context, QuizData.QUIZ, "gold");
    }
}
