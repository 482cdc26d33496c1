/*
 * Base binding for the rate dialog that keeps its five views in public final fields, each set once
 * by the constructor from arguments the subclass supplies.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RateDialogBaseBinding extends ViewDataBinding {
    public final View bordline;
    public final Button btReview;
    public final Button btThanks;
    public final TextView tvRate;
    public final TextView txtLater;

    protected RateDialogBaseBinding(Object bindingComponent, View root, int localFieldCount, View bordline, Button btReview, Button btThanks, TextView tvRate, TextView txtLater) {
        // localFieldCount goes straight to ViewDataBinding; RateDialogBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.bordline = bordline;
        this.btReview = btReview;
        this.btThanks = btThanks;
        this.tvRate = tvRate;
        this.txtLater = txtLater;
    }
}
