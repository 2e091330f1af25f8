package com.huawei.it.xinsheng.paper.callback;

/** What the article screen's menus ask of it: a reading skin, and closing its open popup. */
public interface PaperCallback {
    /** Applies reading skin skinType (1 day, 2 night, 3 eye care, 4 fresh) on background colour backgroundType. */
    void applySkin(int skinType, int backgroundType);

    /** Closes the popup that is open, if any. */
    void dismissPopup();
}
