/*
 * Turns the inflated about layout into a binding whose views are found once and passed up to
 * AboutBaseBinding. No variables are bound, so the only state is a dirty flag: invalidateAll sets
 * it and schedules a rebind, executeBindings clears it, and hasPendingBindings reports it, each
 * under the same lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selneto.enigmexlangus.spanishbasicstudy.R;

/**
 * Binds the about layout: fourteen id'd views plus a ConstraintLayout root, all passed to
 * AboutBaseBinding.
 */
public class AboutBinding extends AboutBaseBinding {

    /**
     * Maps each view's resource id to its slot in the array mapBindings fills; slot 0 is left for
     * the root, so the fourteen ids take slots 1 to 14.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set until executeBindings() runs.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_mainBar, 1);
        sViewsWithIds.put(R.id.tv_settings, 2);
        sViewsWithIds.put(R.id.bt_back, 3);
        sViewsWithIds.put(R.id.guideStart, 4);
        sViewsWithIds.put(R.id.guidEnd, 5);
        sViewsWithIds.put(R.id.ly_setting1, 6);
        sViewsWithIds.put(R.id.tv_unique, 7);
        sViewsWithIds.put(R.id.txt_vers_numb, 8);
        sViewsWithIds.put(R.id.ly_setting2, 9);
        sViewsWithIds.put(R.id.tv_unique2, 10);
        sViewsWithIds.put(R.id.tv_unique_child2, 11);
        sViewsWithIds.put(R.id.ly_setting3, 12);
        sViewsWithIds.put(R.id.tv_unique3, 13);
        sViewsWithIds.put(R.id.tvAbout3, 14);
    }

    public AboutBinding(DataBindingComponent bindingComponent, View root) {
        // 15 is the array length: the root in slot 0 plus the fourteen mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private AboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Follows AboutBaseBinding's parameter order: slot 5 (guidEnd) goes to guideEnd and
        // slot 4 (guideStart) to guideStart. Slot 14 (tvAbout3) comes before slot 2 (tv_settings).
        super(bindingComponent,
                root, 0, (ImageView) bindings[3], (Guideline) bindings[5], (Guideline) bindings[4],
                (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[9],
                (ConstraintLayout) bindings[12], (TextView) bindings[14], (TextView) bindings[2],
                (TextView) bindings[7], (TextView) bindings[10], (TextView) bindings[13],
                (TextView) bindings[11], (TextView) bindings[8]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Removes the root layout's tag once the views have been mapped; setRootTag on the next
        // line then stores this binding on root.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings stays true until
        // executeBindings first runs.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so running the bindings only means clearing the flag.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
