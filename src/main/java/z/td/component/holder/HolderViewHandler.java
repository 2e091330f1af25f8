/*
 * Callback taking a key, a holder, a data object and the clicked view, and returning a boolean.
 */
package z.td.component.holder;

import android.view.View;

public interface HolderViewHandler {

    boolean onHolderViewHandle(final String key, final ViewHolderBase holder, final Object data, final View clickView);

}
