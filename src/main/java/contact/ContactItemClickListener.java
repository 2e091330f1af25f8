package contact;

/** Told which contact of a contact list was clicked, and its row. */
public interface ContactItemClickListener<T> {
    void contactItemClick(T item, int position);
}
