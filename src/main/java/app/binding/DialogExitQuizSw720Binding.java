/*
 * Passes both constructor arguments straight to DialogExitQuizBinding. The sw720dp layout must
 * therefore hold the same ids and view types, with a ConstraintLayout root.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the layout-sw720dp variant of the exit quiz dialog: the same views as DialogExitQuizBinding, so it binds them the same way.
 */
public class DialogExitQuizSw720Binding extends DialogExitQuizBinding {

    public DialogExitQuizSw720Binding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
    }
}
