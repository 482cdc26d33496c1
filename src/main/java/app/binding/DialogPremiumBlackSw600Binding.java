/*
 * Binds the premium plan layout with a ScrollView root to PremiumPlanBaseBinding's twenty view
 * fields. The public constructor has mapBindings collect the views into a 21-slot array keyed by
 * sViewsWithIds. The private constructor casts and forwards them, clears and tags the root, and
 * calls invalidateAll. dirtyFlags carries all pending state: it is 1 after invalidateAll and 0
 * after executeBindings, and every access holds the instance lock.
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
import androidx.databinding.ViewDataBinding;

import com.selneto.enigmexlangus.spanishbasicstudy.R;

/**
 * Binds the premium plan layout: twenty id'd views plus a ScrollView root, all handed to
 * PremiumPlanBaseBinding.
 */
public class DialogPremiumBlackSw600Binding extends PremiumPlanBaseBinding {

    /**
     * Slots run from 1 to 20; slot 0 is reserved for the root view.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set at first, so hasPendingBindings() is true until executeBindings() runs.
     */
    private long dirtyFlags = -1L;
    /**
     * Kept from slot 0 only so its tag can be cleared in the constructor.
     */
    private final ScrollView rootScrollView;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_come_with, 1);
        sViewsWithIds.put(R.id.tv_premium, 2);
        sViewsWithIds.put(R.id.gold_underline, 3);
        sViewsWithIds.put(R.id.ic_tick_1, 4);
        sViewsWithIds.put(R.id.advantage_txt_1, 5);
        sViewsWithIds.put(R.id.ic_tick_2, 6);
        sViewsWithIds.put(R.id.advantage_txt_2, 7);
        sViewsWithIds.put(R.id.ic_tick_3, 8);
        sViewsWithIds.put(R.id.advantage_txt_3, 9);
        sViewsWithIds.put(R.id.ic_tick_4, 10);
        sViewsWithIds.put(R.id.advantage_txt_4, 11);
        sViewsWithIds.put(R.id.ic_tick_5, 12);
        sViewsWithIds.put(R.id.advantage_txt_5, 13);
        sViewsWithIds.put(R.id.day_free_txt, 14);
        sViewsWithIds.put(R.id.just_for_amouth, 15);
        sViewsWithIds.put(R.id.monthly_plan_btn_rl, 16);
        sViewsWithIds.put(R.id.txt_six_m, 17);
        sViewsWithIds.put(R.id.see_other_plans, 18);
        sViewsWithIds.put(R.id.close_popup, 19);
        sViewsWithIds.put(R.id.bottom_underline, 20);
    }

    public DialogPremiumBlackSw600Binding(DataBindingComponent bindingComponent, View root) {
        // 21 is the root slot plus the highest slot, 20, from the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }

    private DialogPremiumBlackSw600Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass constructor, not the slots: the five advantage texts
        // (slots 5, 7, 9, 11, 13) come first. The two underlines (slots 3 and 20) are cast only to
        // View.
        super(bindingComponent, root, 0, (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[11], (TextView) bindings[13], (View) bindings[20], (TextView) bindings[19], (TextView) bindings[14], (View) bindings[3], (ImageView) bindings[4], (ImageView) bindings[6], (ImageView) bindings[8], (ImageView) bindings[10], (ImageView) bindings[12], (TextView) bindings[15], (RelativeLayout) bindings[16], (Button) bindings[18], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[17]);
        // The layout root must be a ScrollView, or this cast fails.
        this.rootScrollView = (ScrollView) bindings[0];
        // mapBindings has already read the root's tag, so it is cleared before the binding is
        // stored on the view.
        this.rootScrollView.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        this.setRootTag(root);
        // Sets dirtyFlags to 1 and requests a rebind, so the first executeBindings is scheduled.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // No expressions are bound, so a pass only clears the flag, under the same lock
        // invalidateAll writes with.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returning inside the synchronized block reads the flag under the lock. Both the
            // initial -1 and 1 count as pending.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the lock so it cannot interleave with the clear in executeBindings.
            this.dirtyFlags = 1L;
        }
        // Requested after the lock is released, so this monitor is never held while the rebind is
        // scheduled.
        this.requestRebind();
    }
}
