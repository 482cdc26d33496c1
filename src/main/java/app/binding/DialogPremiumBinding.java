/*
 * Forwards both arguments to DialogPremiumSw720Binding. The default premium layout must therefore
 * carry the ids and view types that class expects.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the layout/ variant of the premium plan layout: the same views as DialogPremiumSw720Binding, so it binds them the same way.
 */
public class DialogPremiumBinding extends DialogPremiumSw720Binding {

    public DialogPremiumBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
    }
}
