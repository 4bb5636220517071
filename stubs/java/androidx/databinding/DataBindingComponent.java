// Stand-in for the androidx data-binding runtime (not served at any version): only the members
// that this app's generated binding classes and GenericAdapter call.
package androidx.databinding;

/**
 * Holds the binding adapters that are instance methods; this app has none.
 */
public interface DataBindingComponent {
}
