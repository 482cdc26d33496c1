/*
 * Binds the about layout whose root is a ConstraintLayout. The public constructor runs mapBindings
 * over the root with VIEW_IDS, and the private one casts each slot and hands the views to
 * AboutBaseBinding. dirtyFlags is the only state: invalidateAll sets it and requests a rebind,
 * executeBindings clears it and hasPendingBindings reads it, all under the instance lock. The
 * constructor ends with invalidateAll, so a new binding always reports pending until its first
 * pass.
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

/**
 * Binding for a layout with no bound expressions. It only hands the found views to its superclass
 * and tracks whether a rebind is pending.
 */
public class AboutSw720Binding extends AboutBaseBinding {

    /**
     * Maps each view id to its slot in the array returned by mapBindings. Slot 0 holds the root,
     * so these slots run from 1 to 14.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.ly_mainBar, 1);
        VIEW_IDS.put(R.id.tv_settings, 2);
        VIEW_IDS.put(R.id.bt_back, 3);
        VIEW_IDS.put(R.id.guideStart, 4);
        VIEW_IDS.put(R.id.guidEnd, 5);
        VIEW_IDS.put(R.id.ly_setting1, 6);
        VIEW_IDS.put(R.id.tv_unique, 7);
        VIEW_IDS.put(R.id.txt_vers_numb, 8);
        VIEW_IDS.put(R.id.ly_setting2, 9);
        VIEW_IDS.put(R.id.tv_unique2, 10);
        VIEW_IDS.put(R.id.tv_unique_child2, 11);
        VIEW_IDS.put(R.id.ly_setting3, 12);
        VIEW_IDS.put(R.id.tv_unique3, 13);
        VIEW_IDS.put(R.id.tvAbout3, 14);
    }

    /**
     * Holds the root view from slot 0. The root must be a ConstraintLayout, or the cast in the
     * constructor throws ClassCastException.
     */
    private final ConstraintLayout rootLayout;

    /**
     * A nonzero value means a pass is owed. The constructor's invalidateAll replaces this -1 with
     * 1, and executeBindings sets it to 0.
     */
    private long dirtyFlags = -1;

    public AboutSw720Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 15 slots: the root plus 14 mapped views. This count must grow with
        // VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, VIEW_IDS));
    }

    private AboutSw720Binding(@NonNull DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so slot 5 is passed
        // before slot 4.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (Guideline) bindings[5], (Guideline) bindings[4], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[9], (ConstraintLayout) bindings[12], (TextView) bindings[14], (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[10], (TextView) bindings[13], (TextView) bindings[11], (TextView) bindings[8]);

        rootLayout = (ConstraintLayout) bindings[0];
        // mapBindings has already finished reading the root's tag, so the tag is cleared here
        // before the binding is stored on the root.
        rootLayout.setTag(null);

        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);

        invalidateAll();
    }

    /**
     * @see #invalidateAll
     */
    @Override
    protected void executeBindings() {
        // This takes the same lock as invalidateAll, so the clear cannot interleave with a set,
        // and hasPendingBindings on any thread sees the result.
        synchronized (this) {
            // No expressions are bound, so running the bindings only clears the pending state.
            dirtyFlags = 0;
        }
    }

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
            // Any nonzero value marks a pass as pending. A single bit is enough because this class
            // binds no variables.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
