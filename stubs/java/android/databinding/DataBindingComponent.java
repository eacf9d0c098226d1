// Shim for com.android.databinding:library 1.3.1 (the 1.x compiler generated this interface in the app): the component type passed to bindings; the app declares no instance binding adapters, so it is empty.
package android.databinding;

public interface DataBindingComponent {
}
