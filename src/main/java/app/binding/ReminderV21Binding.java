/*
 * Binds the reminder layout's eleven id'd views and its ConstraintLayout root for
 * ReminderBaseBinding, with no binding expressions. mapBindings fills a twelve-slot array from the
 * static id table, and the private constructor casts the slots in superclass order. It then clears
 * the root's tag, registers the binding on the root and calls invalidateAll. After that,
 * invalidateAll, executeBindings and hasPendingBindings share one flag, and each touches it under
 * the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.selneto.enigmexlangus.spanishbasicstudy.R;

/**
 * Has the same slots and superclass as ReminderSw720Binding, so both classes must change together
 * with the layout.
 */
public class ReminderV21Binding extends ReminderBaseBinding {
    /**
     * Slot 0 of the mapped array. It is kept only long enough to clear the root's tag.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Static, filled once by the static block below, and read by every constructor call.
     */
    private static final SparseIntArray sViewIds = new SparseIntArray();

    /**
     * Starts at -1 so the binding reports pending work before its first pass. Only a nonzero value
     * matters.
     */
    private long dirtyFlags = -1;

    // Maps each view id to its slot in the bound views array.
    static {
        sViewIds.put(R.id.ly_mainBar, 1);
        sViewIds.put(R.id.tv_reminder, 2);
        sViewIds.put(R.id.bt_back, 3);
        sViewIds.put(R.id.bt_close, 4);
        sViewIds.put(R.id.tv_time, 5);
        sViewIds.put(R.id.img_reminder, 6);
        sViewIds.put(R.id.tv_choose_time, 7);
        sViewIds.put(R.id.lyreminder, 8);
        sViewIds.put(R.id.tv_select, 9);
        sViewIds.put(R.id.timePicker, 10);
        sViewIds.put(R.id.bt_start_reminder, 11);
    }

    public ReminderV21Binding(DataBindingComponent bindingComponent, View view) {
        // Root at slot 0 plus eleven ids in slots 1 to 11 gives 12 slots.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, null, sViewIds));
    }

    private ReminderV21Binding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Arguments go in the superclass parameter order, so slot 3 (bt_back) comes first and slot
        // 5 (tv_time) comes last.
        super(bindingComponent, view, 0, (ImageView) objects[3], (ImageView) objects[4], (Button) objects[11], (ImageView) objects[6], (ConstraintLayout) objects[1], (ConstraintLayout) objects[8], (TextView) objects[10], (TextView) objects[7], (TextView) objects[2], (TextView) objects[9], (TextView) objects[5]);
        // The cast requires the layout's root to be a ConstraintLayout.
        this.rootLayout = (ConstraintLayout) objects[0];
        // Clears the tag mapBindings left on the root before setRootTag registers this binding on
        // it.
        this.rootLayout.setTag(null);

        setRootTag(view);
        // Marks the binding dirty and schedules its first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions, the pass only writes 0, so hasPendingBindings returns false
            // afterwards.
            this.dirtyFlags = 0;
        }
    }

    /**
     * Public, and each call resets the flag to 1. The lock is released before requestRebind
     * schedules a pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Defaults to false and turns true for any nonzero flag read under the lock.
        boolean pending = false;
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                pending = true;
            }
        }
        return pending;
    }
}
