/*
 * Binds the settings screen layout by resolving its views once and handing them to the base
 * binding class, while keeping no observable data of its own. The static table maps view ids to
 * slots, the public constructor uses it to fill a 48-slot array from the view tree, and the
 * private constructor casts each slot to the right view type. A single dirty flag tracks whether a
 * binding pass is still pending: invalidateAll sets it and asks for a rebind, executeBindings
 * clears it, and hasPendingBindings reports it. The constructor calls invalidateAll, so a new
 * instance starts with a rebind pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

public class SettingsBinding extends SettingsBaseBinding {
    /**
     * Slot 0 of the mapped array, the layout's root, which is left out of the id table.
     */
    private final ConstraintLayout rootLayout;
    private static final SparseIntArray sViewIds = new SparseIntArray();

    /**
     * Nonzero means a binding pass is pending; the initial -1 already counts as dirty before the
     * constructor runs invalidateAll.
     */
    private long dirtyFlags = -1;

    // Maps each view id to its slot in the bound views array.
    static {
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.ly_mainBar, 1);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.tv_settings, 2);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.bt_back, 3);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.guideStart, 4);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.guidEnd, 5);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.ly_setting1, 6);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.img_unique, 7);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.img_u, 8);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.tv_unique, 9);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.tv_unique_child, 10);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.ly_setting2, 11);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.img_daily, 12);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.img_d, 13);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.tv_daily, 14);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.tv_daily_child, 15);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.ly_setting3, 16);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.img_change, 17);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.img_change1, 18);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.img_c, 19);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.tv_change, 20);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.tv_change_child, 21);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.tv_change_child2, 22);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.ly_setting4, 23);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.img_support, 24);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.img_s, 25);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.tv_support, 26);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.tv_support_child, 27);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.ly_setting41, 28);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.img_r, 29);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.img_rate, 30);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.tv_rate, 31);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.tv_rate_child, 32);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.ly_setting5, 33);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.img_contact, 34);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.img_c1, 35);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.tv_contact, 36);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.tv_contact_child, 37);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.ly_setting6, 38);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.img_share, 39);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.img_s1, 40);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.tv_share, 41);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.tv_share_child, 42);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.ly_setting7, 43);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.img_about, 44);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.img_a, 45);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.tv_about, 46);
        sViewIds.put(com.selneto.enigmexlangus.spanishbasicstudy.R.id.tv_about_child, 47);
    }

    public SettingsBinding(DataBindingComponent bindingComponent, View view) {
        // Asks for 48 slots because the id table fills slots 1 through 47 and the root takes slot
        // 0; a larger slot number in the table would need this count raised.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 48, null, sViewIds));
    }

    private SettingsBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Arguments follow the base constructor's parameter order, not slot order, so for example
        // slot 3 (the back button) comes first and slot 5 comes before slot 4. The local field
        // count of 0 means no observable fields are tracked, which is why executeBindings has
        // nothing to update.
        super(bindingComponent, view, 0, (ImageView) objects[3], (Guideline) objects[5], (Guideline) objects[4], (ImageView) objects[45], (ImageView) objects[44], (ImageView) objects[19], (ImageView) objects[35], (ImageView) objects[17], (ImageView) objects[18], (ImageView) objects[34], (ImageView) objects[13], (ImageView) objects[12], (ImageView) objects[29], (ImageView) objects[30], (ImageView) objects[25], (ImageView) objects[40], (ImageView) objects[39], (ImageView) objects[24], (ImageView) objects[8], (ImageView) objects[7], (ConstraintLayout) objects[1], (ConstraintLayout) objects[6], (ConstraintLayout) objects[11], (ConstraintLayout) objects[16], (ConstraintLayout) objects[23], (ConstraintLayout) objects[28], (ConstraintLayout) objects[33], (ConstraintLayout) objects[38], (ConstraintLayout) objects[43], (TextView) objects[46], (TextView) objects[47], (TextView) objects[20], (TextView) objects[21], (TextView) objects[22], (TextView) objects[36], (TextView) objects[37], (TextView) objects[14], (TextView) objects[15], (TextView) objects[31], (TextView) objects[32], (TextView) objects[2], (TextView) objects[41], (TextView) objects[42], (TextView) objects[26], (TextView) objects[27], (TextView) objects[9], (TextView) objects[10]);
        this.rootLayout = (ConstraintLayout) objects[0];
        // Clears the tag on the root layout after its views have been mapped, so later tag lookups
        // on it return null.
        this.rootLayout.setTag(null);

        // Links this binding to the root view so the binding can later be found from that view.
        setRootTag(view);
        // Marks the binding dirty and requests the first binding pass before the constructor
        // returns.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * The flag is set inside the lock, but requestRebind runs outside it, so the lock is not held
     * while the rebind is scheduled.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending = false;
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                pending = true;
            }
        }
        return pending;
    }
}
