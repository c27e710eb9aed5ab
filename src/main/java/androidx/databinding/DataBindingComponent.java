package androidx.databinding;

/**
 * The component the app's bindings are built with. The app has no instance binding adapters, so it
 * declares no getters.
 */
public interface DataBindingComponent {
}
