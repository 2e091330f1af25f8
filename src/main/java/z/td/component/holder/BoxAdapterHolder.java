/*
 * Abstract base joining BoxBaseHolder with BoxAdapterContract; it adds only a constructor that
 * passes the context on to the base.
 */
package z.td.component.holder;

import android.content.Context;

import boxholder.BoxAdapterContract;

import z.td.component.holder.base.BoxBaseHolder;

public abstract class BoxAdapterHolder extends BoxBaseHolder implements BoxAdapterContract {

    public BoxAdapterHolder(Context context) {
        super(context);
    }

}
