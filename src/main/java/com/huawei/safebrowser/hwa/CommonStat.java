package com.huawei.safebrowser.hwa;

/**
 * A menu or button event: addEvent names the event and its label, addEventDateItem adds its data.
 */
public class CommonStat extends Stat {
    @Override
    public void addEvent(String eventID, String eventLable) {
        setEventID(eventID);
        setEventLable(eventLable);
    }
}
