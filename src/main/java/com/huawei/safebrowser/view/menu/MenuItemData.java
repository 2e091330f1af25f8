package com.huawei.safebrowser.view.menu;

/**
 * One item of the browser menu: its icon, its text and what it does.
 */
public class MenuItemData {
    private int imageID;
    private int textID;
    private MenuItemClickEvent event;

    public int getImageID() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public int getTextID() {
        return textID;
    }

    public void setTextID(int textID) {
        this.textID = textID;
    }

    public MenuItemClickEvent getEvent() {
        return event;
    }

    public void setEvent(MenuItemClickEvent event) {
        this.event = event;
    }
}
