/*
 * Adds nothing to ReminderSw720Binding: the constructor passes both arguments straight up, so all
 * view mapping and rebind state come from the superclass.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the reminder layout of the layout/ folder: the same views as ReminderSw720Binding, so it binds them the same way.
 */
public class ActivityReminderBinding extends ReminderSw720Binding {

    public ActivityReminderBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
    }
}
