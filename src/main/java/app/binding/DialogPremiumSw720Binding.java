/*
 * Maps the twenty id'd views of the premium layout into an array with mapBindings and hands them
 * to DialogPremiumBaseBinding in that constructor's parameter order. After that, its only state is
 * one pending flag. The public constructor builds the array. The private one casts each slot,
 * clears the root's tag, registers the binding on the root and calls invalidateAll. invalidateAll
 * sets the flag and requests a rebind, executeBindings clears it, and hasPendingBindings reads it,
 * always under the instance lock.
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
 * Binds the premium plan layout: twenty named views under a ScrollView root, with no binding
 * expressions.
 */
public class DialogPremiumSw720Binding extends DialogPremiumBaseBinding {
    /**
     * Used only in the constructor to clear the root's tag. Nothing in this class reads it
     * afterwards.
     */
    private final ScrollView rootScrollView;
    /**
     * Static and shared by every instance. The static block below fills it once, before any
     * constructor can run, so mapBindings always gets the full table.
     */
    private static final SparseIntArray sViewIds = new SparseIntArray();

    /**
     * Starts at -1 so the binding counts as pending until the first executeBindings clears it.
     */
    private long dirtyFlags = -1;

    // Maps each view id to its slot in the bound views array.
    static {
        // Slots run 1 to 20 in the order the ids are put, with no gaps. mapBindings writes each
        // matched view into the array at the slot given here.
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

    public DialogPremiumSw720Binding(DataBindingComponent bindingComponent, View view) {
        // 21 slots: slot 0 is the root and the twenty ids fill slots 1 to 20. Adding an id needs a
        // new slot number and a larger size.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 21, null, sViewIds));
    }

    private DialogPremiumSw720Binding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The argument order is the superclass parameter order, not slot order. For example, slot
        // 5 (advantage_txt_1) is passed first and slot 1 (tv_come_with) is passed eighteenth. Each
        // cast must match the view type in the layout.
        super(bindingComponent, view, 0, (TextView) objects[5], (TextView) objects[7], (TextView) objects[9], (TextView) objects[11], (TextView) objects[13], (View) objects[20], (TextView) objects[19], (TextView) objects[14], (View) objects[3], (ImageView) objects[4], (ImageView) objects[6], (ImageView) objects[8], (ImageView) objects[10], (ImageView) objects[12], (TextView) objects[15], (RelativeLayout) objects[16], (Button) objects[18], (TextView) objects[1], (TextView) objects[2], (TextView) objects[17]);
        // Slot 0 holds the layout root. The cast requires that root to be a ScrollView, or
        // construction throws ClassCastException.
        this.rootScrollView = (ScrollView) objects[0];
        // The root's tag is cleared before setRootTag ties this binding to the view.
        this.rootScrollView.setTag(null);
        setRootTag(view);
        // Called last, so the views and the root tag are in place before a rebind is requested. It
        // sets the flag to 1, and hasPendingBindings stays true until the first executeBindings.
        invalidateAll();
    }

    /**
     * Runs when the library executes pending bindings. It takes the same lock as invalidateAll, so
     * a set and a clear of the flag never interleave.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so a pass only marks the binding clean.
            this.dirtyFlags = 0;
        }
    }

    /**
     * Public, so callers can force another pass. Each call sets the flag back to 1, even after a
     * pass has already run.
     */
    public void invalidateAll() {
        synchronized (this) {
            // This is set under the lock so it is not lost to a concurrent clear. requestRebind is
            // called outside the lock.
            this.dirtyFlags = 1;
        }
        // requestRebind comes from ViewDataBinding and schedules the pending pass. Because the
        // flag is already set, hasPendingBindings reports true until that pass clears it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value counts as pending. The initial -1 and the 1 from invalidateAll both
        // return true, and only the 0 written by executeBindings returns false.
        boolean pending = false;
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                pending = true;
            }
        }
        return pending;
    }
}
