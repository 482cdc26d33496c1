/*
 * Maps three views, a title text view and two buttons, from a ConstraintLayout root into
 * EnjoyBaseBinding. The public constructor gets the array from mapBindings, and the private one
 * casts the slots, registers the binding on the root and calls invalidateAll. The pending flag is
 * the only mutable state. It is set by invalidateAll, cleared by executeBindings and read by
 * hasPendingBindings, each under the instance lock.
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
public class EnjoySw720Binding extends EnjoyBaseBinding {

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.tv_enjoy, 1);
        VIEW_IDS.put(R.id.bt_better, 2);
        VIEW_IDS.put(R.id.bt_love, 3);
    }

    private final ConstraintLayout rootLayout;

    /**
     * The initial -1 is nonzero, so the binding already counts as pending before the constructor's
     * invalidateAll writes 1.
     */
    private long dirtyFlags = -1;

    public EnjoySw720Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots: the root at 0 and the three views at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private EnjoySw720Binding(@NonNull DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed as 2, 3, 1 to match the EnjoyBaseBinding parameter order.
        super(bindingComponent, root, 0, (Button) bindings[2], (Button) bindings[3], (TextView) bindings[1]);

        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag now that mapBindings has finished with it.
        rootLayout.setTag(null);

        // Registers this binding on the root view. It comes after the root's tag is cleared and
        // before invalidateAll requests a pass.
        setRootTag(root);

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
     * The flag is read under the lock. Any nonzero value, -1 or 1, returns true.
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
        // Writes 1 under the lock. requestRebind is called only after the lock is released.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
