/*
 * Abstract data-binding base that gives callers typed, public, final references to every view of
 * the settings layout. A subclass maps the inflated tree, casts each view and hands all of them to
 * the protected constructor. The class holds no other state and defines no binding logic of its
 * own, so dirty tracking and executeBindings stay with the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the 47 views of the settings layout for SettingsBinding and SettingsSw720Binding. The theme
 * row's two subtitles are named for what they show: modeOnText (tv_change_child) and modeOffText
 * (tv_change_child2).
 */
public abstract class SettingsBaseBinding extends ViewDataBinding {
    /**
     * Assigned only in the constructor, so every field below is null exactly when the subclass
     * passed null for it.
     */
    public final ImageView btBack;
    /**
     * Declared end before start, matching the constructor's parameter order; since both arguments
     * have the same type, a subclass that swapped them would exchange the guidelines with no
     * compile error.
     */
    public final Guideline guideEnd;
    public final Guideline guideStart;
    /**
     * Seventeen ImageViews follow; several names differ only by a trailing 1, such as imgC and
     * imgC1, so each argument must be matched by position with care.
     */
    public final ImageView imgA;
    public final ImageView imgAbout;
    public final ImageView imgC;
    public final ImageView imgC1;
    public final ImageView imgChange;
    public final ImageView imgChange1;
    public final ImageView imgContact;
    public final ImageView imgD;
    public final ImageView imgDaily;
    public final ImageView imgR;
    public final ImageView imgRate;
    public final ImageView imgS;
    public final ImageView imgS1;
    public final ImageView imgShare;
    public final ImageView imgSupport;
    public final ImageView imgU;
    public final ImageView imgUnique;
    /**
     * Nine ConstraintLayouts: lyMainBar and eight lySetting containers, with lySetting41 placed
     * between lySetting4 and lySetting5 in both the fields and the parameters.
     */
    public final ConstraintLayout lyMainBar;
    public final ConstraintLayout lySetting1;
    public final ConstraintLayout lySetting2;
    public final ConstraintLayout lySetting3;
    public final ConstraintLayout lySetting4;
    public final ConstraintLayout lySetting41;
    public final ConstraintLayout lySetting5;
    public final ConstraintLayout lySetting6;
    public final ConstraintLayout lySetting7;
    /**
     * Eighteen TextViews; most come in pairs of a title and its Child, such as tvAbout with
     * tvAboutChild.
     */
    public final TextView tvAbout;
    public final TextView tvAboutChild;
    public final TextView tvChange;
    /**
     * Both are plain TextViews stored in the order modeOnText then modeOffText; swapping the two
     * arguments would exchange them with no type error.
     */
    public final TextView modeOnText;
    public final TextView modeOffText;
    public final TextView tvContact;
    public final TextView tvContactChild;
    public final TextView tvDaily;
    public final TextView tvDailyChild;
    public final TextView tvRate;
    public final TextView tvRateChild;
    /**
     * tvSettings is the only TextView with no Child or mode partner.
     */
    public final TextView tvSettings;
    public final TextView tvShare;
    public final TextView tvShareChild;
    public final TextView tvSupport;
    public final TextView tvSupportChild;
    public final TextView tvUnique;
    public final TextView tvUniqueChild;

    /**
     * Subclasses pass the views in this parameter order: bt_back, the guidelines (end before
     * start), then the ImageViews, the ConstraintLayouts and the TextViews, each group sorted by
     * id.
     */
    protected SettingsBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView btBack, Guideline guideEnd, Guideline guideStart, ImageView imgA, ImageView imgAbout, ImageView imgC, ImageView imgC1, ImageView imgChange, ImageView imgChange1, ImageView imgContact, ImageView imgD, ImageView imgDaily, ImageView imgR, ImageView imgRate, ImageView imgS, ImageView imgS1, ImageView imgShare, ImageView imgSupport, ImageView imgU, ImageView imgUnique, ConstraintLayout lyMainBar, ConstraintLayout lySetting1, ConstraintLayout lySetting2, ConstraintLayout lySetting3, ConstraintLayout lySetting4, ConstraintLayout lySetting41, ConstraintLayout lySetting5, ConstraintLayout lySetting6, ConstraintLayout lySetting7, TextView tvAbout, TextView tvAboutChild, TextView tvChange, TextView modeOnText, TextView modeOffText, TextView tvContact, TextView tvContactChild, TextView tvDaily, TextView tvDailyChild, TextView tvRate, TextView tvRateChild, TextView tvSettings, TextView tvShare, TextView tvShareChild, TextView tvSupport, TextView tvSupportChild, TextView tvUnique, TextView tvUniqueChild) {
        // Only localFieldCount, chosen by the subclass, reaches ViewDataBinding; the view
        // arguments are not given to the superclass.
        super(bindingComponent, root, localFieldCount);
        // Each argument is stored by reference with no check or cast, so a wrong view type fails
        // in the subclass's casts rather than here.
        this.btBack = btBack;
        this.guideEnd = guideEnd;
        this.guideStart = guideStart;
        this.imgA = imgA;
        this.imgAbout = imgAbout;
        this.imgC = imgC;
        this.imgC1 = imgC1;
        this.imgChange = imgChange;
        this.imgChange1 = imgChange1;
        this.imgContact = imgContact;
        this.imgD = imgD;
        this.imgDaily = imgDaily;
        this.imgR = imgR;
        this.imgRate = imgRate;
        this.imgS = imgS;
        this.imgS1 = imgS1;
        this.imgShare = imgShare;
        this.imgSupport = imgSupport;
        this.imgU = imgU;
        this.imgUnique = imgUnique;
        this.lyMainBar = lyMainBar;
        this.lySetting1 = lySetting1;
        this.lySetting2 = lySetting2;
        this.lySetting3 = lySetting3;
        this.lySetting4 = lySetting4;
        this.lySetting41 = lySetting41;
        this.lySetting5 = lySetting5;
        this.lySetting6 = lySetting6;
        this.lySetting7 = lySetting7;
        this.tvAbout = tvAbout;
        this.tvAboutChild = tvAboutChild;
        this.tvChange = tvChange;
        this.modeOnText = modeOnText;
        this.modeOffText = modeOffText;
        this.tvContact = tvContact;
        this.tvContactChild = tvContactChild;
        this.tvDaily = tvDaily;
        this.tvDailyChild = tvDailyChild;
        this.tvRate = tvRate;
        this.tvRateChild = tvRateChild;
        this.tvSettings = tvSettings;
        this.tvShare = tvShare;
        this.tvShareChild = tvShareChild;
        this.tvSupport = tvSupport;
        this.tvSupportChild = tvSupportChild;
        this.tvUnique = tvUnique;
        this.tvUniqueChild = tvUniqueChild;
    }
}
