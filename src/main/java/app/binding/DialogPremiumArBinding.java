/*
 * Forwards both arguments to DialogPremiumSw720Binding. The layout-ar premium layout must
 * therefore match every id and view type that class maps.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the layout-ar variant of the premium plan layout: the same views as DialogPremiumSw720Binding, so it binds them the same way.
 */
public class DialogPremiumArBinding extends DialogPremiumSw720Binding {

    public DialogPremiumArBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
    }
}
