package pl.droidsonroids.gif;

/** Stand-in for android-gif-drawable's AnimationListener (GifDrawable.addAnimationListener). */
public interface AnimationListener {
    /** Called after each finished loop; loopNumber counts from 0. */
    void onAnimationCompleted(int loopNumber);
}
