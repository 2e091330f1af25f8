// Stand-in for small.databinding.DataBinderMappable of the Small plug-in framework, which no
// registry serves: the binder mapper that each Small bundle hands to the host.
package small.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public interface DataBinderMappable {

    ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId);

    int getLayoutId(String tag);

    String convertBrIdToString(int id);
}
