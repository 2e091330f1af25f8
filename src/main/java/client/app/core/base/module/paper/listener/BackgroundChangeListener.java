package client.app.core.base.module.paper.listener;

/** Reading settings changed on one page of a paper article, for all pages to follow. */
public interface BackgroundChangeListener {
    void onThemeChanged(int position, int color);

    void onBackgroundChanged(int position, int color);

    void onFontSizeChanged(int position);
}
