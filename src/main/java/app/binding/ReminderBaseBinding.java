/*
 * Declares the eleven views of the reminder layout as public final fields, set once by the
 * protected constructor from arguments the subclasses cast out of their mapBindings arrays. The
 * static inflate method is the entry point. It inflates activity_reminder through DataBindingUtil,
 * and the binding type returned depends on what the library maps that layout to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selneto.enigmexlangus.spanishbasicstudy.R;

/**
 * Holds the eleven views of the reminder layout for ActivityReminderBinding, ReminderSw720Binding
 * and ReminderV21Binding. tvSelectHint is tv_choose_time, the hint shown beside tv_select
 * while no time is chosen.
 */
public abstract class ReminderBaseBinding extends ViewDataBinding {
    /**
     * Each field is assigned once in the constructor and never changes afterwards.
     */
    public final ImageView btBack;
    public final ImageView btClose;
    public final Button btStartReminder;
    public final ImageView imgReminder;
    public final ConstraintLayout lyMainBar;
    public final ConstraintLayout lyreminder;
    public final TextView timePicker;
    public final TextView tvSelectHint;
    public final TextView tvReminder;
    public final TextView tvSelect;
    public final TextView tvTime;

    /**
     * Subclasses pass the views in this parameter order: slots 3, 4, 11, 6, 1, 8, 10, 7, 2, 9, 5.
     */
    protected ReminderBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView btBack, ImageView btClose, Button btStartReminder, ImageView imgReminder, ConstraintLayout lyMainBar, ConstraintLayout lyreminder, TextView timePicker, TextView tvSelectHint, TextView tvReminder, TextView tvSelect, TextView tvTime) {
        // localFieldCount is the number of observed local fields. The subclasses shown pass 0
        // because their layouts have no expressions.
        super(bindingComponent, root, localFieldCount);
        this.btBack = btBack;
        this.btClose = btClose;
        this.btStartReminder = btStartReminder;
        this.imgReminder = imgReminder;
        this.lyMainBar = lyMainBar;
        this.lyreminder = lyreminder;
        this.timePicker = timePicker;
        this.tvSelectHint = tvSelectHint;
        this.tvReminder = tvReminder;
        this.tvSelect = tvSelect;
        this.tvTime = tvTime;
    }

    /**
     * Inflates activity_reminder unattached; the mapper picks the subclass from the root's tag.
     */
    public static ReminderBaseBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the returned binding's root is in no view
        // group, so the caller must add getRoot() itself.
        return DataBindingUtil.inflate(inflater, R.layout.activity_reminder, null, false);
    }
}
