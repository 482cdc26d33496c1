/*
 * Binding for a second layout variant of the unique symbols screen that carries the same eight
 * view ids. It follows exactly the same steps as UniqueSymbolsBinding: a static table maps the ids
 * to slots 1 to 8, mapBindings fills a nine-slot array, and the views go to the base class. A
 * single dirty flag records whether a rebind is pending, and the rebind itself only clears that
 * flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selneto.enigmexlangus.spanishbasicstudy.R;

public class UniqueSymbolsSw720Binding extends UniqueSymbolsBaseBinding {

    /**
     * Built once in the static block and shared by every instance of this variant.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slot numbers here must match the indexes cast in the private constructor.
        VIEW_IDS.put(R.id.ly_mainBar, 1);
        VIEW_IDS.put(R.id.tv_settings, 2);
        VIEW_IDS.put(R.id.bt_back, 3);
        VIEW_IDS.put(R.id.guideStart, 4);
        VIEW_IDS.put(R.id.guidEnd, 5);
        VIEW_IDS.put(R.id.ly_setting1, 6);
        VIEW_IDS.put(R.id.tv_unique, 7);
        VIEW_IDS.put(R.id.tv_unique_child, 8);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Set to -1 so a fresh binding reports pending work until the first executeBindings clears it.
     */
    private long dirtyFlags = -1;

    public UniqueSymbolsSw720Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 9 slots: the root at 0 and the eight views at 1 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }

    private UniqueSymbolsSw720Binding(@NonNull DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the UniqueSymbolsBaseBinding parameters, not slot order: 3, 5, 4, 1, 6, 2, 7,
        // 8.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (Guideline) bindings[5], (Guideline) bindings[4], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[6], (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[8]);

        // Slot 0 is the root view, the only view this subclass keeps for itself.
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        // Links this binding to the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);

        // Runs last, after every view field is set, so the first rebind sees a complete binding.
        invalidateAll();
    }

    /**
     * @see #invalidateAll
     */
    @Override
    protected void executeBindings() {
        // The layout has no variables, so this does nothing beyond clearing the flag under the
        // lock.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that executeBindings and invalidateAll use to
            // write it.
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
            // Any nonzero value makes hasPendingBindings return true until executeBindings clears
            // it.
            dirtyFlags = 0x1L;
        }
        // Called after the lock is released.
        requestRebind();
    }
}
