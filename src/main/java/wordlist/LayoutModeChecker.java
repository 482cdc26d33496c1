/*
 * Wraps one boolean in a private SharedPreferences file. Every instance reads and writes the same
 * file, so a value set through one instance is seen through the others.
 */
package wordlist;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the layout mode the user picked: true for the modern layout, false for the colourful one.
 * The theme chooser and the settings screen write it, and every list screen reads it.
 */
public class LayoutModeChecker {

    private static final String PREFS_NAME = "layout_mode";
    private static final String KEY_MODERN = "modern_layout";

    private final SharedPreferences prefs;

    public LayoutModeChecker(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The colourful layout until a choice is stored.
     */
    public boolean isModernLayout() {
        // false is returned while nothing is stored.
        return prefs.getBoolean(KEY_MODERN, false);
    }

    public void setModernTheme(boolean modern) {
        // apply saves in the background, but later reads through isModernLayout already see the
        // new value.
        prefs.edit().putBoolean(KEY_MODERN, modern).apply();
    }
}
