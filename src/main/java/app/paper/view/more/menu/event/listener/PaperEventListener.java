package app.paper.view.more.menu.event.listener;

/** The reading skin chosen in the paper's menu: its type and background colour resource. */
public interface PaperEventListener {
    void onSkinSelected(int skinType, int backgroundColor);

    void onSkinApplied();
}
