// Stand-in for android.databinding.DataBindingComponent, which the data-binding compiler generates
// for each app and no registry serves. The project's binder mappers only take it as a parameter.
package android.databinding;

public interface DataBindingComponent {
}
