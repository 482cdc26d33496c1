/*
 * Plain view binding for the tutorial screen: inflate builds the layout and passes it to bind,
 * which looks up the close button, tab layout, pager and text view under the root and fails on the
 * first one it cannot find. The root is kept for getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.selneto.enigmexlangus.spanishbasicstudy.R;

import androidx.viewbinding.ViewBindings;

public final class StartTutorialBinding {

    private final ConstraintLayout rootView;

    public final ImageButton btnClose;

    public final TabLayout tabLayout;

    public final ViewPager2 pager;

    public final TextView textView;

    private StartTutorialBinding(final ConstraintLayout rootView, final ImageButton btnClose, final TabLayout tabLayout, final ViewPager2 pager, final TextView textView) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.tabLayout = tabLayout;
        this.pager = pager;
        this.textView = textView;
    }

    public static StartTutorialBinding bind(final View rootView) {
        // id always names the view currently being looked up, so when a lookup returns null the
        // exception below reports that view; with btn_close found but into_tab_layout missing, the
        // message names into_tab_layout.
        int id = R.id.btn_close;
        final ImageButton btnClose = ViewBindings.findChildViewById(rootView, R.id.btn_close);
        if (btnClose != null) {
            id = R.id.into_tab_layout;
            final TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.into_tab_layout);
            if (tabLayout != null) {
                id = R.id.pager;
                final ViewPager2 pager = ViewBindings.findChildViewById(rootView, R.id.pager);
                if (pager != null) {
                    id = R.id.text;
                    final TextView textView = ViewBindings.findChildViewById(rootView, R.id.text);
                    if (textView != null) {
                        // The root itself must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        return new StartTutorialBinding((ConstraintLayout) rootView, btnClose, tabLayout, pager, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static StartTutorialBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StartTutorialBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflating with the parent but attachToParent false lets the parent supply layout params;
        // the view is then added by hand, so attachToParent true needs a non-null parent.
        final View root = inflater.inflate(R.layout.activity_start_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
