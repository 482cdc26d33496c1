/*
 * Binding for one layout variant of the unique symbols screen. It maps the layout's view ids to
 * array slots, lets the data binding library collect the views, and hands them to
 * UniqueSymbolsBaseBinding. The layout has no variables, so the binding cycle only tracks one
 * pending flag: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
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

public class UniqueSymbolsBinding extends UniqueSymbolsBaseBinding {

    /**
     * Static, so the id-to-slot table is built once and shared by every instance.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slot 0 holds the root, so the views take slots 1 to 8.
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
     * Starts at -1, all bits set, so a binding already counts as pending before the constructor's
     * invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1;

    public UniqueSymbolsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 9 slots: the root plus eight views. Keep this count in step with VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }

    private UniqueSymbolsBinding(@NonNull DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the UniqueSymbolsBaseBinding parameters: back button 3, guidelines 5 then 4,
        // layouts 1 and 6, texts 2, 7 and 8.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (Guideline) bindings[5], (Guideline) bindings[4], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[6], (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[8]);

        // Slot 0 is the root view itself. Its layout tag is cleared once mapBindings has collected
        // the views.
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        // Ties this binding to the root view so it can be found from that view later.
        setRootTag(root);

        // Leaves the flag at 1 and schedules a rebind, so executeBindings runs once and resets it
        // to 0.
        invalidateAll();
    }

    /**
     * @see #invalidateAll
     */
    @Override
    protected void executeBindings() {
        // Nothing is bound here. Clearing the flag under the same lock that invalidateAll uses
        // makes hasPendingBindings report false afterwards.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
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
        // requestRebind is called only after the lock is released.
        requestRebind();
    }
}
