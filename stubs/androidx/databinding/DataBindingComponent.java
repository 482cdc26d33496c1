package androidx.databinding;

/**
 * Stand-in for the data-binding runtime's DataBindingComponent (databinding-runtime is not
 * served). The app's bindings use no binding adapters, so it has no members; the runtime passes
 * null.
 */
public interface DataBindingComponent {
}
