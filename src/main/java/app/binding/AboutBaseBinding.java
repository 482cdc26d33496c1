/*
 * Base class for the about screen bindings. A subclass finds the views, casts each one and passes
 * them up through the single constructor, which stores them in public final fields that callers
 * read directly. It adds no binding logic of its own, so pending state and rebinds are left to
 * subclasses such as AboutSw720Binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the about layout. Each field is stored as given; nothing here checks for
 * null.
 */
public abstract class AboutBaseBinding extends ViewDataBinding {
    public final ImageView btBack;
    /**
     * AboutSw720Binding fills this from the view with id guidEnd, slot 5. The two Guideline
     * parameters share a type, so swapping them would still compile.
     */
    public final Guideline guideEnd;
    public final Guideline guideStart;
    public final ConstraintLayout lyMainBar;
    public final ConstraintLayout lySetting1;
    public final ConstraintLayout lySetting2;
    public final ConstraintLayout lySetting3;
    public final TextView tvAbout3;
    public final TextView tvSettings;
    public final TextView tvUnique;
    public final TextView tvUnique2;
    public final TextView tvUnique3;
    public final TextView tvUniqueChild2;
    public final TextView txtVersNumb;

    /**
     * Subclasses must pass views in this parameter order: guideEnd comes before guideStart.
     * localFieldCount goes straight to ViewDataBinding, and AboutBinding passes 0.
     */
    protected AboutBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView btBack, Guideline guideEnd, Guideline guideStart, ConstraintLayout lyMainBar, ConstraintLayout lySetting1, ConstraintLayout lySetting2, ConstraintLayout lySetting3, TextView tvAbout3, TextView tvSettings, TextView tvUnique, TextView tvUnique2, TextView tvUnique3, TextView tvUniqueChild2, TextView txtVersNumb) {
        // The superclass keeps root and bindingComponent. localFieldCount sizes its table of
        // observed fields, so zero means no field is watched.
        super(bindingComponent, root, localFieldCount);
        this.btBack = btBack;
        this.guideEnd = guideEnd;
        this.guideStart = guideStart;
        this.lyMainBar = lyMainBar;
        this.lySetting1 = lySetting1;
        this.lySetting2 = lySetting2;
        this.lySetting3 = lySetting3;
        this.tvAbout3 = tvAbout3;
        this.tvSettings = tvSettings;
        this.tvUnique = tvUnique;
        this.tvUnique2 = tvUnique2;
        this.tvUnique3 = tvUnique3;
        this.tvUniqueChild2 = tvUniqueChild2;
        this.txtVersNumb = txtVersNumb;
    }
}
