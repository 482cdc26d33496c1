/*
 * Abstract base for a data-binding class with a no button, a yes button and a title text view. The
 * constructor hands the root and field count to ViewDataBinding and stores the three views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FlashBaseBinding extends ViewDataBinding {

    @NonNull
    public final Button noButton;

    @NonNull
    public final Button yesButton;

    @NonNull
    public final TextView exitTitle;

    protected FlashBaseBinding(Object bindingComponent, View root, int localFieldCount, Button noButton, Button yesButton, TextView exitTitle) {
        super(bindingComponent, root, localFieldCount);
        this.noButton = noButton;
        this.yesButton = yesButton;
        this.exitTitle = exitTitle;
    }

}
