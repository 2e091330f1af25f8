package app.listener;

/** Told which tab of a tab row was clicked. */
public interface OnTabClickListener {
    void onTabClick(int position);
}
