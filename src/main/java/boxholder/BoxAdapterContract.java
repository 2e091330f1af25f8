package boxholder;

import java.util.List;

import z.td.component.holder.base.HolderAdapter;

/** A holder that shows a list through a HolderAdapter. */
public interface BoxAdapterContract {
    void setAdapter(HolderAdapter adapter);

    /** Drops the list's recycled row views, e.g. after the row types changed. */
    void clearRecycler(List list);
}
