/*
 * Holds direct, final references to the views of a premium-plan screen so callers can reach each
 * view without looking it up by id. It is abstract and adds no behaviour of its own: a concrete
 * subclass finds the views and passes them to the protected constructor, and each is stored once
 * in the matching public field. The data-binding base class gets the binding component, root view
 * and local field count. The views include five advantage text rows with five matching tick icons,
 * two underline views, a close control, a monthly-plan container and a button for other plans.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PremiumPlanBaseBinding extends ViewDataBinding {
    public final TextView advantageTxt1;
    public final TextView advantageTxt2;
    public final TextView advantageTxt3;
    public final TextView advantageTxt4;
    public final TextView advantageTxt5;
    public final View bottomUnderline;
    public final TextView closePopup;
    public final TextView dayFreeTxt;
    public final View goldUnderline;
    public final ImageView icTick1;
    public final ImageView icTick2;
    public final ImageView icTick3;
    public final ImageView icTick4;
    public final ImageView icTick5;
    public final TextView justForAmouth;
    public final RelativeLayout monthlyPlanBtnRl;
    public final Button seeOtherPlans;
    public final TextView tvComeWith;
    public final TextView tvPremium;
    public final TextView txtSixM;

    /**
     * The parameter order is the contract subclasses must follow; because many arguments share a
     * type, passing two views in swapped positions would still compile but assign them to the
     * wrong fields.
     */
    protected PremiumPlanBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView advantageTxt1, TextView advantageTxt2, TextView advantageTxt3, TextView advantageTxt4, TextView advantageTxt5, View bottomUnderline, TextView closePopup, TextView dayFreeTxt, View goldUnderline, ImageView icTick1, ImageView icTick2, ImageView icTick3, ImageView icTick4, ImageView icTick5, TextView justForAmouth, RelativeLayout monthlyPlanBtnRl, Button seeOtherPlans, TextView tvComeWith, TextView tvPremium, TextView txtSixM) {
        super(bindingComponent, root, localFieldCount);
        this.advantageTxt1 = advantageTxt1;
        this.advantageTxt2 = advantageTxt2;
        this.advantageTxt3 = advantageTxt3;
        this.advantageTxt4 = advantageTxt4;
        this.advantageTxt5 = advantageTxt5;
        this.bottomUnderline = bottomUnderline;
        this.closePopup = closePopup;
        this.dayFreeTxt = dayFreeTxt;
        this.goldUnderline = goldUnderline;
        this.icTick1 = icTick1;
        this.icTick2 = icTick2;
        this.icTick3 = icTick3;
        this.icTick4 = icTick4;
        this.icTick5 = icTick5;
        this.justForAmouth = justForAmouth;
        this.monthlyPlanBtnRl = monthlyPlanBtnRl;
        this.seeOtherPlans = seeOtherPlans;
        this.tvComeWith = tvComeWith;
        this.tvPremium = tvPremium;
        this.txtSixM = txtSixM;
    }
}
