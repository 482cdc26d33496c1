/*
 * Binds the feedback dialog whose root is a ConstraintLayout and exposes its title and send button
 * as public final fields. mapBindings fills a three-slot array from VIEW_IDS. The private
 * constructor casts the slots into fields, clears and tags the root, then calls invalidateAll. The
 * instance lock guards dirtyFlags, which invalidateAll sets to 1, executeBindings clears and
 * hasPendingBindings tests.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selneto.enigmexlangus.spanishbasicstudy.R;

/**
 * Binds the layout variant of the feedback dialog. Binding with no expressions: it maps the
 * title and the send button and tracks only whether a rebind is pending.
 */
public class DialogFeedbackBinding extends ViewDataBinding {

    /**
     * The slot numbers here are the indices the private constructor reads: tv_feedback at 1 and
     * bt_send_feedback at 2.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.tv_feedback, 1);
        VIEW_IDS.put(R.id.bt_send_feedback, 2);
    }

    @NonNull
    public final Button sendButton;

    @NonNull
    public final TextView feedbackTitle;

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    public DialogFeedbackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 3 slots: the root at 0 and the two views at 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
    }

    private DialogFeedbackBinding(@NonNull DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        sendButton = (Button) bindings[2];
        // Slot 1 is tv_feedback. If that view is not a TextView or a subclass of it, this cast
        // fails.
        feedbackTitle = (TextView) bindings[1];

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);

        // Sets the pending flag and requests a rebind, so a first executeBindings is scheduled.
        invalidateAll();
    }

    /**
     * @see #invalidateAll
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * @see #executeBindings
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the rebind request never runs while this binding's
        // monitor is held.
        requestRebind();
    }
}
