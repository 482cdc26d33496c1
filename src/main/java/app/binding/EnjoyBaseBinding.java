/*
 * Abstract base for a data-binding class with two buttons and a title text view. It passes the
 * root and field count to ViewDataBinding and keeps the three views as final fields for subclasses
 * and callers.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EnjoyBaseBinding extends ViewDataBinding {

    @NonNull
    public final Button betterButton;

    @NonNull
    public final Button loveButton;

    @NonNull
    public final TextView enjoyTitle;

    protected EnjoyBaseBinding(Object bindingComponent, View root, int localFieldCount, Button betterButton, Button loveButton, TextView enjoyTitle) {
        super(bindingComponent, root, localFieldCount);
        this.betterButton = betterButton;
        this.loveButton = loveButton;
        this.enjoyTitle = enjoyTitle;
    }

}
