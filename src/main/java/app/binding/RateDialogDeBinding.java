/*
 * Maps five views of the rate dialog, tv_rate, bt_thanks, bt_review, bordline and txt_later, into
 * RateDialogBaseBinding. They sit under a ConstraintLayout root, and there are no binding
 * expressions. The public constructor gets a six-slot array from mapBindings, and the private one
 * casts the slots in superclass order, clears the root's tag, registers the binding and calls
 * invalidateAll. After that, one lock-guarded flag records whether a pass is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selneto.enigmexlangus.spanishbasicstudy.R;

/**
 * Binds the rate dialog: five id'd views plus a ConstraintLayout root.
 */
public class RateDialogDeBinding extends RateDialogBaseBinding {

    /**
     * Static and final, filled once in the static block below. Slot 0 is left for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set at first, so hasPendingBindings() reports dirty until executeBindings() clears them.
     */
    private long dirtyFlags = -1L;
    /**
     * Used only in the constructor to clear the root's tag.
     */
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_rate, 1);
        sViewsWithIds.put(R.id.bt_thanks, 2);
        sViewsWithIds.put(R.id.bt_review, 3);
        sViewsWithIds.put(R.id.bordline, 4);
        sViewsWithIds.put(R.id.txt_later, 5);
    }

    public RateDialogDeBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the root slot plus the highest slot, 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private RateDialogDeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows RateDialogBaseBinding: slot 4 (bordline) comes first and slot 5
        // (txt_later) last, with the buttons as slot 3 then slot 2.
        super(bindingComponent, root, 0, (View) bindings[4], (Button) bindings[3],
                (Button) bindings[2], (TextView) bindings[1], (TextView) bindings[5]);
        // Slot 0 holds the root. The cast requires the layout's root to be a ConstraintLayout.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Writes 1 to the flag and requests the first pass, so hasPendingBindings stays true until
        // executeBindings runs.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    /**
     * Returns the comparison from inside the lock: true for -1 or 1, and false only after
     * executeBindings writes 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Each call overwrites the flag with 1 and then requests a rebind outside the lock.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
