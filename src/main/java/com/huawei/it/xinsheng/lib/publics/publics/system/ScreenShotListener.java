package com.huawei.it.xinsheng.lib.publics.publics.system;

/**
 * Whether a new picture in the gallery is taken for a user's screenshot. The app turns this off
 * while it saves a picture of its own into the gallery, and on again when the save is done.
 */
public final class ScreenShotListener {

    public static final ScreenShotListener INSTANCE = new ScreenShotListener();

    private volatile boolean screenShot = true;

    private ScreenShotListener() {
    }

    public void setScreenShot(boolean screenShot) {
        this.screenShot = screenShot;
    }

    public boolean isScreenShot() {
        return screenShot;
    }
}
