package com.huawei.safebrowser.hwa;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One analytics event of the safe browser: an id, a label and its items, in the order added.
 */
public class Stat {
    protected String eventID;
    protected String eventLable;
    protected final Map<String, String> items = new LinkedHashMap<>();

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventLable(String eventLable) {
        this.eventLable = eventLable;
    }

    public String getEventLable() {
        return eventLable;
    }

    public void addEvent(String key, String value) {
        items.put(key, value);
    }

    public void addEventDateItem(String key, String value) {
        items.put(key, value);
    }

    public Map<String, String> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return eventID + "(" + eventLable + ") " + items;
    }
}
