/*
 * Immutable value for one word-list row. The three-argument constructor stores NO_IMAGE as the
 * picture id, and hasImage checks for it.
 */
package wordlist;

/**
 * One row of a word list: the label in the user's language, the Spanish word, an optional picture
 * and the recording played when the row is tapped.
 */
public class WordItem {

    /**
     * Android resource ids are never negative, so -1 cannot clash with a real picture.
     */
    private static final int NO_IMAGE = -1;

    private final String label;
    private final String spanish;
    private final int imageResourceId;
    private final int audioResourceId;

    public WordItem(String label, String spanish, int audioResourceId) {
        // Rows built without a picture pass NO_IMAGE, so hasImage returns false for them.
        this(label, spanish, NO_IMAGE, audioResourceId);
    }

    public WordItem(String label, String spanish, int imageResourceId, int audioResourceId) {
        this.label = label;
        this.spanish = spanish;
        this.imageResourceId = imageResourceId;
        this.audioResourceId = audioResourceId;
    }

    public String getLabel() {
        return label;
    }

    public String getSpanish() {
        return spanish;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public boolean hasImage() {
        // Check this before using getImageResourceId, which returns -1 for rows without a picture.
        return imageResourceId != NO_IMAGE;
    }

    public int getAudioResourceId() {
        return audioResourceId;
    }
}
