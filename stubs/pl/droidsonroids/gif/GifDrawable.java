package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for android-gif-drawable's GifDrawable, whose native decoder cannot load on the JVM. It
 * shows the resource's image (its first frame, as BitmapFactory decodes it) and does not animate:
 * it only counts loops of a fixed length, reporting each finished loop to its listeners on the main
 * looper while a view shows it, until its loop count is reached (0, the default, loops forever).
 * Only the members the app calls.
 */
public class GifDrawable extends BitmapDrawable {
    /** The length of one loop of every GIF here. */
    static final long LOOP_MILLIS = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AnimationListener> listeners = new ArrayList<>();
    private int loopCount;
    private int loopsDone;

    private final Runnable loopFinished = new Runnable() {
        @Override
        public void run() {
            // A drawable its view no longer shows (the view took another image) counts no more
            // loops; else every image replaced in a chain of animations would go on calling it.
            if (getCallback() == null) {
                return;
            }
            int loopNumber = loopsDone++;
            if (loopCount == 0 || loopsDone < loopCount) {
                mainHandler.postDelayed(this, LOOP_MILLIS);
            }
            // A copy: listeners remove themselves while being told.
            for (AnimationListener listener : new ArrayList<>(listeners)) {
                listener.onAnimationCompleted(loopNumber);
            }
        }
    };

    public GifDrawable(Resources res, int id) {
        // Unlike the real GifDrawable, which extends Drawable and whose constructor declares
        // IOException, this one is a BitmapDrawable and throws none.
        super(res, BitmapFactory.decodeResource(res, id));
        mainHandler.postDelayed(loopFinished, LOOP_MILLIS);
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public boolean removeAnimationListener(AnimationListener listener) {
        return listeners.remove(listener);
    }

    public void stop() {
        mainHandler.removeCallbacks(loopFinished);
    }

    public void pause() {
        stop();
    }
}
