package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the twenty views of dialog_premium for its bindings, as PremiumPlanBaseBinding does for
 * dialog_premium_black. Each subclass passes views in exactly this parameter order.
 */
public abstract class PremiumPlanAltBaseBinding extends ViewDataBinding {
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
     * The parameters are positional. Since several share a type (eleven TextViews, five
     * ImageViews), swapping two of them still compiles but assigns views to the wrong fields. The
     * order is the field order: advantageTxt1–5, bottomUnderline, closePopup, dayFreeTxt,
     * goldUnderline, icTick1–5, justForAmouth, monthlyPlanBtnRl, seeOtherPlans, tvComeWith,
     * tvPremium, txtSixM.
     */
    protected PremiumPlanAltBaseBinding(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, View view2, TextView textView6, TextView textView7, View view3, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, TextView textView8, RelativeLayout relativeLayout, Button button, TextView textView9, TextView textView10, TextView textView11) {
        super(obj, view, i);
        this.advantageTxt1 = textView;
        this.advantageTxt2 = textView2;
        this.advantageTxt3 = textView3;
        this.advantageTxt4 = textView4;
        this.advantageTxt5 = textView5;
        this.bottomUnderline = view2;
        this.closePopup = textView6;
        this.dayFreeTxt = textView7;
        this.goldUnderline = view3;
        this.icTick1 = imageView;
        this.icTick2 = imageView2;
        this.icTick3 = imageView3;
        this.icTick4 = imageView4;
        this.icTick5 = imageView5;
        this.justForAmouth = textView8;
        this.monthlyPlanBtnRl = relativeLayout;
        this.seeOtherPlans = button;
        this.tvComeWith = textView9;
        this.tvPremium = textView10;
        this.txtSixM = textView11;
    }
}
