package b5;

import android.app.Activity;

/**
 * Stand-in for an outside helper that MainChooserActivity calls once, inside try/catch, as
 * b5.a_2.c(activity). Nothing in the code tells what it does, so this one does nothing.
 */
public class a_2 {

    public static void c(Activity activity) {
    }
}
