/*
 * Binds the rate dialog's five id'd views, tv_rate, bt_thanks, bt_review, bordline and txt_later,
 * under a ConstraintLayout root. There are no binding expressions. mapBindings fills a six-slot
 * array from the static id table, and the private constructor casts the slots in
 * RateDialogBaseBinding's parameter order. It then clears the root's tag, registers the binding on
 * the root and calls invalidateAll. After that, the pending flag is set by invalidateAll, cleared
 * by executeBindings and read by hasPendingBindings, all under the instance lock.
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

public class RateDialogRuBinding extends RateDialogBaseBinding {

    /**
     * Static and shared by every instance. Slots 1 to 5 are unique, and 0 is left for the root.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.tv_rate, 1);
        VIEW_IDS.put(R.id.bt_thanks, 2);
        VIEW_IDS.put(R.id.bt_review, 3);
        VIEW_IDS.put(R.id.bordline, 4);
        VIEW_IDS.put(R.id.txt_later, 5);
    }

    /**
     * Slot 0 of the array. It is used here only to clear the root's tag.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Starts nonzero, and the constructor's invalidateAll then sets it to 1. Bindings stay pending
     * until the first executeBindings.
     */
    private long dirtyFlags = -1;

    public RateDialogRuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 6 slots: the root at 0 and views 1 to 5. Change this together with
        // VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
    }

    private RateDialogRuBinding(@NonNull DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order. Slot 4, bordline, is passed as a plain
        // View.
        super(bindingComponent, root, 0, (View) bindings[4], (Button) bindings[3], (Button) bindings[2], (TextView) bindings[1], (TextView) bindings[5]);

        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag now that mapBindings has finished with it.
        rootLayout.setTag(null);

        setRootTag(root);

        // Called last, so the stored views and the root tag exist before the first pass is
        // requested.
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
     * Any nonzero value counts as pending. The method returns false only once executeBindings has
     * written 0.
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
        // Always writes 1, even if a pass is already pending. The later requestRebind runs outside
        // the lock.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
