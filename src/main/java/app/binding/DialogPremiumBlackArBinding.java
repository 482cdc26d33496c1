/*
 * Binds the premium plan layout whose root is a ScrollView to the twenty view fields of
 * PremiumPlanBaseBinding. The public constructor lets mapBindings walk the view tree and put each
 * view that has an id into its sViewIds slot. The private constructor casts those slots in
 * superclass order, clears and tags the root, then calls invalidateAll. dirtyFlags is the only
 * state: invalidateAll sets it to 1 and requests a rebind, executeBindings sets it to 0, and
 * hasPendingBindings reports whether it is nonzero, all under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Has the same slot map and constructor call as DialogPremiumBlackBinding, so a layout change must
 * update both.
 */
public class DialogPremiumBlackArBinding extends PremiumPlanBaseBinding {
    /**
     * Holds slot 0 of the mapped array. It is used only to clear the root's tag, and the cast
     * requires the layout root to be a ScrollView.
     */
    private final ScrollView rootScrollView;
    /**
     * Static: filled once when the class loads, then only read by mapBindings on each
     * construction.
     */
    private static final SparseIntArray sViewIds = new SparseIntArray();

    /**
     * Starts at -1 so hasPendingBindings is true until the first executeBindings sets it to 0.
     */
    private long dirtyFlags = -1;

    // Maps each view id to its slot in the bound views array.
    static {
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.tv_come_with, 1);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.tv_premium, 2);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.gold_underline, 3);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.ic_tick_1, 4);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.advantage_txt_1, 5);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.ic_tick_2, 6);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.advantage_txt_2, 7);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.ic_tick_3, 8);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.advantage_txt_3, 9);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.ic_tick_4, 10);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.advantage_txt_4, 11);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.ic_tick_5, 12);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.advantage_txt_5, 13);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.day_free_txt, 14);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.just_for_amouth, 15);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.monthly_plan_btn_rl, 16);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.txt_six_m, 17);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.see_other_plans, 18);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.close_popup, 19);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.bottom_underline, 20);
    }

    public DialogPremiumBlackArBinding(DataBindingComponent bindingComponent, View view) {
        // 21 slots: the root takes slot 0 and the twenty ids take slots 1 to 20. The size must
        // stay one above the highest slot.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 21, null, sViewIds));
    }

    private DialogPremiumBlackArBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Views are passed in the PremiumPlanBaseBinding parameter order, not slot order. For
        // example, slot 20 (bottom_underline) is sixth and slot 19 (close_popup) is seventh. Two
        // Views, eleven TextViews and five ImageViews share types, so a swapped index still
        // compiles.
        super(bindingComponent, view, 0, (TextView) objects[5], (TextView) objects[7], (TextView) objects[9], (TextView) objects[11], (TextView) objects[13], (View) objects[20], (TextView) objects[19], (TextView) objects[14], (View) objects[3], (ImageView) objects[4], (ImageView) objects[6], (ImageView) objects[8], (ImageView) objects[10], (ImageView) objects[12], (TextView) objects[15], (RelativeLayout) objects[16], (Button) objects[18], (TextView) objects[1], (TextView) objects[2], (TextView) objects[17]);
        // If the root is not a ScrollView, this throws ClassCastException after the superclass has
        // already stored the other views.
        this.rootScrollView = (ScrollView) objects[0];
        this.rootScrollView.setTag(null);

        // Ties this binding to the root view after the root's tag is cleared.
        setRootTag(view);
        // Marks the binding pending and requests its first pass. Until this call the field holds
        // -1.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Shares the instance lock with invalidateAll, so a set and a clear never overlap.
        synchronized (this) {
            // No expressions are bound, so a pass only clears the dirty state.
            this.dirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // This is set under the lock so a concurrent executeBindings cannot drop it. The
            // rebind request is made after the lock is released.
            this.dirtyFlags = 1;
        }
        // Runs outside the lock, so the runtime can schedule the pass without this monitor held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending = false;
        // The read is locked so that a value written by invalidateAll on another thread is seen
        // here.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                // Only nonzero matters, so both the initial -1 and 1 count as pending.
                pending = true;
            }
        }
        // True from construction until the first executeBindings, and true again after every
        // invalidateAll.
        return pending;
    }
}
