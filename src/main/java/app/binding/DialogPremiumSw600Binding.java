/*
 * Reuses the parent's slot table, view casts and dirty-flag handling unchanged, so any change to
 * the parent's slots or casts applies to this layout too.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the layout-sw600dp variant of the premium plan layout: the same views as DialogPremiumSw720Binding, so it binds them the same way.
 */
public class DialogPremiumSw600Binding extends DialogPremiumSw720Binding {

    public DialogPremiumSw600Binding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
    }
}
