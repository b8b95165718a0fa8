package androidx.databinding;

/**
 * The data-binding compiler's component interface: a getter for each binding adapter that is an
 * instance method. Every binding adapter of this app is static, so it has none.
 */
public interface DataBindingComponent {
}
