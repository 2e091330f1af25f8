package filter;

/** Told which type the user picked in a filter. */
public interface FilterListener {
    void onTypeSelected(String typeCode, String typeName);
}
