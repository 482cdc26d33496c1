/*
 * Binds the settings layout's 47 id'd views under a ConstraintLayout root, with no binding
 * expressions. The public constructor gets a 48-slot array from mapBindings using the static id
 * table. The private constructor casts every slot in the SettingsBaseBinding parameter order,
 * clears the root's tag, registers the binding on the root and calls invalidateAll. One flag,
 * touched only under the instance lock, then tracks whether a pass is pending: invalidateAll sets
 * it, executeBindings clears it and hasPendingBindings reads it. A new view needs a new table
 * entry, a larger count and a matching cast in the superclass call.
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
 * Binds the settings layout: 47 id'd views plus a ConstraintLayout root. The views go to the
 * SettingsBaseBinding constructor; this class itself keeps only the root and the dirty state.
 */
public class SettingsSw720Binding extends SettingsBaseBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for the
     * root, so the table starts at 1, and every slot must be unique and below the count passed to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work until executeBindings() clears it.
     */
    private long dirtyFlags = -1L;
    /**
     * Slot 0 of the mapped array. It is used only in the constructor to clear the root's tag.
     */
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        // The entries are grouped by row: each ly_setting container comes first, followed by its
        // images and texts, with slots running upward from 1.
        sViewsWithIds.put(R.id.ly_mainBar, 1);
        sViewsWithIds.put(R.id.tv_settings, 2);
        sViewsWithIds.put(R.id.bt_back, 3);
        // guideStart and guidEnd are Guideline views. They are cast as Guideline below, not as
        // ImageView or TextView.
        sViewsWithIds.put(R.id.guideStart, 4);
        sViewsWithIds.put(R.id.guidEnd, 5);
        sViewsWithIds.put(R.id.ly_setting1, 6);
        sViewsWithIds.put(R.id.img_unique, 7);
        sViewsWithIds.put(R.id.img_u, 8);
        sViewsWithIds.put(R.id.tv_unique, 9);
        sViewsWithIds.put(R.id.tv_unique_child, 10);
        sViewsWithIds.put(R.id.ly_setting2, 11);
        sViewsWithIds.put(R.id.img_daily, 12);
        sViewsWithIds.put(R.id.img_d, 13);
        sViewsWithIds.put(R.id.tv_daily, 14);
        sViewsWithIds.put(R.id.tv_daily_child, 15);
        sViewsWithIds.put(R.id.ly_setting3, 16);
        sViewsWithIds.put(R.id.img_change, 17);
        sViewsWithIds.put(R.id.img_change1, 18);
        // img_c, img_c1, img_s and img_s1 are distinct ids with distinct slots 19, 35, 25 and 40.
        // Mixing them up would swap views without any error, since all four are ImageView.
        sViewsWithIds.put(R.id.img_c, 19);
        sViewsWithIds.put(R.id.tv_change, 20);
        sViewsWithIds.put(R.id.tv_change_child, 21);
        sViewsWithIds.put(R.id.tv_change_child2, 22);
        sViewsWithIds.put(R.id.ly_setting4, 23);
        sViewsWithIds.put(R.id.img_support, 24);
        sViewsWithIds.put(R.id.img_s, 25);
        sViewsWithIds.put(R.id.tv_support, 26);
        sViewsWithIds.put(R.id.tv_support_child, 27);
        sViewsWithIds.put(R.id.ly_setting41, 28);
        sViewsWithIds.put(R.id.img_r, 29);
        sViewsWithIds.put(R.id.img_rate, 30);
        sViewsWithIds.put(R.id.tv_rate, 31);
        sViewsWithIds.put(R.id.tv_rate_child, 32);
        sViewsWithIds.put(R.id.ly_setting5, 33);
        sViewsWithIds.put(R.id.img_contact, 34);
        sViewsWithIds.put(R.id.img_c1, 35);
        sViewsWithIds.put(R.id.tv_contact, 36);
        sViewsWithIds.put(R.id.tv_contact_child, 37);
        sViewsWithIds.put(R.id.ly_setting6, 38);
        sViewsWithIds.put(R.id.img_share, 39);
        sViewsWithIds.put(R.id.img_s1, 40);
        sViewsWithIds.put(R.id.tv_share, 41);
        sViewsWithIds.put(R.id.tv_share_child, 42);
        sViewsWithIds.put(R.id.ly_setting7, 43);
        sViewsWithIds.put(R.id.img_about, 44);
        sViewsWithIds.put(R.id.img_a, 45);
        sViewsWithIds.put(R.id.tv_about, 46);
        // Slot 47 is the highest, which sets the count of 48 passed to mapBindings.
        sViewsWithIds.put(R.id.tv_about_child, 47);
    }

    public SettingsSw720Binding(DataBindingComponent bindingComponent, View root) {
        // 48 is the array size: slot 0 for the root plus the highest slot, 47, from the table. A
        // new view needs a new slot here and a larger count, or mapBindings has no room for it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 48, null, sViewsWithIds));
    }

    private SettingsSw720Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the SettingsBaseBinding constructor's parameters, not the slot order; slot 5
        // (guidEnd) comes before slot 4 (guideStart). A wrong slot throws ClassCastException where
        // the view types differ and silently swaps views where they match.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (Guideline) bindings[5], (Guideline) bindings[4], (ImageView) bindings[45], (ImageView) bindings[44], (ImageView) bindings[19], (ImageView) bindings[35], (ImageView) bindings[17], (ImageView) bindings[18], (ImageView) bindings[34], (ImageView) bindings[13], (ImageView) bindings[12], (ImageView) bindings[29], (ImageView) bindings[30], (ImageView) bindings[25], (ImageView) bindings[40], (ImageView) bindings[39], (ImageView) bindings[24], (ImageView) bindings[8], (ImageView) bindings[7], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[11], (ConstraintLayout) bindings[16], (ConstraintLayout) bindings[23], (ConstraintLayout) bindings[28], (ConstraintLayout) bindings[33], (ConstraintLayout) bindings[38], (ConstraintLayout) bindings[43], (TextView) bindings[46], (TextView) bindings[47], (TextView) bindings[20], (TextView) bindings[21], (TextView) bindings[22], (TextView) bindings[36], (TextView) bindings[37], (TextView) bindings[14], (TextView) bindings[15], (TextView) bindings[31], (TextView) bindings[32], (TextView) bindings[2], (TextView) bindings[41], (TextView) bindings[42], (TextView) bindings[26], (TextView) bindings[27], (TextView) bindings[9], (TextView) bindings[10]);
        // Slot 0 always holds the root, and this layout's root must be a ConstraintLayout or the
        // cast fails.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag registers this binding on the same view.
        this.rootLayout.setTag(null);
        // Must run after the tag is cleared, so the root carries this binding as its tag.
        this.setRootTag(root);
        // Writes 1 and requests the first pass. Until that pass runs, hasPendingBindings returns
        // true.
        this.invalidateAll();
    }

    /**
     * There are no expressions, so the pass only writes 0 under the lock, after which the binding
     * reports no pending work.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    /**
     * Returns the comparison from inside the lock. Both -1 and 1 are nonzero and give true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Each call overwrites the flag with 1 under the lock, so calling it several times before a
     * pass leaves a single pending state.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Runs outside the lock. It asks ViewDataBinding to schedule executeBindings, which then
        // writes 0.
        this.requestRebind();
    }
}
