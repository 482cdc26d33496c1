/*
 * Rebinds at once rather than on the next frame, and mapBindings fills slots by view id alone,
 * ignoring the layout and binding tags the real class reads.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the data-binding runtime's ViewDataBinding (databinding-runtime is not served): the
 * base of the app's bindings. The app's layouts have no expressions, observable fields or included
 * layouts, so a rebind just runs executeBindings at once. Only the members the bindings use.
 */
public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    protected void requestRebind() {
        executeBindings();
    }

    /** Keeps this binding on its root, where DataBindingUtil finds it again. */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /**
     * Walks the view tree from root and returns an array of numBindings slots: the root in slot 0
     * and each view whose id viewsWithIds lists in that id's slot. includes is for included layouts,
     * which the app's layouts have none of (always null).
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings, Object includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        mapViews(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapViews(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        int slot = viewsWithIds == null ? -1 : viewsWithIds.get(view.getId(), -1);
        if (slot > 0 && bindings[slot] == null) {
            bindings[slot] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }
}
