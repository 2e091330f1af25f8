package app.paper.view.more.menu.event.listener;

/** The line spacing chosen in the paper's menu. */
public interface PaperRowSpaceSetListener {
    void onRowSpaceChanged(int rowSpaceType);
}
