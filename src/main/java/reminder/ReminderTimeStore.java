/*
 * Holds the reminder hour and minute for the whole process, stored in a private SharedPreferences
 * file. init must run first to create the single instance from the application context.
 * getInstance then returns it, and both getters fall back to -1 when nothing is stored.
 */
package reminder;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the daily lesson time picked on the reminder screen, so it is still there when the screen
 * or the app is opened again. A negative hour or minute means no time is set.
 */
public class ReminderTimeStore {

    private static final String PREFS_NAME = "reminder_time";
    private static final String KEY_HOUR = "hour";
    private static final String KEY_MINUTE = "minute";

    /**
     * One shared instance. Each call to init replaces it.
     */
    private static ReminderTimeStore instance;

    private final SharedPreferences prefs;

    private ReminderTimeStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Called by the reminder screen in onCreate, before any getInstance().
     */
    public static void init(Context context) {
        // The application context is stored, so the instance does not keep the activity that
        // called init.
        instance = new ReminderTimeStore(context.getApplicationContext());
    }

    public static ReminderTimeStore getInstance() {
        // Returns null if init has not run yet in this process.
        return instance;
    }

    public int getHour() {
        return prefs.getInt(KEY_HOUR, -1);
    }

    public int getMinute() {
        return prefs.getInt(KEY_MINUTE, -1);
    }

    public void setTime(int hour, int minute) {
        // Both values are written in one edit, and apply saves them in the background.
        prefs.edit().putInt(KEY_HOUR, hour).putInt(KEY_MINUTE, minute).apply();
    }

    public void clear() {
        // After this, both getters return -1 again.
        prefs.edit().remove(KEY_HOUR).remove(KEY_MINUTE).apply();
    }
}
