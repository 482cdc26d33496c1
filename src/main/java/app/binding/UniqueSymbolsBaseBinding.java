/*
 * Base data binding for the unique symbols screen. It holds eight view references, each final and
 * set once in the constructor, so UniqueSymbols can reach the back button without knowing which
 * layout variant was inflated. The subclasses find the views in the inflated layout and pass them
 * here in parameter order, and this class adds no binding logic of its own.
 */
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

    /**
     * Public and final so the activity reads the views directly, with no lookup after the binding
     * is built.
     */
    @NonNull
    public final ImageView backButton;

    /**
     * The two guidelines share one type, so passing them in swapped order would still compile and
     * would silently swap these fields.
     */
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
    protected UniqueSymbolsBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView backButton, Guideline endGuideline, Guideline startGuideline, ConstraintLayout mainBarLayout, ConstraintLayout settingOneLayout, TextView settingsTitle, TextView uniqueTitle, TextView uniqueChildTitle) {
        // Subclasses pass 0 for localFieldCount, so the base binding tracks no observable fields.
        super(bindingComponent, root, localFieldCount);
        // Each field is assigned after super has stored the root, so every view is set before the
        // subclass constructor goes on to invalidateAll.
        this.backButton = backButton;
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
        this.mainBarLayout = mainBarLayout;
        this.settingOneLayout = settingOneLayout;
        this.settingsTitle = settingsTitle;
        this.uniqueTitle = uniqueTitle;
        this.uniqueChildTitle = uniqueChildTitle;
    }

}
