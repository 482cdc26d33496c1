/*
 * Builds the rate dialog binding by mapping the inflated tree into a six-slot array and passing
 * five of its views to RateDialogBaseBinding; invalidateAll sets the dirty flag and
 * executeBindings clears it.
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

public class RateDialogBinding extends RateDialogBaseBinding {

    /**
     * Resource id to slot; slot 0 is the root, so the five views use slots 1 to 5.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.tv_rate, 1);
        VIEW_IDS.put(R.id.bt_thanks, 2);
        VIEW_IDS.put(R.id.bt_review, 3);
        VIEW_IDS.put(R.id.bordline, 4);
        VIEW_IDS.put(R.id.txt_later, 5);
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    public RateDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
    }

    private RateDialogBinding(@NonNull DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order, not their own: bordline (4) first,
        // then bt_review (3), bt_thanks (2), tv_rate (1) and txt_later (5).
        super(bindingComponent, root, 0, (View) bindings[4], (Button) bindings[3], (Button) bindings[2], (TextView) bindings[1], (TextView) bindings[5]);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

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

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending; after construction the flag is 1 until
            // executeBindings runs.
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
