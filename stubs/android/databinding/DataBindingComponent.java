/*
 * Stand-in for android.databinding.DataBindingComponent, the interface the data-binding compiler
 * generates for an app (the data-binding runtime is not served here). This app declares no
 * binding adapters, so it has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
