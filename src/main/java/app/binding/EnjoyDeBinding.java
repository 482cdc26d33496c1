/*
 * Binds a title text view and two buttons under a ConstraintLayout root for EnjoyBaseBinding. A
 * static table gives each id its slot, and mapBindings fills the array from it. The private
 * constructor casts the slots into the superclass, registers the binding on the root and marks it
 * dirty. invalidateAll sets a lock-guarded flag and requests a rebind, executeBindings clears the
 * flag, and hasPendingBindings reports whether it is nonzero.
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
 * Binding with no expressions. It maps three views and tracks only whether a rebind is pending.
 */
public class EnjoyDeBinding extends EnjoyBaseBinding {

    /**
     * Shared by all instances and filled once by the static block. Slots start at 1 because slot 0
     * is the root.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.tv_enjoy, 1);
        VIEW_IDS.put(R.id.bt_better, 2);
        VIEW_IDS.put(R.id.bt_love, 3);
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    public EnjoyDeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots: the root at 0 and the three views at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private EnjoyDeBinding(@NonNull DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2, 3 and 1 match the superclass order: better button, love button, title.
        super(bindingComponent, root, 0, (Button) bindings[2], (Button) bindings[3], (TextView) bindings[1]);

        // Slot 0 holds the root. The cast throws ClassCastException if the layout's root is not a
        // ConstraintLayout.
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);

        // Sets the pending flag and requests a rebind, so a first executeBindings is scheduled
        // after construction.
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
     * Any nonzero flag counts as pending, including the initial -1. The method returns false only
     * after executeBindings writes 0.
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
        // Always writes 1, whatever the previous value was, so repeated calls leave the same
        // pending state.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
