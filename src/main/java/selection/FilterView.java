package selection;

/** Told which time range the user picked in a filter. */
public interface FilterView {
    void onTimeSelected(String name);
}
