package contact;

/**
 * A tap on an entry of a contact list (IndexSlipView): the entry's data and its position.
 */
public interface ContactItemClickListener<T> {
    void contactItemClick(T data, int position);
}
