/*
 * Binds three views of the flash exit dialog, tv_exit_flash, bt_flash_no and bt_flash_yes, under a
 * ConstraintLayout root. There are no binding expressions. mapBindings fills a four-slot array
 * from the static id table, and the private constructor casts slots 2, 3 and 1 into
 * FlashBaseBinding. It then clears the root's tag, registers the binding on the root and calls
 * invalidateAll. After construction, only the pending flag changes: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selneto.enigmexlangus.spanishbasicstudy.R;

/**
 * Binding with no expressions. It maps three views and keeps only a pending-rebind flag.
 */
public class FlashDialogSw720Binding extends FlashBaseBinding {

    /**
     * Static and filled once, before any instance exists. Each id gets a unique slot from 1 to 3.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.tv_exit_flash, 1);
        VIEW_IDS.put(R.id.bt_flash_no, 2);
        VIEW_IDS.put(R.id.bt_flash_yes, 3);
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    public FlashDialogSw720Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots: the root at 0 and the views at 1 to 3. This count must grow with
        // VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private FlashDialogSw720Binding(@NonNull DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in FlashBaseBinding parameter order, not slot order.
        super(bindingComponent, root, 0, (Button) bindings[2], (Button) bindings[3], (TextView) bindings[1]);

        // Slot 0 is the root. The cast throws ClassCastException if the layout's root is not a
        // ConstraintLayout.
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);

        // Called last, after the views are stored and the root tag is set, so the first scheduled
        // pass sees a fully built binding.
        invalidateAll();
    }

    /**
     * @see #invalidateAll
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Returns true for any nonzero flag, which is the case right after construction. It returns
     * false only after executeBindings writes 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * @see #executeBindings
     */
    public void invalidateAll() {
        synchronized (this) {
            // Reads and writes of the flag happen under the instance lock; requestRebind runs
            // after the lock is released.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
