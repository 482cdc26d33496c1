package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for android-gif-drawable's GifImageView: an ImageView whose image resource, set in
 * code or by android:src in a layout, becomes a GifDrawable. Only the members the app calls.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int src = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        if (src != 0) {
            setImageResource(src);
        }
    }

    @Override
    public void setImageResource(int resId) {
        if (resId == 0) {
            setImageDrawable(null);
        } else {
            // Every non-zero resource becomes a GifDrawable; the real view keeps non-GIF images as
            // ordinary drawables.
            setImageDrawable(new GifDrawable(getResources(), resId));
        }
    }
}
