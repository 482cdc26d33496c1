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
public abstract class PremiumPlanAltBaseBinding extends PremiumPlanBaseBinding {

    protected PremiumPlanAltBaseBinding(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, View view2, TextView textView6, TextView textView7, View view3, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, TextView textView8, RelativeLayout relativeLayout, Button button, TextView textView9, TextView textView10, TextView textView11) {
        super(obj, view, i, textView, textView2, textView3, textView4, textView5, view2, textView6, textView7, view3, imageView, imageView2, imageView3, imageView4, imageView5, textView8, relativeLayout, button, textView9, textView10, textView11);
    }
}
