// Stand-in for android.databinding.ViewDataBinding of the old data-binding runtime
// (com.android.databinding:library), which no reachable registry serves. Only the type is used:
// the app's generated binder mappers name it as their return type and return no bindings.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
