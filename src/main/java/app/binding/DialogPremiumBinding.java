package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the layout/ variant of the premium plan layout: the same views as PremiumPlanBinding, so it binds them the same way.
 */
public class DialogPremiumBinding extends PremiumPlanBinding {

    public DialogPremiumBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
    }
}
