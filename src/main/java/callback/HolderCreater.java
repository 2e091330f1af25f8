package callback;

/** Makes the holders of a list (BaseAdapterViewHolder keeps one; nothing calls it yet). */
public interface HolderCreater {
}
