/*
 * Receives a flow's success result, failure or cancellation, and supplies the Context the flow
 * runs in.
 */
package minotor;

import android.content.Context;

import com.microsoft.rightsmanagement.exceptions.ProtectionException;

public interface FlowCallback<T> {
    Context getContext();

    void onFailure(ProtectionException exception);

    void onCancel();

    void onSuccess(T object);
}
