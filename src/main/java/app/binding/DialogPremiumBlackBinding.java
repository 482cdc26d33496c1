/*
 * Binds the premium plan layout with a ScrollView root to the view fields of
 * PremiumPlanBaseBinding. Construction runs in two steps: mapBindings fills a 21-slot array using
 * sViewIds, then the private constructor passes the twenty views up in superclass order and keeps
 * the root. After that it clears the root's tag, stores the binding on the root and calls
 * invalidateAll. The only mutable state is dirtyFlags, guarded by the instance lock, which moves
 * between 1 (pending) and 0 (bound).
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
 * Uses the same twenty slots and the same superclass as DialogPremiumBlackArBinding, so both must
 * track the layout together.
 */
public class DialogPremiumBlackBinding extends PremiumPlanBaseBinding {
    /**
     * Slot 0 of the mapped array. The layout root must be a ScrollView, or the cast in the private
     * constructor throws.
     */
    private final ScrollView rootScrollView;
    /**
     * Filled once in the static block. Each id maps to the array index that the private
     * constructor later reads.
     */
    private static final SparseIntArray sViewIds = new SparseIntArray();

    /**
     * Starts at -1 so the binding reports pending work until executeBindings first clears it.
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

    public DialogPremiumBlackBinding(DataBindingComponent bindingComponent, View view) {
        // 21 slots: the root at slot 0 plus twenty ids in slots 1 to 20. The size must stay one
        // above the highest slot used.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 21, null, sViewIds));
    }

    private DialogPremiumBlackBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Order follows the PremiumPlanBaseBinding parameters, not slot numbers. For example, slot
        // 3 (gold_underline) is ninth and slot 17 (txt_six_m) is last. Same-typed arguments can be
        // swapped without a compile error, so check each index against its field.
        super(bindingComponent, view, 0, (TextView) objects[5], (TextView) objects[7], (TextView) objects[9], (TextView) objects[11], (TextView) objects[13], (View) objects[20], (TextView) objects[19], (TextView) objects[14], (View) objects[3], (ImageView) objects[4], (ImageView) objects[6], (ImageView) objects[8], (ImageView) objects[10], (ImageView) objects[12], (TextView) objects[15], (RelativeLayout) objects[16], (Button) objects[18], (TextView) objects[1], (TextView) objects[2], (TextView) objects[17]);
        // A root of any other type throws ClassCastException here, even though the superclass call
        // above has already succeeded.
        this.rootScrollView = (ScrollView) objects[0];
        this.rootScrollView.setTag(null);

        // Links this binding to the root view once the root's tag is cleared.
        setRootTag(view);
        // Replaces the initial -1 with 1 and asks the runtime for a pass, so the first
        // executeBindings is scheduled.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Held so this clear and the set in invalidateAll are atomic with respect to each other.
        synchronized (this) {
            // No expressions are bound, so a pass only marks the binding clean.
            this.dirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Set while holding the lock so it cannot interleave with the clear in
            // executeBindings. The rebind is requested after the lock is released.
            this.dirtyFlags = 1;
        }
        // Called after the lock is released, so no rebind request runs while this object's monitor
        // is held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending = false;
        // Locked so a flag written by invalidateAll from another thread is visible to this read.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                // Nonzero, whether -1 initially or 1 after invalidateAll, means a pass is still
                // owed.
                pending = true;
            }
        }
        // Stays true from construction until executeBindings first runs, and becomes true again
        // after each invalidateAll.
        return pending;
    }
}
