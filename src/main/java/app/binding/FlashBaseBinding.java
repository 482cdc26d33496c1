package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FlashBaseBinding extends ViewDataBinding {

    @NonNull
    public final Button noButton;

    @NonNull
    public final Button yesButton;

    @NonNull
    public final TextView exitTitle;

    /**
     * Views arrive in the order no button, yes button, exit title. The subclasses pass slots 2, 3
     * and 1.
     */
    protected FlashBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button bt_flash_no, Button bt_flash_yes, TextView tv_exit_flash) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noButton = bt_flash_no;
        this.yesButton = bt_flash_yes;
        this.exitTitle = tv_exit_flash;
    }

}
