/*
 * Passes every argument unchanged to PremiumPlanBaseBinding and adds no fields or behaviour of its
 * own. Subclasses reach the shared premium view fields through it, and each must supply the twenty
 * views plus root, component and field count.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The twenty views of dialog_premium for its bindings: the same views PremiumPlanBaseBinding holds
 * for dialog_premium_black. Each subclass passes views in exactly this parameter order.
 */
public abstract class DialogPremiumBaseBinding extends PremiumPlanBaseBinding {

    protected DialogPremiumBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView advantageTxt1, TextView advantageTxt2, TextView advantageTxt3, TextView advantageTxt4, TextView advantageTxt5, View bottomUnderline, TextView closePopup, TextView dayFreeTxt, View goldUnderline, ImageView icTick1, ImageView icTick2, ImageView icTick3, ImageView icTick4, ImageView icTick5, TextView justForAmouth, RelativeLayout monthlyPlanBtnRl, Button seeOtherPlans, TextView tvComeWith, TextView tvPremium, TextView txtSixM) {
        // The argument order matches the superclass exactly. Many parameters share the TextView or
        // ImageView type, so reordering either list still compiles but stores views in the wrong
        // fields.
        super(bindingComponent, root, localFieldCount, advantageTxt1, advantageTxt2, advantageTxt3, advantageTxt4, advantageTxt5, bottomUnderline, closePopup, dayFreeTxt, goldUnderline, icTick1, icTick2, icTick3, icTick4, icTick5, justForAmouth, monthlyPlanBtnRl, seeOtherPlans, tvComeWith, tvPremium, txtSixM);
    }
}
