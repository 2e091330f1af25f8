package z.td.component.holder.base;

import android.content.Context;

import java.util.List;

/**
 * The adapter a list holds until its first refresh puts the real one in: it shows the rows of the
 * list it is given (an empty one), so it never needs a holder of its own.
 */
public class PlaceholderAdapter extends HolderAdapter {

    public PlaceholderAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public BaseHolder getHolder(int position) {
        throw new IllegalStateException("the placeholder adapter has no rows to show");
    }
}
