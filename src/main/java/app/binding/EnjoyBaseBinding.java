package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EnjoyBaseBinding extends ViewDataBinding {

    @NonNull
    public final Button betterButton;

    @NonNull
    public final Button loveButton;

    @NonNull
    public final TextView enjoyTitle;

    /**
     * Subclasses pass 0 local fields, then the better button, the love button and the title, in
     * that order.
     */
    protected EnjoyBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button bt_better, Button bt_love, TextView tv_enjoy) {
        super(_bindingComponent, _root, _localFieldCount);
        this.betterButton = bt_better;
        this.loveButton = bt_love;
        this.enjoyTitle = tv_enjoy;
    }

}
