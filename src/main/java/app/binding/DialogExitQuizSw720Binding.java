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
 * Binds the layout-sw720dp variant of the exit quiz dialog. Binding with no expressions: it maps the
 * title and the two buttons and tracks only whether a rebind is pending.
 */
public class DialogExitQuizSw720Binding extends ViewDataBinding {

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.tv_exit_quiz, 1);
        VIEW_IDS.put(R.id.bt_quiz_no, 2);
        VIEW_IDS.put(R.id.bt_quiz_yes, 3);
    }

    @NonNull
    public final Button noButton;

    @NonNull
    public final Button yesButton;

    @NonNull
    public final TextView exitTitle;

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    public DialogExitQuizSw720Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots: the root at 0 and the three views at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private DialogExitQuizSw720Binding(@NonNull DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        noButton = (Button) bindings[2];
        yesButton = (Button) bindings[3];
        exitTitle = (TextView) bindings[1];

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
        requestRebind();
    }
}
