package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the eight views shared by UniqueSymbolsBinding and UniqueSymbolsSw720Binding.
 */
public abstract class UniqueSymbolsBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final ConstraintLayout mainBarLayout;

    @NonNull
    public final ConstraintLayout settingOneLayout;

    @NonNull
    public final TextView settingsTitle;

    @NonNull
    public final TextView uniqueTitle;

    @NonNull
    public final TextView uniqueChildTitle;

    /**
     * The guideline parameters come end first, then start, and subclasses must pass them in that
     * order.
     */
    protected UniqueSymbolsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView bt_back, Guideline guidEnd, Guideline guideStart, ConstraintLayout ly_mainBar, ConstraintLayout ly_setting1, TextView tv_settings, TextView tv_unique, TextView tv_unique_child) {
        // Subclasses pass 0 for _localFieldCount, so the base binding tracks no observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = bt_back;
        this.endGuideline = guidEnd;
        this.startGuideline = guideStart;
        this.mainBarLayout = ly_mainBar;
        this.settingOneLayout = ly_setting1;
        this.settingsTitle = tv_settings;
        this.uniqueTitle = tv_unique;
        this.uniqueChildTitle = tv_unique_child;
    }

}
