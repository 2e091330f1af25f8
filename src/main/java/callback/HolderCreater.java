package callback;

import z.td.component.holder.base.BaseHolder;

/** Makes the holder for a list position. */
public interface HolderCreater {
    BaseHolder createHolder(int position);
}
