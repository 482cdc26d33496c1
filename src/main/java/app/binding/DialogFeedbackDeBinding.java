/*
 * Forwards both arguments to DialogFeedbackBinding. The layout-de dialog must therefore keep the
 * ids tv_feedback and bt_send_feedback and a ConstraintLayout root.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the layout-de variant of the feedback dialog: the same views as DialogFeedbackBinding, so it binds them the same way.
 */
public class DialogFeedbackDeBinding extends DialogFeedbackBinding {

    public DialogFeedbackDeBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
    }
}
